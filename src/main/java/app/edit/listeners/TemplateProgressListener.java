package app.edit.listeners;

import com.android.videostatus.animvideo.VideoMainActivity;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

/**
 * Progress of a template download; the loading dialog shows no figure.
 */
public class TemplateProgressListener implements OnProgressListener {
    public final VideoMainActivity activity;

    public TemplateProgressListener(VideoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(Progress progress) {
    }
}
