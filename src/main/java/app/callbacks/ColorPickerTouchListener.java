/*
 * Returns false while picking is off, so the event passes on to other handlers. While picking, the
 * touch point is mapped back through the inverse of the view's transform to find the bitmap pixel.
 * The marker is centred on the raw touch point. The pixel is clamped into the bitmap, stored in
 * pickedColor and sent to applyColorToSticker.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.piclab.ImageEffectsActivity;

/**
 * While colour picking is on, picks the colour under the finger from the picker bitmap and
 * applies it to the sticker.
 */
public class ColorPickerTouchListener implements View.OnTouchListener {

    public final ImageEffectsActivity activity;

    public ColorPickerTouchListener(ImageEffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!ImageEffectsActivity.pickingColor) {
            return false;
        }
        int action = 0;
        try {
            action = event.getActionMasked();
            // Down, move and up keep the marker pressed. Any other action, such as cancel,
            // releases it.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
                ImageEffectsActivity.colorPickerMarker.setPressed(true);
            } else {
                ImageEffectsActivity.colorPickerMarker.setPressed(false);
            }

            float touchX = event.getX();
            float touchY = event.getY();
            float[] coordinates = {touchX, touchY};

            // getMatrix is the view's own transform (translation, scale, rotation). Inverting it
            // turns a touch in transformed space back into untransformed view coordinates. These
            // coordinates are then used directly as pixel indices.
            Matrix inverse = new Matrix();
            ((ImageView) v).getMatrix().invert(inverse);
            inverse.mapPoints(coordinates);

            int x = (int) coordinates[0];
            int y = (int) coordinates[1];

            // The division is done on ints before the float conversion: a measured width of 25
            // gives 12, not 12.5.
            float halfWidth = ImageEffectsActivity.colorPickerMarker.getMeasuredWidth() / 2;
            float halfHeight = ImageEffectsActivity.colorPickerMarker.getMeasuredHeight() / 2;
            // The marker follows the raw touch coordinates, not the mapped ones.
            ImageEffectsActivity.colorPickerMarker.setX(touchX - halfWidth);
            ImageEffectsActivity.colorPickerMarker.setY(touchY - halfHeight);

            Bitmap bitmap = ((BitmapDrawable) activity.ivColorPicker.getDrawable()).getBitmap();
            if (bitmap != null) {
                // Clamping keeps getPixel inside the bitmap: with a width of 500, x = 612 becomes
                // 499 and x = -3 becomes 0.
                if (x < 0) {
                    x = 0;
                } else if (x > bitmap.getWidth() - 1) {
                    x = bitmap.getWidth() - 1;
                }

                if (y < 0) {
                    y = 0;
                } else if (y > bitmap.getHeight() - 1) {
                    y = bitmap.getHeight() - 1;
                }

                ImageEffectsActivity.pickedColor = bitmap.getPixel(x, y);
                activity.applyColorToSticker(ImageEffectsActivity.pickedColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The event is consumed whenever picking is on, including unlisted actions and after a
        // caught exception.
        return true;
    }
}
