/*
 * Checks which of a template view's two matrices a one-finger drag moves, for each touch mode.
 * Every case drags from (50, 50) to (70, 60) and then reads the translation entries of
 * imageMatrix, which holds the user's image, and baseMatrix, which holds the frame.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Touch;

@RunWith(RobolectricTestRunner.class)
public class TemplateLayersViewTest {
    /** Touch mode 0 moves nothing, 1 the user's image, 3 the frame, any other both. */
    @Test
    public void dragMovesTheLayerOfTheTouchMode() {
        Bitmap frame = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // mode, then the image's and the frame's translation after a drag by (20, 10); the frame starts centred at (50, 50)
        int[][] cases = {{0, 0, 0, 50, 50}, {1, 20, 10, 50, 50}, {3, 0, 0, 70, 60}, {2, 20, 10, 70, 60}};
        for (int[] c : cases) {
            // A new view is built for each case so that no translation carries over from the drag
            // before. With a 200 x 200 view and a 100 px frame, the centred start is (200 - 100) /
            // 2 = 50 on each axis.
            TemplateLayersView view = new TemplateLayersView(RuntimeEnvironment.getApplication(), frame, frame, 200, 200, 0, 0, true);
            view.setTouchMode(c[0]);
            Touch.touch(view, MotionEvent.ACTION_DOWN, 50, 50);
            Touch.touch(view, MotionEvent.ACTION_MOVE, 70, 60);
            Touch.touch(view, MotionEvent.ACTION_UP, 70, 60);
            float[] image = new float[9], base = new float[9];
            view.imageMatrix.getValues(image);
            view.baseMatrix.getValues(base);
            String mode = "mode " + c[0];
            // A delta of 0 works here because a drag only adds whole-pixel offsets. For mode 3 the
            // frame goes from 50 + 20 = 70 and 50 + 10 = 60, and the image stays at 0.
            assertEquals(mode, c[1], image[Matrix.MTRANS_X], 0f);
            assertEquals(mode, c[2], image[Matrix.MTRANS_Y], 0f);
            assertEquals(mode, c[3], base[Matrix.MTRANS_X], 0f);
            assertEquals(mode, c[4], base[Matrix.MTRANS_Y], 0f);
        }
    }
}
