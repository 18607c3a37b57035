package b.v;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import app.ads.AdManager;
import app.ads2.AdConfig;
import app.ads2.AppUtils;
import app.sticker.StickerStyle;

import com.picslab.neon.drips.bgchanger.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's small static helpers, merged into one class.
 */
public class t {

    /** CPU families the video maker's encoder is offered for; see getCpuArch. */
    public enum CpuArch {x86, ARMv7}

    // ===== checks

    /** A bitmap that can be drawn: not null, not recycled, not empty. */
    public static boolean isUsable(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }

    /** A folder that exists, or a file that exists and is not empty (a broken download is). */
    public static boolean isPresent(File file) {
        return file != null && file.exists() && (file.isDirectory() || file.length() > 0);
    }

    /** Ordinal 0 for x86 devices, 1 for ARM ones, read from the device's preferred ABI. */
    public static CpuArch getCpuArch() {
        return Build.SUPPORTED_ABIS.length > 0 && Build.SUPPORTED_ABIS[0].startsWith("x86") ? CpuArch.x86 : CpuArch.ARMv7;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // ===== files and folders

    /** App-private folder of that name (getDir creates it); packs live under getPrivateDir(ctx, "RawData"). */
    public static File getPrivateDir(Context context, String name) {
        return context.getDir(name, Context.MODE_PRIVATE);
    }

    /** Folder name of a pack: the URL's last path segment without its extension ("neon/n7.zip" gives "n7"). */
    public static String getBaseName(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Public Pictures folder; creations are saved and listed under getPicturesDir()/app_name. */
    public static File getPicturesDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    /** Empty .jpg the camera app writes its photo into. */
    public static File createCameraFile(Activity activity) throws IOException {
        return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

    /** The video maker's encoder library, unpacked into the files folder. */
    public static File getEncoderFile(Context context) {
        return new File(context.getFilesDir(), "libvideokit.so");
    }

    /** Folder the Utility.zip unpacks into (its top folder); present once it is unpacked. */
    public static File getUtilityDir(Context context) {
        return new File(context.getFilesDir(), "Utility");
    }

    /** Root of the downloaded video templates, created on first use. */
    public static File getVideoStatusDir(Context context) {
        File dir = new File(context.getFilesDir(), "VideoStatus");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void saveJpeg(File file, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void scanMedia(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    public static Uri getResourceUri(int resId) {
        return Uri.parse("android.resource://" + R.class.getPackage().getName() + "/" + resId);
    }

    // ===== bitmaps

    /**
     * Decodes a picked picture (file Uri, bare path or content Uri), turns it upright by its EXIF
     * orientation and shrinks it to fit the screen. Null when it cannot be read.
     */
    public static Bitmap loadPicture(Context context, Uri uri) {
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = open(context, uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int longest = Math.max(dm.widthPixels, dm.heightPixels);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= longest) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = open(context, uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            int degrees;
            try (InputStream in = open(context, uri)) {
                degrees = new ExifInterface(in).getRotationDegrees();
            }
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            return fitDown(bitmap, dm.widthPixels, dm.heightPixels);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        return context.getContentResolver().openInputStream(uri);
    }

    /** Ready for the GL filters: ARGB_8888, neither side above 2048 (the common texture limit). */
    public static Bitmap prepareForFilters(Bitmap bitmap) {
        bitmap = fitDown(bitmap, 2048, 2048);
        return bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** A decoded pack layer, shrunk to fit the screen. */
    public static Bitmap fitToScreen(Bitmap bitmap) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return fitDown(bitmap, dm.widthPixels, dm.heightPixels);
    }

    /** Scaled, keeping its aspect, to the largest size that fits w x h. */
    public static Bitmap scaleToFit(Bitmap bitmap, int w, int h) {
        return scale(bitmap, Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight()));
    }

    /** Exactly w x h: scaled to cover and cut to the centre. */
    public static Bitmap centerCrop(Bitmap bitmap, int w, int h) {
        float s = Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(s, s);
        matrix.postTranslate((w - bitmap.getWidth() * s) / 2f, (h - bitmap.getHeight() * s) / 2f);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static Bitmap fitDown(Bitmap bitmap, int w, int h) {
        float s = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        return s < 1f ? scale(bitmap, s) : bitmap;
    }

    private static Bitmap scale(Bitmap bitmap, float s) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * s)), Math.max(1, Math.round(bitmap.getHeight() * s)), true);
    }

    // ===== views, ads, libraries

    /**
     * The TextView a text sticker is drawn from: text, typeface, text colour at the text alpha,
     * background colour at the background alpha (bgAlpha) and, when enabled, a shadow.
     */
    public static TextView createStickerTextView(Context context, String text, StickerStyle style) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        textView.setGravity(Gravity.CENTER);
        int pad = 8 + (int) (style.blurRadius + Math.abs(style.shadowDistance));
        textView.setPadding(pad, pad, pad, pad);
        if (style.typeface != null) {
            textView.setTypeface(style.typeface);
        }
        if (style.textColor != null) {
            textView.setTextColor(withAlpha(Color.parseColor(style.textColor), style.alpha));
        }
        if (style.bgColor != null) {
            textView.setBackgroundColor(withAlpha(Color.parseColor(style.bgColor), style.bgAlpha));
        }
        if (style.shadowEnabled && style.shadowColor != null) {
            textView.setShadowLayer(Math.max(1f, style.blurRadius), style.shadowDistance, style.shadowDistance, Color.parseColor(style.shadowColor));
        }
        return textView;
    }

    private static int withAlpha(int color, int alpha) {
        return (Math.max(0, Math.min(255, alpha)) << 24) | (color & 0x00FFFFFF);
    }

    /** A native ad in the given strip. */
    public static void addNativeAd(Activity activity, LinearLayout layout) {
        FrameLayout container = new FrameLayout(activity);
        layout.addView(container);
        AdManager.loadNativeAd(activity, container, AdConfig.getAdUnitId(activity, "Admob_Native"));
    }

    /** "No internet" notice; closes the screen when asked to. */
    public static void showNoInternet(Activity activity, boolean finish) {
        AppUtils.showToast(activity, "Please Check your Internet Connection!");
        if (finish) {
            activity.finish();
        }
    }
}
