package support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test pictures: plain colours and filled rectangles, written as PNG or JPEG files. */
public final class Pictures {
    private Pictures() {
    }

    /** A picture of one colour. */
    public static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** A picture with its left half in one colour and its right half in another. */
    public static Bitmap halves(int width, int height, int left, int right) {
        Bitmap bitmap = solid(width, height, left);
        fill(bitmap, new Rect(width / 2, 0, width, height), right);
        return bitmap;
    }

    /** A white photo in the app's cache folder with a filled rectangle of the given colour (the person a cut-out finds), or none if person is null. */
    public static File personPhoto(String name, int width, int height, int color, Rect person) throws IOException {
        Bitmap bitmap = solid(width, height, Color.WHITE);
        if (person != null) {
            fill(bitmap, person, color);
        }
        return writePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), bitmap);
    }

    private static void fill(Bitmap bitmap, Rect rect, int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        new Canvas(bitmap).drawRect(rect, paint);
    }

    /** Writes the picture as a PNG, making the folder if needed. */
    public static File writePng(File file, Bitmap bitmap) throws IOException {
        return write(file, bitmap, Bitmap.CompressFormat.PNG);
    }

    /** Writes the picture as a JPEG of quality 100, making the folder if needed. */
    public static File writeJpeg(File file, Bitmap bitmap) throws IOException {
        return write(file, bitmap, Bitmap.CompressFormat.JPEG);
    }

    private static File write(File file, Bitmap bitmap, Bitmap.CompressFormat format) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file;
    }
}
