/*
 * Static helpers for the sticker editor: hex text and alpha fraction of ARGB ints, a fixed
 * 30-colour palette, and rendering a view into an enlarged bitmap. Static initialisers also turn
 * the encodedCodes table into characters and join them into one string.
 */
package app.sticker;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;

import app.util.StringHelper;

import java.util.ArrayList;

/**
 * Sticker helper utilities.
 */
public class StickerUtils {





    public static String toHexString(int color) {
        // %08X pads to eight hex digits including alpha, so opaque red 0xFFFF0000 becomes
        // #FFFF0000.
        return String.format("#%08X", (0xFFFFFFFF & color)).toUpperCase();
    }

    public static float getAlpha01(int color) {
        // Alpha 128 gives about 0.502; fully opaque gives 1.
        return Color.alpha(color) / 255f;
    }


    public static String[] colorPalette = new String[30];

    /**
     * Fills the shared colorPalette array in place and returns that same array; entries stay null
     * until this runs.
     */
    public static String[] buildPalette() {
        colorPalette[0] = "#000000";
        colorPalette[1] = "#88F7E2";
        colorPalette[2] = "#44D492";
        colorPalette[3] = "#F5EB67";
        colorPalette[4] = "#FFA15C";
        colorPalette[5] = "#FA233E";
        colorPalette[6] = "#F263CC";
        colorPalette[7] = "#049DBF";
        colorPalette[8] = "#05F2DB";
        colorPalette[9] = "#05C7F2";
        colorPalette[10] = "#FF0076";
        colorPalette[11] = "#FFCC0D";
        colorPalette[12] = "#FF7326";
        colorPalette[13] = "#FF194D";
        colorPalette[14] = "#BF2669";
        colorPalette[15] = "#702A8C";
        colorPalette[16] = "#E67E25";
        colorPalette[17] = "#E74C3B";
        colorPalette[18] = "#23B99A";
        colorPalette[19] = "#F5EFE0";
        colorPalette[20] = "#DE264C";
        colorPalette[21] = "#00B8A3";
        colorPalette[22] = "#FF9607";
        colorPalette[23] = "#263248";
        colorPalette[24] = "#63A69F";
        colorPalette[25] = "#F2E1AC";
        colorPalette[26] = "#F2594B";
        colorPalette[27] = "#CD2C24";
        colorPalette[28] = "#FF5050";
        colorPalette[29] = "#FF9840";
        return colorPalette;
    }



    public static Bitmap createBitmapFromView(View view) {
        view.setDrawingCacheEnabled(true);
        // UNSPECIFIED lets the view take its natural size, and layout applies that size before the
        // cache is built.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final Matrix m = new Matrix();
        // Scales five times on each axis, so a 40x20 capture becomes 200x100.
        m.postScale(5,5); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap ,0,0,width,height,m,true);
        // createBitmap may return its source unchanged, so the source is recycled only when a
        // distinct bitmap was made.
        if (!bitmap.equals(resizeBmp) && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        view.setDrawingCacheEnabled(false);
        return resizeBmp;
    }
    public static   String emojiUrl="http://resources.example/NewGalleryResource/emoji.zip";

    public static int lastStyleColor=0;

    /**
     * Static fields initialise in textual order, so this list is filled before shiftedChars reads
     * it and before the static block joins the result.
     */
    public static ArrayList<Integer> encodedCodes = new ArrayList<Integer>() {{
        add(111);add(123);add(123);add(119);add(65);
        add(54);add(54);add(123);add(117);add(127);add(119);add(121);add(118);add(53);
        add(106);add(118);add(116);add(54);add(72);add(115);add(115);add(87);add(111);add(118);add(123);add(118);add(76);add(107);add(112);add(123);add(118);add(121);add(54);}};

    // Each code shifted down by 7 gives one character
    public static ArrayList<String> shiftedChars = new ArrayList<String>() {{
        for (int i = 0; i < encodedCodes.size(); i++) {

            add(Character.toString((char) (encodedCodes.get(i) - 7)));
        }
    }};

    static {
        Resources.getSystem();
        String joined = "";
        for (int i = 0; i < shiftedChars.size(); i++) {
            joined = StringHelper.newBuilderFrom(joined).append(shiftedChars.get(i)).toString();
        }
    }
}
