package app.sticker;

import com.android.stickerView.StickerView;

/**
 * Wraps addSticker as a Runnable so it can be posted to run later; arguments pass through
 * unchanged.
 */
public class AddStickerTask implements Runnable{
    public final StickerView stickerView;
    public final Sticker sticker;
    public final int action;
    public final StickerStyle callback;

    public AddStickerTask(StickerView stickerView, Sticker sticker, int action, StickerStyle callback) {
        this.stickerView = stickerView;
        this.sticker = sticker;
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void run() {
        stickerView.addStickerImmediately(sticker, action, callback);
    }
}
