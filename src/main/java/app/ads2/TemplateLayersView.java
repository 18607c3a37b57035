/*
 * Draws a template in layers and lets touch gestures move parts of it. The base bitmap stays fixed
 * at the image offset, the mask is drawn through baseMatrix, and up to three overlays are drawn
 * through imageMatrix with the shared paint. The drawing order is base, overlayOne, mask,
 * overlayTwo, overlayThree. onTouch turns one-finger drags and two-finger pinch and twist into
 * changes of imageMatrix, baseMatrix or both, as touchMode selects, and redraws after each event.
 */
package app.ads2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public class TemplateLayersView extends View implements View.OnTouchListener{

	/**
	 * One transform shared by all three overlays.
	 */
	public Matrix imageMatrix = new Matrix();
	/**
	 * Captured at each gesture start; each move resets the live matrix to this copy and reapplies
	 * the full change from the start, so changes never compound across events.
	 */
	public Matrix savedImageMatrix = new Matrix();
	
	public Matrix savedBaseMatrix =  new Matrix();
	public Bitmap overlayOne,overlayTwo,overlayThree;
	/**
	 * Copy of the matrix last moved in mode 1 or 3; other modes leave it unchanged.
	 */
	public Matrix displayMatrix =  new Matrix();
	public Matrix baseMatrix = new Matrix();
	public Bitmap baseBitmap,maskBitmap;
	public int viewWidth, viewHeight;
	/**
	 * 0 ignores gestures, 1 moves the overlays, 3 moves the mask, any other value moves both.
	 */
	public int touchMode = 1;
	/**
	 * 0 idle, 1 one-finger drag, 2 pinch.
	 */
	public int touchState = 0;
	public PointF lastTouchPoint =  new PointF();
	public PointF midPoint = new PointF();
	public float oldDistance = 1f;
	public float oldRotation = 0f;
	/**
	 * Only its null check is read, and that check gates rotation.
	 */
	public float[] touchCoords = null;
	
	public int imageX = 0, imageY = 0;
	public Paint paint;
	public TemplateLayersView(Context context,Bitmap bitmap,Bitmap mask,int vWidth,int vHeight,int imgX,int imgY,boolean centerImage) {
		super(context);
		paint = new Paint();
		this.viewWidth = vWidth;
		this.viewHeight = vHeight;
		
		// Example: a view 1080 wide and a mask 720 wide give imageX 180; a wider mask clamps to 0,
		// while imageY has no clamp and can be negative.
		imageX = (viewWidth - mask.getWidth())/2;
		if(imageX <= 0)
			imageX = 0;
		
		imageY = (viewHeight - mask.getHeight())/2;
		if(!centerImage){
			imageX = imgX;
			imageY = imgY;
		}
		
		// The mask starts at the same offset the base bitmap is drawn at, so the two line up until
		// the mask is moved.
		baseMatrix.postTranslate(imageX, imageY);
		baseBitmap = bitmap;
		maskBitmap = mask;
		setOnTouchListener(this);
	}
	
	public final float angleBetween(MotionEvent event)
    {
       // Degrees of the line from pointer 1 to pointer 0, in the range -180 to 180.
       return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
	public final float distanceBetween(MotionEvent event)
    {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
    }
	@Override
	public void onDraw(Canvas canvas) {
		if(baseBitmap!=null)
			canvas.drawBitmap(baseBitmap,imageX,imageY, null);
		canvas.save();
		if(overlayOne!=null)
			canvas.drawBitmap(overlayOne, imageMatrix, paint);
		// Drawn with a null paint, so the color filter never reaches the mask.
		canvas.drawBitmap(maskBitmap, baseMatrix, null);
		
		if(overlayTwo!=null)
			canvas.drawBitmap(overlayTwo, imageMatrix, paint);
		
		if(overlayThree!=null)
			canvas.drawBitmap(overlayThree, imageMatrix, paint);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		// Returns true even here, so the view still consumes touches while frozen.
		if(touchMode == 0)
			return true;
		
		switch ( event.getAction() & MotionEvent.ACTION_MASK ) 
		{
		case MotionEvent.ACTION_DOWN:
			if(touchMode == 1){
				savedImageMatrix.set(imageMatrix);
			}
			else if(touchMode == 3){
				savedBaseMatrix.set(baseMatrix);
			}
			else{
				savedImageMatrix.set(imageMatrix);
				savedBaseMatrix.set(baseMatrix);
			}
			
			lastTouchPoint.set(event.getX(), event.getY());
			touchState = 1;
			touchCoords = null;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:{
			oldDistance = distanceBetween(event);
			// A start distance of 10 px or less starts no pinch, which keeps the later scale from
			// dividing by a near-zero distance.
			if(oldDistance > 10f)
			{
				if(touchMode == 1){
					savedImageMatrix.set(imageMatrix);
				}
				else if(touchMode == 3){
					savedBaseMatrix.set(baseMatrix);
				}
				else{
					savedImageMatrix.set(imageMatrix);
					savedBaseMatrix.set(baseMatrix);
				}
				
				midPoint.set((event.getX(0)+event.getX(1))/2, (event.getY(0)+event.getY(1))/2);
				touchState = 2;
			}
			touchCoords =  new float[]{event.getX(0),event.getX(1),event.getY(0),event.getY(1)};
			oldRotation = angleBetween(event);
			break;
		}
		case MotionEvent.ACTION_MOVE:
		{	
			if(touchState == 2)
			{
				float distance = distanceBetween(event);
				
				if(distance > 10f)
				{
					if(touchMode == 1){
						imageMatrix.set(savedImageMatrix);
					}
					else if(touchMode == 3){
						baseMatrix.set(savedBaseMatrix);
					}
					else{
						imageMatrix.set(savedImageMatrix);
						baseMatrix.set(savedBaseMatrix);
					}
					
					// Example: fingers 100 px apart at the start and 150 px now give 1.5, applied
					// about the start midpoint.
					float scale = distance/oldDistance;
					
					if(touchMode == 1){
						imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}
					else if(touchMode == 3){
						baseMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}
					else{
						imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
						baseMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}
				}
				if(touchCoords != null && event.getPointerCount() == 2)
		        {
		                float newRotation = angleBetween(event);
		                // oldRotation is not updated on move, so the angle is measured from the
		                // gesture start.
		                float deltaAngle = newRotation - oldRotation;
		                float currentMatrix[]= new float[9];
		                
		                if(touchMode == 1){
		                	imageMatrix.getValues(currentMatrix);
		                }
		                else if(touchMode == 3){
		                	baseMatrix.getValues(currentMatrix);
		                }
		                else{
		                	imageMatrix.getValues(currentMatrix);
			                // In combined mode this overwrites the imageMatrix values, so both
			                // layers turn about a pivot taken from baseMatrix.
			                baseMatrix.getValues(currentMatrix);
		                }
		    
		                float translationX = currentMatrix[Matrix.MTRANS_X];
		                float translationY = currentMatrix[Matrix.MTRANS_Y];
		                
		                // getting scaling factor to compute the midpoint which is used in the center of rotation for zoomed images
		                float scaleFactor = currentMatrix[Matrix.MSCALE_X];
		                // Example: a 1000x800 view with scale 2 and translation (50, 20) puts the
		                // pivot at (1050, 820).
		                float w = scaleFactor * ( view.getWidth()  / 2 );
		                float h = scaleFactor * ( view.getHeight() / 2 );
		                // doing the rotation
		                if(touchMode == 1){
		                	imageMatrix.postRotate(deltaAngle, w + translationX, h + translationY);
		                }
		                else if(touchMode == 3){
		                	baseMatrix.postRotate(deltaAngle, w + translationX, h + translationY);
		                }
		                else{
		                	imageMatrix.postRotate(deltaAngle, w + translationX, h + translationY);
		                	baseMatrix.postRotate(deltaAngle, w + translationX, h + translationY);
		                }
		        }
			}
			else if(touchState == 1)
			{
				if(touchMode == 1){
					imageMatrix.set(savedImageMatrix);
				}
				else if(touchMode == 3){
					baseMatrix.set(savedBaseMatrix);
				}
				else{
					imageMatrix.set(savedImageMatrix);
					baseMatrix.set(savedBaseMatrix);
				}
				// The offset is measured from the ACTION_DOWN point and applied to the saved
				// matrix, so the layer follows the finger without drift.
				float dX = event.getX() - lastTouchPoint.x;
				float dY = event.getY() - lastTouchPoint.y;
				if(touchMode == 1){
					imageMatrix.postTranslate(dX, dY);
				}
				else if(touchMode == 3){
					baseMatrix.postTranslate(dX, dY);
				}
				else{
					imageMatrix.postTranslate(dX, dY);
					baseMatrix.postTranslate(dX, dY);
				}
			}
		}break;
		
		case MotionEvent.ACTION_POINTER_UP:
			// After this, the finger still down does not drag until a new ACTION_DOWN.
			touchState = 0;
			touchCoords = null;
			break;
		}
		
		// Modes other than 1 and 3 leave displayMatrix as it was.
		if(touchMode == 1){
			displayMatrix.set(imageMatrix);
		}
		else if(touchMode == 3){
			displayMatrix.set(baseMatrix);
		}
		invalidate();
		return true;
	}
	
	public void setColorFilter(ColorFilter cf){
		// The paint is used only for the overlays, so the filter tints them and leaves the base
		// and mask unchanged.
		paint.setColorFilter(cf);
		invalidate();
	}
	
	public void setTouchMode(int value){
		touchMode = value;
		invalidate();
	}
}
