package app.callbacks;

import com.android.piclab.ImageEffectsActivity;
import com.android.stickerView.StickerView;

/**
 * Sticker listener bound to the effects screen; it adds no handling of its own.
 */
public class ImageEffectsStickerListener implements StickerView.StickerListener {

    public final ImageEffectsActivity activity;

    public ImageEffectsStickerListener(ImageEffectsActivity activity) {
        this.activity = activity;
    }
}
