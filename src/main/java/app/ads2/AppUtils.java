/*
 * Static helpers used across the app: Firebase event logging, one app-wide loading dialog,
 * keyboard control, network and package checks, Play Store launching, click debouncing, and
 * storage and media paths. showLoading and dismissDialogs share the static dialog fields.
 * showLoading reuses a dialog that is already showing. dismissDialogs dismisses a showing dialog
 * and nulls its field, so the next showLoading builds a new one. isFastClick keeps its state in
 * lastClickTime. serverUrl is built once, when the class loads, from constants in other classes,
 * and ImageFiles.assetUrl builds on it.
 */
package app.ads2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.ads.AdManager;
import app.permission.Constants;

import com.android.piclab.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.picslab.neon.drips.bgchanger.R;

import java.io.File;

public class AppUtils {
    /**
     * Time in milliseconds of the last click that isFastClick let through. It starts at 0, so the
     * first call always passes.
     */
    public static long lastClickTime;
    /**
     * Set only by showLoading. dismissDialogs clears it, but only while the dialog is showing.
     */
    public static AlertDialog loadingDialog;
    /**
     * No method in this class assigns it; dismissDialogs only dismisses and clears it.
     */
    public static ProgressDialog progressDialog;

    /**
     * The cleaned id serves as both the event name and the ITEM_ID parameter. Any exception,
     * including the one from a null id, is printed and swallowed.
     */
    public static void logAnalyticsEvent(Context context, String id) {
        try {
            // replaceAll takes a regex, so the dot below is escaped; an unescaped "." would
            // replace every character. For example, "home/save.png" becomes "home_save_png".
            String item_id=id.replaceAll("/", "_");
            item_id=item_id.replaceAll("\\.", "_");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, item_id);
            mFirebaseAnalytics.logEvent(item_id, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A dialog that exists but is not showing keeps its reference; showLoading later replaces it.
     */
    public static void dismissDialogs() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A dialog that is not showing is replaced, so it belongs to the context passed. The context
     * must be an Activity.
     */
    public static void showLoading(Context context) {
        try {
            // Returning early while a dialog is showing keeps repeated calls from stacking
            // dialogs.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // The cast throws for a context that is not an Activity. The catch prints the error
            // and no dialog appears.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            builder.setView(inflater.inflate(R.layout.progressbar, null));
            loadingDialog = builder.create();
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so the back button can't close it; only dismissDialogs does.
            loadingDialog.setCancelable(false);
            WindowManager.LayoutParams wlmp = loadingDialog.getWindow().getAttributes();
            // Assigning flags replaces every existing window flag with dim-behind alone.
            wlmp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlmp.height = WindowManager.LayoutParams.MATCH_PARENT;
            wlmp.gravity = Gravity.CENTER;
            wlmp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            wlmp.dimAmount = 0.50f;
            loadingDialog.getWindow().setAttributes(wlmp);
            // The show is skipped while the Activity is finishing. In that case loadingDialog
            // still holds the unshown dialog.
            if (!loadingDialog.isShowing() && !((Activity) context).isFinishing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From Android 10 on, the images collection of the primary external volume is taken by volume
     * name. Earlier versions use the EXTERNAL_CONTENT_URI constant.
     */
    public static Uri getMediaUri() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        }
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    public static void initScreenSize(Context context) {
        // MainActivity's static size is filled only while either value is 0, so later calls keep
        // the first measured values even after the screen rotates.
        if (MainActivity.screenWidth == 0 || MainActivity.screenHeight == 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            MainActivity.screenWidth = dm.widthPixels;
            MainActivity.screenHeight = dm.heightPixels;
        }
    }

    /**
     * The folder is named by the app_name string and sits at the root of external storage. The
     * mkdirs result is not checked, so the returned File may not exist.
     */
    public static File getAppFolder(Context context) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + context.getResources().getString(R.string.app_name));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    // Each space-separated number is a character code shifted up by 9.
    public static String decodeString(String str) {
        // Null, empty or "null" input returns "". Each token must parse as an int, or
        // NumberFormatException reaches the caller; a double space yields an empty token and
        // throws too. For example, tokens 74 and 75 give codes 65 and 66.
        String temp = "";
        int msgLength;
        if (!isNullOrEmpty(str)) {
            String[] strArray = str.split(" ");
            msgLength = strArray.length;
            int m;
            for (m = 0; m < msgLength; m++) {
                String ch1 = intToChar(Integer.parseInt(strArray[m]) - 9);
                temp += ch1;
            }
        }
        // trim drops leading and trailing characters with codes up to 32, including those produced
        // by decoding.
        return temp.trim();
    }

    /**
     * The cast keeps only the low 16 bits, so 65601 gives code 65.
     */
    public static String intToChar(int code){
        return Character.toString((char) code);
    }
    /**
     * The context must be an Activity, or the cast throws and is swallowed. Setting the soft input
     * mode to always-hidden also keeps the keyboard hidden when the window later gains focus.
     */
    public static void hideKeyboard(Context context) {
        try {
            // With no focused view, a new View stands in.
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = ((Activity) context).getCurrentFocus();
            if (view == null) {
                view = new View(context);
            }
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The literal text "null" in any letter case also counts as empty, so "NULL" returns true.
     * Whitespace such as " " returns false.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty() || str.equalsIgnoreCase("null");
    }

    /**
     * A call within 500 ms of the last accepted click returns true and leaves lastClickTime
     * unchanged. With taps 300 ms apart, t=0 passes, t=300 is blocked, and t=600 passes because
     * 600 − 0 ≥ 500.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * A null intent throws NullPointerException here.
     */
    public static boolean hasIntentExtra(Intent intent, String str) {
        if (intent.hasExtra(str)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when an active network exists and reports itself connected. A null context
     * or any exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        boolean flag = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (!(cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isConnected())) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * The app's own package always counts as installed.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        // The name is trimmed and compared without regard to case.
        if (packagename.trim().equalsIgnoreCase(context.getPackageName())) {
            return true;
        }
        PackageManager pm = context.getPackageManager();

        try {
            // A lookup that succeeds means the package is installed. NameNotFoundException means
            // it isn't; other exceptions reach the caller.
            pm.getPackageInfo(packagename.trim(), PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A null or blank name does nothing. The market: link is tried first; if no app handles it,
     * the web store page opens without the flags. If that fallback also fails, the outer catch
     * swallows the error.
     */
    public static void openPlayStore(Context context, String packageName) {
        try {
            if (packageName != null && !packageName.trim().isEmpty()) {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // NO_HISTORY keeps the store screen out of the back stack. NEW_DOCUMENT together
                // with MULTIPLE_TASK opens it in a new task each time.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void toggleKeyboard(Context context) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // A toggle shows the keyboard when it is hidden and hides it when it is shown.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void showToast(Context activity, String msg) {
        Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Empty; calling it changes nothing.
     */
    public static void noOp() {
    }
    /**
     * Evaluated once, when the class loads, by joining two constants from other classes.
     */
    public static String serverUrl = AdManager.urlPrefix + Constants.basePath;
}
