/*
 * Checks how StickerView places, replaces and moves stickers on a 400 by 400 view. The sticker
 * list and the current sticker are static, so each test clears them and then builds, measures and
 * lays out a fresh view, whose size the fitting depends on. Helpers make bitmap stickers of a
 * given size and map their corners and centre through each sticker's matrix into view coordinates
 * for the assertions.
 */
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
import support.Touch;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    Context context;
    StickerView view;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Left-over stickers from an earlier test would change the list sizes asserted below.
        StickerView.stickers.clear();
        StickerView.currentSticker = null;
        view = new StickerView(context, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
    }

    Sticker sticker(int width, int height) {
        return new DrawableSticker(new BitmapDrawable(context.getResources(), Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
    }

    /**
     * getPoints yields the four corners in the sticker's own space as x,y pairs ordered top-left,
     * top-right, bottom-left, bottom-right, as the first placement assertion shows; mapPoints then
     * carries them into view space.
     */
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
        // Fitting 100 wide into half of 400 gives scale 2, so 100x50 shows as 200x100 with corners
        // from 100,150 to 300,250.
        Sticker text = sticker(100, 50);
        view.addStickerImmediately(text, 1, new StickerStyle());
        // fitted to half the view: 200x100 about the centre
        assertArrayEquals(new float[]{100, 150, 300, 150, 100, 250, 300, 250}, screenCorners(text), 0.01f);
        // A 30 degree turn about the view centre plus a shift of 40 right and 20 up gives a
        // transform that plain re-centring would not reproduce.
        text.matrix.postRotate(30, 200, 200);
        text.matrix.postTranslate(40, -20);

        // This sticker has twice the pixels on each side, so matching the old screen corners means
        // its scale drops from 2 to 1 while the turn and shift are kept.
        Sticker rerendered = sticker(200, 100);
        view.addSticker(rerendered, true);
        assertSame(rerendered, view.getCurrentSticker());
        assertEquals(1, StickerView.stickers.size());
        assertArrayEquals(screenCorners(text), screenCorners(rerendered), 0.01f);

        Sticker plain = sticker(40, 40);
        // Without keepState the 40x40 sticker is centred at 200,200 at its own size, corners 180
        // to 220, and it still replaces rather than adds.
        view.addSticker(plain, false);
        assertEquals(1, StickerView.stickers.size());
        assertArrayEquals(new float[]{180, 180, 220, 180, 180, 220, 220, 220}, screenCorners(plain), 0.01f);

        view.removeSticker(plain);
        assertNull(view.getCurrentSticker());
        Sticker next = sticker(40, 40);
        // With nothing selected after the removal, keepState still adds the sticker, centred at x
        // 200.
        view.addSticker(next, true);
        assertEquals(1, StickerView.stickers.size());
        assertEquals(200f, centre(next).x, 0.01f);
    }

    /** Two fingers zoom and turn the sticker; a touch on empty space deselects; with touch off nothing moves. */
    @Test
    public void pinchZoomsAndTurnsUnlessTouchIsOff() {
        Sticker sticker = sticker(100, 100);
        view.addStickerImmediately(sticker, 1, new StickerStyle());
        // shown 200x200 (half the view) from 100,100 to 300,300
        Touch.touch(view, MotionEvent.ACTION_DOWN, 180, 200);
        // The fingers start 40 apart on a horizontal line and move to 60 apart on a vertical one,
        // giving a ratio of 1.5 and a 90 degree turn. The 200 wide box becomes 300 wide about
        // 200,200, so the old top-left corner 100,100 ends at 350,50.
        Touch.fingers(view, MotionEvent.ACTION_POINTER_DOWN | Touch.SECOND_FINGER, 180, 200, 220, 200);
        Touch.fingers(view, MotionEvent.ACTION_MOVE, 200, 170, 200, 230);
        Touch.fingers(view, MotionEvent.ACTION_POINTER_UP | Touch.SECOND_FINGER, 200, 170, 200, 230);
        Touch.touch(view, MotionEvent.ACTION_UP, 200, 170);
        // one and a half times the distance, a quarter turn, about the centre
        assertArrayEquals(new float[]{350, 50, 350, 350, 50, 50, 50, 350}, screenCorners(sticker), 0.5f);

        // 390,390 lies outside the 50 to 350 box, so the sticker is deselected.
        Touch.touch(view, MotionEvent.ACTION_DOWN, 390, 390);
        assertNull(view.getCurrentSticker());

        view.touchEnabled = false;
        float[] before = screenCorners(sticker);
        Touch.touch(view, MotionEvent.ACTION_DOWN, 200, 200);
        Touch.touch(view, MotionEvent.ACTION_MOVE, 250, 250);
        Touch.touch(view, MotionEvent.ACTION_UP, 250, 250);
        // With zero tolerance, the drag must leave every corner exactly where it was while
        // touchEnabled is off.
        assertArrayEquals(before, screenCorners(sticker), 0f);
        long now = SystemClock.uptimeMillis();
        assertFalse(view.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0)));
    }
}
