// Stand-in for the QuadFlask colour picker (not served here): draws the wheel as rings of dots,
// hue by angle and saturation by ring (white in the middle, full colours outside), and tells the
// colour of the dot nearest to a point. The flower wheel's dots grow towards the rim.
package com.flask.colorpicker.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class ColorWheelRenderer {
    public final boolean flower;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorWheelRenderer(boolean flower) {
        this.flower = flower;
    }

    /**
     * Dots on a ring: one in the middle, more on the outer rings.
     */
    public int dotCount(int ring) {
        return ring == 0 ? 1 : Math.max(6, ring * 6);
    }

    public float dotRadius(int ring, int density, float radius) {
        float step = radius / density;
        return flower ? step * (0.25f + 0.35f * ring / density) : step * 0.4f;
    }

    public void draw(Canvas canvas, float cx, float cy, float radius, int density) {
        for (int ring = 0; ring < density; ring++) {
            int count = dotCount(ring);
            for (int i = 0; i < count; i++) {
                float hue = 360f * i / count;
                float r = radius * ring / density;
                paint.setColor(colorOf(hue, ring, density));
                canvas.drawCircle(cx + (float) (r * Math.cos(Math.toRadians(hue))),
                        cy + (float) (r * Math.sin(Math.toRadians(hue))), dotRadius(ring, density, radius), paint);
            }
        }
    }

    public int colorOf(float hue, int ring, int density) {
        return Color.HSVToColor(new float[]{hue, density <= 1 ? 0f : (float) ring / (density - 1), 1f});
    }

    /**
     * The colour of the dot nearest to (dx, dy), measured from the centre.
     */
    public int colorAt(float dx, float dy, float radius, int density) {
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / (radius / density)));
        float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        int count = dotCount(ring);
        float hue = 360f * (Math.round(angle * count / 360f) % count) / count;
        return colorOf(hue, ring, density);
    }
}
