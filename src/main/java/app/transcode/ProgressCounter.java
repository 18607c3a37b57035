package app.transcode;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.Utils;

/**
 * Percent of an FFmpeg run, read from its log: the last "time=" stamp against the video's
 * length, kept below 100 until the log ends with "Transcoding Status: Finished OK".
 */
public class ProgressCounter {
    public static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    public final String logPath;
    /** Number of reads since the last finished run. */
    public int count;

    public ProgressCounter(String logPath) {
        this.logPath = logPath;
    }

    public Float calculateProgress(int durationSec, int index) {
        count++;
        String log;
        try {
            if (!new File(logPath).exists()) return 0f;
            log = Utils.readFileToString(logPath);
        } catch (IOException e) {
            return 0f;
        }
        if (log.contains("Transcoding Status: Finished OK")) return 100f;
        Matcher matcher = TIME.matcher(log);
        float seconds = -1;
        while (matcher.find()) {
            seconds = Integer.parseInt(matcher.group(1)) * 3600 + Integer.parseInt(matcher.group(2)) * 60 + Float.parseFloat(matcher.group(3));
        }
        if (seconds < 0 || durationSec <= 0) return 0f;
        return Math.min(99f, seconds * 100f / durationSec);
    }
}
