package app.core.video.helper;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

/**
 * Progress of the Utility.zip download; nothing is shown for it.
 */
public class ExtractCallback implements OnProgressListener {
    @Override
    public void onProgress(Progress progress) {
    }
}
