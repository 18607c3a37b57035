package app.core.video.helper;

/**
 * Told whether a saved video was deleted.
 */
public interface MediaDeleteListener {
    void onDeleteResult(Boolean deleted);
}
