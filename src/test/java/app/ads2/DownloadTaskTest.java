package app.ads2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;

import com.android.utils.CustomHorizontalProgresNoNum;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import support.ContentServerRule;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    @Rule
    public ContentServerRule content = new ContentServerRule();

    final StringBuilder calls = new StringBuilder();

    /** Packs: a served zip is unpacked flat into the pack folder; a missing one reports failure and leaves nothing. */
    @Test
    public void packIsUnpackedFlatAndAMissingPackFails() throws Exception {
        Context ctx = Robolectric.setupActivity(Activity.class);
        File raw = ctx.getDir("RawData", Context.MODE_PRIVATE);
        DownloadTask.DownloadCallback callback = new DownloadTask.DownloadCallback() {
            @Override
            public void onAllGranted() {
                calls.append("ok ");
            }

            @Override
            public void onDenied() {
                calls.append("failed ");
            }
        };
        CustomHorizontalProgresNoNum bar = new CustomHorizontalProgresNoNum(ctx, null);
        File wave = ImageFiles.getOrCreateSubDir(ctx, "RawData", "wave");
        new DownloadTask(bar, callback, ctx).execute(new String[]{ImageFiles.remoteUrl + "categories/2_Nature/wave.zip", new File(raw, "pack.zip").toString(), wave.toString()});
        Wait.until(() -> calls.length() > 0);
        assertEquals("ok ", calls.toString());
        File served = new File("stubs/contentserver/content/categories/2_Nature/wave");
        for (String name : new String[]{"info.json", "back.webp", "front.webp", "top.webp"}) {
            assertArrayEquals(name, Files.readAllBytes(new File(served, name).toPath()), Files.readAllBytes(new File(wave, name).toPath()));
        }
        File none = ImageFiles.getOrCreateSubDir(ctx, "RawData", "none");
        new DownloadTask(bar, callback, ctx).execute(new String[]{ImageFiles.remoteUrl + "categories/2_Nature/none.zip", new File(raw, "pack.zip").toString(), none.toString()});
        Wait.until(() -> calls.length() > 3);
        assertEquals("ok failed ", calls.toString());
        assertEquals(0, none.list().length);
    }

    /** Single files: a missing file reports failure and writes nothing. */
    @Test
    public void missingImageReportsFailure() {
        Context ctx = Robolectric.setupActivity(Activity.class);
        File dir = ImageFiles.getOrCreateSubDir(ctx, "RawData", "gone");
        ImageDownloadTask.DownloadCallback callback = new ImageDownloadTask.DownloadCallback() {
            @Override
            public void onDownloadSuccess() {
                calls.append("ok");
            }

            @Override
            public void onDownloadFailure() {
                calls.append("failed");
            }
        };
        new ImageDownloadTask(new CustomHorizontalProgresNoNum(ctx, null), callback, ctx).execute(new String[]{ImageFiles.remoteUrl + "backgrounds/1_Sky/gone.png", "", dir.toString()});
        Wait.until(() -> calls.length() > 0);
        assertEquals("failed", calls.toString());
        assertFalse(new File(dir, "gone.png").exists());
    }
}
