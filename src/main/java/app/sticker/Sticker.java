/*
 * Base for items drawn on a StickerView: subclasses supply size and drawing, while this class
 * keeps a Matrix from sticker-local to view coordinates, flip flags and scratch arrays. getPoints
 * and getCenter work in local coordinates from getWidth and getHeight, and mapCenter pushes the
 * centre through the matrix. Cloning is shallow, so a clone shares this matrix and these arrays.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

public abstract class Sticker implements Cloneable {

    /**
     * Holds the sticker's full placement, edited by the listeners and concatenated onto the canvas
     * when drawing.
     */
    public final Matrix matrix = new Matrix();

    public final float[] matrixValues = new float[9];

    public StickerStyle tag;
    public boolean flippedVertically;
    public boolean flippedHorizontally;
    public final float[] boundPoints = new float[8];
    public final float[] centerPoint = new float[2];
    public final float[] mappedPoints = new float[8];
    public final float[] srcPoints = new float[8];

    public final RectF bounds = new RectF();

    @Override
    public Object clone() throws CloneNotSupportedException {
        Object o = null;
        try {
            o = super.clone();
        } catch (final CloneNotSupportedException e) {
            // super.clone cannot throw here because the class implements Cloneable.
            throw new AssertionError();
        }
        return o;
    }

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    // Corner points of the sticker, swapped according to its flip state
    public void getPoints(float[] dst)
    {
        // dst needs at least eight floats, x,y for top-left, top-right, bottom-left, bottom-right;
        // a 100x50 sticker flipped horizontally gives 100,0,0,0,100,50,0,50.
        if(!flippedHorizontally) {
            if (!flippedVertically) {
                dst[0] = 0;
                dst[1] = 0;
                dst[2] = this.getWidth();
                dst[3] = 0;
                dst[4] = 0;
                dst[5] = this.getHeight();
                dst[6] = this.getWidth();
                dst[7] = this.getHeight();
            }
            else {
                dst[0] = 0;
                dst[1] = this.getHeight();
                dst[2] = this.getWidth();
                dst[3] = this.getHeight();
                dst[4] = 0;
                dst[5] = 0;
                dst[6] = this.getWidth();
                dst[7] = 0;
            }
        }
        else if (!flippedVertically){
            dst[0]=this.getWidth();
            dst[1]=0;
            dst[2]=0;
            dst[3]=0;
            dst[4]=this.getWidth();
            dst[5]=this.getHeight();
            dst[6]=0;
            dst[7]=this.getHeight();
        }
        else{
            dst[0]=this.getWidth();
            dst[1]=this.getHeight();
            dst[2]=0;
            dst[3]= this.getHeight();
            dst[4]=this.getWidth();
            dst[5]=0;
            dst[6]=0;
            dst[7]=0;
        }
    }

    public void getCenter(PointF point){
        point.set(1.0f * getWidth() / 2, 1.0f*getHeight()/2);
    }

    /**
     * Overwrites point with the view-space centre; a 100x50 sticker translated by 10,20 maps 50,25
     * to 60,45.
     */
    public void mapCenter(PointF point,float[] mappedPoints, float[] srcPoints) {
        final PointF center = point;
        getCenter(center);
        srcPoints[0] = center.x;
        srcPoints[1] = center.y;
        matrix.mapPoints(mappedPoints, srcPoints);
        center.set(mappedPoints[0], mappedPoints[1]);
    }

    public float getMatrixValue(final Matrix matrix, final int valueIndex) {
        matrix.getValues(matrixValues);
        return matrixValues[valueIndex];
    }
}
