/*
 * Wraps one call to StickerView.addStickerImmediately as a Runnable, capturing the view, sticker,
 * insert position and style at construction so the add can run later on whatever thread or queue
 * executes it.
 */
package app.sticker;

import com.android.stickerView.StickerView;

public class AddStickerTask implements Runnable{
    public final StickerView stickerView;
    public final Sticker sticker;
    public final int position;
    public final StickerStyle tag;

    public AddStickerTask(StickerView stickerView, Sticker sticker, int position, StickerStyle tag) {
        this.stickerView = stickerView;
        this.sticker = sticker;
        this.position = position;
        this.tag = tag;
    }

    @Override
    public void run() {
        stickerView.addStickerImmediately(sticker, position, tag);
    }
}
