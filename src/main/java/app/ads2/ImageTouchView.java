/*
 * Custom view that draws a user photo at a fixed centered offset, then a frame bitmap and up to
 * three overlay layers, and lets touch gestures drag, pinch-scale and rotate them. The mode field
 * picks the target: 1 moves the layers drawn with imageMatrix, 3 moves the frame through
 * baseMatrix, any other nonzero value moves both, and 0 ignores touches. Each gesture saves the
 * target matrix when a finger goes down and rebuilds from that snapshot on every move, so
 * transforms stay relative to the start of the gesture. Touches also show or hide NeonActivity's
 * effects panel.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.android.piclab.NeonActivity;

public class ImageTouchView extends View implements View.OnTouchListener {
    /**
     * First-finger position at ACTION_DOWN; drag deltas are measured from here rather than from
     * the previous move.
     */
    public PointF lastTouchPoint = new PointF();
    public Matrix imageMatrix = new Matrix();
    /**
     * Snapshots taken when a finger goes down; each move restarts from them.
     */
    public Matrix savedImageMatrix = new Matrix();
    public Matrix savedBaseMatrix = new Matrix();
    /**
     * Copy of the target matrix after each event in mode 1 or 3; no code in this class reads it.
     */
    public Matrix lastMatrix = new Matrix();
    /**
     * Places the frame bitmap; it starts translated by the centering offsets.
     */
    public Matrix baseMatrix = new Matrix();
    public PointF midPoint = new PointF();
    /**
     * Finger spacing at the second pointer-down; the pinch scale is the current spacing divided by
     * this value.
     */
    public float oldDistance = 1.0f;
    /**
     * Finger angle at the second pointer-down; the rotation is the current angle minus this value.
     */
    public float lastAngle = 0.0f;
    /**
     * Non-null only after a second finger has gone down; a null value disables rotation.
     */
    public float pointerCoords[] = null;
    public int mode = 1;
    /**
     * 0 means idle, 1 means a one-finger drag, and 2 means a pinch.
     */
    public int touchState = 0;
    /**
     * Carries the color filter; only the three overlay layers are drawn with it.
     */
    public Paint paint = new Paint();
    public Bitmap frontLayer;
    public Bitmap topLayer;
    public Bitmap baseBitmap;
    public Bitmap secondBitmap;
    public Bitmap backLayer;
    public Activity activity;
    public int offsetX = 0;
    public int offsetY = 0;
    public int viewWidth;
    public int viewHeight;

    public ImageTouchView(Context context, Bitmap base, Bitmap foreground, int width, int height, Activity activity) {
        super(context);
        this.activity = activity;
        viewWidth = width;
        viewHeight = height;
        // Offsets are computed from the base bitmap before it is stored, and the frame matrix is
        // shifted by the same offsets, so the frame starts aligned with the photo.
        centerBitmap(base);

        baseMatrix.postTranslate(offsetX, offsetY);
        baseBitmap = base;
        secondBitmap = foreground;
        setOnTouchListener(this);
    }

    /*
     * This method is need for center position bitmap into view
     */
    public final void centerBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        AppUtils.noOp();
        // A bitmap wider than the view is clamped to x 0, but offsetY is not clamped and can be
        // negative. For example, a 1080x1920 view and a 1200x1600 bitmap give offsetX -60, clamped
        // to 0, and offsetY 160.
        offsetX = (viewWidth - bitmap.getWidth()) / 2;
        if (offsetX <= 0)
            offsetX = 0;
        offsetY = (viewHeight - bitmap.getHeight()) / 2;
    }

    /**
     * Calculate angle for rotation.
     */

    public final float angleBetween(MotionEvent event) {
        // This is atan2(dy, dx) for the line from pointer 1 to pointer 0, in degrees from -180
        // to 180.
        double deltaY = event.getY(0) - event.getY(1);
        // Needs at least two pointers in the event. Example: pointer 0 at (200,100) and pointer 1
        // at (100,100) give dx 100 and dy 0, so 0 degrees; swapping the pointers gives 180.
        double deltaX = event.getX(0) - event.getX(1);
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Calculate distance for zooming level.
     */

    public final float distanceBetween(MotionEvent event) {

        // Straight-line spacing of the first two pointers; for example, (0,0) and (30,40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(x * x + y * y);
    }


    @Override
    public void onDraw(Canvas canvas) {

        // The photo is drawn at fixed offsets without a matrix, so no gesture moves it.
        if (baseBitmap != null) {
            //draw user image
            canvas.drawBitmap(baseBitmap, offsetX, offsetY, null);
        }
        canvas.save();

        if (backLayer != null) {
            // Draw order sets stacking: backLayer sits under the frame, the front and top
            // layers above it. Only these three layers use paint, so a color filter never touches the
            // frame or base image. secondBitmap must not be null.
            canvas.drawBitmap(backLayer, imageMatrix, paint);
        }
        //draw image frame
        canvas.drawBitmap(secondBitmap, baseMatrix, null);
        if (frontLayer != null) {
            canvas.drawBitmap(frontLayer, imageMatrix, paint);
        }
        if (topLayer != null) {
            canvas.drawBitmap(topLayer, imageMatrix, paint);
        }


        super.onDraw(canvas);


    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // With mode 0 nothing is handled, yet the method still returns true, so the view keeps
        // consuming the events.
        if (mode != 0) {

            // Masking strips the pointer-index bits, so the second finger's down and up events
            // match their cases.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (mode == 1) {//image touched
                        savedImageMatrix.set(imageMatrix);
                    } else if (mode == 3) {//frame touched
                        savedBaseMatrix.set(baseMatrix);
                    } else {// overlay touched
                        savedImageMatrix.set(imageMatrix);
                        savedBaseMatrix.set(baseMatrix);
                    }
                    lastTouchPoint.set(event.getX(), event.getY());
                    // A new gesture starts as a drag, with rotation turned off until a second
                    // finger arrives.
                    touchState = 1;
                    pointerCoords = null;
                    if (NeonActivity.instance != null) {
                        // The effects panel is hidden as soon as a touch starts.
                        NeonActivity.instance.hideEffectsPanel();

                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting one of two fingers ends both pinch and drag; the remaining finger
                    // moves nothing until a new ACTION_DOWN.
                    touchState = 0;
                    pointerCoords = null;

                    break;
                case MotionEvent.ACTION_UP:
                    if (NeonActivity.instance != null) {
                        final View mLLEffects = NeonActivity.instance.mLLEffects;
                        // Lifting the last finger toggles the panel. When it is invisible, it
                        // slides up from one parent height below over 700 ms and is made visible;
                        // otherwise it is hidden.
                        if (mLLEffects.getVisibility() == View.INVISIBLE) {
                            TranslateAnimation animTranslatate = new TranslateAnimation(
                                    TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                                    TranslateAnimation.RELATIVE_TO_PARENT, 1, TranslateAnimation.RELATIVE_TO_PARENT, 0);
                            animTranslatate.setDuration(700);
                            AccelerateInterpolator AccInterpolator = new AccelerateInterpolator();
                            animTranslatate.setInterpolator(AccInterpolator);
                            mLLEffects.startAnimation(animTranslatate);
                            mLLEffects.setVisibility(View.VISIBLE);
                        } else {
                            NeonActivity.instance.hideEffectsPanel();
                        }

                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchState == 1) {
                        if (mode == 1) {
                            // Restoring the snapshot before translating applies the total offset
                            // since the finger went down, so moves never pile up. For example, a
                            // down at (100,100) and a move to (130,90) translate the snapshot by
                            // (30,-10).
                            imageMatrix.set(savedImageMatrix);
                        } else if (mode == 3) {
                            baseMatrix.set(savedBaseMatrix);
                        } else {
                            imageMatrix.set(savedImageMatrix);
                            baseMatrix.set(savedBaseMatrix);
                        }
                        float xMove = event.getX() - lastTouchPoint.x;
                        float yMove = event.getY() - lastTouchPoint.y;
                        if (mode == 1) {
                            imageMatrix.postTranslate(xMove, yMove);
                        } else if (mode == 3) {
                            baseMatrix.postTranslate(xMove, yMove);
                        } else {
                            imageMatrix.postTranslate(xMove, yMove);
                            baseMatrix.postTranslate(xMove, yMove);
                        }

                    } else if (touchState == 2) {
                        float scaleCorrect = distanceBetween(event);

                        // Finger spacings of 10 px or less are skipped, so a near-zero spacing
                        // does not produce an extreme ratio. For example, oldDistance 200 and a
                        // current spacing of 300 scale by 1.5 around midPoint.
                        if (scaleCorrect > 10f) {
                            if (mode == 1) {
                                imageMatrix.set(savedImageMatrix);
                            } else if (mode == 3) {
                                baseMatrix.set(savedBaseMatrix);
                            } else {
                                imageMatrix.set(savedImageMatrix);
                                baseMatrix.set(savedBaseMatrix);
                            }
                            scaleCorrect = scaleCorrect / oldDistance;
                            if (mode == 1) {
                                imageMatrix.postScale(scaleCorrect, scaleCorrect, midPoint.x, midPoint.y);
                            } else if (mode == 3) {
                                baseMatrix.postScale(scaleCorrect, scaleCorrect, midPoint.x, midPoint.y);
                            } else {
                                imageMatrix.postScale(scaleCorrect, scaleCorrect, midPoint.x, midPoint.y);
                                baseMatrix.postScale(scaleCorrect, scaleCorrect, midPoint.x, midPoint.y);
                            }
                        }
                        // Rotation applies only after a second pointer-down has set pointerCoords
                        // and while exactly two pointers are present.
                        if (pointerCoords != null && event.getPointerCount() == 2) {
                            float newAngle = angleBetween(event);
                            float rotateCorrect = newAngle - lastAngle;

                            float[] values = new float[9];
                            if (mode == 1) {
                                imageMatrix.getValues(values);
                            } else if (mode == 3) {
                                baseMatrix.getValues(values);
                            } else {
                                imageMatrix.getValues(values);
                                // In combined mode the frame's values overwrite the image values,
                                // so the pivot comes from baseMatrix.
                                baseMatrix.getValues(values);
                            }
                            float tx = values[2], ty = values[5], sx = values[0];
                            // The pivot is the matrix translation plus half the view size times
                            // the x scale value. For example, tx 50, ty 80, sx 1 and a 1000x800
                            // view give a pivot of (550,480). The height is also scaled by sx.
                            float xc = (view.getWidth() / 2) * sx, yc = (view.getHeight() / 2) * sx;

                            if (mode == 1) {
                                imageMatrix.postRotate(rotateCorrect, tx + xc, ty + yc);
                            } else if (mode == 3) {
                                baseMatrix.postRotate(rotateCorrect, tx + xc, ty + yc);
                            } else {
                                imageMatrix.postRotate(rotateCorrect, tx + xc, ty + yc);
                                baseMatrix.postRotate(rotateCorrect, tx + xc, ty + yc);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDistance = distanceBetween(event);
                    // Only a spacing over 10 px enters pinch; otherwise touchState stays as it
                    // was.
                    if (oldDistance > 10f) {
                        if (mode == 1) {
                            savedImageMatrix.set(imageMatrix);
                        } else if (mode == 3) {
                            savedBaseMatrix.set(baseMatrix);
                        } else {
                            savedImageMatrix.set(imageMatrix);
                            savedBaseMatrix.set(baseMatrix);
                        }
                        // The midpoint between the two fingers becomes the pivot for scaling.
                        midPoint.set((event.getX(1) + event.getX(0)) / 2, (event.getY(1) + event.getY(0)) / 2);
                        touchState = 2;
                    }

                    // Stores both fingers' coordinates; this class reads only whether the array is
                    // null.
                    pointerCoords = new float[4];
                    pointerCoords[0] = event.getX(0);
                    pointerCoords[1] = event.getX(1);
                    pointerCoords[2] = event.getY(0);
                    pointerCoords[3] = event.getY(1);
                    lastAngle = angleBetween(event);
                    break;
            }

            if (mode == 1) {
                lastMatrix.set(imageMatrix);
            } else if (mode == 3) {
                lastMatrix.set(baseMatrix);
            }
            // Redraws after every handled event.
            invalidate();
        }
        return true;
    }


    /**
     * Mode 0 disables gestures; 1, 3 and any other value pick the target as described in onTouch.
     */
    public void setTouchMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setColorFilter(ColorFilter mColorFilter) {
        // Affects only the overlay layers drawn with paint; passing null clears the filter.
        paint.setColorFilter(mColorFilter);
        invalidate();
    }


}
