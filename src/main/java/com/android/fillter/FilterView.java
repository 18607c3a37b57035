package com.android.fillter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import b.v.t;

import app.core.effect.filter.model.FilterTypes;
import app.core.effect.filter.render.ImageRenderPipeline;
import app.core.effect.filter.render.ImageRenderer;

public class FilterView extends AppCompatImageView {
    public ImageRenderer renderer;
    public FilterTypes.FilterType type;

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new ImageRenderer(context, FilterTypes.FilterType.Normal);
    }

    /**
     * Loads the image named by s through t, renders it with this view's renderer and current type,
     * and returns the result. Returns null when loading yields no bitmap.
     */
    public static Bitmap applyFilter(FilterView view, String s) {
        Bitmap bitmap = null;
        try {
            bitmap = t.U(s);
            if (bitmap != null) {
                bitmap = t.s1(bitmap);
                ImageRenderPipeline imagerenderpipeline = new ImageRenderPipeline(bitmap.getWidth(), bitmap.getHeight());
                imagerenderpipeline.setRenderer(view.renderer);
                // The type is copied onto the renderer before the bitmap is set and rendering
                // starts, so the view's current type is the one applied.
                view.renderer.filterType = view.type;
                view.renderer.setBitmap(bitmap);
                imagerenderpipeline.render();
                bitmap = imagerenderpipeline.getBitmap();
                // The pipeline is destroyed and the renderer released at the end of every call.
                imagerenderpipeline.destroy();
                view.renderer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public ImageRenderer getImageRenderer() {
        return renderer;
    }

    public FilterTypes.FilterType getType() {
        return type;
    }
}
