package com.android.piclab;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads2.AppFileProvider;
import app.ads2.AppUtils;
import app.base.BaseActivity;
import app.callbacks.DeleteFileClickListener;
import app.callbacks.ShareDialogDismissListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.picslab.neon.drips.bgchanger.R;

import java.io.File;

public class ShareCreationActivity extends BaseActivity {

    @BindView(R.id.mToolBar)
    public MaterialToolbar mToolBar;
    @BindView(R.id.mIvDelete)
    public ImageView mIvDelete;
    @BindView(R.id.mIvShare)
    public ImageView mIvShare;
    @BindView(R.id.mIvBack)
    public ImageView mIvBack;
    @BindView(R.id.ivImage)
    public ImageView ivImage;
    @BindView(R.id.mTxtName)
    public TextView mTxtName;
    @BindView(R.id.rl_display_img)
    public RelativeLayout rlDisplayImg;
    public String imagePath = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void initUi(Bundle savedInstanceState) {

           // Any failure is only printed, and the screen then shows no image.
           try {
            mTxtName.setText("");

            if (getIntent() != null&&AppUtils.hasIntentExtra(getIntent(), "mImgPath")) {
                imagePath = getIntent().getStringExtra("mImgPath");
                // decodeFile loads the image at full size and returns null when the file can't be
                // decoded, which leaves the view empty.
                Bitmap bmp = BitmapFactory.decodeFile(imagePath);
                ivImage.setImageBitmap(bmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The view binding routes all three ids here, and the switch tells them apart by view id.
     */
    @OnClick({R.id.mIvBack, R.id.mIvDelete, R.id.mIvShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.mIvDelete:
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    View iView = getLayoutInflater().inflate(R.layout.dialog_delete, null);
                    builder.setView(iView);
                    MaterialButton mBtnDelete = iView.findViewById(R.id.mBtnDelete);
                    MaterialButton mBtnCancel = iView.findViewById(R.id.mBtnCancel);
                    AlertDialog alert = builder.create();
                    alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Not cancelable, so back and outside taps leave it open; both button
                    // listeners are given the dialog.
                    alert.setCancelable(false);
                    mBtnDelete.setOnClickListener(new DeleteFileClickListener( this,alert));

                    mBtnCancel.setOnClickListener(new  ShareDialogDismissListener(this,alert));
                    WindowManager.LayoutParams windowParams = alert.getWindow().getAttributes();
                    windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    windowParams.gravity = Gravity.CENTER;
                    // Assigning flags replaces every flag the window had with FLAG_DIM_BEHIND
                    // alone; a dimAmount of 0.3 lightly darkens what is behind, on a scale where 0
                    // is none and 1 is full black.
                    windowParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    windowParams.dimAmount = 0.3f;
                    alert.getWindow().setAttributes(windowParams);
                    // Added after setAttributes, so the blur flag joins the dim flag instead of
                    // being overwritten by the assignment.
                    alert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                    alert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case R.id.mIvShare:
                if (!AppUtils.isNullOrEmpty(imagePath)) {
                    File file = new File(imagePath);
                    if (file.exists()) {
                        try {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            // The file goes out as a content URI from AppFileProvider, and
                            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read it.
                            Uri fileUri = AppFileProvider.toUri(this, file);
                            shareIntent.setType("image/*");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                            // The text is the share_url string followed by this app's package
                            // name, then a newline and share_desc.
                            shareIntent.putExtra(Intent.EXTRA_TEXT, Uri.parse(getString(R.string.share_url) + getPackageName()) + "\n" + getString(R.string.share_desc));
                            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(Intent.createChooser(shareIntent, "Share Video"));
                        } catch (Exception e) {
                            // Any failure while building or starting the share is printed and
                            // reported with a short toast.
                            e.printStackTrace();
                            Toast.makeText(this, "Something Went Wrong.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                break;
        }
    }
}
