// Stand-in for uCrop's GestureCropImageView (com.github.yalantis:ucrop, not served here): shows a
// picture under the crop frame, moved by a finger, scaled by a pinch and turned in steps, kept
// covering the frame; crops what the frame shows of the image matrix into a file (as uCrop does,
// turns of the view itself, such as a flip by setRotationX/Y, are not part of the crop).
// Only the members the app calls.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class GestureCropImageView extends ImageView {
    Bitmap bitmap;
    Uri outputUri;
    final Matrix matrix = new Matrix();
    float targetAspectRatio = 1f;
    boolean scaleEnabled = true, rotateEnabled = true, wrapCropBounds = true;
    float lastX, lastY;
    final ScaleGestureDetector scaleDetector;

    public GestureCropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (scaleEnabled) {
                    matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setRotateEnabled(boolean enabled) {
        rotateEnabled = enabled;
    }

    public void setImageToWrapCropBounds(boolean wrap) {
        wrapCropBounds = wrap;
    }

    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        fitImage();
    }

    /** Loads the picture to crop and remembers where the crop goes. */
    public void setImageUri(Uri imageUri, Uri outputUri) throws Exception {
        this.outputUri = outputUri;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        for (int pass = 0; pass < 2; pass++) {
            options.inJustDecodeBounds = pass == 0;
            InputStream in = getContext().getContentResolver().openInputStream(imageUri);
            try {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            // at most 2048 px on the longer side
            while (pass == 0 && Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
                options.inSampleSize *= 2;
            }
        }
        if (bitmap == null) throw new IllegalArgumentException("not a picture: " + imageUri);
        setImageBitmap(bitmap);
        fitImage();
    }

    /** Turns the picture by the angle (degrees) round the frame's centre. */
    public void postRotate(float degrees) {
        if (bitmap == null || !rotateEnabled) return;
        RectF frame = OverlayView.cropRect(this, targetAspectRatio);
        matrix.postRotate(degrees, frame.centerX(), frame.centerY());
        wrap();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Scales the picture to cover the frame and centres it there. */
    void fitImage() {
        if (bitmap == null || getWidth() == 0) return;
        RectF frame = OverlayView.cropRect(this, targetAspectRatio);
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        setImageMatrix(matrix);
    }

    /** Enlarges and moves the picture as little as needed for it to cover the frame again. */
    void wrap() {
        if (bitmap != null && wrapCropBounds) {
            RectF frame = OverlayView.cropRect(this, targetAspectRatio);
            RectF box = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(box);
            float grow = Math.max(frame.width() / box.width(), frame.height() / box.height());
            if (grow > 1f) {
                matrix.postScale(grow, grow, frame.centerX(), frame.centerY());
                box.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                matrix.mapRect(box);
            }
            float dx = box.left > frame.left ? frame.left - box.left : (box.right < frame.right ? frame.right - box.right : 0);
            float dy = box.top > frame.top ? frame.top - box.top : (box.bottom < frame.bottom ? frame.bottom - box.bottom : 0);
            matrix.postTranslate(dx, dy);
        }
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                wrap();
                break;
        }
        return true;
    }

    /** Writes what the frame shows, at the picture's own resolution, to the output file. */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        try {
            RectF region = OverlayView.cropRect(this, targetAspectRatio);
            float[] values = new float[9];
            matrix.getValues(values);
            float scale = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
            int width = Math.max(1, Math.round(region.width() / scale));
            int height = Math.max(1, Math.round(region.height() / scale));
            Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            canvas.scale(1 / scale, 1 / scale);
            canvas.translate(-region.left, -region.top);
            canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
            OutputStream os = new FileOutputStream(outputUri.getPath());
            try {
                out.compress(format, quality, os);
            } finally {
                os.close();
            }
            callback.onBitmapCropped(outputUri, Math.round(region.left), Math.round(region.top), width, height);
        } catch (Exception e) {
            callback.onCropFailure(e);
        }
    }
}
