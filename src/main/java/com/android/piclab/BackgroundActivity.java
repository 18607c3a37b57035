/*
 * Takes a picture passed in or picked from the gallery, separates its foreground with the
 * image-segmentation analyzer, and places that cut-out over a downloaded layered template. After
 * storage permission is granted, initUi or onActivityResult fills sourceBitmap and calls
 * startSegmentation, whose success builds the two-page pager. loadLayerData either reads a cached
 * template folder or starts a DownloadTask whose completion runs loadLayerFromCache. That step
 * parses the info JSON into data, then loadLayerBitmaps, layoutCutOutView, rescaleLayers and
 * updateForegroundLayout run in turn on the shared bitmap and size fields. The action button shows
 * an ad, and openEffects then renders mFrameLayout to a bitmap and opens ImageEffectsActivity with
 * it.
 */
package com.android.piclab;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import b.v.t;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.fragment.CutOutBackGroundFragment;
import com.android.fragment.GalleryFragment;
import com.android.model.Data;
import com.android.utils.CustomHorizontalProgresNoNum;
import com.android.utils.CustomViewPager;
import com.google.android.material.button.MaterialButton;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.picslab.neon.drips.bgchanger.R;

import app.ads.AdManager;
import app.ads.NativeAdDialog;
import app.ads2.AdConfig;
import app.ads2.AppUtils;
import app.ads2.DownloadTask;
import app.ads2.ImageFiles;
import app.ads2.TemplateLayersView;
import app.base.BaseActivity;
import app.callbacks.BackgroundActivityCallback;
import app.permission.PermissionActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements DownloadTask.DownloadCallback, so a template download reports back through
 * onDownloadComplete and onDownloadFailed. All working state lives in public fields shared by the
 * callbacks, and instance points at the activity from initUi until onDestroy.
 */
public class BackgroundActivity extends BaseActivity implements DownloadTask.DownloadCallback {

    /**
     * Created on the first startSegmentation call and reused afterwards; onDestroy stops it.
     */
    public MLImageSegmentationAnalyzer mImageSegmentationAnalyzer;
    /**
     * Foreground actually placed in the template; each updateForegroundLayout call replaces it
     * with a fitted copy of sourceForegroundBitmap.
     */
    public Bitmap foregroundBitmap;
    public Bitmap baseBitmap;
    /**
     * Unscaled foreground as returned by segmentation, kept so every rescale starts from the
     * original bitmap.
     */
    public Bitmap  sourceForegroundBitmap;
    public Uri imageUri;
    /**
     * Template description parsed from the info file; null until loadLayerFromCache succeeds, and
     * both loadLayerBitmaps and updateForegroundLayout read it.
     */
    public Data data = null;
    /**
     * Set to the foreground after segmentation, then replaced by the rendered frame in
     * openEffects.
     */
    public Bitmap capturedBitmap;
    /**
     * Zip path of the last requested template; it is appended to ImageFiles.remoteUrl for
     * download, and t.getBaseName(zipUrl) names its cache subfolder.
     */
    public String zipUrl;
    public String zipName;
    public Bitmap  sourceBitmap;
    /**
     * Request code for SelectImageActivity; onActivityResult acts only on results that carry it.
     */
    public int requestCode = 2001;
    /**
     * Back, front and top template layers; when loaded, layer1 is set to the same bitmap as
     * baseBitmap.
     */
    public Bitmap layer1,layer2,layer3;
    public static BackgroundActivity instance;
    /**
     * Reset to false on each loadLayerData and passed on to TemplateLayersView.
     */
    public boolean centerImage = false;
    /**
     * Only one download is tracked at a time: starting a new one cancels the previous one, and
     * both callbacks and onDestroy clear the field.
     */
    public DownloadTask downloadTask = null;
    public File templateDir;

    /**
     * Foreground size and position in the current layout; updateForegroundLayout computes them and
     * TemplateLayersView receives them.
     */
    public int xPoint =0;
    public int yPoint =0;
    public int width = 0;
    public int height =0;

    /**
     * Measured size of mRlMain; stays 0 until the first global layout pass, and layoutCutOutView
     * checks it before rescaling.
     */
    public int layoutWidth = 0;
    public int layoutHeight = 0;

    @BindView(R.id.mIvBack)
    public ImageView mIvBack;
    @BindView(R.id.mTxtName)
    public TextView mTxtName;
    @BindView(R.id.mTxtAction)
    public TextView mTxtAction;

    @BindView(R.id.mBtnGallery)
    public Button mBtnGallery;
    @BindView(R.id.mBtnBg)
    public Button mBtnBg;
    @BindView(R.id.mViewPager)
    public CustomViewPager mViewPager;
    @BindView(R.id.progress)
    public CustomHorizontalProgresNoNum progress;
    @BindView(R.id.mFrameLayout)
    public FrameLayout mFrameLayout;
    @BindView(R.id.mRlMain)
    public RelativeLayout mRlMain;
    /**
     * A new view is created on each layoutCutOutView call.
     */
    public TemplateLayersView stickerView;
    public static void launchEffects(final BackgroundActivity activity) {
        activity.openEffects();
    }
    /**
     * Shows the native ad dialog; after it, onRestart sees NativeAdDialog.dialogShown and opens
     * effects.
     */
    public static void showSaveAd(final BackgroundActivity activity) {
        NativeAdDialog.showDialog(activity, new BackgroundActivityCallback(activity));
    }
    public static void showFailToast(final BackgroundActivity activity) {
        Toast.makeText(activity, "Fail", Toast.LENGTH_SHORT).show();
    }
    public static void openGallery(final BackgroundActivity activity) {
        try {
            // Does nothing when AppUtils.isFastClick returns true. Otherwise the picker's result
            // comes back to onActivityResult under requestCode.
            if (!AppUtils.isFastClick()) {
                int requestCode = activity.requestCode;
                System.gc();
                Intent intent = new Intent(activity, SelectImageActivity.class);
                activity.startActivityForResult(intent, requestCode);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_background;
    }

    @Override
    public void onDownloadComplete() {
        // The download has finished, so the reference is dropped before the folder is read through
        // loadLayerFromCache with the same zipUrl.
        downloadTask = null;
        loadLayerFromCache(zipUrl);
    }

    @Override
    public void onDownloadFailed() {
        downloadTask = null;
    }

    @Override
    public void initUi(Bundle savedInstanceState) {
        try{
            // Set first so the static reference exists for the whole life of the activity;
            // onDestroy clears it.
            instance =BackgroundActivity.this;
            AdManager.loadAd(BackgroundActivity.this,AdConfig.getAdUnitId(BackgroundActivity.this, "Admob_Middle"),null);
            String []permissions ;
            // On Android R or later, per SplashActivity.isAndroidROrLater, only read access is
            // requested; earlier versions also request write access.
            if (SplashActivity.isAndroidROrLater()) {
                permissions = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                };
            } else {
                permissions = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
            }
            requestPermissions(permissions,new PermissionActivity.PermissionResultCallback() {

                @Override
                public void onAllGranted() {
                    try {
                        // Reads the mImgUri extra on the UI thread. With no intent, no such extra,
                        // or a null Uri, segmentation is not started.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getIntent() != null) {
                                    if (getIntent().hasExtra("mImgUri")) {
                                        imageUri = getIntent().getParcelableExtra("mImgUri");
                                        AppUtils.noOp();
                                        if (imageUri != null) {
                                            // The result of t.loadPicture becomes sourceBitmap; if
                                            // it is null, startSegmentation finishes the activity.
                                            sourceBitmap = t.loadPicture(BackgroundActivity.this, imageUri);
                                            startSegmentation();
                                        }
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDenied() {
                    AppUtils.showToast(BackgroundActivity.this, "Permission Denied!!");
                }

                @Override
                public void onDeniedPermanently() {
                    AppUtils.showToast(BackgroundActivity.this, "You need to assign permission manually");
                }
            });
            // Runs only once: the listener removes itself on the first layout pass and records
            // mRlMain's measured size for later rescaling.
            mRlMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mRlMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    layoutWidth =  mRlMain.getMeasuredWidth();
                    layoutHeight =  mRlMain.getMeasuredHeight();

                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from SelectImageActivity is handled, and the picked file path comes
        // back in the "result" extra.
        if (requestCode ==this.requestCode){
            if (resultCode == RESULT_OK){
                String resultPath = data.getStringExtra("result");
                imageUri = Uri.fromFile(new File(resultPath));
                if (imageUri != null) {
                    sourceBitmap = t.loadPicture(this, imageUri);
                    startSegmentation();
                } else {
                    Toast.makeText(this, R.string.please_select_picture, Toast.LENGTH_SHORT).show();
                    showSelectPicDialog();
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference and the bitmap fields, cancels any running download and
        // stops the analyzer.
        instance = null;
        sourceBitmap = null;
        sourceForegroundBitmap = null;
        baseBitmap = null;
        capturedBitmap = null;
        layer1 = null;layer2 = null;layer3 = null;
        if(downloadTask != null){
            downloadTask.cancel(true);
        }
        downloadTask = null;
        if (mImageSegmentationAnalyzer != null) {
            try {
                mImageSegmentationAnalyzer.stop();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The flag is reset before openEffects, so each shown dialog opens the effects screen
        // once.
        if (NativeAdDialog.dialogShown){
            NativeAdDialog.dialogShown = false;
            openEffects();
        }
    }

    @OnClick({R.id.mIvBack, R.id.mTxtAction,R.id.mBtnBg, R.id.mBtnGallery})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.mTxtAction:
                try {
                    // Repeated taps are ignored. If the ad shows a dialog, effects open later from
                    // onRestart; if the ad closes or fails, effects open directly.
                    if (AppUtils.isFastClick()) {
                        return;
                    }
                    AdManager.showAd(BackgroundActivity.this, new AdManager.AdCallback() {
                        @Override
                        public void onShowDialog(String adNetwork) {
                            showSaveAd(BackgroundActivity.this);
                        }
                        @Override
                        public void onAdClosed(String adNetwork) {
                            launchEffects(BackgroundActivity.this);
                        }
                        @Override
                        public void onAdFailed(String adNetwork) {
                            launchEffects(BackgroundActivity.this);
                        }
                    },"saveNext");
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case R.id.mBtnGallery:
                // Each tab button maps to a pager page: gallery is page 1 and background is page
                // 0.
                selectTab(1);
                break;
            case R.id.mBtnBg:
                selectTab(0);


                break;
        }
    }
    /**
     * Runs segmentation on sourceBitmap and builds the pager only once a foreground comes back. A missing
     * source image ends the activity.
     */
    public final void startSegmentation() {
        try {
            AppUtils.showLoading(BackgroundActivity.this);
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                    .setExact(true)
                    .setAnalyzerType(0)
                    .setScene(2)
                    .create();

            // Built once; later calls reuse the stored analyzer.
            if (mImageSegmentationAnalyzer == null) {
                mImageSegmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            }
            boolean isSuccess = sourceBitmap != null;
            if (!isSuccess) {
                Toast.makeText(this, R.string.please_select_picture, Toast.LENGTH_SHORT).show();
                AppUtils.dismissDialogs();
                finish();
                return;
            }
            MLFrame frame = new MLFrame.Creator().setBitmap(sourceBitmap).create();
            Task<MLImageSegmentation> task = mImageSegmentationAnalyzer.asyncAnalyseFrame(frame);
            task.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                @Override
                public void onSuccess(MLImageSegmentation mlSeg) {
                    AppUtils.dismissDialogs();
                    if (mlSeg != null) {
                        // All three fields start as the same bitmap. Only sourceForegroundBitmap
                        // stays unchanged, because foregroundBitmap is later rescaled and
                        // capturedBitmap is replaced.
                        foregroundBitmap = mlSeg.getForeground();
                        sourceForegroundBitmap = foregroundBitmap;

                        capturedBitmap = foregroundBitmap;
                        // If segmentation returns no foreground, the user is asked to pick another
                        // picture.
                        if (foregroundBitmap == null) {
                            showSelectPicDialog();
                        } else {
                            try {
                                // Each successful segmentation builds a new adapter, and page 0
                                // (the background templates) is shown first.
                                LayerPagerAdapter adapter = new LayerPagerAdapter (BackgroundActivity.this, getSupportFragmentManager());
                                mViewPager.setAdapter(adapter);
                                selectTab(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        showFailToast(BackgroundActivity.this);
                    }
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                  AppUtils.dismissDialogs();
                  showFailToast(BackgroundActivity.this);
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * A fixed two-page list built in the constructor: page 0 is CutOutBackGroundFragment with its
     * arguments, and page 1 is GalleryFragment. selectTab and getPageTitle use the same indices.
     */
    public class LayerPagerAdapter extends FragmentPagerAdapter {

        public Context context;
        public ArrayList<Fragment> fragments = new ArrayList<>();

        public LayerPagerAdapter(Context context, FragmentManager supportFragmentManager) {
            // Behavior 0 is FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT.
            super(supportFragmentManager,0);
            this.context = context;
            try {
                Bundle data = new Bundle();
                data.putInt("someInt", 0);
                data.putString("someTitle", "Page #1");
                CutOutBackGroundFragment frag1 = new CutOutBackGroundFragment();
                frag1.setArguments(data);
                fragments.add(frag1);

                fragments.add(new GalleryFragment());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside the two fragments throws IndexOutOfBoundsException; getCount
            // keeps the pager within range.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return context.getResources().getString(R.string.background);

                case 1:
                    return context.getResources().getString(R.string.gallery);

            }
            // Any other position gets an empty title.
            return "";
        }
    }

    public final void loadLayerBitmaps(File templateDir) {
        try {
            // All layers are cleared first, so a template with fewer layers keeps no bitmap from
            // the previous one. A count other than 1, 2 or 3 leaves all four null.
            baseBitmap = null ;
            layer1 = null ;
            layer2 = null ;
            layer3 = null ;
            if (data.getTotal_layers() == 1) {

                // The back file is loaded for every supported count; the front file is added from
                // two layers up and the top file at three.
                baseBitmap = ImageFiles.loadBitmap(this, ImageFiles.getPathOrEmpty(ImageFiles.findBackFile(templateDir)));
                layer1 = baseBitmap;
            } else if (data.getTotal_layers() == 2) {
                baseBitmap = ImageFiles.loadBitmap(this, ImageFiles.getPathOrEmpty(ImageFiles.findBackFile(templateDir)));
                layer1 = baseBitmap;
                layer2 = ImageFiles.loadBitmap(this, ImageFiles.getPathOrEmpty(ImageFiles.findFrontFile(templateDir)));
            } else if (data.getTotal_layers() == 3) {

                baseBitmap = ImageFiles.loadBitmap(this, ImageFiles.getPathOrEmpty(ImageFiles.findBackFile(templateDir)));
                layer1 = baseBitmap;
                layer2 = ImageFiles.loadBitmap(this, ImageFiles.getPathOrEmpty(ImageFiles.findFrontFile(templateDir)));
                layer3 = ImageFiles.loadBitmap(this, ImageFiles.getPathOrEmpty(ImageFiles.findTopFile(templateDir)));
            }
            // Placement depends on the layers just loaded, so it runs after them.
            layoutCutOutView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void loadLayerData(Data layer) {
        try {
            // Returns early, in this order, when there is no foreground yet, no network, no layer,
            // or a blank zip URL. centerImage is reset only once a foreground exists.
            if (foregroundBitmap==null)
                return;
            centerImage = false;
            if (!AppUtils.isNetworkConnected(this)) {
                AppUtils.showToast(this, "Please Check your Internet Connection!");
                return;
            }
            if (layer == null)
                return;
            try {
                zipUrl = layer.getZip_url();
                if (zipUrl == null || zipUrl.trim().isEmpty())
                    return;

                // The zip goes to a folder named by R.string.zipfolder under the path
                // t.getPrivateDir gives for RawData. The template itself uses the RawData
                // subfolder named by t.getBaseName(zipUrl).
                File file = new File(String.valueOf(t.getPrivateDir(BackgroundActivity.this, "RawData")), getString(R.string.zipfolder));
                String zipFolderPath = file.toString();
                zipName = t.getBaseName(zipUrl);

                File zipDir = ImageFiles.getOrCreateSubDir(this, "RawData", zipName);
                // The cache is used only when t.isPresent holds for the folder and its info file exists.
                // A folder with no info file is downloaded again.
                if (t.isPresent(zipDir) && ImageFiles.fileExists(ImageFiles.getInfoFile(zipDir))) {
                    loadLayerFromCache(zipUrl);
                } else {
                    // Any running download is cancelled first. The arguments are the full URL, the
                    // zip folder and the template folder, and completion comes back through
                    // onDownloadComplete.
                    progress.setVisibility(View.VISIBLE);
                    if (downloadTask != null){
                        downloadTask.cancel(true);
                    }
                    downloadTask = new DownloadTask(progress, BackgroundActivity.this,BackgroundActivity.this);
                    downloadTask.execute(new String[]{ImageFiles.remoteUrl + zipUrl, zipFolderPath, zipDir.toString()});
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void layoutCutOutView() {
        try {
            // Both sizes must be positive. Before the first layout pass they are 0, so the rescale
            // waits for a listener that removes itself after one call.
            if (layoutWidth > 0 && layoutHeight > 0) {
                rescaleLayers(layoutWidth, layoutHeight);
            } else {
                mRlMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mRlMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        layoutWidth = mRlMain.getMeasuredWidth();
                        layoutHeight = mRlMain.getMeasuredHeight();

                        rescaleLayers(layoutWidth, layoutHeight);

                    }
                });
            }

            // The view receives the back layer, the fitted foreground, the back layer's size, and
            // the foreground position from updateForegroundLayout.
            stickerView = new TemplateLayersView(this, baseBitmap, foregroundBitmap, baseBitmap.getWidth(), baseBitmap.getHeight(), xPoint, yPoint, centerImage);

            Matrix matrix = new Matrix();
            if(layer1 != null) {
                // Centers layer1 on the screen. With a 1080x1920 screen and a 1080x1500 layer, the
                // offsets are 0 and 210. A layer wider than the screen gives a negative x offset,
                // which is clamped to 0; y is used as computed.
                int xOffset = (MainActivity.screenWidth - layer1.getWidth()) / 2;
                int yOffset = (MainActivity.screenHeight - layer1.getHeight()) / 2;
                if (xOffset <= 0)
                    xOffset = 0;
                matrix.postTranslate(xOffset, yOffset);
                if (baseBitmap != null) {
                    // The frame is sized to the back layer and centered in its parent; openEffects
                    // later sizes its output bitmap from these params.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(baseBitmap.getWidth(), baseBitmap.getHeight());
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);

                    mFrameLayout.setLayoutParams(params);
                }
            }

            // Overlays are assigned after construction, so the view draws the layers that are
            // current at this point.
            stickerView.overlayOne = layer1;
            stickerView.overlayTwo = layer2;
            stickerView.overlayThree = layer3;
            stickerView.baseBitmap = null;
            stickerView.paint.setColorFilter(null);
            stickerView.displayMatrix.set(matrix);
            stickerView.invalidate();
            stickerView.setTouchMode(3);
            // The frame holds only one template view; the previous one is removed first.
            mFrameLayout.removeAllViews();
            mFrameLayout.addView(stickerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void downloadZip(String zipPath, File templateDir) {
        try {
            // A blank path is ignored. Otherwise this starts the same kind of download as
            // loadLayerData, into the given template folder.
            if (zipPath == null || zipPath.trim().isEmpty())
                return;
            File file = new File(String.valueOf(t.getPrivateDir(BackgroundActivity.this, "RawData")), getString(R.string.zipfolder));
            String zipFolderPath = file.toString();
            progress.setVisibility(View.VISIBLE);
            if (downloadTask != null){
                downloadTask.cancel(true);
            }
            downloadTask = new DownloadTask(progress, BackgroundActivity.this,BackgroundActivity.this);
            downloadTask.execute(new String[]{ImageFiles.remoteUrl + zipPath, zipFolderPath, templateDir.toString()});
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void loadLayerFromCache(String id) {
        try {
            // The progress bar is hidden in both outcomes. The folder comes from id the same way
            // as in loadLayerData, so a finished download is found here.
            progress.setVisibility(View.GONE);
            zipName = t.getBaseName(id);
            templateDir = ImageFiles.getOrCreateSubDir(this, "RawData", zipName);
            File infoFile = ImageFiles.getInfoFile(templateDir);
            String json = ImageFiles.readTextFile(BackgroundActivity.this, infoFile.toString());
            // An empty info file triggers a fresh download of id. A parsed one is copied field by
            // field into a new Data: layer count, ads flag, position, type and size.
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
                        loadLayerBitmaps(templateDir);
                    }
                }
            } else {
                downloadZip(id, templateDir);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    public final void openEffects() {
        try {
            // The analytics event uses the part of zipUrl after the last slash, so a/b.zip logs
            // CutOutUsedByUser_b.zip.
            if (!AppUtils.isNullOrEmpty(zipUrl)) {
                String templateName = zipUrl;
                if (templateName.contains("/"))
                    templateName = templateName.substring(templateName.lastIndexOf("/") + 1, templateName.length());
                AppUtils.logAnalyticsEvent(this, "CutOutUsedByUser_" + templateName);
            }
            // The output bitmap takes the frame's layout size, which layoutCutOutView sets to the
            // back layer's size, and the frame with its template view is drawn into it.
            Bitmap bitmap = Bitmap.createBitmap(mFrameLayout.getLayoutParams().width,
                    mFrameLayout.getLayoutParams().height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            mFrameLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            mFrameLayout.draw(canvas);
            mFrameLayout.setDrawingCacheEnabled(false);
            capturedBitmap = bitmap;

            if (capturedBitmap != null) {
                // The image is saved under Images through ImageFiles.saveBitmapUri. Its Uri goes
                // to ImageEffectsActivity under mImgUri, the same extra name initUi reads.
                Uri uri = ImageFiles.saveBitmapUri(BackgroundActivity.this, bitmap, "Images");
                Intent intent = new Intent(BackgroundActivity.this, ImageEffectsActivity.class);
                intent.putExtra("mImgUri",uri);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Passes every non-null layer through t.scaleToFit with the layout size, then recomputes the
     * foreground size and position for the same size.
     */
    public final void rescaleLayers(int layoutWidth,int layoutHeight) {

        try {
            if (baseBitmap != null) {
                // Each field is replaced by the t.scaleToFit result, so a later call starts from
                // the bitmaps already fitted here.
                baseBitmap = t.scaleToFit(baseBitmap, layoutWidth, layoutHeight);
            }

            if (layer1 != null) {
                layer1 = t.scaleToFit(layer1, layoutWidth, layoutHeight);
            }
            if (layer2 != null) {
                layer2 = t.scaleToFit(layer2, layoutWidth, layoutHeight);
            }
            if (layer3 != null) {
                layer3 = t.scaleToFit(layer3, layoutWidth, layoutHeight);
            }
            // Runs last, so width, height, xPoint and yPoint follow the fitted back layer (the frame).
            updateForegroundLayout(baseBitmap.getWidth(), baseBitmap.getHeight());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Template sizes and positions are given for a 1042x1460 reference layout.
    public final void updateForegroundLayout(int layoutWidth,int layoutHeight) {
        try {
            // Multiplying before dividing keeps precision. With a 720x1008 back layer and template
            // width 521, height 730, x 104 and y 146, the results after truncation are width 360,
            // height 504, xPoint 71 and yPoint 100.
            width = data.getWidth() * layoutWidth / 1042;
            height = data.getHeight() * layoutHeight / 1460;
            if (foregroundBitmap != null) {
                // Fitting always starts from sourceForegroundBitmap; the check skips it only
                // before segmentation has produced a foreground.
                foregroundBitmap = t.scaleToFit(sourceForegroundBitmap, width, height);
            }

            xPoint = data.getxPoint() * layoutWidth / 1042;
            yPoint = data.getyPoint() * layoutHeight / 1460;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void showSelectPicDialog() {
        try {
            // Builds a full-screen dialog that can't be cancelled. Its gallery button is the only
            // way out, and it opens the picker before dismissing.
            AlertDialog.Builder mDialogBuild = new AlertDialog.Builder(this);
            View mDialogView = getLayoutInflater().inflate(R.layout.dialog_select_pic, null);
            mDialogBuild.setView(mDialogView);
            MaterialButton mBtnOpenGallery = mDialogView.findViewById(R.id.mBtnOpenGallery);
            final AlertDialog dialog = mDialogBuild.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);

            mBtnOpenGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGallery(BackgroundActivity.this);
                    dialog.dismiss();
                }
            });

            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            // Assigning flags replaces the window flags with dim-behind alone; blur-behind is
            // added afterwards.
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = 0.3f;

            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void selectTab(int position) {
        try {
            // Both labels are reset first, then the chosen one is highlighted and its page shown.
            // Any position other than 0 or 1 leaves both unhighlighted and the page unchanged.
            mBtnBg.setTextColor(getResources().getColor(R.color.onBackground));
            mBtnGallery.setTextColor(getResources().getColor(R.color.onBackground));

            switch (position) {
                case 0:
                    mBtnBg.setTextColor(getResources().getColor(R.color.selected));
                    mViewPager.setCurrentItem(0);
                    break;
                case 1:
                    mBtnGallery.setTextColor(getResources().getColor(R.color.selected));
                    mViewPager.setCurrentItem(1);
                    break;
            }
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
    }
}
