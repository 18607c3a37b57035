/*
 * Runs the template-browsing screen for animated video statuses. After storage permission is
 * granted it binds views, fetches a helper archive and an encoder library when they are absent,
 * requests the category list and wires the click listeners. Choosing a category through
 * selectCategory either loads an already unpacked template folder or downloads its zip.
 * loadVideoAssets then builds a Lottie preview from data.json, plays music.mp3 and applies a
 * bundled font. Static helpers take the activity as an argument and write its fields directly, and
 * the selection indexes are static, so they are shared across instances. Music playback is paused
 * and resumed around lifecycle events through playbackPosition.
 */
package com.android.videostatus.animvideo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.PRDownloader;
import b.v.t;

import com.airbnb.lottie.LottieAnimationView;
import com.android.piclab.SplashActivity;
import com.android.videostatus.model.AssertHW;
import com.android.videostatus.model.CatagotyData;
import com.android.videostatus.model.TextData;
import com.android.videostatus.model.Videostatus;
import com.android.videostatus.utility.CenterZoomLayoutManager;
import com.android.utils.CustomHorizontalProgresNoNum;
import com.picslab.neon.drips.bgchanger.R;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;

import app.ads.AdManager;
import app.ads.NativeAdDialog;
import app.core.base.AppActivity;
import app.ads2.AdConfig;
import app.ads2.AppUtils;
import app.ads2.ImageFiles;
import app.network.ApiClient;
import app.network.ApiService;
import app.permission.AppSettingsListener;
import app.permission.PermissionActivity;
import app.util.StringHelper;
import app.media.adapter.CategoryAdapter;
import app.media.adapter.TemplateThumbAdapter;
import app.edit.util.TemplateInfo;
import app.core.video.helper.ExtractCallback;
import app.edit.util.RecyclerItemClickListener;
import app.core.video.helper.UnzipListener;
import app.core.video.helper.ZipDownloadTask;
import app.edit.listeners.BitmapLoadListener;
import app.edit.listeners.CategoryCallback;
import app.edit.listeners.TemplateDownloadListener;
import app.edit.listeners.MyVideosClickListener;
import app.edit.listeners.RepeatAnimatorListener;
import app.edit.listeners.TemplateLoadClickListener;
import app.edit.listeners.VideoMainItemListener;
import app.edit.listeners.TemplateProgressListener;
import app.edit.listeners.VideoStatusClickListener;
import com.downloader.DownloadRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Future;

public class VideoMainActivity
extends AppActivity
implements ZipDownloadTask.DownloadCallback {
    /**
     * Static, so it is shared across instances; setupThumbnails and onDestroy reset it to 0.
     */
    public static int selectedTemplateIndex = 0;
    /**
     * Static; onDestroy resets it to 0 so the next instance starts from the first category.
     */
    public static int selectedCategoryIndex = 0;
    public static ArrayList<AssertHW> userAssets = null;
    public static ArrayList<TextData> textDataList = null;
    /**
     * Set by loadVideoAssets to the template's music.mp3; playMusic reads it, so loadVideoAssets
     * must run first.
     */
    public File musicFile;
    public String imagesPath;
    public File dataJsonFile;
    /**
     * Assigned in the permission callback; loadVideoAssets resolves imagesPath under it, so it
     * must be set before a template loads.
     */
    public File workDir;
    public TemplateThumbAdapter thumbAdapter;
    public CategoryAdapter categoryAdapter;
    public Context context;
    public LottieAnimationView loadingAnimation;
    public LinearLayout adLayout;
    public ImageView menuImage;
    /**
     * Null when no track has been created; playMusic releases any existing player before replacing
     * it.
     */
    public MediaPlayer mediaPlayer;
    public ImageView videosImage;
    public RecyclerView thumbRecycler;
    public RecyclerView categoryRecycler;
    public ArrayList<Videostatus> videoStatusList;
    public RelativeLayout makeButtonLayout;
    public ArrayList<CatagotyData> categories;
    /**
     * Handed to the image selector as its initial selection.
     */
    public ArrayList<String> selectedImages = new ArrayList();
    public int currentSelected = 0;
    public int previousSelected = 0;
    /**
     * Saved by onPause and onStop and used by onResume to seek before restarting, so the track
     * continues where it left off.
     */
    public int playbackPosition;

    public ProgressBar progressBar;
    public String downloadUrl;
    public String downloadDir;
    public androidx.appcompat.app.AlertDialog downloadDialog;
    /**
     * -1 means no template download has started; otherwise it holds the id from PRDownloader's
     * start, which selectCategory uses to cancel that download.
     */
    public int downloadTaskIndex = -1;
    /**
     * navigateByTarget acts only on "MyVideos" and "video"; the empty default matches neither
     * case, so nothing opens.
     */
    public String targetScreen = "";

    /**
     * Lays out the category list horizontally and routes taps through RecyclerItemClickListener to
     * a VideoStatusClickListener built with the same list.
     */
    public static void setupCategories(VideoMainActivity activity, ArrayList videoStatuses) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity.context, LinearLayoutManager.HORIZONTAL, false);
        activity.categoryRecycler.setLayoutManager(linearLayoutManager);
        activity.categoryAdapter = new CategoryAdapter(activity.context, videoStatuses);
        activity.categoryRecycler.setAdapter(activity.categoryAdapter);
        activity.categoryRecycler.addOnItemTouchListener(new RecyclerItemClickListener(activity.context, activity.categoryRecycler, new VideoStatusClickListener(activity, videoStatuses)));
    }

    /**
     * Builds a fresh player for musicFile each time, so only one track plays. prepare is
     * synchronous and blocks until the file is ready. On IOException the error is logged and the
     * new, unstarted player stays in the field.
     */
    public static void playMusic(VideoMainActivity activity) {
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.stop();
            activity.mediaPlayer.release();
            activity.mediaPlayer = null;
        }
        try {
            activity.mediaPlayer = new MediaPlayer();
            activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            activity.mediaPlayer.setDataSource(activity.getApplicationContext(), Uri.fromFile(activity.musicFile));
            activity.mediaPlayer.prepare();
            activity.mediaPlayer.start();
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }
    }

    /**
     * Clears NativeAdDialog.dialogShown first, so onRestart does not navigate a second time, then
     * opens the screen named by targetScreen.
     */
    public final void navigateByTarget() {
        NativeAdDialog.dialogShown = false;
        String string = this.targetScreen;
        switch (string) {
            case "MyVideos": {
                this.openActivity(MyVideosActivity.class);
                break;
            }
            case "video": {
                this.openImageSelector();
                break;
            }
        }
    }

    /**
     * Shows the template thumbnails in a centre-zoom horizontal list and immediately selects the
     * first entry. The list must hold CatagotyData items, because entry 0 is cast to that type,
     * and it must not be empty.
     */
    public static void setupThumbnails(VideoMainActivity activity, ArrayList templates) {
        CenterZoomLayoutManager centerZoomLayoutManager = new CenterZoomLayoutManager(activity.context, LinearLayoutManager.HORIZONTAL, false);
        activity.thumbRecycler.setLayoutManager(centerZoomLayoutManager);
        activity.thumbAdapter = new TemplateThumbAdapter(activity.context, templates);
        activity.thumbRecycler.setAdapter(activity.thumbAdapter);
        int halfScreenWidth = t.getScreenWidth(activity.context) / 2;
        Context context = activity.context;
        if (context != null) {
            float density = context.getResources().getDisplayMetrics().density;
        }
        // Side padding lets the first and last items reach the middle; with a half value of 540,
        // the padding is 490 on the left and 540 on the right.
        activity.thumbRecycler.setPadding(halfScreenWidth - 50, 0, halfScreenWidth, 0);
        // Hides the preview and make button until a template loads; the Lottie listener in
        // loadVideoAssets shows them again.
        if (activity.loadingAnimation != null) {
            activity.loadingAnimation.cancelAnimation();
            activity.loadingAnimation.clearAnimation();
            activity.loadingAnimation.invalidate();
            activity.loadingAnimation.setVisibility(View.INVISIBLE);
            activity.makeButtonLayout.setVisibility(View.INVISIBLE);
        }
        // Sets TemplateInfo.videoName and starts loading or downloading the first template before
        // the indexes are reset to 0.
        activity.selectCategory((CatagotyData) templates.get(0));
        activity.currentSelected = 0;
        selectedTemplateIndex = 0;
        activity.thumbAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a non-cancelable dialog with progress views while ZipDownloadTask fetches the
     * libvideokit archive for this CPU. The download starts only when the encoder file is missing.
     * onDownloadComplete or onDownloadFailed dismisses the dialog.
     */
    public final void showDownloadDialog() {
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.MyDialogStyle);
        dialogBuilder.setCancelable(false);
        LayoutInflater layoutInflater = this.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_download, null);
        TextView titleText = view.findViewById(R.id.tv_title);
        TextView messageText = view.findViewById(R.id.tv_msg);
        TextView progressText = view.findViewById(R.id.tv_progress);
        CustomHorizontalProgresNoNum customHorizontalProgresNoNum = view.findViewById(R.id.progress);
        titleText.setText("Download Setup File");
        messageText.setText("\nApplication needs this for creating attractive effects. This is only one time installation setup.");
        progressText.setVisibility(View.VISIBLE);
        customHorizontalProgresNoNum.setVisibility(View.VISIBLE);
        String abi = "";
        // Ordinal 0 gives "x86" and ordinal 1 is split by 64-bit support; any other ordinal leaves
        // abi empty.
        switch (t.getCpuArch().ordinal()) {
            case 0: {
                abi = "x86";
                break;
            }
            case 1: {
                // a 64-bit ARM device takes the arm64 library, a 32-bit one the armeabi-v7a library
                abi = Build.SUPPORTED_64_BIT_ABIS.length > 0 ? "arm64-v8a" : "armeabi-v7a";
                break;
            }
        }
        this.getFilesDir().toString();
        // x86 and armeabi-v7a share the armeabi-v7a archive, and everything else takes arm64-v8a;
        // for example, ordinal 2 leaves abi as "" and falls to the arm64 URL.
        if (abi.equals("x86") || abi.equals("armeabi-v7a")) {
            this.downloadUrl = StringHelper.concatPair(ImageFiles.remoteUrl, "ffmpeg/armeabi-v7a/libvideokit.zip");
        } else {
            this.downloadUrl = StringHelper.concatPair(ImageFiles.remoteUrl, "ffmpeg/arm64-v8a/libvideokit.zip");
        }
        this.downloadDir = this.getFilesDir().toString();
        if (!t.getEncoderFile(this.context).exists()) {
            // Runs on the shared thread pool with the URL and target directory as parameters, and
            // reports back to this activity as its DownloadCallback.
            new ZipDownloadTask(customHorizontalProgresNoNum, progressText, "", this.downloadDir, this.context, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.downloadUrl, this.downloadDir);
        }
        dialogBuilder.setView(view);
        this.downloadDialog = dialogBuilder.create();
        this.downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.downloadDialog.setCancelable(false);
        this.downloadDialog.show();
    }

    public static void launchSelector(VideoMainActivity videoMainActivity) {
        videoMainActivity.openImageSelector();
    }

    public static void navigateFromStatic(VideoMainActivity videoMainActivity) {
        videoMainActivity.navigateByTarget();
    }

    /**
     * Called from the Yes button of the denied-permission dialog to ask again.
     */
    public static void retryPermissionRequest(VideoMainActivity videoMainActivity) {
        videoMainActivity.requestStoragePermissions();
    }

    /**
     * Dismisses the setup dialog, makes libvideokit.so in downloadDir executable through a shell
     * chmod, and deletes the leftover zip. The chmod result is not checked; only an IOException
     * from exec or the file calls is caught and logged.
     */
    @Override
    public void onDownloadComplete() {
        this.downloadDialog.dismiss();
        try {
            Runtime.getRuntime().exec("chmod 777 " + this.downloadDir + "/libvideokit.so");
            File file = new File(this.downloadDir, "libvideokit.zip");
            String filePath = "" + file;
            if (file.exists()) {
                file.delete();
            }
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }
    }

    @Override
    public void onDownloadFailed() {
        this.downloadDialog.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_main;
    }

    /**
     * PRDownloader is initialized here, before any download request is built; all other setup
     * waits for the permission result.
     */
    @Override
    public void initUi() {
        this.context = this;
        PRDownloader.initialize(this.getApplicationContext());
        this.requestStoragePermissions();
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Releases the player only when it is playing, then resets both static indexes so a new
     * instance starts at the first template and category.
     */
    @Override
    public void onDestroy() {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        selectedTemplateIndex = 0;
        selectedCategoryIndex = 0;
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.playbackPosition = this.mediaPlayer.getCurrentPosition();
        }
        super.onPause();
    }

    @Override
    public void onRestart() {
        // NativeAdDialog.dialogShown being true on return means a pending navigation still has to
        // run.
        super.onRestart();
        if (NativeAdDialog.dialogShown) {
            this.navigateByTarget();
        }
    }

    /**
     * Restarts any existing player at the saved position before the activity becomes visible
     * again.
     */
    @Override
    public void onResume() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.seekTo(this.playbackPosition);
            this.mediaPlayer.start();
        }
        super.onResume();
        try {
            // Applies a fixed set of system UI visibility flags; any failure is logged and
            // ignored.
            this.getWindow().getDecorView().setSystemUiVisibility(3846);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            // paused, not stopped: onResume seeks and starts it again, which a stopped player refuses
            this.mediaPlayer.pause();
            this.playbackPosition = this.mediaPlayer.getCurrentPosition();
        }
        super.onStop();
    }

    /**
     * Must run before any code that touches these view fields; the permission callback calls it
     * first, so the fields stay null until permission is granted.
     */
    public static void bindViews(VideoMainActivity activity) {
        activity.thumbRecycler = activity.findViewById(R.id.mThumb_recycler);
        activity.categoryRecycler = activity.findViewById(R.id.recycleCategoty);
        activity.loadingAnimation = activity.findViewById(R.id.mLottieView);
        activity.loadingAnimation.disableExtraScaleModeInFitXY();
        activity.makeButtonLayout = activity.findViewById(R.id.mRelMakeBtn);
        activity.videosImage = activity.findViewById(R.id.mImgVideos);
        activity.menuImage = activity.findViewById(R.id.mImgMenu);
        activity.progressBar = activity.findViewById(R.id.progress);
        activity.adLayout = activity.findViewById(R.id.mLLAds);
    }

    /**
     * From Android R on only the read permission is requested; earlier versions request both read
     * and write.
     */
    public final void requestStoragePermissions() {
        String[] permissions = SplashActivity.isAndroidROrLater() ? new String[]{"android.permission.READ_EXTERNAL_STORAGE"} : new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        this.requestPermissions(permissions, new PermissionActivity.PermissionResultCallback(){

            @Override
            public void onAllGranted() {

                VideoMainActivity.bindViews(VideoMainActivity.this);
                VideoMainActivity videoMainActivity = VideoMainActivity.this;
                System.gc();
                final String ZIP_NAME = "Utility.zip";
                File file = t.getUtilityDir(videoMainActivity.context);
                // fetch the helper archive once and unpack it into the app files
                if(!file.exists()) {
                    // The URL is ImageFiles.remoteUrl + "VideoStatus" + separator + "Utility.zip";
                    // the archive is saved under the app files directory.
                    final String DOWNLOAD_URL = StringHelper.appendTwoStrings(new StringBuilder().append(ImageFiles.remoteUrl).append("VideoStatus"), File.separator, ZIP_NAME);
                    final String UTILITY_ZIP_DIR = videoMainActivity.context.getFilesDir().getAbsolutePath();
                    DownloadRequest fetcher = PRDownloader.download(DOWNLOAD_URL, UTILITY_ZIP_DIR, ZIP_NAME).build();
                    ExtractCallback callback = new ExtractCallback();
                    fetcher.setOnProgressListener(callback);
                    // ExtractCallback receives progress, and UnzipListener receives completion
                    // with the directory and zip name, so it can unpack the archive there.
                    fetcher.start(new UnzipListener(UTILITY_ZIP_DIR, ZIP_NAME, videoMainActivity.context));
                    file.exists();
                } else {
                    file.exists();
                }


                // Thumbnail taps, the make button and the videos button are wired only when this
                // directory already exists.
                VideoMainActivity.this.workDir = t.getVideoStatusDir(VideoMainActivity.this.context);
                if (VideoMainActivity.this.workDir.exists()) {
                    AdManager.showBannerAd(VideoMainActivity.this, VideoMainActivity.this.adLayout, AdConfig.getAdUnitId(VideoMainActivity.this, "Admob_Banner"));
                    VideoMainActivity.this.loadingAnimation.setImageAssetDelegate(new BitmapLoadListener(VideoMainActivity.this));
                    LottieAnimationView lottieView = VideoMainActivity.this.loadingAnimation;
                    RepeatAnimatorListener repeatAnimatorListener = new RepeatAnimatorListener(VideoMainActivity.this);
                    lottieView.addAnimatorListener(repeatAnimatorListener);
                    VideoMainActivity.this.videosImage.setOnClickListener(new MyVideosClickListener(VideoMainActivity.this));
                    VideoMainActivity.this.makeButtonLayout.setOnClickListener(new TemplateLoadClickListener(VideoMainActivity.this));
                    VideoMainActivity.this.thumbRecycler.addOnItemTouchListener(new RecyclerItemClickListener(VideoMainActivity.this.context, VideoMainActivity.this.thumbRecycler, new VideoMainItemListener(VideoMainActivity.this)));
                }
                // Categories are requested only when a network is connected; the first argument
                // goes through AppUtils.decodeString before it is sent, and CategoryCallback
                // handles the response.
                if (AppUtils.isNetworkConnected(VideoMainActivity.this.context)) {
                    ApiClient.createRetrofit(VideoMainActivity.this).create(ApiService.class)
                            .addCategory(AppUtils.decodeString("127 114 109 110 120 124 125 106 125 126 124 108 106 125 110 112 120 123 114 110 124 55 121 113 121"), "1")
                            .enqueue(new CategoryCallback(VideoMainActivity.this));
                } else {
                    t.showNoInternet(VideoMainActivity.this, false);
                }
                // A missing encoder file starts the setup download when online; offline, a dialog
                // appears whose ok button closes the activity.
                File file2 = t.getEncoderFile(VideoMainActivity.this.context);
                if (!file2.exists()) {
                    if (AppUtils.isNetworkConnected(VideoMainActivity.this.context)) {
                        VideoMainActivity.this.showDownloadDialog();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(VideoMainActivity.this.context);
                        builder.setMessage("No Internet Connection ! Please Turn On Internet");
                        builder.setPositiveButton("", new DialogInterface.OnClickListener(){

                            public void onClick(DialogInterface dialogInterface, int n) {
                            }
                        });
                        builder.setNegativeButton("ok", new DialogInterface.OnClickListener(){

                            public void onClick(DialogInterface dialogInterface, int n) {
                                VideoMainActivity.this.finish();
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                    }
                } else {
                    String filePath = "" + file2;
                }
            }

            // Yes asks for permission again through retryPermissionRequest, and No finishes the
            // activity.
            @Override
            public void onDenied() {
                AlertDialog.Builder builder = new AlertDialog.Builder(VideoMainActivity.this.context, R.style.MyDialogStyle);
                builder.setMessage("Please Allow Storage Permission");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener(){

                    public void onClick(DialogInterface dialogInterface, int n) {
                        VideoMainActivity.retryPermissionRequest(VideoMainActivity.this);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener(){

                    public void onClick(DialogInterface dialogInterface, int n) {
                        VideoMainActivity.this.finish();
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }

            // Ok hands control to AppSettingsListener, and Cancel only closes the dialog, leaving
            // the screen without views bound.
            @Override
            public void onDeniedPermanently() {
                androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(VideoMainActivity.this, R.style.MyDialogStyle);
                dialogBuilder.setTitle("Attention");
                dialogBuilder.setMessage("Attention this action needs your permission to run you access the settings?");
                AppSettingsListener appSettingsListener = new AppSettingsListener(VideoMainActivity.this);
                dialogBuilder.setPositiveButton("Ok", appSettingsListener);
                dialogBuilder.setNegativeButton("Cancel", null);
                androidx.appcompat.app.AlertDialog appCompatDialog = dialogBuilder.create();
                appCompatDialog.show();
            }
        }
       );
    }

    /**
     * Opens the multi-pick image selector. The maximum count comes from
     * TemplateInfo.userImageCount, the minimum image size is 10000, the camera is hidden, and the
     * images in selectedImages start out checked.
     */
    public final void openImageSelector() {
        Intent intent = new Intent(this.context, ImagesSelectorActivity.class);
        intent.putExtra("selector_max_image_number", TemplateInfo.userImageCount);
        intent.putExtra("selector_min_image_size", 10000);
        intent.putExtra("selector_show_camera", false);
        intent.putExtra("pick", "Multi");
        intent.putStringArrayListExtra("selector_initial_selected_list", selectedImages);
        this.startActivity(intent);
    }

    /**
     * Resolves the template's images folder, data.json and music.mp3 under its folder named by
     * TemplateInfo.videoName. It parses data.json into a Lottie composition and, once that is
     * ready, plays the music and shows the preview. For a videoName of "abc", the files are
     * <dir>/abc/data.json and <dir>/abc/music.mp3. The progress bar stays visible until the
     * composition arrives.
     */
    public final void loadVideoAssets() {

        this.progressBar.setVisibility(View.VISIBLE);

        // imagesPath is workDir/videoName/images.
        this.imagesPath = String.valueOf(new File(this.workDir, StringHelper.appendTwoStrings(new StringBuilder(), TemplateInfo.videoName, "/images")));
        this.dataJsonFile = new File(StringHelper.appendTwoStrings(new StringBuilder().append(t.getVideoStatusDir(this.context)).append(File.separator).append(TemplateInfo.videoName), File.separator, "data.json"));

        String paths = this.imagesPath + "  " + this.dataJsonFile;
        FileInputStream fileInputStream = null;
        if (this.dataJsonFile.exists()) {
            try {
                fileInputStream = new FileInputStream(this.dataJsonFile);
            }
            catch (FileNotFoundException fileNotFoundException) {
                fileNotFoundException.printStackTrace();
            }
        }
        this.musicFile = new File(StringHelper.appendTwoStrings(new StringBuilder().append(t.getVideoStatusDir(this.context)).append(File.separator), TemplateInfo.videoName, "/music.mp3"));

        // Runs when parsing finishes, so music, animation and the make button appear together and
        // the progress bar is hidden.
        final LottieListener<LottieComposition> lottieListener = new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                VideoMainActivity.playMusic(VideoMainActivity.this);
                VideoMainActivity.this.loadingAnimation.setComposition(composition);
                VideoMainActivity.this.loadingAnimation.playAnimation();
                VideoMainActivity.this.loadingAnimation.setVisibility(View.VISIBLE);
                VideoMainActivity.this.progressBar.setVisibility(View.GONE);
                VideoMainActivity.this.makeButtonLayout.setVisibility(View.VISIBLE);
            }
        };
        // A null cache key is passed, so each call parses the stream again instead of reusing a
        // cached composition.
        LottieCompositionFactory.fromJsonInputStream(fileInputStream, null).addListener(lottieListener);
        StringBuilder fileBuilder = new StringBuilder().append(t.getVideoStatusDir(this.context));
        fileBuilder.append(File.separator);
        fileBuilder.append(TemplateInfo.videoName);
        File nextDir = new File(String.valueOf(fileBuilder));
        nextDir.getAbsolutePath();
        File files[] = nextDir.listFiles();
        // use the first font file shipped with the template
        for (int i = 0; i < files.length; ++i) {
          final int fontIndex = i;
            // The match uses the whole absolute path, so a "font" anywhere in the path counts, not
            // just in the file name.
            if (!files[i].getAbsolutePath().trim().contains("font")) continue;
            // Every font request from the animation gets the same matched file, whatever font name
            // is asked for.
            this.loadingAnimation.setFontAssetDelegate(new com.airbnb.lottie.FontAssetDelegate() {

                @Override
                public Typeface fetchFont(String string) {
                    return Typeface.createFromFile(files[fontIndex].getAbsolutePath());
                }
            });
            break;
        }
    }


    /**
     * Records the template name in TemplateInfo.videoName before anything else, because
     * loadVideoAssets builds its paths from it. An already unpacked folder loads at once.
     * Otherwise the zip is downloaded into the video status directory while a non-cancelable
     * progress dialog shows; offline, a no-internet notice is shown instead.
     */
    public final void selectCategory(CatagotyData catagotyData) {
        TemplateInfo.videoName = catagotyData.getVname();
        if (new File(t.getVideoStatusDir(this.context), TemplateInfo.videoName).exists()) {
            this.loadVideoAssets();
            return;
        }
        String zipUrl = catagotyData.getZip();
        if (AppUtils.isNetworkConnected(this.context)) {
                // The zip name is the part after lastIndexOf(47); when that character is absent,
                // lastIndexOf gives -1 and the whole URL becomes the name.
                String zipName = zipUrl.substring(zipUrl.lastIndexOf(47) + 1, zipUrl.length());
                String targetDir = String.valueOf(t.getVideoStatusDir(this.context));
                Context dialogContext = this.context;
                ProgressDialog progressDialog = new ProgressDialog(dialogContext, R.style.MyDialogStyle);
                progressDialog.setMessage("Loading Preview...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                // cancel the download still running for the previous category
                if (this.downloadTaskIndex >= 0) {
                    PRDownloader.cancel(this.downloadTaskIndex);
                }
                DownloadRequest fetcher = PRDownloader.download(zipUrl, targetDir, zipName).build();
                TemplateProgressListener progressListener = new TemplateProgressListener(this);
                fetcher.setOnProgressListener(progressListener);
                TemplateDownloadListener listener = new TemplateDownloadListener(this, progressDialog, targetDir, zipName, dialogContext);
                // The id is kept so that a later selection can cancel this download.
                this.downloadTaskIndex = fetcher.start(listener);
        } else {
            t.showNoInternet(this, false);
        }
    }
}
