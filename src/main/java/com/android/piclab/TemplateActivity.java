/*
 * Lets the user put a photo's segmented foreground into a layered template and save the result.
 * initUi reads the intent extras, loads the picture and calls segmentImage. A successful
 * segmentation leads to loadTemplate, which either parses the template's info JSON or first
 * downloads the zip. onDownloadComplete then calls loadTemplate again. loadLayers reads up to
 * three layer bitmaps, and setupEditor fits them to the measured size through resizeLayers and
 * updateScale before adding a TemplateLayersView to mFrameLayout. The shared
 * MainActivity.categories list feeds a tabbed ViewPager2 of EffectsFragments, and saving draws
 * mFrameLayout into a bitmap that is stored and handed to ImageEffectsActivity.
 */
package com.android.piclab;

import android.app.AlertDialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.ads.AdManager;
import app.ads.NativeAdDialog;
import app.ads2.AdConfig;
import app.ads2.AppUtils;
import app.ads2.DownloadTask;
import app.ads2.ImageFiles;
import app.ads2.TemplateLayersView;
import app.adapter.TemplateEffectAdapter;
import app.base.BaseActivity;
import app.callbacks.CategoriesLoadCallback;
import app.callbacks.TemplateActivityCallback;
import app.callbacks.TemplatesLoadCallback;
import app.network.ApiClient;
import app.network.ApiService;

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
import com.google.gson.JsonSyntaxException;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.picslab.neon.drips.bgchanger.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * DownloadTask reports back through onDownloadComplete and onDownloadFailed, which is how a
 * finished download resumes template loading.
 */
public class TemplateActivity extends BaseActivity implements DownloadTask.DownloadCallback {

    /**
     * Set at the start of initUi and cleared in onDestroy, so it refers to the live activity only
     * between those two calls.
     */
    public static TemplateActivity instance;
    @BindView(R.id.mToolBar)
    public MaterialToolbar mToolBar;
    @BindView(R.id.mIvBack)
    public ImageView mIvBack;
    @BindView(R.id.mTxtName)
    public TextView mTxtName;
    @BindView(R.id.mTxtAction)
    public TextView mTxtAction;
    @BindView(R.id.mTabLayout)
    public TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    public ViewPager2 mViewPager;
    @BindView(R.id.mFrameLayout)
    public FrameLayout mFrameLayout;
    @BindView(R.id.mRlMain)
    public RelativeLayout mRlMain;


    /**
     * The measured size of mRlMain, filled by a one-shot global-layout listener. Both stay 0 until
     * the first layout pass, which is why setupEditor checks them before resizing.
     */
    public int screenWidth, screenHeight;
    /**
     * Back layer, read with ImageFiles.findBackFile in loadLayers; its size after resizing becomes
     * the size of mFrameLayout and of the saved image.
     */
    public Bitmap layerOneBitmap;
    /**
     * Front and top layers, present only when the template declares 2 or 3 layers; otherwise they
     * stay null.
     */
    public Bitmap layerTwoBitmap;
    public Bitmap layerThreeBitmap;
    /**
     * Picture chosen by the user, the input to segmentation.
     */
    public Bitmap sourceBitmap;
    /**
     * Orders categories by index_order, parsed as a float, from low to high. For example, "2"
     * against "10.5" gives -1, so "2" comes first. If either entry or either order is null the
     * pair compares as equal (0). A non-numeric order makes Float.parseFloat throw
     * NumberFormatException out of the sort.
     */
    public static Comparator<Categories> categoryOrderComparator = new Comparator<Categories>() {
        public int compare(Categories o1, Categories o2) {
            int retVal = 0;
            if (!(o1 == null || o2 == null || o1.getIndex_order() == null || o2.getIndex_order() == null)) {
                if (Float.parseFloat(o2.getIndex_order()) > Float.parseFloat(o1.getIndex_order())) {
                    retVal = -1;
                } else if (Float.parseFloat(o2.getIndex_order()) != Float.parseFloat(o1.getIndex_order())) {
                    retVal = 1;
                }
            }
            return retVal;
        }
    };
    /**
     * Holds the segmented foreground after segmentation; saveAndOpenEffects later replaces it with
     * the captured frame.
     */
    public Bitmap resultBitmap;
    public TemplateLayersView editorView;
    @BindView(R.id.progress)
    public CustomHorizontalProgresNoNum progress;
    /**
     * Folder RawData/<zipName> where the template's files and info JSON are looked up.
     */
    public File dataFile;
    /**
     * Relative template path from the intent; it is appended to ImageFiles.remoteUrl when
     * downloading.
     */
    public String zipPath;
    public String zipName;
    public Uri imageUri;
    /**
     * Foreground scaled to the template slot by updateScale; it is null until segmentation
     * succeeds.
     */
    public Bitmap foregroundBitmap = null;
    /**
     * Filled from the template's info JSON in loadTemplate. loadLayers and updateScale read it, so
     * it must be set before they run.
     */
    public Data templateData = null;
    /**
     * Starts as the same bitmap as layerOneBitmap; resizeLayers scales each of the two separately,
     * and setupEditor uses this one for centring and as overlayOne.
     */
    public Bitmap displayBitmap;
    /**
     * Tab to select once the pager is built; it comes from the "mIndex" extra.
     */
    public int categoryIndex = 0;
    /**
     * Foreground position and size in display pixels, derived in updateScale from the template's
     * 1042 x 1460 coordinates.
     */
    public int offsetX = 0;
    public int offsetY = 0;
    public int scaledWidth = 0;
    public int scaledHeight = 0;
    /**
     * At most one download at a time; downloadZip cancels any previous task before starting a new
     * one.
     */
    public DownloadTask downloadTask;
    /**
     * Unscaled segmentation output, kept so every rescale starts from the original pixels.
     */
    public Bitmap segmentedBitmap;
    /**
     * Identifies the picker result in onActivityResult.
     */
    public int requestCode = 2001;
    /**
     * Created lazily in segmentImage and reused for later pictures; stopped in onDestroy.
     */
    public MLImageSegmentationAnalyzer segmentationAnalyzer;

    /**
     * Sorts the shared MainActivity.categories list in place and returns that same list, so every
     * holder of the list sees the new order.
     */
    public static ArrayList sortedCategories(TemplateActivity templateActivity) {
        Collections.sort(MainActivity.categories, categoryOrderComparator);
        return MainActivity.categories;
    }

    public static void loadCategories(TemplateActivity templateActivity) {
        // The two request arguments come from AppUtils.decodeString, and CategoriesLoadCallback
        // receives the response.
        ApiClient.createRetrofit(templateActivity).create(ApiService.class).addItem(AppUtils.decodeString("108 126 125 120 126 125 115 124 120 119 55 121 113 121"), AppUtils.decodeString("43 76 126 125 88 126 125 43")).enqueue(new CategoriesLoadCallback(templateActivity));
    }

    public static void openGallery(TemplateActivity templateActivity) {
        try {
            // isFastClick drops repeated taps, so only one picker is launched.
            if (!AppUtils.isFastClick()) {
                int code = templateActivity.requestCode;
                System.gc();
                // The chosen path comes back in onActivityResult under "result", matched by
                // requestCode.
                templateActivity.startActivityForResult(new Intent(templateActivity, SelectImageActivity.class), code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveTemplate(TemplateActivity templateActivity) {
        templateActivity.saveAndOpenEffects();
    }

    /**
     * onRestart checks NativeAdDialog.dialogShown and continues with saveAndOpenEffects when it is
     * set.
     */
    public static void showInterstitialAd(TemplateActivity templateActivity) {
        NativeAdDialog.showDialog(templateActivity, new TemplateActivityCallback(templateActivity));
    }

    public static void refreshViewPager(TemplateActivity templateActivity) {
        templateActivity.setupViewPager();
    }

    public static void showFailToast(TemplateActivity templateActivity) {
        Toast.makeText(templateActivity, "Fail", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initUi(Bundle savedInstanceState) {
        instance = TemplateActivity.this;

        // Preloads the ad configured under the "Admob_Middle" key so it can be shown when the user
        // saves.
        AdManager.loadAd(this, AdConfig.getAdUnitId(TemplateActivity.this, "Admob_Middle"), null);


        if (getIntent() != null) {
            if (getIntent().hasExtra("mIndex")) {
                TemplateActivity.this.categoryIndex = getIntent().getIntExtra("mIndex", 0);
            }

            if (getIntent().hasExtra("mSubIndex")) {
                int mSubIndex = getIntent().getIntExtra("mSubIndex", 0);
            }
            if (getIntent().hasExtra("mZipPath")) {
                TemplateActivity.this.zipPath = getIntent().getStringExtra("mZipPath");
            }
            if (getIntent().hasExtra("mImgUri")) {
                imageUri = getIntent().getParcelableExtra("mImgUri");
                if (imageUri != null) {
                    try {
                        // The picture is loaded from imageUri only when the "mImgPath" extra is
                        // also non-empty; otherwise nothing is loaded here.
                        if (!AppUtils.isNullOrEmpty(getIntent().getStringExtra("mImgPath"))) {
                            sourceBitmap = t.loadPicture(this, imageUri);
                            if (sourceBitmap != null) {
                                // Segmentation starts the chain that ends with the editor being
                                // shown.
                                segmentImage();
                            } else {
                                // A picture that cannot be loaded closes the screen after a toast.
                                AppUtils.dismissDialogs();
                                AppUtils.showToast(this, "Please select a valid picture!");
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Categories already loaded elsewhere are reused. Otherwise they are fetched when a
        // network is present, and TemplatesLoadCallback handles the response.
        if (MainActivity.categories != null && MainActivity.categories.size() > 0) {
            setupViewPager();
        } else if (AppUtils.isNetworkConnected(this)) {
            ApiClient.createRetrofit(this).create(ApiService.class).addItem(AppUtils.decodeString("125 110 118 121 117 106 125 110 124 115 124 120 119 55 121 113 121"), AppUtils.decodeString("43 93 110 118 121 117 106 125 110 124 43")).enqueue(new TemplatesLoadCallback(this));
        } else {
            AppUtils.showToast(this, "Please Check your Internet!!");
        }


        mRlMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // The listener removes itself first, so the size is read once, on the first layout
                // pass.
                mRlMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                screenWidth = mRlMain.getMeasuredWidth();
                screenHeight = mRlMain.getMeasuredHeight();
                AppUtils.noOp();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_template;
    }

    /**
     * Builds a new adapter and tab mediator on each call. Nothing happens while the shared list is
     * null or empty.
     */
    public final void setupViewPager() {

        if (MainActivity.categories != null && MainActivity.categories.size() > 0) {


            CategoryPagerAdapter categoryPagerAdapter = new CategoryPagerAdapter(this);
            mViewPager.setAdapter(categoryPagerAdapter);
            // Both flags true: tabs are rebuilt when the adapter's data changes, and tab clicks
            // scroll the pager smoothly. TabConfigurator names each tab from the same list the
            // adapter counts.
            new TabLayoutMediator(mTabLayout, mViewPager, true, true, new TabConfigurator(MainActivity.categories)).attach();
            mViewPager.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
            if (MainActivity.categories != null && MainActivity.categories.size() > 0 && categoryIndex < MainActivity.categories.size()) {
                // Only the upper bound of categoryIndex is checked before selecting the tab.
                mTabLayout.getTabAt(categoryIndex).select();
            }
        }

    }

    /**
     * Shown when segmentation finds no foreground or no valid picture came back. Its only button
     * opens the picker.
     */
    public final void showSelectImageDialog() {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            View customLayout = getLayoutInflater().inflate(R.layout.dialog_select_pic, null);
            alert.setView(customLayout);
            MaterialButton mBtnOpenGallery = customLayout.findViewById(R.id.mBtnOpenGallery);
            AlertDialog dialog = alert.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancellable, so the dialog can only be left through the gallery button.
            dialog.setCancelable(false);
            mBtnOpenGallery.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    openGallery(TemplateActivity.this);
                    // The picker is launched before the dialog is dismissed; its result arrives
                    // later in onActivityResult.
                    dialog.dismiss();
                }
            });
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // Assigning flags = FLAG_DIM_BEHIND replaces any flags already set rather than adding
            // to them.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            layoutParams.dimAmount = 0.3f;
            dialog.getWindow().setAttributes(layoutParams);
            // FLAG_BLUR_BEHIND is added on top of the dim flag.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fits the layers to the measured area and replaces mFrameLayout's content with a new
     * TemplateLayersView. When the size is not yet known, resizing waits for the first layout,
     * while the view below is built at once from the bitmaps and offsets as they stand.
     */
    public final void setupEditor() {
        try {
            AppUtils.noOp();
            if (screenWidth <= 0 || screenHeight <= 0) {
                mRlMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        mRlMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        screenWidth = mRlMain.getMeasuredWidth();
                        screenHeight = mRlMain.getMeasuredHeight();
                        AppUtils.noOp();
                        resizeLayers(screenWidth, screenHeight);
                    }
                });
            } else {
                resizeLayers(screenWidth, screenHeight);
            }


            // The view is sized to MainActivity.screenWidth and screenHeight, not to the measured
            // mRlMain size.
            editorView = new TemplateLayersView(this, layerOneBitmap, foregroundBitmap, MainActivity.screenWidth, MainActivity.screenHeight, offsetX, offsetY, false);
            Matrix matrix = new Matrix();
            if (displayBitmap != null) {
                // Centres the back layer: a screen 1080 wide with a bitmap 900 wide gives (1080 -
                // 900) / 2 = 90. A negative x is clamped to 0. y is not clamped, so a bitmap 2000
                // high on a 1920 screen shifts up by 40.
                int xOffset = (MainActivity.screenWidth - displayBitmap.getWidth()) / 2;
                if (xOffset <= 0) {
                    xOffset = 0;
                }
                int yOffset = (MainActivity.screenHeight - displayBitmap.getHeight()) / 2;
                matrix.postTranslate(xOffset, yOffset);
                if (layerOneBitmap != null) {
                    // The frame takes the back layer's exact pixel size and is centred;
                    // saveAndOpenEffects reads these layout params to size the captured bitmap.
                    RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(layerOneBitmap.getWidth(), layerOneBitmap.getHeight());
                    llp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mFrameLayout.setLayoutParams(llp);
                }
            }
            editorView.overlayOne = displayBitmap;
            editorView.overlayTwo = layerTwoBitmap;
            editorView.overlayThree = layerThreeBitmap;
            // Clears the base image and any colour filter, so only the overlays and the foreground
            // are drawn.
            editorView.baseBitmap = null;
            editorView.paint.setColorFilter(null);
            editorView.displayMatrix.set(matrix);
            editorView.invalidate();
            editorView.setTouchMode(3);

            // Removes any previous editor so that loading another template or picture replaces the
            // view instead of stacking it.
            mFrameLayout.removeAllViews();
            mFrameLayout.addView(editorView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears all four layer references first, so layers from an earlier template never carry over.
     * A total_layers value other than 1, 2 or 3 leaves them all null before setupEditor runs.
     */
    public final void loadLayers(File file) {
        try {
            layerOneBitmap = null;
            displayBitmap = null;
            layerTwoBitmap = null;
            layerThreeBitmap = null;
            if (templateData.getTotal_layers() == 1) {
                layerOneBitmap = ImageFiles.loadBitmap(this, ImageFiles.getPathOrEmpty(ImageFiles.findBackFile(file)));
                displayBitmap = layerOneBitmap;
            } else if (templateData.getTotal_layers() == 2) {
                layerOneBitmap = ImageFiles.loadBitmap(this, ImageFiles.getPathOrEmpty(ImageFiles.findBackFile(file)));
                displayBitmap = layerOneBitmap;
                layerTwoBitmap = ImageFiles.loadBitmap(this, ImageFiles.getPathOrEmpty(ImageFiles.findFrontFile(file)));
            } else if (templateData.getTotal_layers() == 3) {
                layerOneBitmap = ImageFiles.loadBitmap(this, ImageFiles.getPathOrEmpty(ImageFiles.findBackFile(file)));
                displayBitmap = layerOneBitmap;
                layerTwoBitmap = ImageFiles.loadBitmap(this, ImageFiles.getPathOrEmpty(ImageFiles.findFrontFile(file)));
                layerThreeBitmap = ImageFiles.loadBitmap(this, ImageFiles.getPathOrEmpty(ImageFiles.findTopFile(file)));
            }
            setupEditor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadComplete() {

        // Resets the progress bar. Then loadTemplate reads the info file again; if it is still
        // empty, loadTemplate starts another download.
        downloadTask = null;
        progress.setProgress(0);
        progress.setVisibility(View.GONE);
        loadTemplate(this.zipPath);
    }

    @Override
    public void onDownloadFailed() {
        // Only drops the task reference; the progress bar keeps its current state.
        downloadTask = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {

                // The picker returns a file path under "result", which is turned into a file Uri.
                String path = returnedIntent.getStringExtra("result");

                imageUri = Uri.fromFile(new File(path));

                AppUtils.noOp();

                imageUri.getPath();
                if (imageUri != null) {
                    sourceBitmap = t.loadPicture(this, imageUri);
                    // A new picture reruns segmentation and the whole template chain, reusing the
                    // existing analyzer.
                    segmentImage();
                } else {
                    Toast.makeText(this, R.string.please_select_picture, Toast.LENGTH_SHORT).show();
                    showSelectImageDialog();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        sourceBitmap = null;
        layerOneBitmap = null;
        segmentedBitmap = null;
        resultBitmap = null;
        displayBitmap = null;
        layerTwoBitmap = null;
        layerThreeBitmap = null;
        // Cancels any running download and stops the analyzer; stop() declares IOException, which
        // is only logged.
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        downloadTask = null;
        if (segmentationAnalyzer != null) {
            try {
                segmentationAnalyzer.stop();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // The flag is cleared before saving, so the save happens once for each time the flag was
        // set.
        if (NativeAdDialog.dialogShown) {
            NativeAdDialog.dialogShown = false;
            saveAndOpenEffects();
        }
    }

    @OnClick({R.id.mIvBack, R.id.mTxtAction})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Back closes the screen. The action button shows an ad first, and the template is saved
        // whether the ad closes or fails.
        if (id != R.id.mIvBack) {
            if (id == R.id.mTxtAction) {
                try {
                    if (AppUtils.isFastClick()) {
                        return;
                    }
                    AdManager.showAd(this, new AdManager.AdCallback() {
                        @Override
                        public void onShowDialog(String placementId) {
                            // For this path the save happens later through onRestart and
                            // NativeAdDialog.dialogShown, not in this callback.
                            showInterstitialAd(TemplateActivity.this);
                        }

                        @Override
                        public void onAdClosed(String placementId) {
                            saveTemplate(TemplateActivity.this);
                        }

                        @Override
                        public void onAdFailed(String placementId) {
                            saveTemplate(TemplateActivity.this);
                        }
                    }, "saveNext");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Runs the chain segmentation, then loadTemplate, then loadLayers, then setupEditor. The
     * analyzer is created on the first call and stopped in onDestroy. Only
     * Resources.NotFoundException is caught here.
     */
    public final void segmentImage() {
        try {
            // The loading indicator is dismissed in each outcome: the success and failure
            // callbacks and the unusable-picture branch.
            AppUtils.showLoading(this);
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setExact(true).setAnalyzerType(0).setScene(2).create();
            // The setting only takes effect when the analyzer is first created; later calls reuse
            // it unchanged.
            if (segmentationAnalyzer == null) {
                segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            }
            // When sourceBitmap does not pass t.isUsable, the activity shows a toast and closes.
            if (t.isUsable(sourceBitmap)) {
                MLFrame frame = new MLFrame.Creator().setBitmap(sourceBitmap).create();
                Task<MLImageSegmentation> task = segmentationAnalyzer.asyncAnalyseFrame(frame);
                task.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                    @Override
                    public void onSuccess(MLImageSegmentation segmentation) {
                        AppUtils.dismissDialogs();
                        if (segmentation != null) {
                            foregroundBitmap = segmentation.getForeground();
                            // Two references are kept: segmentedBitmap stays unscaled, while
                            // foregroundBitmap is replaced by scaled copies in updateScale.
                            segmentedBitmap = segmentation.getForeground();
                            resultBitmap = foregroundBitmap;
                            if (resultBitmap != null) {
                                // Without a zip path the foreground is kept but no template or
                                // editor is loaded.
                                if (zipPath != null) {
                                    loadTemplate(zipPath);
                                }
                            } else {
                                // No foreground was found, so the user is asked for another
                                // picture.
                                showSelectImageDialog();
                            }
                        } else {
                            showFailToast(TemplateActivity.this);
                        }
                    }
                });
                task.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        AppUtils.dismissDialogs();
                        showFailToast(TemplateActivity.this);
                    }
                });
            } else {
                Toast.makeText(this, R.string.please_select_picture, Toast.LENGTH_SHORT).show();
                AppUtils.dismissDialogs();
                finish();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks for the template's info JSON in RawData/<zipName>, creating that folder if needed.
     * Non-empty JSON is parsed and leads to loadLayers; empty JSON triggers a download. Only
     * JsonSyntaxException is caught here.
     */
    public final void loadTemplate(String zipPath) {

        AppUtils.noOp();

        try {
            zipName = t.getBaseName(zipPath);
            dataFile = ImageFiles.getOrCreateSubDir(this, "RawData", zipName);
            File infoFile = ImageFiles.getInfoFile(dataFile);
            String json = ImageFiles.readTextFile(this, infoFile.toString());

            if (!AppUtils.isNullOrEmpty(json)) {
                Data model = new Gson().fromJson(json, Data.class);

                if (model != null) {
                    // Copies just these seven fields into a fresh Data object, which is all that
                    // loadLayers and updateScale read.
                    templateData = new Data();
                    templateData.setTotal_layers(model.getTotal_layers());
                    templateData.setIsAds(model.getIsAds());
                    templateData.setxPoint(model.getxPoint());
                    templateData.setyPoint(model.getyPoint());
                    templateData.setType(model.getType());
                    templateData.setWidth(model.getWidth());
                    templateData.setHeight(model.getHeight());

                    if (templateData != null) {
                        loadLayers(dataFile);
                    }
                }
            } else {
                downloadZip(zipPath, dataFile);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing, and shows no progress, for a null or blank zipPath.
     */
    public final void downloadZip(String zipPath, File templateDir) {
        try {
            if (zipPath != null && !zipPath.trim().isEmpty()) {
                // The zip goes into a folder under RawData named by the zipfolder string resource,
                // and the task is also given the template folder as a target.
                String zipFolderPath = new File(String.valueOf(t.getPrivateDir(this, "RawData")), getString(R.string.zipfolder)).toString();
                progress.setVisibility(View.VISIBLE);
                if (downloadTask != null) {
                    downloadTask.cancel(true);
                }


                downloadTask = new DownloadTask(progress, this, this);
                // The URL is ImageFiles.remoteUrl followed by the relative zipPath; the task is
                // handed the progress bar and this activity as its callback.
                downloadTask.execute(new String[]{ImageFiles.remoteUrl + zipPath, zipFolderPath, templateDir.toString()});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Captures mFrameLayout, stores the image through ImageFiles.saveBitmapUri under "Images", and
     * opens ImageEffectsActivity with the saved Uri.
     */
    public final void saveAndOpenEffects() {
        try {
            // FLAG_NOT_TOUCHABLE blocks touches while saving. Every exit path below
            // clears it, including the exception handler.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            AppUtils.showLoading(this);
            if (!AppUtils.isNullOrEmpty(zipPath)) {
                // The event uses the last path segment: "cat/neon1.zip" logs
                // "FinalTemplateUsedByUser_neon1.zip", and a path without a slash is used whole.
                AppUtils.logAnalyticsEvent(this, "FinalTemplateUsedByUser_" + (zipPath.contains("/") ? zipPath.substring(zipPath.lastIndexOf("/") + 1, zipPath.length()) : zipPath));
            }
            /* Following code draws the editor frame into a bitmap */
            Bitmap frameBitmap = Bitmap.createBitmap(mFrameLayout.getLayoutParams().width, mFrameLayout.getLayoutParams().height, Bitmap.Config.ARGB_8888);
            // The bitmap above uses the frame's layout-param size, which setupEditor sets to the
            // back layer's pixels. If the params still hold MATCH_PARENT or WRAP_CONTENT (negative
            // values), createBitmap throws, and the catch clears the touch block.
            Canvas canvas = new Canvas(frameBitmap);
            mFrameLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // Drawing the frame also draws its child editor view into the canvas.
            mFrameLayout.draw(canvas);
            mFrameLayout.setDrawingCacheEnabled(false);
            resultBitmap = frameBitmap;

            if (resultBitmap != null) {
                Uri saveBitmapUri = ImageFiles.saveBitmapUri(this, resultBitmap, "Images");
                AppUtils.dismissDialogs();

                Intent intent = new Intent(TemplateActivity.this, ImageEffectsActivity.class);
                // The saved image's Uri is passed under "mImgUri".
                intent.putExtra("mImgUri", saveBitmapUri);
                // Touch is restored before the next screen starts, so this screen responds again
                // when the user comes back.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                AppUtils.dismissDialogs();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        } catch (Exception e) {
            AppUtils.dismissDialogs();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            e.printStackTrace();
        }
    }

    /**
     * Scales every non-null layer to the measured area, then recomputes the foreground size and
     * offsets from the fitted back layer, the size the frame takes.
     */
    public final void resizeLayers(int newWidth, int newHeight) {


        // If displayBitmap is null, the getWidth call below throws and the catch skips
        // updateScale, leaving the offsets unchanged.
        try {

            if (layerOneBitmap != null) {

                layerOneBitmap = t.scaleToFit(layerOneBitmap, newWidth, newHeight);
            }
            if (displayBitmap != null) {
                displayBitmap = t.scaleToFit(displayBitmap, newWidth, newHeight);
            }
            if (layerTwoBitmap != null) {
                layerTwoBitmap = t.scaleToFit(layerTwoBitmap, newWidth, newHeight);
            }
            if (layerThreeBitmap != null) {
                layerThreeBitmap = t.scaleToFit(layerThreeBitmap, newWidth, newHeight);
            }
            updateScale(displayBitmap.getWidth(), displayBitmap.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Derives the foreground size and anchor from the template's 1042 x 1460 values. For a 720 x
     * 1008 display with width 521, height 730, xPoint 260 and yPoint 365: scaledWidth = 521 * 720
     * / 1042 = 360, scaledHeight = 504, offsetX = 187200 / 1042 = 179 (truncated) and offsetY =
     * 252. Multiplying before dividing keeps integer precision.
     */
    public final void updateScale(int newWidth, int newHeight) {
        try {
            // Template sizes and points are given relative to a 1042 x 1460 canvas
            scaledWidth = templateData.getWidth() * newWidth / 1042;
            scaledHeight = templateData.getHeight() * newHeight / 1460;
            AppUtils.noOp();

            if (foregroundBitmap != null) {
                // Scales from segmentedBitmap each time rather than the previous scaled copy, so
                // repeated resizes do not compound. This only runs once a foreground exists.
                foregroundBitmap = t.scaleToFit(segmentedBitmap, scaledWidth, scaledHeight);
                foregroundBitmap.getWidth();
                foregroundBitmap.getHeight();
            }
            offsetX = (newWidth * templateData.getxPoint()) / 1042;
            offsetY = (newHeight * templateData.getyPoint()) / 1460;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One page per entry in the shared category list; the count is read from that list on each
     * call.
     */
    public static class CategoryPagerAdapter extends FragmentStateAdapter {
        public CategoryPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            String title = "Page #" + (position + 1);
            // Return a NEW fragment instance in createFragment(int)
            Fragment fragment = new EffectsFragment();
            Bundle args = new Bundle();
            // The page position goes into the arguments under "someInt", which EffectsFragment
            // reads in onCreate to pick its category.
            args.putInt("someInt", position);
            args.putString("someTitle", title);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemCount() {
            if (MainActivity.categories != null) {
                return MainActivity.categories.size();
            }
            return 0;
        }
    }

    /*This Fragment Class is being used to show the templates of one category in a horizontal list*/
    public static class EffectsFragment extends Fragment implements TemplateEffectAdapter.OnEffectSelectedListener {
        public int position;                           // position of the category

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Restored from the arguments, so the page shows the same category after the fragment
            // is recreated.
            position = getArguments().getInt("someInt", 0);
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_effects, container, false);

            try {
                RecyclerView rvEffects = view.findViewById(R.id.recycler);
                Categories category;                // current category

                //Only the data of the current category is set on the list
                if (MainActivity.categories != null && MainActivity.categories.size() > 0) {
                    // The fragment reads the category straight from the shared list at its
                    // position, so the order must match the tabs built from the same list.
                    category = MainActivity.categories.get(position);
                    rvEffects.setVisibility(View.VISIBLE);
                    // A category with no templates leaves the list visible but without an adapter.
                    if (category != null && category.getData() != null && category.getData().size() > 0) {

                        // The fragment itself is passed as the selection listener for this
                        // category's horizontal list.
                        TemplateEffectAdapter effectAdapter = new TemplateEffectAdapter(getContext(), category.getData(), this);
                        rvEffects.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                        rvEffects.setAdapter(effectAdapter);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }
    }

    /**
     * Names each tab from the category at the same position in the list it was given, so tab and
     * page indices line up.
     */
    public class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
        public final ArrayList categories;

        public TabConfigurator(ArrayList categories) {
            this.categories = categories;
        }

        @Override
        public void onConfigureTab(TabLayout.Tab tab, int position) {
            // The list is a raw ArrayList, so each element is cast to Categories before its name
            // is read.
            tab.setText(((Categories) categories.get(position)).getCat_name());
        }
    }


}
