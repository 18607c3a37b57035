package app.editor.filter.engine.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import app.editor.filter.engine.model.FilterTypes.FilterType;

/**
 * Applies filterType to the input bitmap as a colour matrix, pixel by pixel. One renderer is
 * shared by several passes: each sets the type and the input, renders through an
 * ImageRenderPipeline and then resets the renderer.
 */
public class ImageRenderer {
    /**
     * Saturation by filter number modulo 4 and a channel tint by (number - 1) / 4, so no two
     * filters share a look.
     */
    public static final float[] SATURATIONS = {1.35f, 0f, 0.5f, 1.8f};
    public static final float[][] TINTS = {
            {1f, 1f, 1f}, {1.15f, 1f, 0.85f}, {0.85f, 1f, 1.15f}, {1.1f, 0.9f, 1.1f},
            {0.9f, 1.12f, 0.9f}, {1.2f, 1.1f, 0.8f}, {0.8f, 0.9f, 1.2f}};

    public final Context context;
    public FilterType filterType;
    public Bitmap inputBitmap;

    public ImageRenderer(Context context, FilterType filterType) {
        this.context = context;
        this.filterType = filterType;
    }

    public void setInputBitmap(Bitmap bitmap) {
        this.inputBitmap = bitmap;
    }

    /**
     * Drops the input after a pass; the type is kept.
     */
    public void reset() {
        this.inputBitmap = null;
    }

    public static ColorMatrix colorMatrix(FilterType type) {
        ColorMatrix matrix = new ColorMatrix();
        int n = type == null ? 0 : type.ordinal();
        if (n == 0) {
            return matrix;
        }
        matrix.setSaturation(SATURATIONS[n % 4]);
        float[] tint = TINTS[(n - 1) / 4];
        ColorMatrix scale = new ColorMatrix();
        scale.setScale(tint[0], tint[1], tint[2], 1f);
        matrix.postConcat(scale);
        // contrast 0.9, 1.0 or 1.1 around mid grey
        float c = 0.9f + 0.1f * (n % 3);
        float o = 128f * (1f - c);
        matrix.postConcat(new ColorMatrix(new float[]{c, 0, 0, 0, o, 0, c, 0, 0, o, 0, 0, c, 0, o, 0, 0, 0, 1, 0}));
        return matrix;
    }

    /**
     * The input scaled to width x height, with the filter applied, as a new bitmap.
     */
    public Bitmap render(int width, int height) {
        Bitmap source = inputBitmap;
        if (source.getWidth() != width || source.getHeight() != height) {
            source = Bitmap.createScaledBitmap(source, width, height, true);
        }
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] m = colorMatrix(filterType).getArray();
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int a = p >>> 24, r = (p >> 16) & 0xFF, g = (p >> 8) & 0xFF, b = p & 0xFF;
            int nr = clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]);
            int ng = clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]);
            int nb = clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
            int na = clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]);
            pixels[i] = (na << 24) | (nr << 16) | (ng << 8) | nb;
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    public static int clamp(float value) {
        return value < 0 ? 0 : value > 255 ? 255 : Math.round(value);
    }
}
