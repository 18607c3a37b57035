package app.sticker;

import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Style of one sticker, kept in Sticker.tag. Text stickers are drawn again from it (text, typeface,
 * colours, shadow); image stickers keep their drawable here. Colours are "#RRGGBB" or "#AARRGGBB"
 * strings, and a null colour means none.
 */
public class StickerStyle {
    /**
     * Text alpha, 0..255.
     */
    public int alpha = 255;
    /**
     * Background alpha, 0..255.
     */
    public int bgAlpha = 255;
    public float blurRadius;
    public float shadowDistance;
    public float shadowOffsetY;
    public boolean shadowEnabled;
    public boolean isText;
    public String text;
    public String textColor;
    public String bgColor;
    public String shadowColor = "#000000";
    /**
     * Shadow alpha of image stickers; it is multiplied by 5 when drawn.
     */
    public int shadowAlpha = 50;
    public Typeface typeface;
    public Shader gradientShader;
    public Shader bitmapShader;
    public Drawable drawable;
}
