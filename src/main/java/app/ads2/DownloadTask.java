/*
 * Downloads a zip file over HTTP in the background, unzips it on the UI thread, and reports the
 * outcome to a DownloadCallback. execute takes three strings: the URL, the local zip path and the
 * extract folder. doInBackground streams the body to the zip path and publishes percent strings
 * that onProgressUpdate puts on the progress bar. onPostExecute first empties an old copy of the
 * zip's top folder beside the zip, then calls unzip into extractPath and fires onDownloadComplete
 * or onDownloadFailed. The bar, context and callback are held weakly, so the task doesn't keep
 * them alive; onCancelled deletes the partial zip.
 */
package app.ads2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.android.utils.CustomHorizontalProgresNoNum;
import com.picslab.neon.drips.bgchanger.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadTask extends AsyncTask {
    /**
     * Taken from the second argument in doInBackground. onPostExecute and onCancelled read it.
     */
    public String downloadPath;
    public String extractPath;
    public File extractDir;
    /**
     * Content-Length from the server, or -1 when it is unknown.
     */
    public int totalBytes = 0;
    public long bytesRead;
    /**
     * get() returns null once the referent is collected. The resulting NullPointerException is
     * caught by the try blocks around each use.
     */
    public WeakReference<CustomHorizontalProgresNoNum> progressRef;
    public WeakReference<Context> contextRef;
    public WeakReference<DownloadCallback> listenerRef;

    public DownloadTask(CustomHorizontalProgresNoNum progressBar, DownloadCallback listener, Context context) {
        this.bytesRead = 0L;
        this.progressRef = new WeakReference<>(progressBar);
        this.contextRef = new WeakReference<>(context);
        this.listenerRef = new WeakReference<>(listener);
    }

    // Entries are flattened into the extract folder by their last path segment.
    public final boolean unzip(String filePath) {
        // Reads filePath as a zip and writes each entry into extractPath. Returns false on any
        // IOException.
        boolean unzipSuccess = true;
        ZipInputStream zipInputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            File file = new File(filePath);
            String outputPath = this.extractPath;
            FileInputStream fileInputStream = new FileInputStream(filePath);
            zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream));

            ZipEntry zipEntry;
            byte[] buffer = new byte[1024];

            // Entries whose last segment is the same overwrite each other, for example
            // "a/front.webp" and "b/front.webp". Any IOException closes the streams, returns false
            // and leaves the files already written in place.
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                // Only the part after the last slash is kept, so "pack/front.webp" becomes
                // "front.webp". A directory entry "pack/" gives "", which points mkdirs at the
                // extract folder itself.
                String fileName = zipEntry.getName();
                if (fileName.contains("/")) {
                    fileName = zipEntry.getName().substring(fileName.lastIndexOf("/") + 1, fileName.length());
                }


                this.extractDir = new File(outputPath);
                // mkdir, not mkdirs, so the parent of extractPath must already exist. Otherwise
                // opening the output file throws FileNotFoundException and unzip returns false.
                if (!extractDir.exists()) {
                    extractDir.mkdir();
                }

                int len;
                if (zipEntry.isDirectory()) {
                    (new File(outputPath + "/" + fileName)).mkdirs();
                } else {
                    fileOutputStream = new FileOutputStream(outputPath + "/" + fileName);

                    while ((len = zipInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                    }

                    fileOutputStream.close();
                    zipInputStream.closeEntry();
                }
            }


            // On success the stream is closed here; the catch closes it on failure.
            zipInputStream.close();
        } catch (IOException e) {
            unzipSuccess = false;
            e.printStackTrace();
            try {
                if (fileOutputStream != null) fileOutputStream.close();
                if (zipInputStream != null) zipInputStream.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }

        return unzipSuccess;
    }

    /**
     * objects is cast to String[], so execute must be given strings. Returns TRUE when the stream
     * ends or the loop stops on cancel. Returns false on a status other than 200 or on any
     * exception.
     */
    public Object doInBackground(Object[] objects) {
        String[] response = (String[]) objects;

        try {
            this.downloadPath = response[1];
            this.extractPath = response[2];
            AppUtils.noOp();
        } catch (Exception e) {

            e.printStackTrace();
        }

        String downloadUrl = response[0];
        String filePath = response[1];
        AppUtils.noOp();
        OutputStream fileOutputStream = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;

        Boolean flag;
        try {
            connection = (HttpURLConnection) (new URL(downloadUrl)).openConnection();
            connection.connect();
            // getContentLength returns -1 when the length is unknown, and the percent then stays
            // 0.
            this.totalBytes = connection.getContentLength();
            // Any status other than 200 returns false before a local file is created, and
            // onPostExecute then calls onDownloadFailed.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                flag = false;
                return flag;
            }

            inputStream = connection.getInputStream();
            (new File(filePath)).createNewFile();
            // Opening the stream truncates any existing file at the path, so a leftover zip is
            // overwritten.
            fileOutputStream = new FileOutputStream(filePath);
            byte[] buff = new byte[4096];
            this.bytesRead = 0L;

            int len;
            // Reads in 4096-byte chunks. Cancellation is checked after each write, so a cancel
            // stops after the current chunk; AsyncTask then calls onCancelled instead of
            // onPostExecute.
            do {
                if ((len = inputStream.read(buff)) == -1) {
                    break;
                }

                this.bytesRead = this.bytesRead + (long) len;
                // For example, 2048 of 8192 bytes read gives 25; with no length known it stays 0.
                int percent = this.totalBytes > 0 ? (int) (this.bytesRead * 100L / (long) this.totalBytes) : 0;
                // Each chunk posts one update, which onProgressUpdate handles on the UI thread.
                this.publishProgress(new String[]{"" + percent});
                fileOutputStream.write(buff, 0, len);
            } while (!this.isCancelled());

            flag = Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        } finally {
            // This finally block runs on every path, including the early return on a bad status,
            // so both streams are closed and the connection disconnected.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }

                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (connection != null) {
                connection.disconnect();
            }

        }

        return flag;
    }

    /**
     * The partly downloaded zip is deleted. extractDir is set only inside unzip. File.delete
     * removes only an empty directory, so a filled folder stays.
     */
    public void onCancelled() {
        if (this.downloadPath != null) {
            new File(this.downloadPath).delete();
        }
        if (this.extractDir != null && this.extractDir.exists()) {
            this.extractDir.delete();
        }
        super.onCancelled();

    }

    public void onPostExecute(Object o) {
        Boolean flag = (Boolean) o;

        try {
            if (flag) {
                // The first entry's name up to its first slash names a folder next to the zip. For
                // a zip at /x/dl/pack.zip whose first entry is "pack/front.webp", that folder is
                // /x/dl/pack.
                String zipParent = (new File(this.downloadPath)).getParentFile().getPath();
                FileInputStream fileInputStream = new FileInputStream(this.downloadPath);
                ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream));
                ZipEntry firstEntry = zipInputStream.getNextEntry();
                if (firstEntry != null) {
                    String zipFolder = firstEntry.getName();
                    AppUtils.noOp();
                    String folder = zipFolder.contains("/") ? zipFolder.substring(0, zipFolder.indexOf("/")) : zipFolder;
                    File folderPath = new File(zipParent + "/" + folder);
                    // isWithin rejects names that resolve outside the zip's folder; a first entry
                    // "../a" gives "..", which is skipped. The children are deleted only when the
                    // folder exists and is a directory.
                    if (isWithin(new File(zipParent), folderPath) && folderPath.exists() && folderPath.isDirectory()) {
                        String[] children = folderPath.list();

                        for (int i = 0; i < children.length; ++i) {
                            (new File(folderPath, children[i])).delete();
                        }
                    }
                }
                zipInputStream.close();

                // unzip runs here on the UI thread, after the background work has ended.
                if (this.unzip(this.downloadPath)) {
                    this.listenerRef.get().onDownloadComplete();
                } else {
                    this.listenerRef.get().onDownloadFailed();
                }
            } else {
                this.listenerRef.get().onDownloadFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPostExecute(flag);
    }

    /**
     * Compares canonical paths and adds a trailing separator to base, so "/x/dl2" doesn't count as
     * inside "/x/dl". The base itself doesn't count either, because "/x/dl" doesn't start with
     * "/x/dl/".
     */
    private static boolean isWithin(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    /**
     * Runs on the UI thread before doInBackground. It shows a toast, then scans running processes
     * for a foreground one whose package list includes this app.
     */
    public void onPreExecute() {
        try {
            AppUtils.showToast(this.contextRef.get(), this.contextRef.get().getResources().getString(R.string.downloading_plz_wait));
            boolean isKilled = true;
            Context context = this.contextRef.get();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();

            ActivityManager.RunningAppProcessInfo pinfo;
            while (iterator.hasNext()) {
                pinfo = iterator.next();
                if (pinfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    String[] activeProcesses = pinfo.pkgList;

                    for (String activeProcess : activeProcesses) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isKilled = false;
                        }
                    }
                }
            }

            // The progress bar is only reset while this app is in the foreground.
            if (!isKilled) {
                this.progressRef.get().setProgress(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPreExecute();
    }


    /**
     * Parses values[0] as an int and sets it on the bar. A non-number or a collected bar is
     * printed and ignored.
     */
    class ZipProgressRunnable implements Runnable {
        final String[] values;
        ZipProgressRunnable(DownloadTask downloadTask, String[] strings) {
            values = strings;
        }

        public void run() {
            if (values[0] != null) {
                try {
                    progressRef.get().setProgress(Integer.parseInt(values[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * This runs on the UI thread, so the progress bar is set here directly.
     */
    public void onProgressUpdate(Object[] ob) {
        String[] values = (String[]) ob;
        if (values != null) {
            try {
                // With no values or no context reference, the method returns before calling super.
                if (contextRef == null || values.length <= 0) {
                    return;
                }
                if (values[0] != null && progressRef != null) {
                    new ZipProgressRunnable(this, values).run();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            super.onProgressUpdate(values);
        }
    }

    /**
     * onDownloadComplete fires only after both the download and the unzip succeed. onDownloadFailed fires
     * when the download or the unzip fails.
     */
    public interface DownloadCallback {
        void onDownloadComplete();

        void onDownloadFailed();
    }
}
