/*
 * File and screen helpers of the video maker: the one-line methods forward to AppUtils, t or
 * Bitmap, while the stream methods do their own reading and writing. readFileToString is what
 * ProgressCounter uses to read the FFmpeg log. getWorkDir, clearSession and deleteChildren work on
 * a private scratch folder, which clearSession empties recursively but keeps. unzip extracts entry
 * by entry and skips any entry whose canonical path falls outside the target folder.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;

import app.ads2.AppUtils;

import b.v.t;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File and screen helpers of the video maker; the short ones hand on to AppUtils, b.v.t or Bitmap.
 */
public class Utils {

    /**
     * Takes height before width, the reverse of createScaledBitmap, so scaleBitmap(b, 100, 200)
     * gives a bitmap 200 wide and 100 tall.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    public static boolean isFastClick() {
        return AppUtils.isFastClick();
    }

    public static int getScreenWidth(Context context) {
        return t.getScreenWidth(context);
    }

    public static boolean isEmpty(String str) {
        return AppUtils.isNullOrEmpty(str);
    }

    public static String readFileToString(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            // The buffer is sized from the file length when the read starts; the loop is needed
            // because one read may return fewer bytes, and a file that shrinks meanwhile ends it
            // early at n < 0.
            byte[] data = new byte[(int) new File(path).length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            // Only the bytes actually read are decoded, so a short read leaves no trailing zero
            // characters.
            return new String(data, 0, read, "UTF-8");
        } finally {
            in.close();
        }
    }

    public static void copyFile(File source, File target) throws IOException {
        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the copy.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /** The folder that holds the downloaded templates. */
    public static String getWorkDirPath(Context context) {
        return t.getVideoStatusDir(context).getAbsolutePath();
    }

    /** The editor's scratch folder: the template's data.json, its images and the video frames. */
    public static File getWorkDir(Context context) {
        return context.getDir("VideoWork", Context.MODE_PRIVATE);
    }

    /** Ends an editing session: the scratch folder is emptied. */
    public static void clearSession(Context context) {
        deleteChildren(getWorkDir(context));
    }

    public static void deleteChildren(File dir) {
        File[] children = dir.listFiles();
        // listFiles gives null when dir is missing, not a directory or unreadable, so those cases
        // do nothing.
        if (children == null) return;
        for (File child : children) {
            // A folder is emptied first because File.delete fails on a non-empty directory; dir
            // itself is never deleted.
            if (child.isDirectory()) deleteChildren(child);
            child.delete();
        }
    }

    /** Extracts every entry of the zip into dir, keeping the entries' folders. */
    public static boolean unzip(File zip, File dir) {
        try {
            ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
            try {
                // The trailing separator stops a sibling such as "dir2" from passing the prefix
                // check against "dir".
                String base = dir.getCanonicalPath() + File.separator;
                ZipEntry entry;
                while ((entry = in.getNextEntry()) != null) {
                    File out = new File(dir, entry.getName());
                    // An entry such as "../x" resolves outside dir and is skipped without failing
                    // the extract.
                    if (!out.getCanonicalPath().startsWith(base)) continue;
                    if (entry.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    // Parent folders are made here because a file entry can come before its
                    // directory entry, or have none.
                    out.getParentFile().mkdirs();
                    OutputStream os = new FileOutputStream(out);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                    os.close();
                }
            } finally {
                in.close();
            }
            // True once every entry is read; any IOException returns false and may leave some
            // files already extracted.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
