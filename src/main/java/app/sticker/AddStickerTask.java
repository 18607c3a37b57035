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
    public final StickerCallback callback;

    public AddStickerTask(StickerView stickerView, Sticker sticker, int action, StickerCallback callback) {
        this.stickerView = stickerView;
        this.sticker = sticker;
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void run() {
        stickerView.addSticker(sticker, action, callback);
    }
}
