/*
 * Image view that owns an ImageRenderer, created with the Normal filter type. Its static
 * applyFilter runs a decoded image file through an offscreen ImageRenderPipeline using the view's
 * current type. The renderer is reused across calls: its filter type and input are set on each
 * call, and it is reset afterwards.
 */
package com.android.fillter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import b.v.t;

import app.editor.filter.engine.model.FilterTypes;
import app.editor.filter.engine.render.ImageRenderPipeline;
import app.editor.filter.engine.render.ImageRenderer;

public class FilterView extends AppCompatImageView {
    public ImageRenderer imageRenderer;
    /**
     * Starts null; applyFilter copies whatever it holds onto the renderer, so it must be set
     * before filtering with anything but the renderer's own type.
     */
    public FilterTypes.FilterType type;

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageRenderer = new ImageRenderer(context, FilterTypes.FilterType.Normal);
    }

    /**
     * Loads the image at path through t, renders it with this view's renderer and current type,
     * and returns the result. Returns null when loading yields no bitmap.
     */
    public static Bitmap applyFilter(FilterView view, String path) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                bitmap = t.prepareForFilters(bitmap);
                // The pipeline is sized to the bitmap as it is after preparation.
                ImageRenderPipeline pipeline = new ImageRenderPipeline(bitmap.getWidth(), bitmap.getHeight());
                pipeline.setRenderer(view.imageRenderer);
                view.imageRenderer.filterType = view.type;
                view.imageRenderer.setInputBitmap(bitmap);
                pipeline.render();
                bitmap = pipeline.getOutputBitmap();
                pipeline.release();
                // The reset comes after the output is read. If any step throws, the release and
                // reset are skipped and the last bitmap assigned is returned.
                view.imageRenderer.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public ImageRenderer getImageRenderer() {
        return imageRenderer;
    }

    public FilterTypes.FilterType getType() {
        return type;
    }
}
