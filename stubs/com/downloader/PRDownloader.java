// Stand-in for PRDownloader (com.mindorks.android:prdownloader), which no registry here serves:
// HTTP downloads on a background pool with progress, completion and error reported on the main
// thread, and cancel by id. Only the members the app calls.
package com.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class PRDownloader {
    static ExecutorService executor;
    static Handler mainHandler;
    static final Map<Integer, DownloadRequest> running = new ConcurrentHashMap<>();
    static final AtomicInteger nextId = new AtomicInteger(1);

    /** Must be called once before the first download. */
    public static void initialize(Context context) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(3);
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** Stops the download; its partial file is deleted and no callback follows. */
    public static void cancel(int downloadId) {
        DownloadRequest request = running.remove(downloadId);
        if (request != null) {
            request.cancel();
        }
    }
}
