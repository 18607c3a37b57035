// Stand-in for PRDownloader's OnProgressListener (see PRDownloader.java).
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
