/*
 * Renders a four-pixel strip through every filter type and checks two things: Normal leaves the
 * pixels unchanged, and no two types produce the same output. One renderer is shared and reset
 * after each type, while each type gets a fresh pipeline that is released once its output has been
 * read. The outputs are turned into strings and collected in a set, so any pair of types that
 * render alike makes the set smaller than expected.
 */
package app.editor.filter.engine.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.editor.filter.engine.model.FilterTypes.FilterType;

@RunWith(RobolectricTestRunner.class)
public class ImageRendererTest {
    /** Normal keeps the picture; every other type gives its own result, so no two thumbnails look alike. */
    @Test
    public void eachFilterTypeGivesADistinctResult() {
        // Red-, green- and blue-heavy pixels plus a grey, so a filter that shifts any channel
        // changes the output string.
        int[] input = {Color.rgb(200, 40, 40), Color.rgb(40, 160, 60), Color.rgb(40, 60, 200), Color.rgb(128, 128, 128)};
        Bitmap picture = Bitmap.createBitmap(4, 1, Bitmap.Config.ARGB_8888);
        picture.setPixels(input, 0, 4, 0, 0, 4, 1);
        ImageRenderer renderer = new ImageRenderer(RuntimeEnvironment.getApplication(), FilterType.Normal);
        Set<String> looks = new HashSet<>();
        for (FilterType type : FilterType.values()) {
            ImageRenderPipeline pipeline = new ImageRenderPipeline(4, 1);
            pipeline.setRenderer(renderer);
            renderer.filterType = type;
            // The filter type is set on the renderer before the input bitmap is given and before
            // render runs.
            renderer.setInputBitmap(picture);
            pipeline.render();
            int[] output = new int[4];
            pipeline.getOutputBitmap().getPixels(output, 0, 4, 0, 0, 4, 1);
            pipeline.release();
            renderer.reset();
            if (type == FilterType.Normal) {
                assertArrayEquals(input, output);
            }
            looks.add(Arrays.toString(output));
        }
        // Expects 29 distinct strings. A duplicate look among the types lowers this count, because
        // the set keeps each string only once.
        assertEquals(29, looks.size());
    }
}
