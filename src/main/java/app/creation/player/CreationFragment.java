/*
 * Plays one video file named by videoPath and lets the user pause or resume it, share it through a
 * send chooser, or delete it after a confirmation dialog. onCreateView binds the views and wires
 * this fragment and the helper listener classes to them. Those helpers read and write the
 * fragment's public fields (playing, playButton, videoView, progressBar, context, callback), so
 * the fragment and its listeners share one playback state. onResume loads the file when it exists,
 * PlaybackPreparedListener starts it once prepared, and PlaybackCompletionListener resets the
 * state when it ends.
 */
package app.creation.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AlertDialog;

import com.picslab.neon.drips.bgchanger.R;

import app.ads2.AppUtils;
import app.core.media.util.FileUriUtils;
import app.core.video.helper.MediaDeleteListener;

import java.io.File;

/**
 * Fragment that plays, shares and deletes a created video.
 */
public class CreationFragment extends Fragment implements View.OnClickListener{

    /**
     * Set only when the host context implements MediaDeleteListener. Otherwise it stays null.
     */
    public MediaDeleteListener callback;
    public Context context;
    public ImageView backButton;
    public ProgressBar progressBar;
    public VideoView videoView;
    public ImageView playButton;
    public ImageView deleteButton;
    public ImageView shareButton;
    /**
     * Read by onResume, share and delete; when null, empty or naming a missing file, onResume
     * loads nothing.
     */
    public String videoPath;
    /**
     * Starts true because PlaybackPreparedListener starts playback on its own, so the first tap
     * pauses.
     */
    public boolean playing = true;

    /**
     * Stores callback from parent context.
     * @param context The parent context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MediaDeleteListener) {
            callback = (MediaDeleteListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_creation, container, false);

        // Cached for the dialog, the share URI and the media scan in DeleteConfirmListener.
        context = getContext();
        backButton = view.findViewById(R.id.mImgback);
        progressBar = view.findViewById(R.id.mProcessBar);
        videoView = view.findViewById(R.id.mVideoView);
        playButton = view.findViewById(R.id.mImgBtPlay);
        deleteButton = view.findViewById(R.id.mIvDelete);
        shareButton = view.findViewById(R.id.mIvShare);

        backButton.setOnClickListener(this);
        videoView.setOnClickListener(this);
        playButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // onClick has no case for the VideoView's id, so taps on the video toggle playback only
        // through this touch listener.
        videoView.setOnTouchListener(new PlayPauseTouchListener(this));
        videoView.setOnCompletionListener(new PlaybackCompletionListener(this));

        return view;
    }

    /**
     * Handles UI button clicks: play, share, delete, and back.
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mImgback:
                getActivity().finish();
                break;
            case R.id.mImgBtPlay:
                // Taps that AppUtils.isFastClick() flags are dropped, so a quick double tap does
                // not pause and resume at once.
                if (AppUtils.isFastClick()) {
                    return;
                }
                // A visible play button always means paused; this branch mirrors
                // PlayPauseTouchListener, so both must change together.
                if (this.playing) {
                    this.playButton.setVisibility(View.VISIBLE);
                    this.videoView.pause();
                    this.playing = false;
                } else {
                    this.playButton.setVisibility(View.GONE);
                    this.videoView.start();
                    this.playing = true;
                }
                break;
            case R.id.mIvDelete: {
                // Only the File is built here; it is deleted later, and only if the user presses
                // Yes in the dialog.
                File file = new File(this.videoPath);
                View dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_bottom_delete, null);
                AlertDialog bottomSheetDialog = new AlertDialog.Builder(this.context, R.style.Theme_Dialog).create();
                bottomSheetDialog.setView(dialogView);
                Button buttonYes = dialogView.findViewById(R.id.btn_yes);
                Button buttonNo = dialogView.findViewById(R.id.btn_no);
                // The Yes listener deletes the file, rescans it, dismisses the dialog and reports
                // to callback; No only dismisses the dialog.
                buttonYes.setOnClickListener(new DeleteConfirmListener(this, file, bottomSheetDialog));
                buttonNo.setOnClickListener(new DialogCancelListener(this, bottomSheetDialog));
                bottomSheetDialog.show();
                break;
            }
            case R.id.mIvShare:
                try {
                    // Any exception from building the URI or starting the chooser is swallowed, so
                    // a failed share does nothing visible.
                    Uri uri = FileUriUtils.getUri(this.context, new File(this.videoPath));
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("video/*");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    startActivity(Intent.createChooser(intent, "Share the image "));
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }

    /**
     * Frees memory on destruction of the fragment.
     */
    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    /**
     * Stops playback if the video is playing.
     */
    @Override
    public void onPause() {
        super.onPause();
        // The null check is there because onStop can clear videoView.
        if (this.videoView != null && this.videoView.isPlaying()) {
            this.videoView.getCurrentPosition();
            // stopPlayback ends the current playback; onResume sets the URI again, and the
            // prepared listener restarts it.
            this.videoView.stopPlayback();
        }
    }

    /**
     * Loads and starts playing a newly selected video when the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The empty check comes first because constructing a File from a null path throws.
        if (!AppUtils.isNullOrEmpty(this.videoPath) && new File(this.videoPath).exists()) {
            Uri videoUri = Uri.parse(this.videoPath);
            this.videoView.setVideoURI(videoUri);
            this.videoView.requestFocus();
            // When preparation finishes, the listener starts playback and hides the progress bar
            // and play button, matching playing being true.
            this.videoView.setOnPreparedListener(new PlaybackPreparedListener(this));
        }
    }

    /**
     * Called when the fragment stops.
     * Drops the VideoView reference if it is still playing.
     */
    @Override
    public void onStop() {
        VideoView videoView = this.videoView;
        if (videoView != null && videoView.isPlaying()) {
            this.videoView = null;
        }
        super.onStop();
    }
}
