/*
 * Tests CropActivity on a 400 by 300 picture split into a red half and a blue half. open starts
 * the cropper with the picture path and the slot's width and height as extras. crop presses the
 * crop button, waits for the activity to finish, requires RESULT_OK and decodes the picture whose
 * path comes back in the result. Sampling 5 pixels in from each side at mid-height shows which
 * half ended up where.
 */
package com.android.videostatus.animvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.ads2.AppUtils;
import support.Pictures;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /** A 400 x 300 picture, red on its left half and blue on its right. */
    static File halves() throws Exception {
        return Pictures.writePng(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "halves.png"), Pictures.halves(400, 300, Color.RED, Color.BLUE));
    }

    CropActivity open(String path, int width, int height) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                .putExtra("path", path).putExtra("width", width).putExtra("height", height);
        return Robolectric.buildActivity(CropActivity.class, intent).setup().get();
    }

    Bitmap crop(CropActivity activity) {
        // Zeroed so the click is not refused as coming too soon after the click of an earlier
        // crop.
        AppUtils.lastClickTime = 0;
        activity.cropButton.performClick();
        // The result is read only once the activity is finishing, since the crop may complete
        // after the click returns.
        Wait.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("path"));
    }

    /** J14: the crop has the slot's shape; mirrored, its sides swap; flipped upside down they stay. */
    @Test
    public void cropsToTheSlotShapeKeepingMirror() throws Exception {
        File picture = halves();
        Bitmap plain = crop(open(picture.getPath(), 200, 200));
        // A 200 by 200 slot yields a square crop.
        assertEquals(plain.getWidth(), plain.getHeight());
        assertEquals(Color.RED, plain.getPixel(5, plain.getHeight() / 2));
        assertEquals(Color.BLUE, plain.getPixel(plain.getWidth() - 5, plain.getHeight() / 2));

        CropActivity mirrored = open(picture.getPath(), 200, 200);
        mirrored.mirrorButton.performClick();
        Bitmap swapped = crop(mirrored);
        assertEquals(Color.BLUE, swapped.getPixel(5, swapped.getHeight() / 2));
        assertEquals(Color.RED, swapped.getPixel(swapped.getWidth() - 5, swapped.getHeight() / 2));

        CropActivity flipped = open(picture.getPath(), 200, 200);
        // A vertical flip leaves left and right in place, so red stays on the left.
        flipped.flipButton.performClick();
        Bitmap same = crop(flipped);
        assertEquals(Color.RED, same.getPixel(5, same.getHeight() / 2));
    }

    /** J14 bad input: no size or an unreadable file closes the cropper without a result. */
    @Test
    public void badInputClosesWithoutResult() throws Exception {
        // A zero width makes the cropper finish during setup, before any click.
        CropActivity noSize = open(halves().getPath(), 0, 200);
        assertTrue(noSize.isFinishing());
        File text = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "note.png");
        // Text bytes under a .png name cannot be decoded as a picture.
        java.nio.file.Files.write(text.toPath(), "not a picture".getBytes());
        CropActivity unreadable = open(text.getPath(), 200, 200);
        assertTrue(unreadable.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unreadable).getResultCode());
    }
}
