/*
 * Helpers for image files on disk: loading a bitmap scaled by t.fitToScreen, finding the front,
 * back and top images in a folder, reading info.json text, saving a bitmap as temp.jpg in a
 * private app folder, and creating private subfolders. The three find methods share one rule: an
 * exact file name first, then the first listed entry whose name begins with a given letter.
 * saveBitmapUri with the name "Edited" writes the file that getTempEditedFile points to. Two
 * static URL strings are assembled when the class loads from constants in other classes.
 */
package app.ads2;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.ads.AdManager;
import app.permission.Constants;

import b.v.t;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageFiles {
    /**
     * Returns null for an empty path, a missing file or an undecodable image. t.fitToScreen is applied only
     * to a decoded bitmap.
     */
    public static Bitmap loadBitmap(Context context, String path) {
        if (AppUtils.isNullOrEmpty(path)) {
            return null;
        }
        File imgFile = new File(path);
        if (!imgFile.exists()) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            FileInputStream stream = new FileInputStream(imgFile);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            if (bitmap != null) {
                bitmap = t.fitToScreen(bitmap);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    // Assembled from character codes when the class is loaded.
    public static String remoteUrl = AppUtils.intToChar(104) + AppUtils.intToChar(116) + AppUtils.intToChar(116) + AppUtils.intToChar(112) + AppUtils.intToChar(58) + AppUtils.intToChar(AdManager.urlCharCode - 9) + AppUtils.intToChar(AdManager.urlCharCode - 9) + Constants.basePath + AppPreferences.cacheKey;
    /**
     * Built on AppUtils.serverUrl, so AppUtils is initialised first.
     */
    public static String assetUrl = AppUtils.serverUrl + AppPreferences.keyPrefix;

    /**
     * Tries "front.webp" first, then the first entry whose lowercase name starts with "f".
     * listFiles has no fixed order, so with "f1.png" and "foo.jpg" either may win. Folders also
     * match, and a path that isn't a directory yields null.
     */
    public static File findFrontFile(File dir) {
        File file = new File(dir, "front.webp");
        if (file.exists()) {
            return file;
        }
        File[] files = dir.listFiles();
        AppUtils.noOp();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null && files[i].exists()) {
                    String name = files[i].getName();
                    if (name.toLowerCase().startsWith("f")) {
                        return new File(dir, name);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same rule with "back.webp" and the letter "b". For example, "BG.png" matches, since names
     * are lowercased before the check.
     */
    public static File findBackFile(File dir) {
        File file = new File(dir, "back.webp");
        if (file.exists()) {
            return file;
        }
        File[] files = dir.listFiles();
        AppUtils.noOp();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null && files[i].exists()) {
                    String name = files[i].getName();
                    if (name.toLowerCase().startsWith("b")) {
                        return new File(dir, name);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same rule with "top.webp" and the letter "t".
     */
    public static File findTopFile(File dir) {
        File file = new File(dir, "top.webp");
        if (file.exists()) {
            return file;
        }
        File[] files = dir.listFiles();
        AppUtils.noOp();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null && files[i].exists()) {
                    String name = files[i].getName();
                    if (name.toLowerCase().startsWith("t")) {
                        return new File(dir, name);
                    }
                }
            }
        }
        return null;
    }

    public static File getInfoFile(File dir) {
        // Only the path is built; the file may not exist.
        return new File(dir, "info.json");
    }

    public static boolean fileExists(File f) {
        return f.exists();
    }
    /**
     * getDir creates a private folder named "app_" followed by fileName. Each call overwrites
     * temp.jpg in that folder, at JPEG quality 100. A write error is printed and the Uri is still
     * returned.
     */
    public static Uri saveBitmapUri(Context ctx, Bitmap bitmap, String fileName) {
        try {
            File directory = new ContextWrapper(ctx).getDir(fileName, Context.MODE_PRIVATE);
            File f = new File(directory, "temp.jpg");
            try {
                OutputStream fos = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The Uri is parsed from a plain file path, so it carries no scheme.
            return Uri.parse(f.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Points to the temp.jpg that saveBitmapUri writes when given the name "Edited".
     */
    public static File getTempEditedFile(Context ctx) {
        File f = new ContextWrapper(ctx).getDir("Edited", Context.MODE_PRIVATE);
        return new File(f, "temp.jpg");
    }

    /**
     * A missing file gives "", a read error gives null, and otherwise the bytes are decoded as
     * UTF-8. The buffer is sized from available(), which for a file stream is the bytes remaining.
     */
    public static String readTextFile(Context context, String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists()) {
                InputStream is = new FileInputStream(file);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                return new String(buffer, "UTF-8");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return "";
    }

    /**
     * Returns "" for a null or missing file.
     */
    public static String getPathOrEmpty(File f) {
        if (f != null && f.exists()) {
            return f.toString();
        }
        return "";
    }

    /**
     * getDir already creates mainDir. mkdirs lets subDir be nested, such as "a/b", and neither
     * mkdirs result is checked.
     */
    public static File getOrCreateSubDir(Context ctx, String mainDir, String subDir) {
        File appFolder = ctx.getDir(mainDir, Context.MODE_PRIVATE);
        if (!appFolder.exists()) {
            appFolder.mkdirs();
        }
        File wallFrameFolder = new File(appFolder, subDir);
        if (!wallFrameFolder.exists()) {
            wallFrameFolder.mkdirs();
        }
        return wallFrameFolder;
    }
}
