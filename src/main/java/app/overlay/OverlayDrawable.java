/*
 * Wraps a bitmap as a BitmapDrawable for the given resources; the name parameter is not kept.
 */
package app.overlay;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class OverlayDrawable extends BitmapDrawable {

    public OverlayDrawable(final Resources res, final Bitmap bitmap, final String name) {
        super(res, bitmap);
    }
}
