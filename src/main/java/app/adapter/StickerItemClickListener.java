/*
 * Passes a sticker tap to ImageEffectsActivity: it casts the adapter's listener to that activity
 * and asks it to add the sticker at this folder index and position.
 */
package app.adapter;

import android.view.View;

import com.android.piclab.ImageEffectsActivity;

public class StickerItemClickListener implements View.OnClickListener {

    public final StickerAdapter adapter;
    public final int position;

    public StickerItemClickListener(StickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ImageEffectsActivity activity = (ImageEffectsActivity) adapter.listener;
        try {
            activity.addEmojiSticker(adapter.folderIndex, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
