package app.callbacks;

import android.view.View;

import com.android.piclab.ImageEffectsActivity;
import com.android.stickerView.StickerView;

import app.sticker.Sticker;

/**
 * Sticker listener bound to the effects screen. A double tap on a text sticker opens the text input
 * on its text; Done then re-texts that sticker.
 */
public class ImageEffectsStickerListener implements StickerView.OnStickerOperationListener {

    public final ImageEffectsActivity activity;

    public ImageEffectsStickerListener(ImageEffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerDoubleTapped(Sticker sticker) {
        if (sticker.tag != null && sticker.tag.isText) {
            activity.isEditingText = true;
            activity.mETView.setText(sticker.tag.text);
            activity.mLLTextView.setVisibility(View.VISIBLE);
        }
    }
}
