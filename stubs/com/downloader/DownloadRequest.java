// Stand-in for PRDownloader's DownloadRequest (see PRDownloader.java): downloads into
// dirPath/fileName.temp and renames it to fileName when complete.
package com.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Future;

public class DownloadRequest {
    final String url;
    final String dirPath;
    final String fileName;
    OnProgressListener progressListener;
    int id;
    volatile boolean cancelled;
    Future<?> future;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    /** Starts the download and returns its id. */
    public int start(final OnDownloadListener listener) {
        // Ids here count up from 1 in each process, so starting the same url, folder and file
        // again gives a new id. PRDownloader derives the id from those three values.
        id = PRDownloader.nextId.getAndIncrement();
        PRDownloader.running.put(id, this);
        future = PRDownloader.executor.submit(new Runnable() {
            @Override
            public void run() {
                final Exception failure = download();
                PRDownloader.running.remove(id);
                if (cancelled) return;
                PRDownloader.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled || listener == null) return;
                        if (failure == null) {
                            listener.onDownloadComplete();
                        } else {
                            listener.onError(new Error(failure));
                        }
                    }
                });
            }
        });
        return id;
    }

    Exception download() {
        File temp = new File(dirPath, fileName + ".temp");
        try {
            new File(dirPath).mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() / 100 != 2) {
                    throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                final long total = connection.getContentLengthLong();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(temp);
                try {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while (!cancelled && (n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        reportProgress(done, total);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
            if (cancelled) {
                temp.delete();
                return null;
            }
            File target = new File(dirPath, fileName);
            target.delete();
            if (!temp.renameTo(target)) throw new java.io.IOException("cannot rename " + temp);
            return null;
        } catch (Exception e) {
            temp.delete();
            return e;
        }
    }

    void reportProgress(long done, long total) {
        final OnProgressListener listener = progressListener;
        if (listener == null) return;
        final Progress progress = new Progress(done, total);
        PRDownloader.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) listener.onProgress(progress);
            }
        });
    }

    void cancel() {
        cancelled = true;
        if (future != null) future.cancel(true);
        new File(dirPath, fileName + ".temp").delete();
    }
}
