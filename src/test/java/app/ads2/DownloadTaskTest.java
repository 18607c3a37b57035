/*
 * Robolectric tests of three background download tasks: DownloadTask for packs, ImageDownloadTask
 * for single files, and ZipDownloadTask for archives. Each task is run with execute, and the test
 * waits for it by polling the length of a shared StringBuilder that its callbacks append to. Packs
 * come from the ContentServerRule server, and their unpacked files are compared byte for byte with
 * the served copies. A local HttpServer sends chunked replies, including a truncated archive.
 */
package app.ads2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.android.utils.CustomHorizontalProgresNoNum;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import support.ContentServerRule;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    /**
     * Content server behind ImageFiles.remoteUrl that the pack and missing-image tests download
     * from.
     */
    @Rule
    public ContentServerRule content = new ContentServerRule();

    /**
     * Callbacks arrive asynchronously. Each test waits until this log reaches a length, then
     * compares the whole string, which also checks the order of the callbacks.
     */
    final StringBuilder calls = new StringBuilder();

    /** Packs: a served zip is unpacked flat into the pack folder; a missing one reports failure and leaves nothing. */
    @Test
    public void packIsUnpackedFlatAndAMissingPackFails() throws Exception {
        Context ctx = Robolectric.setupActivity(Activity.class);
        File raw = ctx.getDir("RawData", Context.MODE_PRIVATE);
        DownloadTask.DownloadCallback callback = new DownloadTask.DownloadCallback() {
            @Override
            public void onDownloadComplete() {
                calls.append("ok ");
            }

            @Override
            public void onDownloadFailed() {
                calls.append("failed ");
            }
        };
        CustomHorizontalProgresNoNum bar = new CustomHorizontalProgresNoNum(ctx, null);
        File wave = ImageFiles.getOrCreateSubDir(ctx, "RawData", "wave");
        // The arguments are the pack URL, a temporary zip path in RawData, and the folder to
        // unpack into.
        new DownloadTask(bar, callback, ctx).execute(new String[]{ImageFiles.remoteUrl + "categories/2_Nature/wave.zip", new File(raw, "pack.zip").toString(), wave.toString()});
        // "ok " is 3 characters, so any callback ends this wait.
        Wait.until(() -> calls.length() > 0);
        assertEquals("ok ", calls.toString());
        File served = new File("stubs/contentserver/content/categories/2_Nature/wave");
        // On the server these files sit in a wave subfolder, but they must arrive directly inside
        // the target folder.
        for (String name : new String[]{"info.json", "back.webp", "front.webp", "top.webp"}) {
            assertArrayEquals(name, Files.readAllBytes(new File(served, name).toPath()), Files.readAllBytes(new File(wave, name).toPath()));
        }
        File none = ImageFiles.getOrCreateSubDir(ctx, "RawData", "none");
        new DownloadTask(bar, callback, ctx).execute(new String[]{ImageFiles.remoteUrl + "categories/2_Nature/none.zip", new File(raw, "pack.zip").toString(), none.toString()});
        // Waiting for more than 3 characters means waiting for the second callback.
        Wait.until(() -> calls.length() > 3);
        assertEquals("ok failed ", calls.toString());
        // A failed pack must leave its target folder empty, with no partial files.
        assertEquals(0, none.list().length);
    }

    /** Replies without a length: an image is saved whole, a pack unpacks for an application context, a cut-off archive fails. */
    @Test
    public void repliesWithoutLengthAreSavedAndACutArchiveFails() throws Exception {
        Context ctx = Robolectric.setupActivity(Activity.class);
        byte[] data = new byte[6000];
        // A fixed seed gives the same 6000 bytes on every run.
        new Random(1).nextBytes(data);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // The entry is nested under pack/, yet data.bin is expected directly in the target
            // folder, which checks flattening again.
            out.putNextEntry(new ZipEntry("pack/data.bin"));
            out.write(data);
        }
        byte[] whole = zip.toByteArray();
        // Every reply is chunked, so it carries no Content-Length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            exchange.sendResponseHeaders(200, 0);
            // Replies are routed by path. A .png path gets the raw bytes, cut.zip gets the first
            // half of the archive so its entry ends early, and any other path gets the full
            // archive.
            exchange.getResponseBody().write(path.endsWith(".png") ? data : path.endsWith("cut.zip") ? Arrays.copyOf(whole, whole.length / 2) : whole);
            exchange.close();
        });
        server.start();
        // Port 0 let the system pick a free port, so the real port is read back here.
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            File dir = ImageFiles.getOrCreateSubDir(ctx, "RawData", "chunked");
            // With an empty second argument, the file is saved into dir under its URL file name,
            // sky.png.
            new ImageDownloadTask(new CustomHorizontalProgresNoNum(ctx, null), new ImageDownloadTask.DownloadCallback() {
                @Override
                public void onDownloadSuccess() {
                    calls.append("image ");
                }

                @Override
                public void onDownloadFailure() {
                    calls.append("image failed ");
                }
            }, ctx).execute(new String[]{base + "sky.png", "", dir.toString()});
            Wait.until(() -> calls.length() > 0);
            assertEquals("image ", calls.toString());
            assertArrayEquals(data, Files.readAllBytes(new File(dir, "sky.png").toPath()));

            // Uses the application context rather than an activity, checking that the pack task
            // works without one.
            Context app = RuntimeEnvironment.getApplication();
            new DownloadTask(new CustomHorizontalProgresNoNum(ctx, null), new DownloadTask.DownloadCallback() {
                @Override
                public void onDownloadComplete() {
                    calls.append("pack ");
                }

                @Override
                public void onDownloadFailed() {
                    calls.append("pack failed ");
                }
            }, app).execute(new String[]{base + "pack.zip", new File(dir, "pack.zip").toString(), dir.toString()});
            // "image " is 6 characters, so this waits for the pack callback, which brings the
            // total to 11.
            Wait.until(() -> calls.length() > 6);
            assertEquals("image pack ", calls.toString());
            assertArrayEquals(data, Files.readAllBytes(new File(dir, "data.bin").toPath()));

            // ZipDownloadTask takes only the URL and a local zip path.
            new ZipDownloadTask(new CustomHorizontalProgresNoNum(ctx, null), new TextView(ctx), new ZipDownloadTask.ExtractCallback() {
                @Override
                public void onExtractSuccess() {
                    calls.append("zip");
                }

                @Override
                public void onDownloadFailure() {
                    calls.append("zip failed");
                }
            }, ctx).execute(new String[]{base + "cut.zip", new File(dir, "cut.zip").toString()});
            // More than 11 characters means the zip callback has arrived.
            Wait.until(() -> calls.length() > 11);
            assertEquals("image pack zip failed", calls.toString());
        } finally {
            // Stopped in finally so a failing assertion does not leave the server running.
            server.stop(0);
        }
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
        // gone.png is not on the content server, so the task must report failure.
        new ImageDownloadTask(new CustomHorizontalProgresNoNum(ctx, null), callback, ctx).execute(new String[]{ImageFiles.remoteUrl + "backgrounds/1_Sky/gone.png", "", dir.toString()});
        Wait.until(() -> calls.length() > 0);
        assertEquals("failed", calls.toString());
        // A failure must not leave a partial file behind.
        assertFalse(new File(dir, "gone.png").exists());
    }
}
