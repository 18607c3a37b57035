/*
 * Maps one bitmap to its filtered result for an RxJava map step. The bitmap from
 * t.prepareForFilters is rendered through an ImageRenderPipeline sized to it, using filterView's
 * renderer at the view's current filter type.
 */
package app.filter;

import android.graphics.Bitmap;

import b.v.t;

import com.android.fillter.FilterView;

import app.editor.filter.engine.render.ImageRenderPipeline;

import io.reactivex.functions.Function;

public class BitmapFilterFunction implements Function {
    public final FilterView filterView;

    public BitmapFilterFunction(FilterView filterView) {
        this.filterView = filterView;
    }

    @Override
    public Object apply(Object t) throws Exception {
        Bitmap inputBitmap = (Bitmap) t;
        // A null input is returned as null, and the renderer is not touched.
        if (inputBitmap != null) {
            try {
                inputBitmap = b.v.t.prepareForFilters(inputBitmap);
                ImageRenderPipeline pipeline = new ImageRenderPipeline(inputBitmap.getWidth(), inputBitmap.getHeight());
                // The renderer is filterView's own object, not a new one per call, so each call
                // overwrites its filterType and input bitmap.
                pipeline.setRenderer(filterView.imageRenderer);
                filterView.imageRenderer.filterType = filterView.type;
                filterView.imageRenderer.setInputBitmap(inputBitmap);
                pipeline.render();
                // The pipeline's output becomes the return value. The pipeline is released and the
                // renderer reset only after that output is taken.
                inputBitmap = pipeline.getOutputBitmap();
                pipeline.release();
                filterView.imageRenderer.reset();
            } catch (Exception e) {
                // If rendering throws, the bitmap from t.prepareForFilters is returned unfiltered. If that
                // threw, the original bitmap is returned.
                e.printStackTrace();
            }
        }
        return inputBitmap;
    }
}
