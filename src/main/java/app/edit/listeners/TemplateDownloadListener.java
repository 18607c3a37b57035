/*
 * Completes a template download for VideoMainActivity. On success, the zip zipName in dir is
 * extracted into dir and deleted, the progress dialog is dismissed, and loadVideoAssets is called.
 * On error, the dialog is dismissed and a retry toast is shown. Both paths dismiss the dialog, so
 * it cannot stay on screen after the download ends.
 */
package app.edit.listeners;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.videostatus.animvideo.VideoMainActivity;
import com.downloader.Error;
import com.downloader.OnDownloadListener;

import java.io.File;

import app.util.Utils;

/**
 * A template zip has arrived: it is unpacked into the templates folder and the preview loaded.
 */
public class TemplateDownloadListener implements OnDownloadListener {
    public final VideoMainActivity activity;
    public final ProgressDialog progressDialog;
    public final String dir;
    public final String zipName;
    public final Context context;

    public TemplateDownloadListener(VideoMainActivity activity, ProgressDialog progressDialog, String dir, String zipName, Context context) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.dir = dir;
        this.zipName = zipName;
        this.context = context;
    }

    @Override
    public void onDownloadComplete() {
        File zip = new File(dir, zipName);
        Utils.unzip(zip, new File(dir));
        // loadVideoAssets runs whatever unzip returned, after the archive has been removed from
        // the template folder.
        zip.delete();
        progressDialog.dismiss();
        activity.loadVideoAssets();
    }

    @Override
    public void onError(Error error) {
        progressDialog.dismiss();
        Toast.makeText(context, "Download failed, please try again", Toast.LENGTH_SHORT).show();
    }
}
