/*
 * Loads the image file named by the "path" extra and shows it in a uCrop view whose crop frame is
 * locked to the ratio of the "width" and "height" extras. initUi checks the extras and decodes a
 * downsampled bitmap. Only when that decode succeeds does setupCropView configure the views and
 * pass the same file, plus the output path from getOutputFilePath, to the crop view. After that,
 * button taps rotate, flip, mirror, reset or crop the image, and the crop hands its result to a
 * CropCallback built with this activity. Any missing or unusable input shows a toast and finishes
 * the activity.
 */
package com.android.videostatus.animvideo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.ads2.AppUtils;
import app.base.BaseActivity;
import app.edit.listeners.CropCallback;

import com.picslab.neon.drips.bgchanger.R;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;
import java.io.InputStream;

public class CropActivity extends BaseActivity implements View.OnClickListener {

    public String imagePath = "";
    public Bitmap bitmap;
    public float width;
    public float height;
    public UCropView cropView;
    public GestureCropImageView cropImageView;
    public OverlayView overlayView;
    public ImageView backButton, rotateLeftButton, rotateRightButton, flipButton, mirrorButton;
    public RelativeLayout cropButton, resetButton;

    /**
     * Static entry point to getOutputFilePath; like that method, it creates the app folder under
     * filesDir when the folder is missing.
     */
    public static String outputFilePathOf(CropActivity activity) {
        return activity.getOutputFilePath();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    public void initUi(Bundle bundle) {
        backButton = findViewById(R.id.mIvBack);
        cropView = findViewById(R.id.ivCrop);
        rotateLeftButton = findViewById(R.id.iv_rotateLeft);
        rotateRightButton = findViewById(R.id.iv_rotateRight);
        flipButton = findViewById(R.id.iv_flip);
        mirrorButton = findViewById(R.id.iv_mirror);
        cropButton = findViewById(R.id.mRelCrop);
        resetButton = findViewById(R.id.mRelReset);

        backButton.setOnClickListener(this);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        mirrorButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);


        // Each required extra is checked in turn, and any missing one leads to showSelectPicError.
        if (getIntent() != null) {
            if (getIntent().hasExtra("path")) {
                if (getIntent().hasExtra("width")) {
                    if (getIntent().hasExtra("height")) {
                        imagePath = getIntent().getStringExtra("path");
                        // The extras are read as ints with a default of 0, so an absent value is
                        // rejected at the check below. They are stored as floats so that the
                        // aspect ratio in setupCropView uses float division.
                        width = getIntent().getIntExtra("width", 0);
                        height = getIntent().getIntExtra("height", 0);


                        if (AppUtils.isNullOrEmpty(imagePath)) {
                            showSelectPicError();
                            return;
                        }

                        if (width <= 0 || height <= 0) {
                            showSelectPicError();
                            return;
                        }
                        Uri fromFile = Uri.fromFile(new File(imagePath));
                        Bitmap newBitmap = null;

                        if (fromFile != null) {
                            try {
                                // First pass: with inJustDecodeBounds set, decodeStream fills only
                                // outWidth and outHeight and returns no bitmap. That pass consumes
                                // the stream, so the full decode below opens a second one.
                                InputStream inputStream = getContentResolver().openInputStream(fromFile);
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                options.inDither = true;
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                BitmapFactory.decodeStream(inputStream, null, options);
                                inputStream.close();
                                // Both dimensions stay -1 when the stream could not be decoded; in
                                // that case newBitmap stays null and the error path runs.
                                if (options.outWidth != -1 && options.outHeight != -1) {
                                    // imageSize is the longer side, so the sample size depends on
                                    // the larger dimension whatever the orientation.
                                    int imageSize;
                                    if (options.outHeight > options.outWidth) {
                                        imageSize = options.outHeight;
                                    } else {
                                        imageSize = options.outWidth;
                                    }

                                    // Power-of-two sample size that brings the longer side down towards 1024 px
                                    double sampleSize = 1.0;
                                    int targetSize = 1024;
                                    // The division is integer division before the result is
                                    // widened to double. For example, 3000 / 1024 gives 2, and
                                    // highestOneBit(2) is 2, so the image decodes at about 1500
                                    // px. 5000 gives 4, which decodes at 1250 px. 2047 gives 1, so
                                    // that image is not downsampled.
                                    if (imageSize > targetSize)
                                        sampleSize = imageSize / targetSize;

                                    BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
                                    sampleOptions.inSampleSize = Integer.highestOneBit((int) Math.floor(sampleSize));
                                    if (sampleOptions.inSampleSize == 0) sampleOptions.inSampleSize = 1;
                                    sampleOptions.inDither = true;
                                    sampleOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

                                    InputStream sampleStream = getContentResolver().openInputStream(fromFile);
                                    Bitmap decodedBitmap = BitmapFactory.decodeStream(sampleStream, null, sampleOptions);
                                    sampleStream.close();
                                    newBitmap = decodedBitmap;

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // The crop view never receives this bitmap. Its only job is to prove that
                        // the file decodes before setupCropView loads it again.
                        bitmap = newBitmap;
                        if (bitmap != null) {
                            setupCropView();
                        } else {
                            showSelectPicError();
                        }

                    } else {
                        showSelectPicError();
                    }
                } else {
                    showSelectPicError();
                }
            } else {
                showSelectPicError();
            }
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.mRelReset:
                // Repeated taps are ignored while AppUtils.isFastClick reports true.
                if (AppUtils.isFastClick())
                    return;
                // setupCropView must run right after this, because it fetches cropImageView and
                // overlayView from cropView again and reapplies the aspect ratio and the image.
                cropView.resetCropImageView();
                this.setupCropView();
                break;
            case R.id.iv_rotateLeft:
                try {
                    // getRotation() is the View's own rotation property, not the image matrix
                    // angle. The shown code never changes it, so each tap passes -90 to
                    // postRotate.
                    cropImageView.postRotate(cropImageView.getRotation() - 90);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_rotateRight:
                try {
                    // For the same reason, each tap here passes +90.
                    cropImageView.postRotate(cropImageView.getRotation() + 90);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Flip and mirror toggle the View's 3D rotation between 0 and -180. They do not change
            // the crop image matrix; CropCallback applies them to the saved crop.
            case R.id.iv_flip:
                try {
                    if (cropImageView.getRotationX() == 0) {
                        cropImageView.setRotationX(-180);
                    } else {
                        cropImageView.setRotationX(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_mirror:
                try {
                    if (cropImageView.getRotationY() == 0) {
                        cropImageView.setRotationY(-180);
                    } else {
                        cropImageView.setRotationY(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.mRelCrop:
                if (AppUtils.isFastClick())
                    return;
                try {
                    // The crop is compressed as PNG; quality 100 has no effect for PNG. It is
                    // written to the output URI given in setupCropView. If setupCropView never
                    // ran, cropImageView is null and the exception that follows is caught below.
                    cropImageView.cropAndSaveImage(Bitmap.CompressFormat.PNG, 100, new CropCallback(this));
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
                break;
        }
    }


    /**
     * The toast is made with the application context so it stays on screen after finish() closes
     * the activity.
     */
    public final void showSelectPicError() {
        Toast.makeText(getApplicationContext(), "select pic", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Builds <filesDir>/<app_name>/cropped.jpg and creates the app folder when it is missing.
     * Every crop writes to this same file, so each one overwrites the last.
     */
    public final String getOutputFilePath() {
        File outputFile = new File(this.getFilesDir().getAbsolutePath());
        File outputAppFile = new File(outputFile, this.getResources().getString(R.string.app_name));


        if (!outputAppFile.exists()) {
            outputAppFile.mkdir();
        }

        File finalFileLocation = new File(outputAppFile, "cropped.jpg");

        return finalFileLocation.getAbsolutePath();
    }


    /**
     * Called from initUi after a successful decode and from reset. It re-reads both child views
     * from cropView each time, so it works with whatever views cropView currently holds.
     */
    public final void setupCropView() {
        this.cropImageView = cropView.getCropImageView();
        this.overlayView = cropView.getOverlayView();
        this.cropImageView.setScaleEnabled(true);
        this.cropImageView.setRotateEnabled(true);
        // Keeps the image covering the whole crop frame after gestures.
        this.cropImageView.setImageToWrapCropBounds(true);
        float widthLocal = width;
        float heightLocal = height;

        // For example, width 1080 and height 1920 give 0.5625, a portrait 9:16 frame. The same
        // ratio goes to both the overlay and the image view so the two stay aligned.
        float aspectRatio = widthLocal / heightLocal;
        try {
            overlayView.setTargetAspectRatio(aspectRatio);
            cropImageView.setTargetAspectRatio(aspectRatio);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The source is reloaded from imagePath here. The second URI is where cropAndSaveImage
            // writes.
            cropImageView.setImageUri(Uri.fromFile(new File(imagePath)), Uri.parse(CropActivity.this.getOutputFilePath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
