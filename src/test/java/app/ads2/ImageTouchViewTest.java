/*
 * Checks that a pinch in mode 3 scales baseMatrix by the ratio of finger spreads about their
 * shared midpoint, while imageMatrix stays at identity.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Touch;

@RunWith(RobolectricTestRunner.class)
public class ImageTouchViewTest {
    /** In frame mode (3) two fingers moving apart zoom the frame about their midpoint and leave the image. */
    @Test
    public void pinchZoomsTheFrameInFrameMode() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ImageTouchView view = new ImageTouchView(RuntimeEnvironment.getApplication(), bitmap, bitmap, 200, 200, null);
        // The mode is set directly to select frame mode before touching.
        view.mode = 3;
        Matrix frameBefore = new Matrix(view.baseMatrix);
        // The fingers start 40 pixels apart, centred at x 100, and move to 80 apart around the
        // same centre, so the scale is 80/40 = 2.
        Touch.touch(view, MotionEvent.ACTION_DOWN, 80, 100);
        Touch.fingers(view, MotionEvent.ACTION_POINTER_DOWN | Touch.SECOND_FINGER, 80, 100, 120, 100);
        Touch.fingers(view, MotionEvent.ACTION_MOVE, 60, 100, 140, 100);
        float[] frame = new float[9];
        view.baseMatrix.getValues(frame);
        float[] start = new float[9];
        frameBefore.getValues(start);
        assertEquals(2f, frame[Matrix.MSCALE_X], 0.001f);
        // Scaling by 2 about x 100 maps a translation t to 100 + 2(t − 100); for example, t = 0
        // becomes −100.
        assertEquals(100 + 2 * (start[Matrix.MTRANS_X] - 100), frame[Matrix.MTRANS_X], 0.01f);
        assertTrue(view.imageMatrix.isIdentity());
    }
}
