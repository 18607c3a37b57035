package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageTouchViewTest {
    /** In frame mode (3) two fingers moving apart zoom the frame about their midpoint and leave the image. */
    @Test
    public void pinchZoomsTheFrameInFrameMode() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ImageTouchView view = new ImageTouchView(RuntimeEnvironment.getApplication(), bitmap, bitmap, 200, 200, null);
        view.mode = 3;
        Matrix frameBefore = new Matrix(view.baseMatrix);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 80, 100, 0));
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 80, 100, 120, 100));
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 60, 100, 140, 100));
        float[] frame = new float[9];
        view.baseMatrix.getValues(frame);
        float[] start = new float[9];
        frameBefore.getValues(start);
        assertEquals(2f, frame[Matrix.MSCALE_X], 0.001f);
        assertEquals(100 + 2 * (start[Matrix.MTRANS_X] - 100), frame[Matrix.MTRANS_X], 0.01f);
        assertTrue(view.imageMatrix.isIdentity());
    }

    static MotionEvent twoFingers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }
}
