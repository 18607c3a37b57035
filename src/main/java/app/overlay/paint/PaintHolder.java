/*
 * Holds one Paint, created with default settings, in a public field.
 */
package app.overlay.paint;

import android.graphics.Paint;

public class PaintHolder {
    public Paint paint = new Paint();
}
