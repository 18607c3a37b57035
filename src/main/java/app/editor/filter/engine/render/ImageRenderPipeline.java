package app.editor.filter.engine.render;

import android.graphics.Bitmap;

/**
 * One off-screen pass of width x height through a renderer; the output bitmap belongs to the
 * caller and outlives release().
 */
public class ImageRenderPipeline {
    public final int width;
    public final int height;
    public ImageRenderer renderer;
    public Bitmap outputBitmap;

    public ImageRenderPipeline(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setRenderer(ImageRenderer renderer) {
        this.renderer = renderer;
    }

    public void render() {
        outputBitmap = renderer.render(width, height);
    }

    public Bitmap getOutputBitmap() {
        return outputBitmap;
    }

    public void release() {
        renderer = null;
        outputBitmap = null;
    }
}
