/*
 * Shows the finished video named by the "outputVideo" extra and offers a generic share, shares to
 * three specific apps, deletion, a play/pause toggle and a home action. Loading is handed to a
 * VideoLoadTask posted 500 ms after setup. Listener classes that receive this activity handle
 * video errors, touches, completion and delete confirmation. Back and home go through
 * AdManager.showAd with the tag "back". When the ad closes or fails, EditActivity.instance and
 * this activity are finished. onRestart also finishes both when NativeAdDialog.dialogShown is set,
 * and clears the flag. The playing and savedPosition fields carry playback state across pause and
 * resume.
 */
package com.android.videostatus.animvideo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import app.ads.AdManager;
import app.ads.NativeAdDialog;
import app.ads2.AppUtils;
import app.base.BaseActivity;
import app.edit.listeners.DeleteFileClickListener;
import app.edit.listeners.DismissClickListener;
import app.edit.listeners.ShareAdListener;
import app.edit.listeners.VideoCompletionListener;
import app.edit.listeners.VideoErrorListener;
import app.edit.listeners.VideoLoadTask;
import app.edit.listeners.VideoTouchListener;
import app.core.media.util.FileUriUtils;

import com.picslab.neon.drips.bgchanger.R;

import java.io.File;

public class ShareVideoActivity extends BaseActivity implements View.OnClickListener {
    public Context context;
    public ImageView fbShareButton, instaShareButton, shareButton, whatsAppShareButton, deleteButton, playButton, homeButton;
    public String outputVideoPath;
    /**
     * Starts true, so onResume starts playback until the user pauses with the play button.
     */
    public boolean playing = true;
    public VideoView videoView;
    /**
     * Shown as setup begins. initUi dismisses it only when there is no file to load.
     */
    public ProgressDialog loadingDialog;
    /**
     * Set in onPause only while the video is playing; otherwise it keeps its earlier value, which
     * is 0 at first. For example, pausing at 4200 ms makes onResume start and seek to 4200.
     */
    public int savedPosition;

    /**
     * Finishes the editing screen through its static instance when one is set, then the given
     * activity.
     */
    public static void finishAllActivities(ShareVideoActivity activity) {
        Activity editActivity = EditActivity.instance;
        if (editActivity != null) {
            editActivity.finish();
        }
        activity.finish();
    }

    /**
     * Shows the native ad dialog with a ShareAdListener bound to the given activity.
     */
    public static void showNativeAdDialog(ShareVideoActivity activity) {
        NativeAdDialog.showDialog(activity, new ShareAdListener(activity));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_video;
    }

    @Override
    public void initUi(Bundle savedInstance) {
        context = this;

        homeButton = findViewById(R.id.mImgHome);
        shareButton = (ImageView) findViewById(R.id.imgSavedShare);
        instaShareButton = findViewById(R.id.imgSavedInstaShare);
        fbShareButton = findViewById(R.id.imgSavedFbShare);
        whatsAppShareButton = findViewById(R.id.imgSavedWupShare);
        deleteButton = findViewById(R.id.mImgDelete);
        playButton = (ImageView) findViewById(R.id.mImgBtPlay);
        videoView = (VideoView) findViewById(R.id.mVideoView);
        loadingDialog = ProgressDialog.show(this.context, "", "Loading...");

        this.homeButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        instaShareButton.setOnClickListener(this);
        fbShareButton.setOnClickListener(this);
        whatsAppShareButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.playButton.setOnClickListener(this);


        if (getIntent() != null) {
            // The path arrives in the "outputVideo" extra. If it is missing or the file does not
            // exist, no load task is posted and the loading dialog is closed here.
            this.outputVideoPath = getIntent().getStringExtra("outputVideo");
        }

        if(this.outputVideoPath != null){
            File videoPath = new File(this.outputVideoPath);

            if (videoPath.exists()) {
                // The load task is posted 500 ms later on a Handler created on the calling thread.
                new Handler().postDelayed(new VideoLoadTask(this, videoPath), 500L);
            } else {
                loadingDialog.dismiss();
            }
        } else {
            loadingDialog.dismiss();
        }



        this.videoView.setOnErrorListener(new VideoErrorListener(this));
        this.videoView.setOnTouchListener(new VideoTouchListener(this));
        this.videoView.setOnCompletionListener(new VideoCompletionListener(this));

        System.gc();
        AppUtils.noOp();

    }

    @Override
    public void onBackPressed() {


        // The three callbacks decide what happens next: a dialog request shows the native ad
        // dialog, and a closed or failed ad finishes both screens.
        AdManager.showAd(ShareVideoActivity.this, new AdManager.AdCallback() {
            @Override
            public void onShowDialog(String type) {

                showNativeAdDialog(ShareVideoActivity.this);

            }

            @Override
            public void onAdClosed(String message) {

                finishAllActivities(ShareVideoActivity.this);

            }

            @Override
            public void onAdFailed(String message) {
                finishAllActivities(ShareVideoActivity.this);

            }
        }, "back");


    }


    @Override
    public void onClick(View view) {

        // Each case returns after handling its button; ids that match no case do nothing.
        switch (view.getId()) {
            case R.id.imgSavedInstaShare:
                // The app-specific share goes ahead only when AppUtils.isPackageInstalled accepts the package name.
                // Otherwise a toast is shown.
                if (AppUtils.isPackageInstalled(context, "com.instagram.android")) {
                    // Builds the file Uri through FileUriUtils and wraps the package-restricted
                    // send intent in a chooser.
                    Uri photoURI = FileUriUtils.getUri(context, new File(outputVideoPath));
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("video/*");
                    shareIntent.setPackage("com.instagram.android");
                    shareIntent.putExtra("android.intent.extra.STREAM", photoURI);
                    startActivity(Intent.createChooser(shareIntent, "Share to"));
                } else {
                    Toast.makeText(context, "Instagram not Installed", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.imgSavedFbShare:
                if (AppUtils.isPackageInstalled(context, "com.facebook.katana")) {
                    Uri photoURI = FileUriUtils.getUri(context, new File(outputVideoPath));
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("video/*");
                    shareIntent.setPackage("com.facebook.katana");
                    shareIntent.putExtra("android.intent.extra.STREAM", photoURI);
                    startActivity(Intent.createChooser(shareIntent, "Share to"));
                } else {
                    Toast.makeText(context, "Facebook not Installed", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.imgSavedShare:
                // A failure in the generic share is told in a toast.
                try {
                    Uri photoURI = FileUriUtils.getUri(this.context, new File(this.outputVideoPath));
                    Intent sharingIntent = new Intent("android.intent.action.SEND");
                    sharingIntent.setType("video/*");
                    sharingIntent.putExtra("android.intent.extra.STREAM", photoURI);
                    startActivity(Intent.createChooser(sharingIntent, "Share the image "));
                } catch (Exception ex) {
                    Toast.makeText(context, "Could not share the video", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.imgSavedWupShare:
                if (AppUtils.isPackageInstalled(context, "com.whatsapp")) {
                    Uri photoURI = FileUriUtils.getUri(context, new File(outputVideoPath));
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("video/*");
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra("android.intent.extra.STREAM", photoURI);
                    startActivity(Intent.createChooser(shareIntent, "Share to"));
                } else {
                    Toast.makeText(context, "Whatsapp not Installed", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.mImgBtPlay:
                // A click while playing pauses the video and shows the button. A click while
                // paused hides it and resumes playback.
                if (this.playing) {
                    this.playButton.setVisibility(View.VISIBLE);
                    this.videoView.pause();
                    this.playing = false;
                    return;
                }
                this.playButton.setVisibility(View.GONE);
                this.videoView.start();
                this.playing = true;
                return;
            case R.id.mImgDelete:
                // The file is removed only if the user confirms with Yes, through
                // DeleteFileClickListener.
                final File videoFile = new File(this.outputVideoPath);
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure you want to delete?");
                builder.setPositiveButton("Yes", new DeleteFileClickListener(this, videoFile));
                builder.setNegativeButton("No", new DismissClickListener(this));
                builder.create().show();
                return;
            case R.id.mImgHome:
                // Home behaves like back, so it goes through the same ad flow.
                onBackPressed();
                return;
            default:
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is saved only while the video is playing.
        if (this.videoView != null && this.videoView.isPlaying()) {
            this.savedPosition = this.videoView.getCurrentPosition();
            this.videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.videoView != null && this.playing) {
            // Playback starts again on resume unless the user paused it, then seeks to the saved
            // position.
            this.videoView.start();
            this.videoView.seekTo(this.savedPosition);
        }
    }

    @Override
    public void onStop() {
        // The view reference is dropped only if the video is still playing. After that, the null
        // checks in onPause and onResume skip the video.
        if (this.videoView != null && this.videoView.isPlaying()) {
            this.videoView = null;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The flag is reset before finishing, so a later restart does not act on the same dialog
        // again.
        if (NativeAdDialog.dialogShown) {
            NativeAdDialog.dialogShown = false;
            finishAllActivities(this);
        }
    }
}
