/*
 * Turns a picked photo into a drip edit. An ML segmentation analyzer cuts the person out of the
 * photo and shows them over the frame, and a drip-shaped mask that the user drags, pinches and
 * turns erases the person below the drip's top edge. Neon drip shapes and background images come
 * from category lists fetched over the network, and pager tabs list them. A pick either draws a
 * drip or sets the frame's background, downloading the file first when it is not on disk. The
 * static instance and the two static category lists link the pager fragments back to this
 * activity. Drawing needs segmentation to have set centerBitmap and isReady, and the one-shot
 * layout listener to have set baseBitmap and imageMatrix, before any touch redraws.
 */
package com.android.piclab;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import b.v.t;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.model.Categories;
import com.android.model.Data;
import com.android.utils.CustomHorizontalProgresNoNum;
import com.android.utils.ImageViewTouch;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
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
import app.adapter.DripAdapter;
import app.adapter.EffectAdapter;
import app.ads.AdManager;
import app.ads.NativeAdDialog;
import app.base.BaseActivity;
import app.callbacks.DripBackgroundDownloadCallback;
import app.callbacks.DripActivityCallback;
import app.callbacks.DripDataCallback;
import app.callbacks.DripDownloadCallback;
import app.network.ApiClient;
import app.network.ApiService;
import app.permission.PermissionActivity;
import app.util.StringHelper;
import app.ads2.AdConfig;
import app.ads2.AppUtils;
import app.ads2.DragView;
import app.ads2.ImageDownloadTask;
import app.ads2.ImageFiles;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Keeps all edit state in public fields, read and written by the static helpers, the nested
 * fragments and listeners, and the touch handler.
 */
public class DripActivity extends BaseActivity {

    /**
     * Set in initUi and cleared in onDestroy; the pager fragments reach the activity only through
     * this field, so a pick made after destruction is dropped by their null check.
     */
    public static DripActivity instance;

    /**
     * The drip shape as drawn: sampleBitmap scaled to screenSize on its longer side, then capped
     * at 1000 px by scaleToFit; drawMovedImage reads its width and height.
     */
    public Bitmap dripBitmap = null;
    @BindView(R.id.imageViewCenter)
    public ImageViewTouch imageViewCenter;
    /**
     * The unscaled drip shape, either the bundled demo_drip.png or a downloaded drip file;
     * setupCenterImage derives dripBitmap from it and does nothing while it is null.
     */
    public Bitmap sampleBitmap;
    @BindView(R.id.frm_main)
    public RelativeLayout frmMain;
    /**
     * Display width in pixels; used as the frame's side, the scaling target for the person and the
     * drip, and the base of the 2x size cap in drawMovedImage.
     */
    public int screenSize;
    @BindView(R.id.mRlMain)
    public RelativeLayout mRlMain;
    @BindView(R.id.mToolBar)
    public MaterialToolbar mToolBar;
    @BindView(R.id.mTxtName)
    public TextView mTxtName;
    @BindView(R.id.mTxtAction)
    public TextView mTxtAction;
    @BindView(R.id.mainImage)
    public AppCompatImageView mainImage;
    @BindView(R.id.mainImagebg)
    public AppCompatImageView mainImagebg;
    @BindView(R.id.mLLBottomView)
    public LinearLayout mLLBottomView;
    @BindView(R.id.mLLNeon)
    public LinearLayout mLLNeon;
    @BindView(R.id.mLLEffects)
    public LinearLayout mLLEffects;
    @BindView(R.id.mLLBg)
    public LinearLayout mLLBg;
    @BindView(R.id.mLLColor)
    public LinearLayout mLLColor;
    @BindView(R.id.mIvBack)
    public ImageView mIvBack;
    @BindView(R.id.mIvNeon)
    public ImageView mIvNeon;
    @BindView(R.id.mTvNeon)
    public TextView mTvNeon;
    @BindView(R.id.mIvBg)
    public ImageView mIvBg;
    @BindView(R.id.mTvBg)
    public TextView mTvBg;
    @BindView(R.id.mIvColor)
    public ImageView mIvColor;
    @BindView(R.id.mTvColor)
    public TextView mTvColor;
    @BindView(R.id.mLLBottomMenu)
    public LinearLayout mLLBottomMenu;
    @BindView(R.id.mRVColor)
    public RecyclerView mRVColor;
    @BindView(R.id.mTabLayout)
    public TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    public ViewPager2 mViewPager;

    @BindView(R.id.progress)
    public CustomHorizontalProgresNoNum progress;

    /**
     * Holds the first two pointers' x and y values from the second finger's down event, and is
     * null outside such a gesture; rotation is only applied while it is set.
     */
    public float[] touchPoints;
    /**
     * Read by BgPagerAdapter and BgEffectsFragment; while null or empty, the background tab shows
     * no pages.
     */
    public static ArrayList<Categories> bgCategories;
    /**
     * Read by NeonPagerAdapter and NeonEffectsFragment; while null or empty, the neon tab shows no
     * pages.
     */
    public static ArrayList<Categories> neonCategories;

    /**
     * The running download, if any; a new pick cancels it before starting another, and onDestroy
     * cancels it too.
     */
    public ImageDownloadTask downloadTask;
    /** The mediator a tab switch attached last; the next switch detaches it first. */
    public TabLayoutMediator tabMediator;
    /** The task holds its callback weakly: kept here so it lives until the download ends. */
    public ImageDownloadTask.DownloadCallback downloadCallback;
    public Bitmap sourceBitmap;

    /**
     * Created on the first segmentation and reused for later pictures; onDestroy stops it.
     */
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    /**
     * The person cut-out scaled to fit a screenSize square; drawMovedImage erases the drip area
     * from a copy of it on every redraw.
     */
    public Bitmap centerBitmap = null;
    /**
     * Right after a successful segmentation, this field, maskBitmap and resultBitmap all refer to
     * the same foreground bitmap.
     */
    public Bitmap foregroundBitmap;
    public Bitmap maskBitmap;
    public Bitmap backgroundBitmap;
    public Bitmap resultBitmap;
    /**
     * The white screenSize square set by CenterLayoutListener; its size and config give the mask
     * layer its size.
     */
    public Bitmap baseBitmap = null;
    /**
     * Becomes true once segmentation returns a foreground; until then drawMovedImage draws
     * nothing.
     */
    public boolean isReady = false;
    /**
     * Top-left of the drip in mask coordinates, built up from drag steps; loadDrip resets both to
     * 0 so that the next layout placement starts fresh.
     */
    public float offsetX = 0, offsetY = 0;
    /**
     * Integer so that null can mean the parent has not been measured yet.
     */
    public Integer viewWidth, viewHeight;
    /**
     * Running sums of the drag steps since the activity started; totalDx widens the fill reach in
     * drawMovedImage.
     */
    public int totalDx = 0, totalDy = 0;
    public Uri imageUri;
    /**
     * The tint of the drip and its fills. Only its alpha matters once the mask is applied with
     * DST_OUT, so opaque white erases fully.
     */
    public int overlayColor = Color.WHITE;
    /**
     * Red 2 px outline drawn around the drip box while a finger is down, configured in initUi.
     */
    public Paint strokePaint = new Paint();
    public int pendingCount = 0;


    public Bitmap whiteCanvasBitmap = null;
    /**
     * The image matrix of imageViewCenter, read after its FIT_TO_SCREEN layout and applied to
     * mainImage.
     */
    public Matrix savedMatrix = null;
    public String thumbUrl, fileName;
    /**
     * Angle in degrees between the first two pointers when the second went down; moves subtract it
     * to get the turn so far.
     */
    public float startRotation = 0.0f;
    public int activePointerId = -1;
    /**
     * The live gesture transform. drawMovedImage reads only its scale and rotation from it; the
     * position comes from offsetX and offsetY.
     */
    public Matrix imageMatrix;
    /**
     * Snapshot taken when a gesture starts; each move rebuilds imageMatrix from it, so a pinch
     * scale is relative to the gesture's start and does not compound.
     */
    public Matrix savedBaseMatrix = new Matrix();
    public PointF lastTouch = new PointF();
    /**
     * 0 means no gesture, 1 a one-finger drag, and 2 a two-finger pinch, which turns into a
     * rotation when a third finger is down.
     */
    public int touchMode = 0;
    /**
     * Finger distance when the second pointer went down; a pinch scale is the current distance
     * divided by it, so 200 px growing to 300 px gives 1.5.
     */
    public float baseSpacing = 1f;
    public PointF midPoint = new PointF();

    /**
     * Cleared while a move is redrawing, so that a redraw started during another is skipped.
     */
    public boolean isDrawing = true;
    /**
     * Request code sent by openImagePicker and checked in onActivityResult; the two must match.
     */
    public int pickRequestCode = 2001;
    /**
     * 1 for neon drips and 2 for backgrounds; loadDripData stores the pick's mode here and treats
     * 2 as a background image.
     */
    public int modeIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_drip;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field and wires the @OnClick handler from the window's decor view;
        // these views are null until this has run.
        ButterKnife.bind(this, getWindow().getDecorView());
    }

    @Override
    public void initUi(Bundle savedInstanceState) {
        // Published before any fragment can be created, because the pager fragments route their
        // picks through it.
        instance = this;
        mTxtName.setText("");

        AdManager.loadBanner(this, null, AdConfig.getAdUnitId(this, "Admob_Middle"));

        String[] permissions;
        // On Android R or later only read access is requested; older versions also ask for write
        // access.
        if (SplashActivity.isAndroidROrLater()) {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }

        // The picture loading below is not gated on the result: onAllGranted does nothing, and the
        // other two outcomes only show a toast.
        requestPermissions(permissions, new PermissionActivity.PermissionResultCallback() {
            @Override
            public void onAllGranted() {

            }

            @Override
            public void onDenied() {
                AppUtils.showToast(DripActivity.this, "Permission Denied!!");
            }

            @Override
            public void onDeniedPermanently() {
                AppUtils.showToast(DripActivity.this, "You need to assign permission manually");
            }
        });
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        screenSize = displaymetrics.widthPixels;
        // Also stores the display height in a static field of MainActivity.
        MainActivity.screenHeight = displaymetrics.heightPixels;
        // Makes the frame a screen-width square. The capture later uses these layout params, so
        // the saved image is also screenSize square.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frmMain.getLayoutParams();
        layoutParams.width = screenSize;
        layoutParams.height = screenSize;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        frmMain.setLayoutParams(layoutParams);
        frmMain.requestLayout();
        // Styles the outline that drawMovedImage draws while showBorder is true.
        strokePaint.setColor(Color.RED);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);


        // A caller may pass the photo as the mImgUri extra; without it nothing is segmented until
        // a picture comes back through onActivityResult.
        if (getIntent() != null && getIntent().hasExtra("mImgUri")) {
            imageUri = getIntent().getParcelableExtra("mImgUri");
            if (imageUri != null) {
                if (viewWidth == null) {
                    viewWidth = ((View) mainImage.getParent()).getWidth();
                }
                if (viewHeight == null) {
                    viewHeight = ((View) mainImage.getParent()).getHeight();
                }
                // A parent that has not been laid out yet reads 0, and screenSize takes its place;
                // for example, 0 x 0 on a 1080 px wide screen gives 1080 x 1080.
                Integer targetWidth = viewWidth == 0 ? Integer.valueOf(screenSize) : viewWidth;
                Integer targetHeight = viewHeight == 0 ? Integer.valueOf(screenSize) : viewHeight;
                Pair<Integer, Integer> targetSize = new Pair<>(targetWidth, targetHeight);
                // The loaded picture is what startSegmentation analyses; when it is not usable,
                // startSegmentation shows a toast and finishes the activity.
                sourceBitmap = t.loadPicture(this, imageUri);
                startSegmentation();
            }
        }

        // Fetches the category data, handled by a DripDataCallback that holds this activity. With
        // no network nothing is requested, and only a toast is shown.
        if (AppUtils.isNetworkConnected(this)) {
            AppUtils.showLoading(DripActivity.this);
            ApiClient.createRetrofit(this).create(ApiService.class)
                    .addItem(AppUtils.decodeString("109 123 114 121 115 124 120 119 55 121 113 121"), AppUtils.decodeString("43 77 123 114 121 43"))
                    .enqueue(new DripDataCallback(this));
        } else {
            AppUtils.showToast(this, "Enable Internet to get Data!");
        }

        // A horizontal row of colours; a pick goes through onColorPicked and replaces the frame's
        // background with a plain colour.
        mRVColor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRVColor.setAdapter(new ColorPickerAdapter(new ColorPickerAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int position, int color) {
                DripActivity.onColorPicked(DripActivity.this, position, color);
            }
        }, this));
    }

    /**
     * Static bridge from the colour adapter's listener to setBackgroundColorValue; position is not
     * used.
     */
    public static void onColorPicked(DripActivity activity, int position, int color) {
        activity.setBackgroundColorValue(color);
    }

    public static void showFailToast(DripActivity activity) {
        Toast.makeText(activity, "Fail", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs after the ad flow closes or fails, so the saved image is only made once the ad is out
     * of the way.
     */
    public static void captureAfterAd(DripActivity activity) {
        activity.captureAndOpenEditor();
    }

    /**
     * Shows the native ad dialog with a DripActivityCallback tied to this activity.
     */
    public static void showInterstitial(DripActivity activity) {
        NativeAdDialog.showDialog(activity, new DripActivityCallback(activity));
    }

    /**
     * Routes a pick from a pager page. It stores mode in modeIndex and derives the local folder
     * from the base name of the thumb URL. In mode 2 it loads the background when the exact file
     * exists and downloads it otherwise; in other modes any file in the folder counts as
     * downloaded. Any exception, for example from a URL with no slash, is printed and the pick is
     * ignored.
     */
    public static void loadDripData(DripActivity activity, Data data, int mode) {
        activity.modeIndex = mode;
        if (data != null) {
            try {
                String thumbUrlReal = data.getThumb_urlReal();
                activity.thumbUrl = thumbUrlReal;
                // A null or blank URL leaves everything as it was, apart from thumbUrl and
                // modeIndex.
                if (thumbUrlReal != null && !thumbUrlReal.trim().isEmpty()) {
                    // The zip folder is handed to the download task as its second argument, with
                    // the target folder as its third.
                    String zipFolder = new File(String.valueOf(t.getPrivateDir(activity, "RawData")),
                            activity.getString(R.string.zipfolder)).toString();
                    activity.fileName = t.getBaseName(activity.thumbUrl);
                    File folder = ImageFiles.getOrCreateSubDir(activity, "RawData", activity.fileName);
                    // The file name is taken from the last slash on, slash included; for example,
                    // a URL ending in /bg1.png gives folder path + "/bg1.png".
                    if (activity.modeIndex == 2) {
                        if (!t.isPresent(new File(folder.getAbsolutePath()
                                + activity.thumbUrl.substring(activity.thumbUrl.lastIndexOf("/"), activity.thumbUrl.length())))) {
                            if (AppUtils.isNetworkConnected(activity)) {
                                activity.progress.setVisibility(View.VISIBLE);
                                // Only one download runs at a time, so an earlier one that has not
                                // finished is cancelled first.
                                if (activity.downloadTask != null) {
                                    activity.downloadTask.cancel(true);
                                }
                                // The callback is also stored in downloadCallback so that it lives
                                // as long as the task; the full URL is remoteUrl followed by the
                                // thumb URL.
                                activity.downloadTask = new ImageDownloadTask(activity.progress, activity.downloadCallback = new DripBackgroundDownloadCallback(activity), activity);
                                activity.downloadTask.execute(new String[]{ImageFiles.remoteUrl + activity.thumbUrl, zipFolder, folder.toString()});
                            } else {
                                AppUtils.showToast(activity, "Please Check your Internet Connection!");
                            }
                        } else {
                            // The file is already on disk, so it becomes the background at once,
                            // without a progress bar.
                            activity.loadBackground(activity.thumbUrl);
                        }
                    } else if (t.isPresent(folder) && folder.list().length > 0) {
                        activity.loadDrip(activity.thumbUrl);
                    } else if (AppUtils.isNetworkConnected(activity)) {
                        activity.progress.setVisibility(View.VISIBLE);
                        if (activity.downloadTask != null) {
                            activity.downloadTask.cancel(true);
                        }
                        // Same download steps as the background branch, but with the drip download
                        // callback.
                        activity.downloadTask = new ImageDownloadTask(activity.progress, activity.downloadCallback = new DripDownloadCallback(activity), activity);
                        activity.downloadTask.execute(new String[]{ImageFiles.remoteUrl + activity.thumbUrl, zipFolder, folder.toString()});
                    } else {
                        AppUtils.showToast(activity, "Please Check your Internet Connection!");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scales uniformly so that the longer side equals maxSize, both up and down. For example, 2000
     * x 1000 with a maxSize of 1080 gives factors 0.54 and 1.08, so 0.54 is used and the result is
     * 1080 x 540; 500 x 250 is enlarged 2.16 times to 1080 x 540. A null src is caught and gives
     * null.
     */
    public static Bitmap scaleBitmapToSize(Bitmap src, int maxSize) {
        try {
            int width = src.getWidth();
            int height = src.getHeight();

            float scaleWidth = (float) maxSize / width;
            float scaleHeight = (float) maxSize / height;
            float scaleFactor = Math.min(scaleWidth, scaleHeight);

            Matrix matrix = new Matrix();
            matrix.postScale(scaleFactor, scaleFactor);
            Bitmap scaledBitmap = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
            return scaledBitmap;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Caps the longer side at 1000 px but never enlarges. For example, 1080 x 540 gives a factor
     * of about 0.926 and a result of 1000 x 500; 600 x 300 would compute 1000 x 500, but the
     * clamps keep 600 x 300. A null source is not caught here.
     */
    public static Bitmap scaleToFit(Bitmap sourceBitmap) {
        int maxSize = 1000;
        float scaleWidth = ((float) maxSize) / sourceBitmap.getWidth();
        float scaleHeight = ((float) maxSize) / sourceBitmap.getHeight();
        float scaleFactor = Math.min(scaleWidth, scaleHeight);

        int newWidth = Math.round(sourceBitmap.getWidth() * scaleFactor);
        int newHeight = Math.round(sourceBitmap.getHeight() * scaleFactor);

        // Each side keeps its original size whenever the scaled size would be larger, so a factor
        // above 1 has no effect.
        newWidth = (sourceBitmap.getWidth() <= newWidth) ? sourceBitmap.getWidth() : newWidth;
        newHeight = (sourceBitmap.getHeight() <= newHeight) ? sourceBitmap.getHeight() : newHeight;

        return Bitmap.createScaledBitmap(sourceBitmap, newWidth, newHeight, true);
    }

    /**
     * Bottom-menu and toolbar clicks. Neon and background rebuild the pager and tabs, colour swaps
     * them for the colour row, and the action text saves after the ad flow.
     */
    @OnClick({R.id.mIvBack, R.id.mLLNeon, R.id.mLLBg, R.id.mLLColor, R.id.mTxtAction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvBack:
                finish();
                return;

            case R.id.mLLNeon:
                try {
                    updateTabColors(0);
                    // Neon picks use mode 1, and loadDripData reads modeIndex later.
                    modeIndex = 1;
                    mViewPager.setVisibility(View.VISIBLE);
                    mTabLayout.setVisibility(View.VISIBLE);
                    mRVColor.setVisibility(View.GONE);

                    // With no neon categories, the pager and tabs keep whatever they showed
                    // before.
                    if (neonCategories != null && neonCategories.size() > 0) {
                        // A fresh adapter on every tap recreates the pages, so each shows the
                        // category list as it is at that moment.
                        NeonPagerAdapter pagerAdapter = new NeonPagerAdapter(this);
                        mViewPager.setAdapter(pagerAdapter);

                        // A TabLayout should be linked to one mediator at a time, so the previous
                        // link is undone before the new attach.
                        if (tabMediator != null) {
                            tabMediator.detach();
                        }
                        // Auto-refresh and smooth scroll are on, and tab titles come from the same
                        // list the adapter counts.
                        tabMediator = new TabLayoutMediator(mTabLayout,
                                mViewPager, true, true,
                                new TabTitleConfigurer(neonCategories));
                        tabMediator.attach();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;

            case R.id.mLLBg:
                try {
                    updateTabColors(1);
                    // Background picks use mode 2, which makes loadDripData treat a pick as a
                    // background image.
                    modeIndex = 2;
                    mViewPager.setVisibility(View.VISIBLE);
                    mTabLayout.setVisibility(View.VISIBLE);
                    mRVColor.setVisibility(View.GONE);

                    if (bgCategories != null && bgCategories.size() > 0) {
                        BgPagerAdapter pagerAdapter = new BgPagerAdapter(this);
                        mViewPager.setAdapter(pagerAdapter);

                        if (tabMediator != null) {
                            tabMediator.detach();
                        }
                        tabMediator = new TabLayoutMediator(mTabLayout,
                                mViewPager, true, true,
                                new TabTitleConfigurer(bgCategories));
                        tabMediator.attach();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;

            // modeIndex is left unchanged here, because colours apply straight through the colour
            // row's listener.
            case R.id.mLLColor:
                mViewPager.setVisibility(View.GONE);
                mTabLayout.setVisibility(View.GONE);
                mRVColor.setVisibility(View.VISIBLE);
                updateTabColors(2);
                return;

            case R.id.mTxtAction:
                try {
                    // A quick repeat tap is ignored, so one tap starts one ad flow and one
                    // capture.
                    if (AppUtils.isFastClick()) return;

                    // A closed or failed ad captures right away. onShowDialog shows the
                    // native ad dialog instead, and onRestart then runs the capture.
                    AdManager.showAdThenNext(this, new AdManager.AdCallback() {
                        @Override
                        public void onShowDialog(String placementId) {
                            DripActivity.showInterstitial(DripActivity.this);
                        }

                        @Override
                        public void onAdClosed(String placementId) {
                            DripActivity.captureAfterAd(DripActivity.this);
                        }

                        @Override
                        public void onAdFailed(String placementId) {
                            DripActivity.captureAfterAd(DripActivity.this);
                        }
                    }, "saveNext");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;

            default:
                break;
        }
    }

    /**
     * Resets all three tabs to light_text and then paints the chosen one primary: 0 is neon, 1 is
     * background and 2 is colour. Any other value leaves all three plain, and a missing colour
     * resource is caught and printed.
     */
    public final void updateTabColors(int selectedTab) {
        try {
            mIvNeon.setColorFilter(getResources().getColor(R.color.light_text), PorterDuff.Mode.SRC_ATOP);
            mTvNeon.setTextColor(getResources().getColor(R.color.light_text));

            mIvBg.setColorFilter(getResources().getColor(R.color.light_text), PorterDuff.Mode.SRC_ATOP);
            mTvBg.setTextColor(getResources().getColor(R.color.light_text));

            mIvColor.setColorFilter(getResources().getColor(R.color.light_text), PorterDuff.Mode.SRC_ATOP);
            mTvColor.setTextColor(getResources().getColor(R.color.light_text));

            switch (selectedTab) {
                case 0: // Neon Tab
                    mIvNeon.setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_ATOP);
                    mTvNeon.setTextColor(getResources().getColor(R.color.primary));
                    break;
                case 1: // Background Tab
                    mIvBg.setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_ATOP);
                    mTvBg.setTextColor(getResources().getColor(R.color.primary));
                    break;
                case 2: // Color Tab
                    mIvColor.setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_ATOP);
                    mTvColor.setTextColor(getResources().getColor(R.color.primary));
                    break;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * One page per background category. The count follows the static list at the time it is asked
     * for.
     */
    public static class BgPagerAdapter extends FragmentStateAdapter {
        public BgPagerAdapter(FragmentActivity fa) {
            super(fa);
        }

        @Override
        public int getItemCount() {
            if (bgCategories != null) {
                return bgCategories.size();
            }
            return 0;
        }

        @Override
        public Fragment createFragment(int position) {

            // Position 0 gives the title "Page #1"; each page receives its own position under
            // "someInt" and uses it to look up its category.
            String title =
                    StringHelper.newBuilderFrom("Page #").append(position + 1).toString();
            Fragment f = new BgEffectsFragment();

            Bundle b = new Bundle();
            b.putInt("someInt", position);
            b.putString("someTitle", title);
            f.setArguments(b);
            return f;
        }
    }

    public static class NeonPagerAdapter extends FragmentStateAdapter {
        public NeonPagerAdapter(FragmentActivity fa) {
            super(fa);
        }

        @Override
        public int getItemCount() {
            if (neonCategories != null) {
                return neonCategories.size();
            }
            return 0;
        }

        @Override
        public Fragment createFragment(int position) {

            String title =
                    StringHelper.newBuilderFrom("Page #").append(position + 1).toString();
            Fragment f = new NeonEffectsFragment();

            Bundle b = new Bundle();
            b.putInt("someInt", position);
            b.putString("someTitle", title);
            f.setArguments(b);
            return f;
        }
    }


    /**
     * A page listing one background category's items with EffectAdapter; a pick is passed on to
     * loadDripData through the static instance.
     */
    public static class BgEffectsFragment extends Fragment implements EffectAdapter.EffectSelectListener {
        public String title;
        public int index;

        @Override
        public void onEffectSelected(Data data, int mode) {
            DripActivity activity = instance;
            // The activity may already be destroyed when a pick arrives, and then the pick is
            // dropped.
            if (activity != null) {
                loadDripData(activity, data, mode);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            // Expects the arguments bundle set by BgPagerAdapter; index selects the category in
            // bgCategories.
            index = args.getInt("someInt", 0);
            title = args.getString("someTitle");
        }

        @Override
        public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(
                    R.layout.fragment_effects, container, false);

            try {
                TextView tv = view.findViewById(R.id.mTvName);
                RecyclerView recyclerView = view.findViewById(R.id.recycler);
                // The label joins index and title, for example "0 -- Page #1".
                tv.setText(index + " -- " + title);
                if (bgCategories != null && bgCategories.size() > 0) {
                    // An index beyond the list throws, and the catch returns the view without an
                    // adapter.
                    Categories curCat = bgCategories.get(index);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (curCat != null && curCat.getData() != null && curCat.getData().size() > 0) {
                        // Passes 2 as the mode value, the same value that modeIndex uses for
                        // backgrounds.
                        EffectAdapter adapterFrameSize = new EffectAdapter(getContext(), curCat.getData(), this, 2);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                        recyclerView.setAdapter(adapterFrameSize);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * A page listing one neon category's items with DripAdapter, built like BgEffectsFragment but
     * reading neonCategories and passing 1 as the mode value.
     */
    public static class NeonEffectsFragment extends Fragment implements DripAdapter.DripSelectListener {

        public String title;
        public int index;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            // Expects the arguments bundle set by NeonPagerAdapter.
            index = args.getInt("someInt", 0);
            title = args.getString("someTitle");
        }

        @Override
        public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
            View rootView = paramLayoutInflater.inflate(R.layout.fragment_effects, paramViewGroup, false);
            try {
                TextView tvName = rootView.findViewById(R.id.mTvName);
                RecyclerView rvItems = rootView.findViewById(R.id.recycler);
                tvName.setText(index + " -- " + title);
                if (neonCategories != null && neonCategories.size() > 0) {
                    Categories curCat = neonCategories.get(index);
                    rvItems.setVisibility(View.VISIBLE);
                    if (curCat != null && curCat.getData() != null && curCat.getData().size() > 0) {
                        DripAdapter adapter = new DripAdapter(getContext(), curCat.getData(), this, 1);
                        rvItems.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                        rvItems.setAdapter(adapter);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rootView;
        }
    }

    /**
     * Gives each tab the name of the category at its position. The list is raw, so every element
     * must be a Categories and each position must be within it.
     */
    public class TabTitleConfigurer implements TabLayoutMediator.TabConfigurationStrategy {
        public final ArrayList categories;

        public TabTitleConfigurer(ArrayList categories) {
            this.categories = categories;
        }

        @Override
        public void onConfigureTab(TabLayout.Tab tab, int position) {
            tab.setText(((Categories) this.categories.get(position)).getCat_name());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker's request code with RESULT_OK is handled; the picker returns a file path
        // under "result", which is then segmented as a new photo.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
            String imagePath = data.getStringExtra("result");
            imageUri = Uri.fromFile(new File(imagePath));
            if (imageUri != null) {
                sourceBitmap = t.loadPicture(this, imageUri);
                startSegmentation();
            } else {
                Toast.makeText(this, R.string.please_select_picture, Toast.LENGTH_SHORT).show();
                showPickDialog();
            }
        }
    }

    /**
     * Segments sourceBitmap asynchronously and shows a loading dialog until a listener dismisses
     * it. On success it shows the scaled person, loads the demo drip and waits for layout to place
     * it. A null foreground asks for another picture, and a failure shows a toast. An unusable
     * bitmap ends the activity.
     */
    public final void startSegmentation() {

        AppUtils.showLoading(DripActivity.this);
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                .setExact(true)
                .setAnalyzerType(0)
                .setScene(2)
                .create();
        // The analyzer is built only once, so the setting made above takes effect only on the
        // first call.
        if (segmentationAnalyzer == null) {
            segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
        }

        if (t.isUsable(sourceBitmap)) {
            MLFrame frame = new MLFrame.Creator().setBitmap(sourceBitmap).create();
            Task<MLImageSegmentation> task = segmentationAnalyzer.asyncAnalyseFrame(frame);
            task.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                @Override
                public void onSuccess(MLImageSegmentation mlImageSegmentation) {
                    // Analysis success.
                    if (mlImageSegmentation != null) {
                        // All three fields point to the same bitmap; the capture in
                        // captureAndOpenEditor later replaces resultBitmap.
                        foregroundBitmap = mlImageSegmentation.getForeground();
                        maskBitmap = foregroundBitmap;
                        resultBitmap = foregroundBitmap;
                        if (foregroundBitmap == null) {
                            AppUtils.dismissDialogs();
                            showPickDialog();
                            return;
                        }
                        AppUtils.dismissDialogs();
                        // Fitted to screenSize so that the cut-out matches the square frame and
                        // the mask layer.
                        centerBitmap = scaleBitmapToSize(foregroundBitmap, screenSize);


                        // Set before the layout listener's first draw, which would otherwise do
                        // nothing.
                        isReady = true;

                        Bitmap demoDrip = null;
                        AssetManager manager = getAssets();
                        Bitmap bitmap = null;
                        // The stream is closed automatically. If the asset cannot be read,
                        // sampleBitmap stays null and no layout listener is added, so no drip is
                        // placed.
                        try (InputStream open = manager.open("demo_drip.png")) {
                            bitmap = BitmapFactory.decodeStream(open);
                            if (bitmap != null) {
                                demoDrip = scaleToFit(bitmap);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        sampleBitmap = demoDrip;

                        frmMain.setBackgroundColor(Color.WHITE);
                        frmMain.setBackgroundColor(getResources().getColor(R.color.bg_icon));
                        imageViewCenter.setImageBitmap(centerBitmap);
                        imageViewCenter.setDisplayType(DragView.DisplayType.FIT_TO_SCREEN);
                        if (sampleBitmap != null) {
                            // Scaled to screen width first and then capped at 1000 px; on a 1440
                            // px screen a wide drip ends up 1000 px wide.
                            dripBitmap = scaleBitmapToSize(sampleBitmap, screenSize);
                            dripBitmap = scaleToFit(dripBitmap);
                            // The placement waits for the next layout pass, so that
                            // imageViewCenter's matrix reflects FIT_TO_SCREEN before it is copied.
                            imageViewCenter.getViewTreeObserver().addOnGlobalLayoutListener(new CenterLayoutListener(DripActivity.this));
                        }
                    } else {
                        AppUtils.dismissDialogs();
                        showFailToast(DripActivity.this);
                    }
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    AppUtils.dismissDialogs();
                    showFailToast(DripActivity.this);
                }
            });
            return;
        }
        Toast.makeText(this, R.string.please_select_picture, Toast.LENGTH_SHORT).show();
        AppUtils.dismissDialogs();
        finish();

    }

    /**
     * A full-screen, non-cancelable dialog whose only exit is the gallery button, which opens the
     * picker and then closes the dialog.
     */
    public final void showPickDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_pic, null);
            builder.setView(dialogView);
            MaterialButton btnOpenGallery = dialogView.findViewById(R.id.mBtnOpenGallery);

            final AlertDialog dialog = builder.create ( );
            dialog.getWindow ( ).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);

            btnOpenGallery.setOnClickListener(new View.OnClickListener ( ) {
                @Override
                public void onClick(View view) {
                    openImagePicker(DripActivity.this);
                    dialog.dismiss();
                }
            });
            WindowManager.LayoutParams layoutParams = dialog.getWindow ( ).getAttributes ( );
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            // Assigning flags replaces the window's existing flags with dim-behind alone, before
            // blur-behind is added below.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            layoutParams.dimAmount = 0.3F;
            dialog.getWindow ( ).setAttributes(layoutParams);
            dialog.getWindow ( ).addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            dialog.show ( );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens SelectImageActivity for a result, skipping quick repeat taps; onActivityResult
     * receives the chosen path under pickRequestCode.
     */
    public static void openImagePicker(DripActivity activity) {
        try {

            if (AppUtils.isFastClick()) return;
            int requestCode = activity.pickRequestCode;
            System.gc();
            Intent intent = new Intent(activity, SelectImageActivity.class);
            activity.startActivityForResult(intent, requestCode);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-shot layout hook that sets up the white base, the touch handling and the matrices, then
     * draws the drip at the bottom of the frame.
     */
    public class CenterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final DripActivity activity;

        public CenterLayoutListener(DripActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGlobalLayout() {
            // Removed first so that later layout passes do not rebuild the base or move the drip
            // back.
            this.activity.imageViewCenter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            AssetManager assets = getAssets();
            Bitmap bitmapWhite = null;
            try (InputStream white = assets.open("white_image.jpg")) {
                bitmapWhite = BitmapFactory.decodeStream(white);
            } catch (IOException unused) {
            }
            int width = activity.screenSize;
            // A screenSize square, the same size as the frame, so mask coordinates match frame
            // pixels.
            whiteCanvasBitmap = Bitmap.createScaledBitmap(bitmapWhite, width, width, true);

            baseBitmap = whiteCanvasBitmap;
            mainImage.setImageBitmap(baseBitmap);
            // Returning true keeps this view receiving the rest of each gesture after ACTION_DOWN.
            mainImage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    DripActivity.handleTouch(DripActivity.this, v, event);
                    return true;
                }
            });

            savedMatrix = imageViewCenter.getImageViewMatrix();
            mainImage.setImageMatrix(savedMatrix);
            // Only the first placement adopts this matrix; a scale of -1 below makes
            // drawMovedImage reset imageMatrix to identity in any case.
            if (imageMatrix == null) {
                imageMatrix = savedMatrix;
            }

            // Puts the drip's bottom on the frame's bottom edge: on a 1080 px screen a 500 px tall
            // drip starts at y 580. The offsets are 0 here, because the fields start at 0 and
            // loadDrip resets them.
            int rY = (activity.screenSize - dripBitmap.getHeight());
            drawMovedImage(0, rY, -1, baseBitmap, centerBitmap, false);
        }
    }


    // Drag moves the drip shape, two fingers scale it and three fingers rotate it.
    public static void handleTouch(DripActivity activity, View view, MotionEvent event) {
        // Masking strips the pointer index, leaving the MotionEvent action. Any action other than
        // DOWN, UP, MOVE and POINTER_DOWN ends the gesture in the last else branch.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        boolean drawThree = false;
        if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture starts: the matrix is snapshotted, the finger position is recorded and
            // the drip is redrawn with its outline.
            activity.activePointerId = event.getPointerId(0);
            activity.savedBaseMatrix.set(activity.imageMatrix);
            activity.lastTouch.set(event.getX(), event.getY());
            activity.touchMode = 1;
            activity.touchPoints = null;
            activity.drawMovedImage(0, 0, 1.0f, activity.baseBitmap, activity.centerBitmap, true);
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            // Fingers closer than 10 px keep the gesture in drag mode; otherwise the base scale
            // and pivot are captured for the pinch.
            activity.baseSpacing = activity.spacing(event);
            if (activity.baseSpacing > 10.0f) {
                activity.savedBaseMatrix.set(activity.imageMatrix);
                PointF midPoint = activity.midPoint;
                // The midpoint of the two fingers, for example (100, 200) and (300, 400) giving
                // (200, 300), is the pinch pivot.
                float x = event.getX(1) + event.getX(0);
                activity.midPoint.y = (event.getY(1) + event.getY(0)) / 2.0f;
                midPoint.set(x / 2.0f, activity.midPoint.y);
                activity.touchMode = 2;
            }
            activity.touchPoints = new float[4];
            activity.touchPoints[0] = event.getX(0);
            activity.touchPoints[1] = event.getX(1);
            activity.touchPoints[2] = event.getY(0);
            activity.touchPoints[3] = event.getY(1);
            // Records the starting angle, so that a later rotation is measured from the moment the
            // second finger went down.
            activity.startRotation = activity.rotationDegrees(event);
        } else if (action != MotionEvent.ACTION_UP) {
            if (action == MotionEvent.ACTION_MOVE) {
                if (activity.touchMode == 1) {
                    int findPointerIndex = event.findPointerIndex(activity.activePointerId);
                    if (findPointerIndex != -1) {
                        event.getX(findPointerIndex);
                        event.getY(findPointerIndex);
                    }
                    // The drag step is measured from the last event, so (100, 100) to (112, 95)
                    // gives a dx of 12 and a dy of -5; drawMovedImage adds these to offsetX and
                    // offsetY.
                    activity.imageMatrix.set(activity.savedBaseMatrix);
                    float dx = event.getX() - activity.lastTouch.x;
                    float dy = event.getY() - activity.lastTouch.y;
                    activity.imageMatrix.postTranslate(dx, dy);
                    if (activity.isDrawing) {
                        activity.isDrawing = false;
                        activity.drawMovedImage((int) dx, (int) dy, 1.0f, activity.baseBitmap, activity.centerBitmap, true);
                        activity.isDrawing = true;
                    }
                    activity.lastTouch.set(event.getX(), event.getY());
                } else if (activity.touchMode == 2) {
                    // The scale is measured against the gesture's start: fingers going from 200 px
                    // to 300 px apart give a scale of 1.5 about the midpoint.
                    float spacing = activity.spacing(event);
                    if (spacing > 10.0f) {
                        activity.imageMatrix.set(activity.savedBaseMatrix);
                        float scale = spacing / activity.baseSpacing;
                        activity.imageMatrix.postScale(scale, scale, activity.midPoint.x, activity.midPoint.y);
                    }
                    if (activity.touchPoints != null) {
                        // Rotation needs a third finger down; the angle still comes from pointers
                        // 0 and 1, less startRotation.
                        if (event.getPointerCount() == 3) {
                            drawThree = true;
                        }
                        if (drawThree) {
                            float rotationDegrees = activity.rotationDegrees(event) - activity.startRotation;
                            float[] values = new float[9];
                            activity.imageMatrix.getValues(values);
                            // The pivot is the view's centre mapped through the matrix's x scale
                            // and translation; for example, a width of 1080, a scale of 1.5 and a
                            // translation of -100 give an x of 540 × 1.5 - 100 = 710.
                            activity.imageMatrix.postRotate(rotationDegrees, ((view.getWidth() >> 1) * values[0]) + values[2], ((view.getHeight() >> 1) * values[0]) + values[5]);
                        }
                    }
                    if (activity.isDrawing) {
                        activity.isDrawing = false;
                        // A zero step, because a pinch changes only the scale and rotation read
                        // from imageMatrix, not the offsets.
                        activity.drawMovedImage(0, 0, 1.0f, activity.baseBitmap, activity.centerBitmap, true);
                        activity.isDrawing = true;
                    }
                }
            } else {
                activity.touchMode = 0;
                activity.touchPoints = null;
            }
        } else {
            // The finger lifted, so the drip is redrawn once without its outline.
            activity.drawMovedImage(0, 0, 1.0f, activity.baseBitmap, activity.centerBitmap, false);
        }
    }

    /**
     * Distance between pointers 0 and 1; the event must hold at least two pointers. For example,
     * (0, 0) and (30, 40) give 50.
     */
    public final float spacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((dx * dx) + (dy * dy));
    }

    /**
     * The angle of the line from pointer 1 to pointer 0, between -180 and 180 degrees; a dx of 10
     * and a dy of 10 give 45.
     */
    public final float rotationDegrees(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    // Draws the tinted drip shape at the current offset, fills the area below and beside it,
    // and cuts the result out of the overlay image shown in mainImage.
    public void drawMovedImage(int dx, int dy, float scale, Bitmap base, Bitmap overlay, boolean showBorder) {
        try {
            if (isReady) {
                // A transparent layer the size of base; whatever is painted opaque on it is later
                // erased from the person image.
                Bitmap maskLayer = base.copy(Bitmap.Config.ARGB_8888, true);
                maskLayer.eraseColor(Color.TRANSPARENT);
                Canvas canvas = new Canvas(maskLayer);
                int dripWidth = dripBitmap.getWidth();
                float[] values = new float[9];
                imageMatrix.getValues(values);
                // Gives the uniform scale even under rotation: a scale of 1.5 turned 30 degrees
                // stores 1.299 and 0.75, and the hypotenuse of those is 1.5.
                float matrixScale = (float) Math.hypot(values[0], values[3]);
                // A scale of -1 marks a fresh placement, which resets the transform to identity
                // and draws at scale 1.
                if (scale == -1.0f) {
                    imageMatrix = new Matrix();
                    matrixScale = 1.0f;
                }
                if (dripBitmap != null) {
                    // The drip is drawn at its bitmap size times the matrix's scale. For example,
                    // a 1000 x 500 drip at scale 1.2 gives a 1200 x 600 drip.
                    float scaledWidth = dripWidth * matrixScale;
                    // Both sides must exceed 10 dp (30 px at density 3). When either check fails,
                    // nothing is redrawn and the offsets are left as they were.
                    if (scaledWidth > (int) (Resources.getSystem().getDisplayMetrics().density * 10.0f)) {
                        // The height keeps the drip's aspect ratio.
                        double scaledHeight = scaledWidth * dripBitmap.getHeight() / dripWidth;
                        if (scaledHeight > (int) (Resources.getSystem().getDisplayMetrics().density * 10.0f)) {
                            // Each side is capped at twice screenSize on its own, so on a 1080 px
                            // screen 2400 x 1200 becomes 2160 x 1200.
                            float targetWidth = scaledWidth > screenSize * 2 ? screenSize * 2 : scaledWidth;
                            double targetHeight = scaledHeight > screenSize * 2 ? screenSize * 2 : scaledHeight;
                            Bitmap scaledDrip = Bitmap.createScaledBitmap(dripBitmap, (int) targetWidth, (int) targetHeight, true);
                            // The offsets build up across redraws, so callers pass only the step
                            // since their last call.
                            offsetX += (float) dx;
                            float newOffsetY = offsetY + dy;
                            offsetY = newOffsetY;
                            // Once the top reaches the bottom edge it moves back up by a third of
                            // the screen: on a 1080 px screen 1090 becomes 730.
                            if (newOffsetY >= screenSize) {
                                offsetY = newOffsetY - screenSize / 3;
                            }
                            totalDx += dx;
                            totalDy += dy;
                            if (Math.abs(totalDy) != 0 && scaledDrip == null) {
                                return;
                            }
                            if (scaledDrip != null) {
                                Paint tintPaint = new Paint();
                                // SRC_IN keeps the drip's alpha and takes overlayColor as its
                                // colour, so the drip's shape alone decides what is erased.
                                tintPaint.setColorFilter(new PorterDuffColorFilter(overlayColor, PorterDuff.Mode.SRC_IN));
                                // Three-finger rotation turns the drip shape and its fills about its centre.
                                canvas.save();
                                imageMatrix.getValues(values);
                                // Reads the angle from the matrix as atan2(skew y, scale x), so
                                // 0.75 and 1.299 give 30 degrees, and turns about the drip's
                                // centre.
                                canvas.rotate((float) Math.toDegrees(Math.atan2(values[3], values[0])), offsetX + scaledDrip.getWidth() / 2f, offsetY + scaledDrip.getHeight() / 2f);
                                canvas.drawBitmap(scaledDrip, offsetX, offsetY, tintPaint);
                                float dripHeight = scaledDrip.getHeight();
                                // The three rectangles fill the area under the drip and the full
                                // height to its left and right, turned with the drip. They reach
                                // far past base, so a turned fill still meets the frame's edges.
                                // Together with the drip they cover everything below its top edge.
                                float far = 2 * (base.getWidth() + base.getHeight()) + Math.abs(totalDx);
                                Path bottomPath = new Path();
                                bottomPath.reset();
                                bottomPath.moveTo(offsetX, offsetY + dripHeight);
                                bottomPath.lineTo(far, offsetY + dripHeight);
                                bottomPath.lineTo(far, far);
                                bottomPath.lineTo(offsetX, far);
                                bottomPath.lineTo(offsetX, offsetY + dripHeight);
                                Path leftPath = new Path();
                                leftPath.reset();
                                leftPath.moveTo(-far, offsetY);
                                leftPath.lineTo(offsetX, offsetY);
                                leftPath.lineTo(offsetX, far);
                                leftPath.lineTo(-far, far);
                                leftPath.lineTo(-far, offsetY);
                                Path rightPath = new Path();
                                rightPath.reset();
                                rightPath.moveTo(offsetX + scaledDrip.getWidth(), offsetY);
                                rightPath.lineTo(far, offsetY);
                                rightPath.lineTo(far, far);
                                rightPath.lineTo(offsetX + scaledDrip.getWidth(), far);
                                rightPath.lineTo(offsetX + scaledDrip.getWidth(), offsetY);
                                Paint fillPaint = new Paint();
                                fillPaint.setColor(overlayColor);
                                // A 1 px stroke makes the fills overlap the turned drip's soft
                                // edges, so no seam of the person shows between them.
                                fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                                fillPaint.setStrokeWidth(2.0f);
                                canvas.drawPath(bottomPath, fillPaint);
                                canvas.drawPath(leftPath, fillPaint);
                                canvas.drawPath(rightPath, fillPaint);
                                canvas.restore();
                                // DST_OUT erases the overlay copy wherever the mask is opaque, so
                                // the person stays visible only above the drip's top edge and
                                // through any see-through parts of the drip.
                                Bitmap result = overlay.copy(Bitmap.Config.ARGB_8888, true);
                                Bitmap mask = maskLayer.copy(Bitmap.Config.ARGB_8888, true);
                                Paint erasePaint = new Paint();
                                Canvas resultCanvas = new Canvas(result);
                                erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                                resultCanvas.drawBitmap(mask, 0.0f, 0.0f, erasePaint);
                                // The outline is drawn on the result without the rotation, as the
                                // drip's unturned box.
                                if (showBorder) {
                                    resultCanvas.drawLine(offsetX, offsetY, offsetX + scaledDrip.getWidth(), offsetY, strokePaint);
                                    resultCanvas.drawLine(offsetX + scaledDrip.getWidth(), offsetY, offsetX + scaledDrip.getWidth(),
                                            offsetY + scaledDrip.getHeight(), strokePaint);
                                    resultCanvas.drawLine(offsetX, offsetY + scaledDrip.getHeight(),
                                            offsetX + scaledDrip.getWidth(), offsetY + scaledDrip.getHeight(), strokePaint);
                                    resultCanvas.drawLine(offsetX, offsetY, offsetX, offsetY + scaledDrip.getHeight(), strokePaint);
                                }
                                mainImage.setImageBitmap(result);
                            }
                        }
                    }
                    // Returns whether or not the size checks passed; when they fail, mainImage
                    // keeps its last result.
                    return;
                }
                Bitmap result = overlay.copy(Bitmap.Config.ARGB_8888, true);
                Bitmap mask = maskLayer.copy(Bitmap.Config.ARGB_8888, true);
                Paint erasePaint = new Paint();
                Canvas resultCanvas = new Canvas(result);
                erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                resultCanvas.drawBitmap(mask, 0.0f, 0.0f, erasePaint);
                mainImage.setImageBitmap(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that fragments outliving this activity drop their picks.
        instance = null;
        sourceBitmap = null;
        backgroundBitmap = null;
        resultBitmap = null;
        // Stops a pending download from calling back into a destroyed activity.
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        if (segmentationAnalyzer != null) {
            try {
                segmentationAnalyzer.stop();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Blocks touches, draws the frame into a bitmap, saves it under "Images" and opens
     * ImageEffectsActivity with its URI. Touches are unblocked and the loading dialog dismissed on
     * every path, including failures.
     */
    public final void captureAndOpenEditor() {

        try {

            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            AppUtils.showLoading(this);

            if (!AppUtils.isNullOrEmpty(thumbUrl)) {
                // Logs the file name after the last slash, so "drips/red.png" gives
                // "DripUsedByUser_red.png"; a name with no slash is used whole.
                AppUtils.logAnalyticsEvent(this, "DripUsedByUser_" + (thumbUrl.contains("/") ? thumbUrl.substring(thumbUrl.lastIndexOf("/") + 1, thumbUrl.length()) : thumbUrl));
            }

            int editedWidth = frmMain.getLayoutParams().width;
            int editedHeight = frmMain.getLayoutParams().height;
            Bitmap capture = Bitmap.createBitmap(editedWidth, editedHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(capture);
            frmMain.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // Draws the frame's background, colour or image, together with its children, including
            // mainImage's cut result.
            frmMain.draw(canvas);
            frmMain.setDrawingCacheEnabled(false);

            resultBitmap = capture;
            if (capture != null) {

                // Opens the editor with the URI of the saved file, not the bitmap.
                Uri uri = ImageFiles.saveBitmapUri(DripActivity.this, resultBitmap, "Images");
                Intent editActivity = new Intent(this, ImageEffectsActivity.class);
                editActivity.putExtra("mImgUri", uri);

                AppUtils.dismissDialogs();
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                startActivity(editActivity);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                AppUtils.dismissDialogs();
            }
        } catch (Exception e) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            AppUtils.dismissDialogs();
            e.printStackTrace();
        }
    }

    /**
     * Removes any background image first, so that the plain colour replaces it.
     */
    public final void setBackgroundColorValue(int mColor) {
        try {

            frmMain.setBackground(null);
            frmMain.setBackgroundColor(mColor);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds dripBitmap from sampleBitmap and waits for a layout pass; CenterLayoutListener then
     * resets the transform and places the new drip at the bottom.
     */
    public final void setupCenterImage() {
        try {
            if (sampleBitmap == null) return;

            dripBitmap = scaleBitmapToSize(sampleBitmap, screenSize);

            if (dripBitmap != null) {
                dripBitmap = scaleToFit(dripBitmap);
            }

            imageViewCenter.setImageBitmap(centerBitmap);
            imageViewCenter.setDisplayType(DragView.DisplayType.FIT_TO_SCREEN);
            imageViewCenter.getViewTreeObserver().addOnGlobalLayoutListener(new CenterLayoutListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the downloaded file named after the last slash of url and makes it the frame's
     * background drawable, replacing any colour or earlier image. A null or recycled bitmap leaves
     * the frame unchanged.
     */
    public final void loadBackground(String url) {
        try {
            progress.setVisibility(View.GONE);
            File folder = ImageFiles.getOrCreateSubDir(this, "RawData", t.getBaseName(url));
            String name = url.substring(url.lastIndexOf("/"), url.length());
            Bitmap bitmap = ImageFiles.loadBitmap(this, folder.getAbsolutePath() + name);
            if (bitmap != null && !bitmap.isRecycled()) {
                backgroundBitmap = bitmap;
                if (bitmap != null) {
                    // Sized with screenSize for both sides, to match the square frame.
                    backgroundBitmap = t.centerCrop(bitmap, screenSize, screenSize);
                    try {
                        frmMain.setBackgroundColor(Color.WHITE);
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), backgroundBitmap);
                        frmMain.setBackground(drawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a downloaded drip and places it afresh. The offsets are zeroed so the bottom placement
     * starts clean; a missing file sets sampleBitmap to null and draws nothing new.
     */
    public final void loadDrip(String url) {
        try {
            offsetX = 0.0f;
            offsetY = 0.0f;
            progress.setVisibility(View.GONE);
            fileName = t.getBaseName(url);
            File folder = ImageFiles.getOrCreateSubDir(this, "RawData", fileName);
            String name = url.substring(url.lastIndexOf("/"), url.length());
            ImageFiles.getOrCreateSubDir(this, "RawData", fileName);
            File dripFile = new File(folder.getAbsolutePath() + name);
            try {
                if (!dripFile.exists()) {
                    sampleBitmap = null;
                } else {
                    sampleBitmap = ImageFiles.loadBitmap(this, dripFile.toString());
                    setupCenterImage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRestart() {
        super.onRestart();

        // Set when the native ad dialog was shown. It is reset before capturing, so a later
        // restart does not save again.
        if (NativeAdDialog.dialogShown) {
            NativeAdDialog.dialogShown = false; // Reset
            captureAndOpenEditor();
        }
    }

}
