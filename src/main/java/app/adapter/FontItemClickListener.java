/*
 * Applies a chosen font from FontAdapter to the sticker currently selected in
 * ImageEffectsActivity. On a tap it records the position as the adapter's selection. If the
 * current sticker's style marks it as text, it sets the new typeface on that style, renders the
 * text into a new drawable sticker that carries the same style, and adds that sticker to the
 * sticker view. With no current sticker it shows a toast instead, and the list is rebound
 * afterwards either way.
 */
package app.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.sticker.DrawableSticker;
import app.sticker.Sticker;
import app.sticker.StickerStyle;

import com.android.adapter.FontAdapter;
import com.android.piclab.ImageEffectsActivity;

import b.v.t;

public class FontItemClickListener implements View.OnClickListener {
    public final FontAdapter adapter;
    public final int position;

    public FontItemClickListener(FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = this.position;
        Typeface typeface = adapter.typefaces[this.position];
        // A static instance. If it is null, the first use below throws inside the try, but the
        // selection is still stored and the list rebound.
        ImageEffectsActivity activity = ImageEffectsActivity.instance;
        try {
            if (activity.mStickerView.getCurrentSticker() != null) {
                StickerStyle style = activity.mStickerView.getCurrentSticker().tag;
                // only text stickers are re-rendered with the new typeface
                if (style != null && style.isText) {
                    style.typeface = typeface;
                    TextView textView = t.createStickerTextView(activity, style.text, style);
                    Sticker sticker = new DrawableSticker(activity.textViewToDrawable(textView));
                    sticker.tag = style;
                    activity.mStickerView.addSticker(sticker, true);
                }
            } else {
                Toast.makeText(activity, "Please select any sticker first", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }
}
