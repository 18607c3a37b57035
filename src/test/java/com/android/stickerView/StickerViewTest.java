package com.android.stickerView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sticker.DrawableSticker;
import app.sticker.Sticker;
import app.sticker.StickerStyle;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    Context context;
    StickerView view;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        StickerView.stickers.clear();
        StickerView.currentSticker = null;
        view = new StickerView(context, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
    }

    Sticker sticker(int width, int height) {
        return new DrawableSticker(new BitmapDrawable(context.getResources(), Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
    }

    static float[] screenCorners(Sticker sticker) {
        float[] corners = new float[8];
        float[] mapped = new float[8];
        sticker.getPoints(corners);
        sticker.matrix.mapPoints(mapped, corners);
        return mapped;
    }

    static PointF centre(Sticker sticker) {
        PointF point = new PointF();
        sticker.mapCenter(point, new float[2], new float[2]);
        return point;
    }

    /** A re-rendered sticker (here at twice the resolution) takes the place, turn and on-screen size of the current one; without keepState it is centred. */
    @Test
    public void replaceKeepsTheTransform() {
        Sticker text = sticker(100, 50);
        view.addStickerImmediately(text, 1, new StickerStyle());
        assertEquals(200f, centre(text).x, 0.01f);
        text.matrix.postRotate(30, 200, 200);
        text.matrix.postTranslate(40, -20);

        Sticker rerendered = sticker(200, 100);
        view.addSticker(rerendered, true);
        assertSame(rerendered, view.getCurrentSticker());
        assertEquals(1, StickerView.stickers.size());
        assertArrayEquals(screenCorners(text), screenCorners(rerendered), 0.01f);

        Sticker plain = sticker(40, 40);
        view.addSticker(plain, false);
        assertEquals(1, StickerView.stickers.size());
        assertArrayEquals(new float[]{180, 180, 220, 180, 180, 220, 220, 220}, screenCorners(plain), 0.01f);

        view.removeSticker(plain);
        assertNull(view.getCurrentSticker());
        Sticker next = sticker(40, 40);
        view.addSticker(next, true);
        assertEquals(1, StickerView.stickers.size());
        assertEquals(200f, centre(next).x, 0.01f);
    }

    /** Two fingers zoom and turn the sticker; a touch on empty space deselects; with touch off nothing moves. */
    @Test
    public void pinchZoomsAndTurnsUnlessTouchIsOff() {
        Sticker sticker = sticker(100, 100);
        view.addStickerImmediately(sticker, 1, new StickerStyle());
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 180, 200, 0));
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 180, 200, 220, 200));
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 200, 160, 200, 240));
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 160, 200, 240));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 160, 0));
        // twice the distance, a quarter turn, about the centre
        assertArrayEquals(new float[]{300, 100, 300, 300, 100, 100, 100, 300}, screenCorners(sticker), 0.5f);

        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 390, 390, 0));
        assertNull(view.getCurrentSticker());

        view.touchEnabled = false;
        float[] before = screenCorners(sticker);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 250, 250, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 250, 250, 0));
        assertArrayEquals(before, screenCorners(sticker), 0f);
        assertFalse(view.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0)));
    }

    static MotionEvent twoFingers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[0].id = 0;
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
