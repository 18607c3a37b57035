/*
 * Runs an editing screen that cuts the subject out of a picked photo and composes it with overlay
 * layers and a background. On the first layout pass it records the root size, decodes the photo
 * URI from the intent and runs image segmentation. Success builds an ImageTouchView in
 * mFrameLayout with the segmented foreground over the original photo. The static category lists
 * feed two ViewPager2 adapters whose fragments call loadEffectLayers through the static instance.
 * That method loads a cached pack or background from disk, or starts a download whose completion
 * callback loads it. saveComposite draws mFrameLayout into a bitmap, stores it and opens
 * ImageEffectsActivity with its Uri.
 */
package com.android.piclab;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import b.v.t;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.model.Categories;
import com.android.model.Data;
import com.android.utils.CustomHorizontalProgresNoNum;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.picslab.neon.drips.bgchanger.R;

import app.adapter.ColorPickerAdapter;
import app.adapter.EffectAdapter;
import app.ads.AdManager;
import app.ads.NativeAdDialog;
import app.base.BaseActivity;
import app.callbacks.BackgroundsResponseCallback;
import app.callbacks.LayoutMeasureListener;
import app.callbacks.NeonActivityCallback;
import app.network.ApiClient;
import app.network.ApiService;
import app.permission.PermissionActivity;
import app.ads2.AdConfig;
import app.ads2.AppUtils;
import app.ads2.DownloadTask;
import app.ads2.ImageDownloadTask;
import app.ads2.ImageFiles;
import app.ads2.ImageTouchView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Image editing screen: segment the picked photo (HMS MLSDK), let the user pick a
 * neon-effect overlay (downloaded from the server as zip layers) and/or a background
 * (colour or a background image), then render the composite (ImageTouchView) and save it.
 */
public class NeonActivity extends BaseActivity implements DownloadTask.DownloadCallback, ImageDownloadTask.DownloadCallback {

    /**
     * Static, so the pager adapters, fragments and tab binder all read the same list without
     * holding the activity; a null or empty list gives no pages, and the neon tab click then
     * leaves the pager's adapter as it was.
     */
    public static ArrayList<Categories> neonCategories;
    /**
     * Same role as neonCategories for the background pager, BgEffectsFragment and the background
     * tab click.
     */
    public static ArrayList<Categories> bgCategories;

    /** Live instance so the effect fragments (EffectAdapter callback) can call back into this activity. */
    public static NeonActivity instance;

    @BindView(R.id.mRlMain)
    public RelativeLayout mRlMain;
    /**
     * Made visible when a pack or background download starts and passed to the task;
     * onDownloadComplete and loadSavedImage hide it again.
     */
    @BindView(R.id.progress)
    public CustomHorizontalProgresNoNum progress;
    @BindView(R.id.progressbar)
    public ProgressBar progressbar;
    @BindView(R.id.mLLBottomMenu)
    public LinearLayout mLLBottomMenu;
    @BindView(R.id.mLLColor)
    public LinearLayout mLLColor;
    @BindView(R.id.mLLBg)
    public LinearLayout mLLBg;
    @BindView(R.id.mLLEffects)
    public LinearLayout mLLEffects;
    /**
     * Hosts the single ImageTouchView; every render path removes all children before adding the
     * view back, and saveComposite sizes its bitmap from this layout's params.
     */
    @BindView(R.id.mFrameLayout)
    public FrameLayout mFrameLayout;

    @BindView(R.id.mViewPager)
    public ViewPager2 mViewPager;
    @BindView(R.id.mLLBottomView)
    public LinearLayout mLLBottomView;
    @BindView(R.id.mTabLayout)
    public TabLayout mTabLayout;
    /**
     * Colour strip, shown only while the colour tab is active; the background and neon tabs hide
     * it again.
     */
    @BindView(R.id.mRVColor)
    public RecyclerView mRVColor;

    /**
     * Only its parent's size is read, by getCanvasSize.
     */
    @BindView(R.id.iv_topview)
    public ImageView ivTopview;

    @BindView(R.id.mIvBack)
    public ImageView mIvBack;

    @BindView(R.id.mIvNeon)
    public ImageView mIvNeon;

    @BindView(R.id.mIvBg)
    public ImageView mIvBg;

    @BindView(R.id.mIvColor)
    public ImageView mIvColor;

    @BindView(R.id.mLLNeon)
    public LinearLayout mLLNeon;


    @BindView(R.id.mTvNeon)
    public TextView mTvNeon;

    @BindView(R.id.mTvBg)
    public TextView mTvBg;

    @BindView(R.id.mTvColor)
    public TextView mTvColor;

    @BindView(R.id.mTxtName)
    public TextView mTxtName;

    @BindView(R.id.mTxtAction)
    public TextView mTxtAction;

    @BindView(R.id.mToolBar)
    public MaterialToolbar mToolBar;

    /**
     * Decoded picked photo, the input of runSegmentation; a new pick in onActivityResult replaces
     * it and segments again.
     */
    public Bitmap sourceBitmap;
    /**
     * Replaced by the rescaled original photo after segmentation, by a solid-colour square in
     * applyBackgroundColor, or by a downloaded image in loadSavedImage.
     */
    public Bitmap backgroundBitmap;
    /**
     * Segmented foreground, refitted to the canvasWidth square after segmentation; resizeBitmaps
     * leaves it alone.
     */
    public Bitmap foregroundBitmap;
    /**
     * Set to the same object as the unscaled segmentation foreground; nothing else in this class
     * reads or changes it.
     */
    public Bitmap maskBitmap;
    /**
     * Holds the unscaled foreground after segmentation until saveComposite replaces it with the
     * flattened composite.
     */
    public Bitmap savedBitmap;
    /**
     * Overlay layers from an effect pack: loadRemoteEffect fills one, two or all three according
     * to total_layers, and every render passes them to the view as backLayer, frontLayer and
     * topLayer.
     */
    public Bitmap layerOneBitmap;
    public Bitmap layerTwoBitmap;
    public Bitmap layerThreeBitmap;

    /**
     * Created by whichever render path runs first (colour, background image or pack) and then
     * reused, so its matrix and touch mode carry over between renders; each successful
     * segmentation replaces it with a new instance.
     */
    public ImageTouchView effectView;
    /**
     * Null when no pack download is pending; the completion and failure callbacks both clear it.
     */
    public DownloadTask packDownloadTask;
    /**
     * Background-image counterpart of packDownloadTask, cleared by onDownloadSuccess and
     * onDownloadFailure.
     */
    public ImageDownloadTask backgroundDownloadTask;
    /** The mediator a tab switch attached last; the next switch detaches it first. */
    public TabLayoutMediator tabMediator;
    /**
     * Path of the item selected last of either kind; ImageFiles.remoteUrl is prefixed to it for a
     * download, and saveComposite logs its last segment.
     */
    public String remoteUrl;
    /**
     * The pack and the background selected last; each kind's download completion loads its own.
     */
    public String packUrl, backgroundUrl;
    /**
     * Null until getCanvasSize first reads the parent of ivTopview; from then on that first
     * reading is kept, even when it was 0.
     */
    public Integer cachedWidth, cachedHeight;
    /**
     * Directory of the pack loaded last, named by t.getBaseName of its URL under RawData.
     */
    public File cachedFile;
    public String fileName;
    /**
     * Measured size of mRlMain from the first layout pass; only canvasWidth is used as the side of
     * the square canvas that every render fits into.
     */
    public int canvasWidth, canvasHeight;
    /**
     * Copy of the pack metadata parsed from the info file of the pack loaded last; total_layers
     * decides how many layer files are read.
     */
    public Data data = null;

    /**
     * Set from the launching intent or from a gallery result, and decoded a second time in
     * runSegmentation to become the background.
     */
    public Uri imageUri;
    /**
     * Becomes true once a colour or background image has been applied, and nothing in this class
     * resets it; the background and colour tabs then give the view touch mode 2 instead of 0.
     */
    public boolean isSelected = false;
    /**
     * Created on the first runSegmentation and reused by later ones; onDestroy stops it.
     */
    public MLImageSegmentationAnalyzer segmentAnalyzer;
    /**
     * Counts segmentations and category responses. Segmentation dismisses the loading dialog once
     * both are in, or at once when offline.
     */
    public int finishedLoads = 0;

    /**
     * Request code for SelectImageActivity; onActivityResult acts only on results that carry it
     * together with RESULT_OK.
     */
    public int requestCode = 2001;

    /**
     * Set to 1 by the neon tab, to 2 by the background tab, and to the categoryPosition that
     * EffectAdapter reports on a selection. loadEffectLayers treats 2 as a background image and
     * any other value as a zip pack, and every render passes it to setTouchMode.
     */
    public int editMode = 1;

    /**
     * Reads the size of the parent of ivTopview once and caches it, then falls back per dimension
     * to canvasWidth/canvasHeight when the cached value is 0. For example, a parent not yet laid
     * out caches 0×0, so every later call returns the measured root size instead.
     */
    public static Pair<Integer, Integer> getCanvasSize(NeonActivity activity) {
        if (activity.cachedWidth == null)
            activity.cachedWidth = ((View) activity.ivTopview.getParent()).getWidth();
        Integer width = activity.cachedWidth;
        if (activity.cachedHeight == null)
            activity.cachedHeight = ((View) activity.ivTopview.getParent()).getHeight();
        Integer height = activity.cachedHeight;
        if (width == 0) width = activity.canvasWidth;
        if (height == 0) height = activity.canvasHeight;
        return new Pair<>(width, height);
    }

    /**
     * Starts SelectImageActivity under activity.requestCode unless AppUtils.isFastClick returns
     * true; the chosen path comes back through onActivityResult, and any exception is only
     * printed.
     */
    public static void openGallery(NeonActivity activity) {
        try {
            if (!AppUtils.isFastClick()) {
                int requestCode = activity.requestCode;
                System.gc();
                Intent intent = new Intent(activity, SelectImageActivity.class);
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by the interstitial callbacks that bypass the native ad dialog, so the composite is
     * saved at once.
     */
    public static void retrySave(NeonActivity activity) {
        activity.saveComposite();
    }

    /**
     * Only shows the native ad dialog with a NeonActivityCallback; onRestart saves when
     * NativeAdDialog.dialogShown is set on return.
     */
    public static void checkStoragePermissionAndSave(NeonActivity activity) {
        NativeAdDialog.showDialog(activity, new NeonActivityCallback(activity));
    }

    /**
     * Handles a selection from either pager. In mode 2, effectPack's thumb_urlReal is a background
     * image; in any other mode, zip_url is a layer pack. Both resolve to a per-item directory
     * under the private RawData folder named by t.getBaseName of the URL. A file already there is
     * loaded at once; otherwise a download starts and its completion callback loads it. Offline it
     * only shows a toast, and a null pack changes nothing but editMode.
     */
    public static void loadEffectLayers(NeonActivity activity, Data effectPack, int categoryPosition) {
        // Set before the network check, so even an offline or null selection changes the mode that
        // later renders and tab logic see.
        activity.editMode = categoryPosition;
        if (AppUtils.isNetworkConnected(activity)) {
            if (effectPack != null) {
                try {
                    if (activity.editMode == 2) {
                        activity.remoteUrl = effectPack.getThumb_urlReal();
                        activity.backgroundUrl = activity.remoteUrl;
                    } else {
                        activity.remoteUrl = effectPack.getZip_url();
                        activity.packUrl = activity.remoteUrl;
                    }
                    // A blank URL returns after remoteUrl and packUrl or backgroundUrl have
                    // already been overwritten with it.
                    if (activity.remoteUrl == null || activity.remoteUrl.trim().isEmpty()) {
                        return;
                    }
                    // Second task argument, a folder under RawData named by R.string.zipfolder;
                    // the third argument is the item's own directory.
                    String extractFilePathZip = new File(String.valueOf(t.getPrivateDir(activity, "RawData")),
                            activity.getString(R.string.zipfolder)).toString();
                    activity.fileName = t.getBaseName(activity.remoteUrl);
                    File file = ImageFiles.getOrCreateSubDir(activity, "RawData", activity.fileName);
                    if (activity.editMode == 2) {
                        // The segment keeps its leading slash, so appending it to the directory
                        // path names a file inside it; for example, items/bg/sky.jpg gives
                        // /sky.jpg and the file <dir>/sky.jpg.
                        String lastSegment = activity.remoteUrl.substring(
                                activity.remoteUrl.lastIndexOf("/"), activity.remoteUrl.length());
                        File imageFile = new File(file.getAbsolutePath() + lastSegment);
                        if (!t.isPresent(imageFile)) {
                            activity.progress.setVisibility(View.VISIBLE);
                            // Only one task of each kind runs at a time. The previous one is
                            // cancelled so that the completion callback, which reads
                            // backgroundUrl when it fires, matches the latest selection.
                            if (activity.backgroundDownloadTask != null) {
                                activity.backgroundDownloadTask.cancel(true);
                            }
                            activity.backgroundDownloadTask = new ImageDownloadTask(activity.progress, activity, activity);
                            // The download address is ImageFiles.remoteUrl with the item path
                            // appended.
                            activity.backgroundDownloadTask.execute(new String[]{ImageFiles.remoteUrl + activity.remoteUrl, extractFilePathZip, file.toString()});
                        } else {
                            activity.loadSavedImage(activity.remoteUrl);
                        }
                    } else if (t.isPresent(file) && ImageFiles.fileExists(ImageFiles.getInfoFile(file))) {
                        activity.loadRemoteEffect(activity.remoteUrl);
                    } else {
                        activity.progress.setVisibility(View.VISIBLE);
                        if (activity.packDownloadTask != null) {
                            activity.packDownloadTask.cancel(true);
                        }
                        activity.packDownloadTask = new DownloadTask(activity.progress, activity, activity);
                        activity.packDownloadTask.execute(new String[]{ImageFiles.remoteUrl + activity.remoteUrl, extractFilePathZip, file.toString()});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            AppUtils.showToast(activity, "Please Check your Internet Connection!");
        }
    }

    /**
     * Called by the ColorPickerAdapter listener set up in initUi; the position is not passed on.
     */
    public static void onColorPicked(NeonActivity activity, int position, int color) {
        activity.applyBackgroundColor(color);
    }

    /**
     * Shown when segmentation fails or delivers a null result.
     */
    public static void showFailure(NeonActivity activity) {
        Toast.makeText(activity, "Fail", Toast.LENGTH_SHORT).show();
    }

    /**
     * Completion of the DownloadTask held in packDownloadTask. The pack is read from the
     * extracted files of packUrl, the pack selected last.
     */
    @Override
    public void onDownloadComplete() {
        packDownloadTask = null;
        progress.setVisibility(View.GONE);
        loadRemoteEffect(packUrl);
    }

    /**
     * Only clears the reference, so the next selection starts a new task without cancelling
     * anything; the progress bar keeps its state.
     */
    @Override
    public void onDownloadFailed() {
        packDownloadTask = null;
    }

    /**
     * Completion of the ImageDownloadTask held in backgroundDownloadTask. The downloaded file is loaded
     * as the background.
     */
    @Override
    public void onDownloadSuccess() {
        backgroundDownloadTask = null;
        loadSavedImage(backgroundUrl);
    }

    /**
     * Clears the reference the same way for the background task; the background bitmap and view
     * stay as they were.
     */
    @Override
    public void onDownloadFailure() {
        backgroundDownloadTask = null;
    }

    /**
     * Replaces each non-null background and layer bitmap with the result of t.scaleToFit for the given
     * size. foregroundBitmap is left as it is.
     */
    public final void resizeBitmaps(int width, int height) {
        if (this.backgroundBitmap != null) {
            this.backgroundBitmap = t.scaleToFit(this.backgroundBitmap, width, height);
        }
        if (this.layerOneBitmap != null) {
            this.layerOneBitmap = t.scaleToFit(this.layerOneBitmap, width, height);
        }
        if (this.layerTwoBitmap != null) {
            this.layerTwoBitmap = t.scaleToFit(this.layerTwoBitmap, width, height);
        }
        if (this.layerThreeBitmap != null) {
            this.layerThreeBitmap = t.scaleToFit(this.layerThreeBitmap, width, height);
        }
    }

    /**
     * Order of setup: publish instance for the fragments, request storage permissions, defer photo
     * loading to the first global layout so the root has a measured size, request category lists,
     * then wire the colour strip.
     */
    @Override
    public void initUi(Bundle savedInstanceState) {
        instance = this;
        mTxtName.setText("");
        AdManager.loadBanner(this, null, AdConfig.getAdUnitId(this, "Admob_Middle"));

        String[] permissions = new String[]{
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };
        // None of the outcomes blocks loading: the layout listener below is registered whatever
        // the user answers.
        requestPermissions(permissions, new PermissionActivity.PermissionResultCallback() {
            @Override
            public void onAllGranted() {
            }

            @Override
            public void onDenied() {
                AppUtils.showToast(NeonActivity.this, "Permission Denied!!");
            }

            @Override
            public void onDeniedPermanently() {
                AppUtils.showToast(NeonActivity.this, "You need to assign permission manually");
            }
        });
        mRlMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call, so the photo is decoded and segmented only once per
                // layout registration.
                mRlMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                canvasWidth = mRlMain.getMeasuredWidth();
                canvasHeight = mRlMain.getMeasuredHeight();
                if (getIntent() != null && getIntent().hasExtra("mImgUri")) {
                    imageUri = getIntent().getParcelableExtra("mImgUri");
                    if (imageUri != null) {
                        // Called while the tree is laid out, so the parent size it caches is
                        // normally non-zero.
                        getCanvasSize(NeonActivity.this);
                        sourceBitmap = t.loadPicture(NeonActivity.this, imageUri);
                        runSegmentation();
                    }
                }
            }
        });
        // Category lists are requested only when online; the reply goes to
        // BackgroundsResponseCallback while the loading dialog shown here stays up.
        if (AppUtils.isNetworkConnected(this)) {
            AppUtils.showLoading(this);
            ApiClient.createRetrofit(this).create(ApiService.class).addItem(
                    AppUtils.decodeString("119 110 120 119 115 124 120 119 55 121 113 121"),
                    AppUtils.decodeString("43 87 110 120 119 43")).enqueue(new BackgroundsResponseCallback(this));
        } else {
            AppUtils.showToast(this, "Enable Internet to get Data!");
        }
        // Horizontal colour strip; each pick replaces the background with a solid square of that
        // colour.
        mRVColor.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRVColor.setAdapter(new ColorPickerAdapter(new ColorPickerAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int position, int color) {
                onColorPicked(NeonActivity.this, position, color);
            }
        }, this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extra "result" holds a file path; it is decoded into sourceBitmap and segmented
        // again, which rebuilds the view.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            String path = data.getStringExtra("result");
            imageUri = Uri.fromFile(new File(path));
            if (imageUri != null) {
                sourceBitmap = t.loadPicture(this, imageUri);
                runSegmentation();
                return;
            }
            Toast.makeText(this, R.string.please_select_picture, Toast.LENGTH_SHORT).show();
            showPickDialog();
        }
    }

    /**
     * Clears the static instance, so fragment selections after destruction are ignored; also
     * cancels any pending download and stops the analyser.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        sourceBitmap = null;
        backgroundBitmap = null;
        savedBitmap = null;
        layerOneBitmap = null;
        layerTwoBitmap = null;
        layerThreeBitmap = null;
        if (packDownloadTask != null) {
            packDownloadTask.cancel(true);
        }
        packDownloadTask = null;
        if (backgroundDownloadTask != null) {
            backgroundDownloadTask.cancel(true);
        }
        backgroundDownloadTask = null;
        if (segmentAnalyzer != null) {
            try {
                segmentAnalyzer.stop();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_neon;
    }

    /**
     * Full-screen dialog that cannot be cancelled, so its only way out is the gallery button,
     * which starts SelectImageActivity and dismisses it.
     */
    public final void showPickDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_select_pic, (ViewGroup) null);
        builder.setView(inflate);
        final AlertDialog dialog = builder.create();
        Button button = (MaterialButton) inflate.findViewById(R.id.mBtnOpenGallery);
        // A transparent window background lets only the inflated layout show over the dimmed
        // screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery(NeonActivity.this);
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;
        // Assigning flags replaces any flags already on the window with FLAG_DIM_BEHIND alone;
        // blur is added afterwards with addFlags.
        attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attributes.dimAmount = 0.3f;
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialog.show();
    }

    /**
     * Resets all three tab icons and labels to light_text, then tints one primary: 0 is neon, 1
     * background, 2 colour; any other index leaves all three light.
     */
    public final void updateTabHighlight(int tabIndex) {
        mIvNeon.setColorFilter(getResources().getColor(R.color.light_text), PorterDuff.Mode.SRC_ATOP);
        mTvNeon.setTextColor(getResources().getColor(R.color.light_text));
        mIvBg.setColorFilter(getResources().getColor(R.color.light_text), PorterDuff.Mode.SRC_ATOP);
        mTvBg.setTextColor(getResources().getColor(R.color.light_text));
        mIvColor.setColorFilter(getResources().getColor(R.color.light_text), PorterDuff.Mode.SRC_ATOP);
        mTvColor.setTextColor(getResources().getColor(R.color.light_text));
        switch (tabIndex) {
            case 0:
                mIvNeon.setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_ATOP);
                mTvNeon.setTextColor(getResources().getColor(R.color.primary));
                break;
            case 1:
                mIvBg.setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_ATOP);
                mTvBg.setTextColor(getResources().getColor(R.color.primary));
                break;
            case 2:
                mIvColor.setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_ATOP);
                mTvColor.setTextColor(getResources().getColor(R.color.primary));
                break;
        }
    }

    /**
     * Paints a canvasWidth×canvasWidth bitmap with the colour and makes it the background, keeping
     * the pack layers already loaded on top.
     */
    public final void applyBackgroundColor(int color) {
        try {
            mFrameLayout.removeAllViews();
            Bitmap coloredBitmap = Bitmap.createBitmap(canvasWidth, canvasWidth, Bitmap.Config.ARGB_8888);
            new Canvas(coloredBitmap).drawColor(color);
            backgroundBitmap = coloredBitmap;
            // Constructor sizes matter only when no view exists yet; an existing view keeps its
            // matrix and receives the new bitmap through centerBitmap and baseBitmap.
            if (effectView == null) {
                effectView = new ImageTouchView(this, backgroundBitmap, foregroundBitmap, canvasWidth, canvasWidth, this);
            }
            effectView.centerBitmap(backgroundBitmap);
            effectView.getLayoutParams().width = canvasWidth;
            effectView.getLayoutParams().height = canvasWidth;
            effectView.backLayer = layerOneBitmap;
            effectView.frontLayer = layerTwoBitmap;
            effectView.topLayer = layerThreeBitmap;
            effectView.baseBitmap = backgroundBitmap;
            // From here on, the background and colour tabs give the view touch mode 2.
            isSelected = true;
            effectView.invalidate();
            effectView.setTouchMode(editMode);
            // Re-adds the same instance that removeAllViews detached above.
            mFrameLayout.addView(effectView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the back arrow, the save action and the three bottom tabs; each tab sets the
     * highlight, the visible picker and the view's touch mode.
     */
    @OnClick({R.id.mTxtAction, R.id.mLLNeon, R.id.mLLBg, R.id.mLLColor, R.id.mIvBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvBack:
                finish();
                return;
            case R.id.mTxtAction:
                try {
                    // A tap that AppUtils.isFastClick reports as too quick is dropped before any
                    // ad is requested.
                    if (AppUtils.isFastClick()) {
                        return;
                    }
                    // onShowDialog goes through the native ad dialog, while a closed or failed ad
                    // saves right away.
                    AdManager.showInterstitial(this, new AdManager.AdCallback() {
                        @Override
                        public void onShowDialog(String adType) {
                            checkStoragePermissionAndSave(NeonActivity.this);
                        }

                        @Override
                        public void onAdFailed(String adType) {
                            retrySave(NeonActivity.this);
                        }

                        @Override
                        public void onAdClosed(String adType) {
                            retrySave(NeonActivity.this);
                        }
                    }, "saveNext");
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // Background tab: the pager and tabs come back, a fresh BgPagerAdapter replaces the
            // pager's adapter on every click, and nothing is rebuilt when bgCategories is null or
            // empty.
            case R.id.mLLBg:
                updateTabHighlight(1);
                editMode = 2;
                if (effectView != null) {
                    if (isSelected) {
                        effectView.setTouchMode(2);
                    } else {
                        effectView.setTouchMode(0);
                    }
                }
                mViewPager.setVisibility(View.VISIBLE);
                mTabLayout.setVisibility(View.VISIBLE);
                mRVColor.setVisibility(View.GONE);
                if (bgCategories != null && bgCategories.size() > 0) {
                    BgPagerAdapter adapter = new BgPagerAdapter(this);
                    mViewPager.setAdapter(adapter);
                    if (tabMediator != null) {
                        tabMediator.detach();
                    }
                    tabMediator = new TabLayoutMediator(mTabLayout, mViewPager, true, true, new TabTextBinder(bgCategories));
                    tabMediator.attach();
                    return;
                }
                return;
            case R.id.mLLColor:
                // The colour tab leaves editMode unchanged; only the view's mode
                // follows isSelected.
                if (effectView != null) {
                    if (isSelected) {
                        effectView.setTouchMode(2);
                    } else {
                        effectView.setTouchMode(0);
                    }
                }
                mViewPager.setVisibility(View.GONE);
                mTabLayout.setVisibility(View.GONE);
                mRVColor.setVisibility(View.VISIBLE);
                updateTabHighlight(2);
                return;
            // Neon tab: touch mode is always 1 regardless of isSelected, and the pager is rebuilt
            // from neonCategories the same way the background tab does it.
            case R.id.mLLNeon:
                updateTabHighlight(0);
                editMode = 1;
                if (effectView != null) {
                    effectView.setTouchMode(1);
                }
                mViewPager.setVisibility(View.VISIBLE);
                mTabLayout.setVisibility(View.VISIBLE);
                mRVColor.setVisibility(View.GONE);
                if (neonCategories != null && neonCategories.size() > 0) {
                    NeonPagerAdapter adapter2 = new NeonPagerAdapter(this);
                    mViewPager.setAdapter(adapter2);
                    if (tabMediator != null) {
                        tabMediator.detach();
                    }
                    tabMediator = new TabLayoutMediator(mTabLayout, mViewPager, true, true, new TabTextBinder(neonCategories));
                    tabMediator.attach();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Shows the loading dialog and feeds sourceBitmap to the segmentation analyser asynchronously.
     * On success it builds a new ImageTouchView centred in mFrameLayout, with the segmented
     * foreground over the original photo and any loaded pack layers.
     */
    public final void runSegmentation() {
        AppUtils.showLoading(this);
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setExact(true).setAnalyzerType(0).setScene(2).create();
        // The setting is applied only when the analyser is first created; later calls reuse it
        // unchanged.
        if (segmentAnalyzer == null) {
            segmentAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
        }
        // When t.isUsable rejects sourceBitmap, the user is told to pick a picture and the screen
        // closes.
        if (t.isUsable(sourceBitmap)) {
            MLFrame frame = new MLFrame.Creator().setBitmap(sourceBitmap).create();
            Task<MLImageSegmentation> task = segmentAnalyzer.asyncAnalyseFrame(frame);
            task.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                @Override
                public void onSuccess(MLImageSegmentation mlImageSegmentation) {
                    if (mlImageSegmentation != null) {
                        foregroundBitmap = mlImageSegmentation.getForeground();
                        maskBitmap = foregroundBitmap;
                        savedBitmap = foregroundBitmap;
                        // A null foreground dismisses the dialog and reopens the picture picker
                        // instead of rendering.
                        if (foregroundBitmap == null) {
                            AppUtils.dismissDialogs();
                            showPickDialog();
                            return;
                        }
                        getCanvasSize(NeonActivity.this);
                        // The photo is decoded again as the background, so the segmented
                        // foreground is drawn over the unaltered original. Both are fitted into
                        // the canvasWidth square, which ImageTouchView centres them in.
                        foregroundBitmap = t.scaleToFit(foregroundBitmap, canvasWidth, canvasWidth);
                        backgroundBitmap = t.scaleToFit(t.loadPicture(NeonActivity.this, imageUri), canvasWidth, canvasWidth);
                        mFrameLayout.removeAllViews();
                        // mFrameLayout becomes a canvasWidth square centred in its RelativeLayout
                        // parent; saveComposite later sizes the saved bitmap from these params.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(canvasWidth, canvasWidth);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        mFrameLayout.setLayoutParams(layoutParams);
                        mFrameLayout.requestFocus();
                        // A new instance replaces any earlier view, dropping its matrix; only
                        // layerOneBitmap and layerTwoBitmap are passed on below, and topLayer
                        // stays unset.
                        effectView = new ImageTouchView(NeonActivity.this, backgroundBitmap, foregroundBitmap, canvasWidth, canvasWidth, NeonActivity.this);
                        Bitmap scaledLeft = null;
                        Bitmap scaledRight = null;
                        if (layerOneBitmap != null) {
                            // The overlays here go through t.scaleToFit with the screen size, not the
                            // canvas size.
                            scaledLeft = t.scaleToFit(layerOneBitmap, MainActivity.screenWidth, MainActivity.screenHeight);
                        }
                        if (layerTwoBitmap != null) {
                            scaledRight = t.scaleToFit(layerTwoBitmap, MainActivity.screenWidth, MainActivity.screenHeight);
                        }
                        Matrix matrix = new Matrix();
                        if (scaledLeft != null) {
                            // Both offsets centre the first layer on the screen, but only dx is
                            // clamped at 0. For example, a 1080×1920 screen and a 1080×1200 layer
                            // give dx 0 and dy 360.
                            int dx = (MainActivity.screenWidth - scaledLeft.getWidth()) / 2;
                            if (dx <= 0) {
                                dx = 0;
                            }
                            matrix.postTranslate(dx, (MainActivity.screenHeight - scaledLeft.getHeight()) / 2);
                        }
                        effectView.backLayer = scaledLeft;
                        effectView.frontLayer = scaledRight;
                        // Clears any colour filter left on the view's paint.
                        effectView.paint.setColorFilter(null);
                        effectView.imageMatrix.set(matrix);
                        effectView.setTouchMode(editMode);
                        mFrameLayout.addView(effectView);
                        finishedLoads++;
                        // Offline there is no category response to wait for, so the dialog is
                        // dismissed after the segmentation alone.
                        if (finishedLoads >= 2 || !AppUtils.isNetworkConnected(NeonActivity.this)) {
                            AppUtils.dismissDialogs();
                        }
                    } else {
                        AppUtils.dismissDialogs();
                        showFailure(NeonActivity.this);
                    }
                }
            });
            // Any analyser failure dismisses the loading dialog and shows the same toast as a null
            // result.
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    AppUtils.dismissDialogs();
                    showFailure(NeonActivity.this);
                }
            });
            return;
        }
        // Reached when t.isUsable rejects sourceBitmap; no analysis is started.
        Toast.makeText(this, R.string.please_select_picture, Toast.LENGTH_SHORT).show();
        AppUtils.dismissDialogs();
        finish();
    }

    /**
     * Loads the background image for remoteUrl from the directory and last-segment path that
     * loadEffectLayers downloads into. It passes the image through t.centerCrop for the canvas
     * square and renders it under the current foreground and layers. An unreadable or recycled
     * bitmap changes nothing apart from hiding the progress bar.
     */
    public final void loadSavedImage(String remoteUrl) {
        progress.setVisibility(View.GONE);
        String baseName = t.getBaseName(remoteUrl);
        File imageDir = ImageFiles.getOrCreateSubDir(this, "RawData", baseName);
        String lastSegment = remoteUrl.substring(remoteUrl.lastIndexOf("/"), remoteUrl.length());
        String absolutePath = imageDir.getAbsolutePath();
        Bitmap bitmap = ImageFiles.loadBitmap(this, absolutePath + lastSegment);
        if (bitmap != null && !bitmap.isRecycled()) {
            backgroundBitmap = bitmap;
            if (bitmap != null) {
                backgroundBitmap = t.centerCrop(bitmap, canvasWidth, canvasWidth);
                try {
                    mFrameLayout.removeAllViews();
                    if (effectView == null) {
                        effectView = new ImageTouchView(this, backgroundBitmap, foregroundBitmap, canvasWidth, canvasWidth, this);
                    }
                    effectView.centerBitmap(backgroundBitmap);
                    effectView.getLayoutParams().width = canvasWidth;
                    effectView.getLayoutParams().height = canvasWidth;
                    effectView.backLayer = layerOneBitmap;
                    effectView.frontLayer = layerTwoBitmap;
                    effectView.topLayer = layerThreeBitmap;
                    effectView.baseBitmap = backgroundBitmap;
                    // Marks that a background is applied, so the background and colour tabs now
                    // use touch mode 2.
                    isSelected = true;
                    effectView.invalidate();
                    effectView.setTouchMode(editMode);
                    mFrameLayout.addView(effectView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the pack's info JSON from its RawData directory, copies its metadata into data, and
     * loads the back, front and top layer files according to total_layers. The layers are fitted
     * to the canvas square and passed to the view. A missing or empty info file restarts the pack
     * download instead, and its completion loads packUrl.
     */
    public final void loadRemoteEffect(String remoteUrl) {
        fileName = t.getBaseName(remoteUrl);
        cachedFile = ImageFiles.getOrCreateSubDir(this, "RawData", fileName);
        File baseDirectory = cachedFile;
        String json = ImageFiles.readTextFile(this, ImageFiles.getInfoFile(baseDirectory).toString());
        if (!AppUtils.isNullOrEmpty(json)) {
            Data parsedInfo = new Gson().fromJson(json, Data.class);
            if (parsedInfo != null) {
                data = new Data();
                data.setTotal_layers(parsedInfo.getTotal_layers());
                data.setIsAds(parsedInfo.getIsAds());
                data.setxPoint(parsedInfo.getxPoint());
                data.setyPoint(parsedInfo.getyPoint());
                data.setType(parsedInfo.getType());
                data.setWidth(parsedInfo.getWidth());
                data.setHeight(parsedInfo.getHeight());
                if (data != null) {
                    // All three are cleared first, so a pack with fewer layers keeps none from the
                    // previous one; a total_layers outside 1 to 3 leaves all three null.
                    layerOneBitmap = null;
                    layerTwoBitmap = null;
                    layerThreeBitmap = null;
                    if (data.getTotal_layers() == 1) {
                        layerOneBitmap = ImageFiles.loadBitmap(this, ImageFiles.getPathOrEmpty(ImageFiles.findBackFile(baseDirectory)));
                    } else if (data.getTotal_layers() == 2) {
                        layerOneBitmap = ImageFiles.loadBitmap(this, ImageFiles.getPathOrEmpty(ImageFiles.findBackFile(baseDirectory)));
                        layerTwoBitmap = ImageFiles.loadBitmap(this, ImageFiles.getPathOrEmpty(ImageFiles.findFrontFile(baseDirectory)));
                    } else if (data.getTotal_layers() == 3) {
                        layerOneBitmap = ImageFiles.loadBitmap(this, ImageFiles.getPathOrEmpty(ImageFiles.findBackFile(baseDirectory)));
                        layerTwoBitmap = ImageFiles.loadBitmap(this, ImageFiles.getPathOrEmpty(ImageFiles.findFrontFile(baseDirectory)));
                        layerThreeBitmap = ImageFiles.loadBitmap(this, ImageFiles.getPathOrEmpty(ImageFiles.findTopFile(baseDirectory)));
                    }
                    try {
                        mFrameLayout.removeAllViews();
                        AppUtils.noOp();
                        // Before the first layout canvasWidth is 0, so resizing is skipped and a
                        // LayoutMeasureListener is registered on mRlMain instead.
                        if (canvasWidth > 0) {
                            resizeBitmaps(canvasWidth, canvasWidth);
                        } else {
                            mRlMain.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutMeasureListener(this));
                        }
                        // When no view exists yet, backgroundBitmap and foregroundBitmap may still
                        // be null here, for example if a pack is picked before segmentation
                        // finishes.
                        if (effectView == null) {
                            effectView = new ImageTouchView(this, backgroundBitmap, foregroundBitmap, canvasWidth, canvasWidth, this);
                        }
                        effectView.backLayer = layerOneBitmap;
                        effectView.frontLayer = layerTwoBitmap;
                        effectView.topLayer = layerThreeBitmap;
                        // The layers, fitted into the canvas square, are centred in it, as in
                        // runSegmentation.
                        if (layerOneBitmap != null) {
                            effectView.imageMatrix.setTranslate((canvasWidth - layerOneBitmap.getWidth()) / 2, (canvasWidth - layerOneBitmap.getHeight()) / 2);
                        }
                        effectView.invalidate();
                        effectView.setTouchMode(editMode);
                        mFrameLayout.addView(effectView);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            }
            return;
        }
        // Reached only when the info JSON is missing or empty; the pack is downloaded into the
        // same directory again.
        if (remoteUrl == null || remoteUrl.trim().isEmpty()) {
            return;
        }
        String extractFilePathZip = new File(String.valueOf(t.getPrivateDir(this, "RawData")), getString(R.string.zipfolder)).toString();
        progress.setVisibility(View.VISIBLE);
        // Cancelled so that only one pack download is in flight, as in loadEffectLayers.
        if (packDownloadTask != null) {
            packDownloadTask.cancel(true);
        }
        packDownloadTask = new DownloadTask(progress, this, this);
        packDownloadTask.execute(new String[]{ImageFiles.remoteUrl + remoteUrl, extractFilePathZip, baseDirectory.toString()});
    }

    /**
     * Acts only while the panel is visible, so repeated calls do not restart the animation.
     */
    public void hideEffectsPanel() {
        if (mLLEffects.getVisibility() == View.VISIBLE) {
            // Y going from 0 to 1 slides the panel down by the parent's full height.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f);
            // 700 ms, with an accelerating curve; the panel is set INVISIBLE right after the
            // animation starts.
            animation.setDuration(700L);
            animation.setInterpolator(new AccelerateInterpolator());
            mLLEffects.startAnimation(animation);
            mLLEffects.setVisibility(View.INVISIBLE);
        }
    }

    // Flatten the current composite to a bitmap, save it, and open the editor (ImageEffectsActivity).
    public final void saveComposite() {
        try {
            AppUtils.showLoading(this);
            // The event name ends with the last path segment of the item selected last, or with
            // the whole string when it has no slash, for example items/neon/glow.zip gives
            // NeonUsedByUser_glow.zip.
            if (!AppUtils.isNullOrEmpty(remoteUrl)) {
                String imageName = remoteUrl.contains("/")
                        ? remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length())
                        : remoteUrl;
                AppUtils.logAnalyticsEvent(this, "NeonUsedByUser_" + imageName);
            }
            // Sized from mFrameLayout's layout params, which runSegmentation set to the canvas
            // square; draw then renders the ImageTouchView into it.
            Bitmap composite = Bitmap.createBitmap(
                    mFrameLayout.getLayoutParams().width,
                    mFrameLayout.getLayoutParams().height,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(composite);
            mFrameLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            mFrameLayout.draw(canvas);
            mFrameLayout.setDrawingCacheEnabled(false);
            savedBitmap = composite;
            if (savedBitmap != null) {
                // The saved file's Uri goes to ImageEffectsActivity under the same mImgUri key
                // that this activity reads from its own intent.
                Uri savedUri = ImageFiles.saveBitmapUri(this, savedBitmap, "Images");
                Intent editIntent = new Intent(this, ImageEffectsActivity.class);
                editIntent.putExtra("mImgUri", savedUri);
                AppUtils.dismissDialogs();
                startActivity(editIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                AppUtils.dismissDialogs();
            }
        } catch (Exception e) {
            AppUtils.dismissDialogs();
            e.printStackTrace();
        }
    }

    /**
     * After returning from the native ad dialog, continue with saving.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // The flag is cleared before saving, so a later restart does not save again.
        if (NativeAdDialog.dialogShown) {
            NativeAdDialog.dialogShown = false;
            saveComposite();
        }
    }

    /**
     * One NeonEffectsFragment page per neon category; the page index travels in the arguments, and
     * the fragment uses it to pick its category from the static list.
     */
    public static class NeonPagerAdapter extends FragmentStateAdapter {
        public NeonPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            // Header text for the page, 1-based: position 0 gives "Page #1".
            String title = "Page #" + (position + 1);
            Fragment fragment = new NeonEffectsFragment();
            Bundle args = new Bundle();
            args.putInt("someInt", position);
            args.putString("someTitle", title);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemCount() {
            // Returns 0 while the list is null, so the pager shows no pages.
            if (NeonActivity.neonCategories != null) {
                return NeonActivity.neonCategories.size();
            }
            return 0;
        }
    }

    /**
     * One BgEffectsFragment page per background category, built the same way as NeonPagerAdapter.
     */
    public static class BgPagerAdapter extends FragmentStateAdapter {
        public BgPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            String title = "Page #" + (position + 1);
            Fragment fragment = new BgEffectsFragment();
            Bundle args = new Bundle();
            args.putInt("someInt", position);
            args.putString("someTitle", title);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemCount() {
            if (NeonActivity.bgCategories != null) {
                return NeonActivity.bgCategories.size();
            }
            return 0;
        }
    }

    /**
     * Lists one neon category's items in a horizontal RecyclerView; a tap reaches loadEffectLayers
     * through the static instance.
     */
    public static class NeonEffectsFragment extends Fragment implements EffectAdapter.EffectSelectListener {
        public String title;
        public int index;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The arguments are set by NeonPagerAdapter; a fragment created without them gets null
            // from getArguments and fails here.
            index = getArguments().getInt("someInt", 0);
            title = getArguments().getString("someTitle");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.fragment_effects, container, false);
            TextView headerText = root.findViewById(R.id.mTvName);
            RecyclerView recyclerView = root.findViewById(R.id.recycler);
            // The header shows the 0-based index next to the 1-based title, for example "0 -- Page
            // #1".
            headerText.setText(index + " -- " + title);
            if (NeonActivity.neonCategories != null && NeonActivity.neonCategories.size() > 0) {
                Categories category = NeonActivity.neonCategories.get(index);
                recyclerView.setVisibility(View.VISIBLE);
                if (category != null && category.getData() != null && category.getData().size() > 0) {
                    // The 1 passed here marks the neon pager; BgEffectsFragment passes 2 at the
                    // same spot.
                    EffectAdapter effectAdapter = new EffectAdapter(getContext(), category.getData(), this, 1);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                    recyclerView.setAdapter(effectAdapter);
                }
            }
            return root;
        }

        @Override
        public void onEffectSelected(Data effectPack, int categoryPosition) {
            // Null after onDestroy, in which case the selection is ignored.
            NeonActivity activity = NeonActivity.instance;
            if (activity != null) {
                NeonActivity.loadEffectLayers(activity, effectPack, categoryPosition);
            }
        }
    }

    /**
     * Background counterpart of NeonEffectsFragment, reading bgCategories and creating its adapter
     * with 2.
     */
    public static class BgEffectsFragment extends Fragment implements EffectAdapter.EffectSelectListener {
        public String title;
        public int index;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            index = getArguments().getInt("someInt", 0);
            title = getArguments().getString("someTitle");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.fragment_effects, container, false);
            TextView headerText = root.findViewById(R.id.mTvName);
            RecyclerView recyclerView = root.findViewById(R.id.recycler);
            headerText.setText(index + " -- " + title);
            if (NeonActivity.bgCategories != null && NeonActivity.bgCategories.size() > 0) {
                Categories category = NeonActivity.bgCategories.get(index);
                recyclerView.setVisibility(View.VISIBLE);
                if (category != null && category.getData() != null && category.getData().size() > 0) {
                    // The recycler stays empty when the category is null or has no items.
                    EffectAdapter effectAdapter = new EffectAdapter(getContext(), category.getData(), this, 2);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                    recyclerView.setAdapter(effectAdapter);
                }
            }
            return root;
        }

        @Override
        public void onEffectSelected(Data effectPack, int categoryPosition) {
            // Null after onDestroy, in which case the selection is ignored.
            NeonActivity activity = NeonActivity.instance;
            if (activity != null) {
                NeonActivity.loadEffectLayers(activity, effectPack, categoryPosition);
            }
        }
    }

    /**
     * Names each tab after the category at its position; the tab and page counts come from the
     * same static list, so each position has a category.
     */
    public class TabTextBinder implements TabLayoutMediator.TabConfigurationStrategy {
        public final ArrayList<Categories> data;

        public TabTextBinder(ArrayList<Categories> data) {
            this.data = data;
        }

        @Override
        public void onConfigureTab(TabLayout.Tab tab, int position) {
            tab.setText(data.get(position).getCat_name());
        }
    }
}
