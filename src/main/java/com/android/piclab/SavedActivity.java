/*
 * Shows the saved image, offers several share targets and a save or watermark dialog, and sends
 * every exit through the ad helpers. initUi reads the saved file path and image URI from the
 * launching intent into imagePath and imageUri, and the share branches of onViewClicked later read
 * imagePath. Every click on a bound view arrives at onViewClicked, which dispatches on the view
 * id. Both the back icon and the system back key end in onBackPressed. onRestart closes the screen
 * when the static native-dialog flag is set on return.
 */
package com.android.piclab;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.ads.AdManager;
import app.ads.NativeAdDialog;
import app.ads2.AppFileProvider;
import app.ads2.AppUtils;
import app.base.BaseActivity;
import app.callbacks.DialogDismissListener;
import app.callbacks.SaveBitmapClickListener;
import app.callbacks.SavedFinishCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.picslab.neon.drips.bgchanger.R;

import app.ads2.AdConfig;

import java.io.File;

public class SavedActivity extends BaseActivity {
    public boolean adShown = false;
    @BindView(R.id.mIvBack)
    public ImageView mIvBack;
    @BindView(R.id.mTxtName)
    public TextView mTxtName;
    @BindView(R.id.mTxtAction)
    public TextView mTxtAction;
    @BindView(R.id.mToolBar)
    public MaterialToolbar mToolBar;
    @BindView(R.id.ivImage)
    public RoundedImageView ivImage;
    @BindView(R.id.rl_display_img)
    public RelativeLayout rlDisplayImg;
    @BindView(R.id.mBtnSaveHD)
    public MaterialButton mBtnSaveHD;
    @BindView(R.id.mIvInsta)
    public ImageView mIvInsta;
    @BindView(R.id.mIvFb)
    public ImageView mIvFb;
    @BindView(R.id.mIvWA)
    public ImageView mIvWA;
    @BindView(R.id.mIvMore)
    public ImageView mIvMore;
    @BindView(R.id.mRlWM)
    public RelativeLayout mRlWM;
    @BindView(R.id.mIvWaterMarkLogo)
    public ImageView mIvWaterMarkLogo;
    @BindView(R.id.fl_adplaceholder)
    public LinearLayout flAdplaceholder;


    /**
     * Source of the preview bitmap, read from the "mImgUri" extra. It stays null when the extra is
     * absent.
     */
    public Uri imageUri = null;
    /**
     * File path from the "mImgPath" extra. The file-sharing branches wrap it in a File to build
     * their content URIs.
     */
    public String imagePath = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_saved;
    }

    /**
     * Only Resources.NotFoundException is caught, so any other failure while reading extras or
     * loading the preview propagates out of this method.
     */
    @Override
    public void initUi(Bundle bundle) {
        try {
            // Hidden because this activity binds no click to the action text.
            mTxtAction.setVisibility(View.GONE);
            mTxtName.setText("Saved!");
            // The banner is requested only while a network connection exists; otherwise the
            // placeholder stays as laid out. The ad unit id is looked up through the
            // "Admob_Banner" string key.
            if (AppUtils.isNetworkConnected(SavedActivity.this)) {
                AdManager.loadBanner(SavedActivity.this, flAdplaceholder, AdConfig.getAdUnitId(SavedActivity.this, "Admob_Banner"));
            }
            if (getIntent() != null) {

                // Each extra is read only if present. A missing path keeps the field's default,
                // and a missing URI leaves the preview image untouched.
                if (AppUtils.hasIntentExtra(getIntent(), "mImgPath")) {
                    imagePath = getIntent().getStringExtra("mImgPath");
                }

                if (AppUtils.hasIntentExtra(getIntent(), "mImgUri")) {
                    imageUri = getIntent().getParcelableExtra("mImgUri");
                    if (imageUri != null) {
                        // The URI's path component, not the URI itself, is passed to the loader.
                        // The returned bitmap is set directly, so loading happens on this thread
                        // before initUi returns.
                        ivImage.setImageBitmap(ImageEffectsActivity.loadBitmap(imageUri.getPath()));
                    }
                }
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Leaving goes through the "back" ad placement. A closed or failed ad finishes at once,
        // while onShowDialog hands off to showInterstitialAd instead of finishing here.
        AdManager.showAd(SavedActivity.this, new AdManager.AdCallback() {
            @Override
            public void onShowDialog(String adType) {
                showInterstitialAd(SavedActivity.this);
            }

            @Override
            public void onAdClosed(String adType) {
                finish();
            }

            @Override
            public void onAdFailed(String adType) {
                finish();
            }
        }, "back");
    }

    /**
     * Returning to this screen with NativeAdDialog.dialogShown set consumes the flag by resetting
     * it to false, then finishes. Each setting of the flag therefore closes the screen once.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (NativeAdDialog.dialogShown) {
            NativeAdDialog.dialogShown = false;
            finish();
        }
    }

    /**
     * Opens the native ad dialog with a SavedFinishCallback tied to the given activity.
     * onBackPressed calls it when the ad helper reports onShowDialog.
     */
    public static void showInterstitialAd(final SavedActivity savedActivity) {
        NativeAdDialog.showDialog(savedActivity, new SavedFinishCallback(savedActivity));
    }


    /**
     * Every id listed here is also wired in SavedActivity_ViewBinding, which is what attaches the
     * listeners. The switch dispatches on the clicked view's id, and an id without a case does
     * nothing.
     */
    @OnClick({R.id.mIvBack, R.id.mBtnSaveHD, R.id.mIvInsta, R.id.mIvFb, R.id.mIvWA, R.id.mIvMore, R.id.mRlWM})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvBack:
                // The back icon reuses the system back path, so it passes through the same ad
                // placement.
                onBackPressed();
                break;
            // The save button and the watermark area fall through to one case and open the same
            // full-screen dialog. What happens next is left to the listeners on the dialog's
            // buttons.
            case R.id.mBtnSaveHD:
            case R.id.mRlWM:
                try {
                    AlertDialog.Builder alert = new AlertDialog.Builder(SavedActivity.this);
                    View layout = getLayoutInflater().inflate(R.layout.dialog_remove_wm, null);
                    alert.setView(layout);
                    MaterialButton mBtnWatchVideo = layout.findViewById(R.id.mBtnWatchVideo);
                    ImageView mIvClose = layout.findViewById(R.id.mIvClose);
                    AlertDialog rewardDialog = alert.create();

                    // The transparent window background lets the inflated layout's own shape show
                    // instead of the default dialog frame.
                    rewardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Not cancelable, so back and outside clicks do not close it. Only the
                    // listeners on its watch and close buttons are handed the dialog.
                    rewardDialog.setCancelable(false);
                    mBtnWatchVideo.setOnClickListener(new SaveBitmapClickListener(SavedActivity.this, rewardDialog));
                    mIvClose.setOnClickListener(new DialogDismissListener(SavedActivity.this, rewardDialog));


                    // flags is assigned rather than combined, so any existing window flags are
                    // replaced by FLAG_DIM_BEHIND with a 0.3 dim. Blur is then added on top with
                    // addFlags after the attributes are applied.
                    WindowManager.LayoutParams lWindowParams = rewardDialog.getWindow().getAttributes();
                    lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lWindowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    lWindowParams.gravity = Gravity.CENTER;
                    lWindowParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    lWindowParams.dimAmount = 0.3f;


                    rewardDialog.getWindow().setAttributes(lWindowParams);
                    rewardDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                    // Any exception while building or showing the dialog is only logged, so the
                    // click then has no visible effect.
                    rewardDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.mIvInsta:
                try {
                    AppUtils.noOp();
                    // The package check guards the direct share. Both a missing app and any
                    // exception while sharing show the same toast.
                    if (AppUtils.isPackageInstalled(SavedActivity.this, "com.instagram.android")) {
                        shareToInstagram(imagePath);
                    } else {
                        Toast.makeText(SavedActivity.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(SavedActivity.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.mIvFb:
                try {
                    boolean isAppInstalled = AppUtils.isPackageInstalled(this, "com.facebook.katana");
                    if (isAppInstalled) {
                        // The content URI uses the authority getPackageName() + ".provider", which
                        // has to match a provider the app declares. FileProvider.getUriForFile
                        // throws IllegalArgumentException for a file outside its configured paths,
                        // and that exception ends in this branch's catch and its not-installed
                        // toast.
                        Uri fileshare = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imagePath));
                        Intent fbIntent = new Intent();
                        fbIntent.setPackage("com.facebook.katana");
                        fbIntent.setAction(Intent.ACTION_SEND);
                        // The read grant lets the receiving app open the content URI without
                        // needing storage permission of its own.
                        fbIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        fbIntent.setType("*/*");
                        // The text is share_url with the package name appended, then a newline,
                        // then share_desc. For example, a share_url of "X" and a package of "p"
                        // give "Xp", a newline, and the description. Uri.parse only wraps the
                        // joined link, and its string form is what is concatenated.
                        fbIntent.putExtra(Intent.EXTRA_TEXT, Uri.parse(getString(R.string.share_url) + getPackageName()) + "\n" + getString(R.string.share_desc));
                        fbIntent.putExtra(Intent.EXTRA_STREAM, fileshare);
                        startActivity(fbIntent);

                    } else {
                        Toast.makeText(this, "Facebook have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Facebook have not been installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.mIvWA:
                try {
                    boolean isAppInstalled = AppUtils.isPackageInstalled(this, "com.whatsapp");
                    if (isAppInstalled) {
                        // Same URI, type, text and stream as the branch above; only the target
                        // package and the message differ.
                        Uri fileshare = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imagePath));

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("*/*");
                        share.setPackage("com.whatsapp");
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.putExtra(Intent.EXTRA_TEXT, Uri.parse(getString(R.string.share_url) + getPackageName()) + "\n" + getString(R.string.share_desc));
                        share.putExtra(Intent.EXTRA_STREAM, fileshare);
                        startActivity(share);
                    } else {
                        Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.mIvMore:
                try {
                    // With no target package set, the system chooser lists the apps that accept
                    // this send. Any failure, including building the URI, shows the generic error
                    // toast.
                    Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imagePath));
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("*/*");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, Uri.parse(getString(R.string.share_url) + getPackageName()) + "\n" + getString(R.string.share_desc));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, "Share Video"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Something Went Wrong.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Unlike the other branches, the stream URI comes from AppFileProvider.toUri and the type is
     * narrowed to images. No read-grant flag is added, and a chooser is shown even though one
     * package is set.
     */
    public final void shareToInstagram(String url) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.setPackage("com.instagram.android");
        share.putExtra(Intent.EXTRA_STREAM, AppFileProvider.toUri(this, new File(url)));
        startActivity(Intent.createChooser(share, "Share to"));
    }


}
