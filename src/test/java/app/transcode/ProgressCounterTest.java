/*
 * Writes an encoder log in pieces and, after each piece, asks ProgressCounter for a percentage of
 * a 2-second run. The counter reads the file at the given path on every call. The TemporaryFolder
 * rule gives each test an empty directory, so no lines from earlier runs are appended.
 */
package app.transcode;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

public class ProgressCounterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Creates the file on first use and appends afterwards, which mimics the encoder adding output
     * while the counter re-reads the same path.
     */
    void append(File log, String text) throws Exception {
        Files.write(log.toPath(), text.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    /** The encoder's log read while it runs: none yet is 0, the last time stamp counts, it stays below 100 until the run ends OK, then exactly 100. */
    @Test
    public void progressFollowsTheLogAndEndsAtExactly100() throws Exception {
        File log = new File(folder.getRoot(), "vk.log");
        ProgressCounter counter = new ProgressCounter(log.getPath());
        // No log file exists yet, so progress is 0.
        assertEquals(0f, counter.calculateProgress(2, 0), 0f);
        append(log, "Input #0, image2\nframe=   10 fps=0.0 q=0.0 size=0kB time=00:00:00.50 bitrate=N/A\r");
        // 0.50 s of 2 s gives 25 %. The next line, at 1.00 s, gives 50 %, which shows that only
        // the last time stamp counts.
        assertEquals(25f, counter.calculateProgress(2, 0), 0.01f);
        append(log, "frame=   25 fps=0.0 q=0.0 size=0kB time=00:00:01.00 bitrate=N/A\r");
        assertEquals(50f, counter.calculateProgress(2, 0), 0.01f);
        append(log, "frame=   60 fps=0.0 q=0.0 size=0kB time=00:00:02.40 bitrate=N/A\r");
        // 2.40 s is past the 2 s length, yet without a finished line the value is held at 99.
        assertEquals("audio past the end does not reach 100", 99f, counter.calculateProgress(2, 0), 0f);
        append(log, "\nTranscoding Status: Finished OK\n");
        assertEquals(100f, counter.calculateProgress(2, 0), 0f);
        // count is expected to be 5 after the five calls made on this counter.
        assertEquals(5, counter.count);

        File failed = new File(folder.getRoot(), "failed.log");
        append(failed, "time=00:00:01.00\nTranscoding Status: Failed\n");
        // A failed status does not lift the value to 100: the last stamp, 1.00 s of 2 s, still
        // gives 50.
        assertEquals(50f, new ProgressCounter(failed.getPath()).calculateProgress(2, 0), 0.01f);
    }
}
