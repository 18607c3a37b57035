/*
 * Runs a picture editing screen: loadImage decodes the picture on an io thread into ivImage, and
 * the bottom tabs open a filter fragment, a text panel, an emoji sticker panel and a watermark
 * list. Stickers in mStickerView carry a StickerStyle tag; colour and shadow edits change that tag
 * and add a newly rendered sticker, from a TextView or through renderStickerBitmap.
 * copyStickerStyle snapshots the current tag into textStyle, and the sticker panel's Close writes
 * it back through applyStyleTo. Emoji pages need RawData/emoji, downloaded when absent. saveImage
 * composites mStickerView into a file and a Uri, then opens SavedActivity.
 */
package com.android.piclab;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import b.v.t;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.fragment.StickerFragment;
import com.android.stickerView.StickerView;
import com.android.utils.CustomHorizontalProgresNoNum;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.builder.ColorWheelRendererBuilder;
import com.flask.colorpicker.renderer.ColorWheelRenderer;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.picslab.neon.drips.bgchanger.R;

import app.adapter.StickerAdapter;
import app.adapter.StickerPagerAdapter;
import app.adapter.WatermarkAdapter;
import app.ads.AdManager;
import app.ads.NativeAdDialog;
import app.ads2.AppUtils;
import app.ads2.ImageFiles;
import app.ads2.ZipDownloadTask;
import app.base.ImageEffectsInitActivity;
import app.callbacks.ImageEffectsCallback;
import app.filter.EffectsListener;
import app.filter.FilterFragment;
import app.overlay.OverlayDrawable;
import app.sticker.AddStickerTask;
import app.sticker.DrawableSticker;
import app.sticker.Sticker;
import app.sticker.StickerStyle;
import app.sticker.StickerUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * The activity is its own ZipDownloadTask.ExtractCallback (onDownloadFailure, onExtractSuccess),
 * its own EffectsListener for FilterFragment and its own listener for the sticker pager adapter.
 */
public class ImageEffectsActivity extends ImageEffectsInitActivity implements EffectsListener, ZipDownloadTask.ExtractCallback, StickerAdapter.OnStickerSelectedListener, WatermarkAdapter.WatermarkSelectListener {
    /**
     * True while a touch on the picture picks a colour. Reset to false by the sticker panel's Done
     * and Close (endColorPicking).
     */
    public static boolean pickingColor;
    public static String[] paletteColorStrings;


    @BindView(R.id.ivImage)
    public ImageView ivImage;
    @BindView(R.id.mTvHint)
    public TextView mTvHint;
    @BindView(R.id.mStickerView)
    public StickerView mStickerView;
    /**
     * showFragment makes this visible, and onBackPressed pops the fragment back stack only while
     * it is VISIBLE.
     */
    @BindView(R.id.rl_fragment)
    public RelativeLayout rl_fragment;

    /**
     * Container that showStickerFragment fills with a StickerFragment when a text sticker is
     * shown.
     */
    @BindView(R.id.mFLSticker)
    public FrameLayout mFLSticker;
    @BindView(R.id.mLnrWM)
    public LinearLayout mLnrWM;

    @BindView(R.id.mLnrMain)
    public LinearLayout mLnrMain;
    @BindView(R.id.mConstraintLayout)
    public ConstraintLayout mConstraintLayout;
    @BindView(R.id.mTabLayout)
    public TabLayout mTabLayout;
    /**
     * Pages of emoji groups; each loadEmojiPages call sets a new adapter on it.
     */
    @BindView(R.id.mViewPager)
    public ViewPager mViewPager;
    /**
     * Holds the four tab items setupPagerDots inflates, one per emoji group and pager page.
     */
    @BindView(R.id.mLLPagerDots)
    public LinearLayout llPagerDots;


    @BindView(R.id.mIvBack)
    public ImageView mIvBack;
    @BindView(R.id.mToolbar)
    public MaterialToolbar mToolBar;
    @BindView(R.id.mTxtName)
    public TextView mTxtName;
    @BindView(R.id.mTxtAction)
    public TextView mTxtAction;
    @BindView(R.id.mLLAds)
    public LinearLayout mLLAds;


    @BindView(R.id.mIvFilter)
    public ImageView mIvFilter;
    @BindView(R.id.mTvFilter)
    public TextView mTvFilter;
    @BindView(R.id.mLLFilter)
    public LinearLayout mLLFilter;

    @BindView(R.id.mIvText)
    public ImageView mIvText;
    @BindView(R.id.mTvText)
    public TextView mTvText;
    @BindView(R.id.mLLText)
    public LinearLayout mLLText;

    @BindView(R.id.mIvStickers)
    public ImageView mIvStickers;
    @BindView(R.id.mTvStickers)
    public TextView mTvStickers;
    @BindView(R.id.mLLStickers)
    public LinearLayout mLLStickers;

    @BindView(R.id.mIvWaterMark)
    public ImageView mIvWaterMark;
    @BindView(R.id.mTvWaterMark)
    public TextView mTvWaterMark;
    @BindView(R.id.mLLWaterMark)
    public LinearLayout mLLWaterMark;

    /**
     * Clicking it opens the watermark list like the watermark tab; saveImage hides it and the app
     * logo only after its first file has been written.
     */
    @BindView(R.id.mIvWaterMarkLogo)
    public ImageView mIvWaterMarkLogo;
    @BindView(R.id.mIvWaterMarkAppLogo)
    public ImageView mIvWaterMarkAppLogo;

    @BindView(R.id.mLLBottomView)
    public LinearLayout mLLBottomView;
    @BindView(R.id.mLLWaterMarkList)
    public LinearLayout mLLWaterMarkList;

    @BindView(R.id.mIvWMDone)
    public ImageView mIvWMDone;
    @BindView(R.id.mIvWMClose)
    public ImageView mIvWMClose;


    /**
     * Shows the snapshot showStickerPreview takes for picking a colour by touch; endColorPicking
     * hides it and drops the bitmap.
     */
    @BindView(R.id.ivColorPicker)
    public ImageView ivColorPicker;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerWM;

    //Sticker Text Edit
    @BindView(R.id.mETView)
    public EditText mETView;
    @BindView(R.id.mIvTextDone)
    public ImageView mIVTextDone;
    @BindView(R.id.mIvTextBack)
    public ImageView mIVTextBack;
    @BindView(R.id.mLLTextView)
    public LinearLayout mLLTextView;
    /**
     * Text option panel: showStickerFragment and text Done show it, sticker Done and Close hide
     * it.
     */
    @BindView(R.id.mLLTextOption)
    public LinearLayout mLLTextOption;

    //Sticker Add
    @BindView(R.id.mLLstkrs)
    public RelativeLayout mRelSticker;
    @BindView(R.id.mIVStickerClose)
    public ImageView mIVStickerClose;
    @BindView(R.id.mIVStickerDone)
    public ImageView mIVStickerDone;
    /**
     * Emoji panel Close removes every sticker in addedStickers from the view; mImgSDone keeps
     * them.
     */
    @BindView(R.id.mImgSClose)
    public ImageView mImgSClose;
    @BindView(R.id.mImgSDone)
    public ImageView mImgSDone;
    /**
     * Marker over the picked point; it may be null, so both uses in this class check it before
     * hiding it.
     */
    public static ImageView colorPickerMarker;
    public String originalImagePath = "";
    /**
     * Set by loadImage, even to an empty value, and handed to FilterFragment as its inputUrl.
     */
    public String imagePath = "";

    /**
     * Its path is FilterFragment's outputUrl; the filter tab reads it, so while it is null that
     * click throws inside the try and no fragment opens.
     */
    public File tempFile;
    /**
     * When true, text Done rewrites the text of the current sticker instead of adding a new
     * sticker; that branch sets it back to false.
     */
    public boolean isEditingText = false;
    /**
     * Set only by saveImage once ImageFiles returns a Uri.
     */
    public boolean imageSaved = false;
    /**
     * createImageFile sets both; saveImage writes the composite to imageFile and passes its
     * absolute path to SavedActivity as mImgPath.
     */
    public File imageFile, imageDir;
    public int position;
    /**
     * Four indicator views from setupPagerDots, indexed by pager page; onPageSelected uses the
     * page index directly, so pages and indicators have to stay equal in number.
     */
    public ImageView[] indicatorViews;
    /**
     * "TEXTCOLOR", compared case-sensitively, sends colours from applyColorToSticker to the tag's
     * textColor and clears its shaders; any other value sends them to bgColor.
     */
    public String colorTarget = "TEXTCOLOR";
    /**
     * Set to "sticker" before the emoji download; onExtractSuccess compares it ignoring case and
     * then clicks the sticker tab again.
     */
    public String stickerType = "";
    /**
     * Folder of the emoji files, set by loadEmojiPages before setupPagerDots builds the tab icons
     * from it.
     */
    public String emojiDir = "";
    /**
     * BitmapObserver posts its layout runnable only while this is false; ivImage is updated either
     * way.
     */
    public boolean paused = false;

    public static List<Integer> paletteColors = new ArrayList<>();
    /**
     * Stickers added from the emoji panel since it was last opened; the panel's Close removes them
     * from mStickerView, while Done and reopening only clear the list.
     */
    public ArrayList<Sticker> addedStickers = new ArrayList<>();

    /**
     * Cleared in onDestroy; saveImage finishes other screens through their own static instance
     * fields in the same way.
     */
    public static ImageEffectsActivity instance;

    /**
     * Four lists of file paths, read by addEmojiSticker first by pager page and then by item
     * position.
     */
    public ArrayList<ArrayList<String>> emojiGroups = new ArrayList<>();

    /**
     * "color" or "shadow", compared ignoring case: decides whether a picked colour goes to the
     * text or background colour, or to the shadow; any other value makes colour picks do nothing.
     */
    public static String editMode = "color";
    /**
     * Starting colour of the showColorPicker dialog.
     */
    public static int initialColor = Color.WHITE;
    /**
     * Last colour chosen in showColorPicker with a non-zero target.
     */
    public static int pickedColor = Color.WHITE;
    /**
     * alpha, blurRadius, bgAlpha and shadowDistance are overwritten from the selected sticker
     * in copyStickerStyle. applyStyleColor writes blurRadius and shadowDistance back into the tag.
     */
    public static int alpha = 255;
    public static float shadowDistance = 1.0F;
    public static int bgAlpha = 0xFF;
    public static float blurRadius = 0;

    /**
     * Download dialog from showDownloadDialog; onDownloadFailure and onExtractSuccess dismiss it
     * if it is still showing.
     */
    public AlertDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this, getWindow().getDecorView());
    }

    /**
     * Handles the bottom tabs, back and the save action. Each tab first highlights itself through
     * updateTabColors (0 filter, 1 text, 2 stickers, 3 watermark); back finishes the screen with
     * imageSaved still false.
     */
    @OnClick({R.id.mLLFilter, R.id.mLLText, R.id.mLLStickers, R.id.mLLWaterMark, R.id.mIvWaterMarkLogo, R.id.mIvBack, R.id.mTxtAction})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.mTxtAction:
                // A click for which AppUtils.isFastClick returns true is dropped before any ad or
                // save starts.
                if (AppUtils.isFastClick()) {
                    return;
                }

                // Saving goes through an ad first. When the ad closes or fails, saveImage runs
                // from the callback; when the native ad dialog is shown instead, onRestart runs
                // saveImage later if NativeAdDialog.dialogShown is set by then.
                AdManager.showAd(this, new AdManager.AdCallback() {
                    @Override
                    public void onShowDialog(String adId) {
                        showNativeAdDialog(ImageEffectsActivity.this);
                    }

                    @Override
                    public void onAdClosed(String adId) {
                        onSaveRequested(ImageEffectsActivity.this);
                    }

                    @Override
                    public void onAdFailed(String adId) {
                        onSaveRequested(ImageEffectsActivity.this);
                    }
                }, "saveNext");

                break;
            case R.id.mLLWaterMark:
            case R.id.mIvWaterMarkLogo:
                try {
                    int selectedPosition = 3;
                    updateTabColors(selectedPosition);
                    // animateVisibility picks its animation from the list's current state, so
                    // tapping while the list is already open plays bottom_down but keeps it
                    // visible.
                    animateVisibility(mLLWaterMarkList, View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.mLLText:
                try {
                    updateTabColors(1);
                    // The keyboard is toggled through AppUtils.toggleKeyboard here; text Back and
                    // Done hide it again.
                    AppUtils.toggleKeyboard(this);
                    mLLTextView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.mLLStickers:
                try {
                    int selectedPosition = 2;
                    updateTabColors(selectedPosition);
                    // The extracted folder and the zip both live under the same RawData directory.
                    // Only the result of t.isPresent on the folder decides which branch runs.
                    File emojiFolder = new File(String.valueOf(t.getPrivateDir(this, "RawData")), "emoji");
                    File zipFile = new File(String.valueOf(t.getPrivateDir(this, "RawData")), getString(R.string.zipfolder));
                    if (t.isPresent(emojiFolder)) {
                        // Only stickers added after this opening are tracked, so the panel's Close
                        // cannot remove stickers from earlier openings.
                        addedStickers.clear();
                        loadEmojiPages();
                    } else {
                        String checkString = zipFile.toString();
                        // This marks the download so that onExtractSuccess reopens this tab after
                        // extraction.
                        stickerType = "sticker";
                        String url = ImageFiles.remoteUrl + "NewGalleryResource/emoji.zip";
                        showDownloadDialog(checkString, "Download Latest Stickers", url);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.mLLFilter:
                try {
                    int selectedPosition = 0;
                    updateTabColors(selectedPosition);
                    String imageUrl = this.imagePath;
                    // tempFile has to be set by now; a null tempFile throws here and the catch
                    // leaves the filter fragment unopened while the filter tab stays highlighted.
                    String outputPath = tempFile.getPath();
                    FilterFragment filterFragment = new FilterFragment();
                    // The fragment reports back through this activity's EffectsListener methods.
                    filterFragment.listener = this;
                    Bundle bundle = new Bundle();
                    bundle.putString("inputUrl", imageUrl);
                    bundle.putString("outputUrl", outputPath);
                    filterFragment.setArguments(bundle);
                    // showFragment records the fragment on the back stack, so Back pops it.
                    showFragment(filterFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Runs on the io thread for loadImage. BitmapFactory.decodeFile returns null for a missing or
     * undecodable file, and any exception is only printed, so the result is either a prepared
     * bitmap or null.
     */
    public static Bitmap loadBitmap(String imagePath) {
        Bitmap bitmap = null;
        try {
            AppUtils.noOp();
            bitmap = BitmapFactory.decodeFile(imagePath);

            if (bitmap != null) {
                bitmap = t.prepareForFilters(bitmap);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * imagePath is stored before the empty check, so an empty path still replaces the previous one
     * but starts no load. The decode runs on Schedulers.io() and BitmapObserver receives the
     * bitmap on the main thread; BitmapObserver.onSubscribe ignores the Disposable, so the load
     * cannot be cancelled from here.
     */
    public final void loadImage(final String imagePath) {
        this.imagePath = imagePath;
        AppUtils.noOp();
        try {
            if (!AppUtils.isNullOrEmpty(this.imagePath)) {
                Observable.just(imagePath)
                        .map(new Function() {
                            @Override
                            public Object apply(Object o) throws Exception {
                                return ImageEffectsActivity.loadBitmap((String) o);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BitmapObserver(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * saveFilePath is where ZipDownloadTask stores the zip and url where it fetches it from. The
     * activity, which implements ZipDownloadTask.ExtractCallback, is passed to the task, so the
     * result arrives in onDownloadFailure or onExtractSuccess, both of which dismiss
     * progressDialog.
     */
    public final void showDownloadDialog(String saveFilePath, String msg, String url) {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_download_progress, null);

            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvMsg = view.findViewById(R.id.tv_msg);
            final TextView tv_progress = view.findViewById(R.id.tv_progress);
            final CustomHorizontalProgresNoNum progress = view.findViewById(R.id.progress);
            final Button btnOkay = view.findViewById(R.id.btn_ok);

            tvTitle.setText("");
            tvTitle.setVisibility(View.GONE);
            tvMsg.setText(msg);

            btnOkay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Without a network connection only a toast is shown and the button stays
                        // usable for another try.
                        if (AppUtils.isNetworkConnected(ImageEffectsActivity.this)) {
                            tv_progress.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.VISIBLE);
                            // The button is disabled before the task starts, so further taps
                            // cannot start a second download into the same file.
                            btnOkay.setText("Downloading...");
                            btnOkay.setEnabled(false);
                            btnOkay.setClickable(false);
                            // Arguments go in the order url first, then the target zip path.
                            new ZipDownloadTask(progress, tv_progress, ImageEffectsActivity.this, ImageEffectsActivity.this).execute(new String[]{url, saveFilePath});
                        } else {
                            AppUtils.showToast(ImageEffectsActivity.this, "Enable Internet to start download!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // use the inflated layout as the dialog's custom view
            dialogBuilder.setView(view);
            progressDialog = dialogBuilder.create();
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The user can cancel the dialog; that only dismisses it, as no cancel listener is set
            // here.
            progressDialog.setCancelable(true);
            progressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps bmp in a BitmapDrawable and adds it with the given tag. Both flip flags are set on
     * every sticker made here, and the tag object is shared with the caller, not copied.
     */
    public void addBitmapSticker(Bitmap bmp, StickerStyle tag) {
        try {
            BitmapDrawable bmpDrawable = new BitmapDrawable(this.getResources(), bmp);
            Sticker sticker = new DrawableSticker(bmpDrawable);
            sticker.flippedVertically = true;
            sticker.flippedHorizontally = true;
            sticker.tag = tag;
            mStickerView.addSticker(sticker, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Static entry point the ad callbacks in onViewClicked use to start saveImage.
     */
    public static void onSaveRequested(ImageEffectsActivity activity) {
        activity.saveImage();
    }

    /**
     * Shows the native ad dialog with an ImageEffectsCallback built for this activity.
     */
    public static void showNativeAdDialog(ImageEffectsActivity activity) {
        NativeAdDialog.showDialog(activity, new ImageEffectsCallback(activity));
    }

    /**
     * Renders the sticker view to a new file, stores the composite through ImageFiles and opens
     * SavedActivity. Touch input on the window is blocked for the whole save. Every branch, and
     * the catch of a thrown exception, clears FLAG_NOT_TOUCHABLE again, and any new exit path has
     * to do the same or the screen stays untouchable.
     */
    public final void saveImage() {
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            AppUtils.showLoading(this);
            // A fresh timestamped file is made for every save; a null result lifts the touch block
            // and stops.
            this.imageFile = createImageFile();
            if (imageFile != null) {
                // Touch and the sticker border are switched off and the view invalidated before
                // the composites are taken; neither is switched back on in this method.
                mStickerView.touchEnabled = false;
                mStickerView.showBorder = false;
                mStickerView.invalidate();
                File file = imageFile;
                try {
                    // Only IllegalArgumentException and IllegalStateException are swallowed here;
                    // any other exception goes to the outer catch, which lifts the touch block
                    // without opening SavedActivity.
                    t.saveJpeg(file, mStickerView.getCompositeBitmap());
                    t.scanMedia(mStickerView.getContext(), file);
                } catch (IllegalArgumentException | IllegalStateException ignored) {
                    // writing the sticker view to the file is best effort
                }
                // The watermark logos are hidden after the file above was written, so that file
                // and the Uri image below come from two separate composites, taken before and
                // after hiding them.
                mIvWaterMarkLogo.setVisibility(View.INVISIBLE);
                mIvWaterMarkAppLogo.setVisibility(View.INVISIBLE);

                Bitmap bitmap = mStickerView.getCompositeBitmap();

                Uri imgUri = null;
                // A null composite leaves imgUri null and takes the failure branch.
                if (bitmap != null) {
                    imgUri = ImageFiles.saveBitmapUri(this, bitmap, "RealImage");
                }

                // On success imageSaved keeps onDestroy from deleting imageFile, SavedActivity
                // receives both the Uri and the file path, and this screen finishes.
                if (imgUri != null) {
                    imageSaved = true;
                    AppUtils.logAnalyticsEvent(this, "Image_Saved");
                    Intent i = new Intent(this, SavedActivity.class);
                    i.putExtra("mImgUri", imgUri);
                    i.putExtra("mImgPath", imageFile.getAbsolutePath());
                    startActivity(i);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    // Finishes each of these editor screens whose static instance is still set.
                    if (BackgroundActivity.instance != null) {
                        BackgroundActivity.instance.finish();
                    }
                    if (DripActivity.instance != null) {
                        DripActivity.instance.finish();
                    }
                    if (NeonActivity.instance != null) {
                        NeonActivity.instance.finish();
                    }
                    if (TemplateSelectionActivity.instance != null) {
                        TemplateSelectionActivity.instance.finish();
                    }
                    if (TemplateActivity.instance != null) {
                        TemplateActivity.instance.finish();
                    }
                    AppUtils.dismissDialogs();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    finish();
                }
                else {
                    // Without a Uri the screen stays open with imageSaved false, so onDestroy
                    // later deletes the file written above.
                    AppUtils.dismissDialogs();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            } else {
                AppUtils.dismissDialogs();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.dismissDialogs();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

    }

    /**
     * On returning to this screen every tab is unhighlighted, and a save pending after the native
     * ad dialog runs once, since the flag is cleared before saveImage.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        updateTabColors(-1);
        if (NativeAdDialog.dialogShown) {
            NativeAdDialog.dialogShown = false;
            saveImage();
        }
    }

    /**
     * Clears the static instance so it no longer points at a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        try {
            // imageSaved is a boolean variable initialized as false and when user saves image successfully then its true
            // if saving failed then imageFile is still present, hence need to delete the file
            if (!imageSaved && imageFile != null) {
                imageFile.delete();
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

    }

    /**
     * Back first pops a fragment added by showFragment while rl_fragment is VISIBLE; rl_fragment
     * stays visible after the pop. With an empty back stack or a hidden rl_fragment, the default
     * handling runs.
     */
    @Override
    public void onBackPressed() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            if (rl_fragment.getVisibility() == View.VISIBLE) {
                int backStack = fm.getBackStackEntryCount();
                if (backStack > 0) {
                    // pop the shown fragment off the back stack
                    fm.popBackStack();
                    updateTabColors(-1);
                    return;
                }
            }
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets all four tabs to light_text, then colours one with selected: 0 filter, 1 text, 2
     * stickers, 3 watermark. -1, as the panel close handlers pass, or any other value leaves every
     * tab unselected.
     */
    public final void updateTabColors(int position) {
        try {
            Resources resources = getResources();

            mIvFilter.setColorFilter(resources.getColor(R.color.light_text), PorterDuff.Mode.SRC_ATOP);
            mTvFilter.setTextColor(resources.getColor(R.color.light_text));

            mIvText.setColorFilter(resources.getColor(R.color.light_text), PorterDuff.Mode.SRC_ATOP);
            mTvText.setTextColor(resources.getColor(R.color.light_text));

            mIvStickers.setColorFilter(resources.getColor(R.color.light_text), PorterDuff.Mode.SRC_ATOP);
            mTvStickers.setTextColor(resources.getColor(R.color.light_text));

            mIvWaterMark.setColorFilter(resources.getColor(R.color.light_text), PorterDuff.Mode.SRC_ATOP);
            mTvWaterMark.setTextColor(resources.getColor(R.color.light_text));

            switch (position) {
                case 0:
                    mIvFilter.setColorFilter(resources.getColor(R.color.selected), PorterDuff.Mode.SRC_ATOP);
                    mTvFilter.setTextColor(resources.getColor(R.color.selected));
                    break;
                case 1:
                    mIvText.setColorFilter(resources.getColor(R.color.selected), PorterDuff.Mode.SRC_ATOP);
                    mTvText.setTextColor(resources.getColor(R.color.selected));
                    break;
                case 2:
                    mIvStickers.setColorFilter(resources.getColor(R.color.selected), PorterDuff.Mode.SRC_ATOP);
                    mTvStickers.setTextColor(resources.getColor(R.color.selected));
                    break;
                case 3:
                    mIvWaterMark.setColorFilter(resources.getColor(R.color.selected), PorterDuff.Mode.SRC_ATOP);
                    mTvWaterMark.setTextColor(resources.getColor(R.color.selected));
                    break;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The animation is picked from the view's current state, not from the requested one: a hidden
     * view plays bottom_up and a visible one bottom_down. visibility is applied in both cases, so
     * callers that only want to animate a real change check isVisible first.
     */
    public void animateVisibility(View view, int visibility) {
        try {
            if (!isVisible(view)) {
                Animation bottomUp = AnimationUtils.loadAnimation(this,
                        R.anim.bottom_up);
                view.startAnimation(bottomUp);
                view.setVisibility(visibility);
            } else {
                Animation bottomDown = AnimationUtils.loadAnimation(this,
                        R.anim.bottom_down);
                view.startAnimation(bottomDown);
                view.setVisibility(visibility);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both return false, so animateVisibility treats them
     * alike.
     */
    public final boolean isVisible(View layout) {
        return (layout.getVisibility() == View.VISIBLE) ? true : false;
    }

    /**
     * A failed download only closes the dialog; stickerType keeps its value, and the sticker tab
     * shows the download dialog again on its next click while t.isPresent reports the folder
     * missing.
     */
    @Override
    public void onDownloadFailure() {
        try {
            AppUtils.noOp();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * performClick reruns the sticker tab handler, which now finds the extracted folder and opens
     * the emoji pages; if t.isPresent still fails there, the download dialog opens again.
     */
    @Override
    public void onExtractSuccess() {
        try {
            AppUtils.noOp();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (stickerType != null && stickerType.equalsIgnoreCase("sticker")) {
                mLLStickers.performClick();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the current sticker's tag into the static style fields and into textStyle, the
     * snapshot applyStyleTo later writes back. With no current sticker or a null tag the first
     * read throws, the catch prints it and nothing is changed.
     */
    public final void copyStickerStyle() {
        try {
            StickerStyle tag = mStickerView.getCurrentSticker().tag;

            alpha = tag.alpha;
            blurRadius = tag.blurRadius;
            bgAlpha = tag.bgAlpha;
            shadowDistance = tag.shadowDistance;

            textStyle.alpha = tag.alpha;
            textStyle.shadowEnabled = tag.shadowEnabled;
            textStyle.isText = tag.isText;
            textStyle.blurRadius = tag.blurRadius;
            textStyle.shadowDistance = tag.shadowDistance;
            textStyle.text = tag.text;
            textStyle.textColor = tag.textColor;
            textStyle.typeface = tag.typeface;
            textStyle.bgAlpha = tag.bgAlpha;
            textStyle.bgColor = tag.bgColor;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a picked colour to the current sticker's tag. In "color" mode colorTarget picks
     * textColor or bgColor; text stickers are then rendered again from a TextView and added with
     * the same tag, while image stickers only get the tag change. In "shadow" mode the colour goes
     * to applyStyleColor as the shadow colour.
     */
    public final void applyColorToSticker(int color) {
        try {
            String hexValue = StickerUtils.toHexString(color);
            AppUtils.noOp();
            if (editMode.equalsIgnoreCase("color")) {
                if (mStickerView.getCurrentSticker() != null) {
                    StickerStyle tag = mStickerView.getCurrentSticker().tag;
                    if (tag != null) {

                        if (colorTarget.equals("TEXTCOLOR")) {
                            tag.textColor = hexValue;

                            // Both shaders are cleared because renderStickerBitmap sets a shader
                            // when one is present, and a Paint with a shader uses its colour only
                            // for alpha, so the new textColor would not show.
                            tag.gradientShader = null;
                            tag.bitmapShader = null;
                        } else {
                            tag.bgColor = hexValue;
                        }

                        if (tag.isText) {
                            TextView tv_input = t.createStickerTextView(this, tag.text, tag);
                            Sticker sticker = new DrawableSticker(textViewToDrawable(tv_input));
                            sticker.tag = tag;
                            mStickerView.addSticker(sticker, true);
                        }
                    }
                } else {
                    Toast.makeText(this, "Please select any sticker first", Toast.LENGTH_SHORT).show();
                }
            } else if (editMode.equalsIgnoreCase("shadow")) {
                applyStyleColor(color, "color");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the shadow settings of the current sticker and re-renders it. styleType "color" sets
     * the shadow colour, "type" only records color in StickerUtils.lastStyleColor, and "shadowAlpha"
     * replaces the alpha of the existing shadow colour. Comparisons ignore case, and shadowEnabled
     * is turned on by every call.
     */
    public void applyStyleColor(int color, String styleType) {
        try {
            AppUtils.noOp();
            String hexValue = null;
            // "type" only records the colour in StickerUtils.lastStyleColor; hexValue is computed
            // for it, but no branch below uses it for "type".
            if (styleType.equalsIgnoreCase("color") || styleType.equalsIgnoreCase("type")) {
                StickerUtils.lastStyleColor = color;
                hexValue = StickerUtils.toHexString(color);
            }
            if (mStickerView.getCurrentSticker() != null) {
                StickerStyle tag = mStickerView.getCurrentSticker().tag;
                if (tag != null) {
                    tag.shadowEnabled = true;
                    if (styleType.equalsIgnoreCase("shadowAlpha")) {
                        // keep the shadow colour but replace its alpha
                        tag.shadowAlpha = 50;
                        float shadowAlpha = StickerUtils.getAlpha01(Color.argb(250, 0, 0, 0));

                        // The local alpha hides the static field of the same name. & binds tighter
                        // than |, so the rounded value in the top byte is combined with the RGB of
                        // the old shadowColor; a rounded 250 (0xFA) with old colour #80FF0000
                        // gives 0xFAFF0000.
                        int alpha = Math.round(shadowAlpha * 255) << 24;
                        int colorInt = alpha | Color.parseColor(tag.shadowColor) & 0x00FFFFFF;
                        hexValue = StickerUtils.toHexString(colorInt);
                        tag.shadowColor = hexValue;

                    }
                    if (styleType.equalsIgnoreCase("color")) {
                        tag.shadowColor = hexValue;
                    }

                    // These come from the static fields, so a shadow edit also applies whatever
                    // values were last copied or set there.
                    tag.blurRadius = blurRadius;
                    tag.shadowDistance = shadowDistance;

                    if (tag.isText) {
                        TextView tv_input = t.createStickerTextView(this, tag.text, tag);
                        Sticker sticker = new DrawableSticker(textViewToDrawable(tv_input));
                        sticker.tag = tag;
                        mStickerView.addSticker(sticker, true);
                    } else {
                        // Image stickers are redrawn from tag.drawable through
                        // addWatermarkSticker, which adds nothing when that drawable is null.
                        tag.shadowEnabled = true;
                        addWatermarkSticker(tag);
                    }
                }
            } else {
                Toast.makeText(this, "Please select any sticker first", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // For Text Sticker
    public StickerStyle textStyle = new StickerStyle();


    /**
     * Changes the given tag (text and isText) and shares it with the new sticker. When the view is
     * not laid out yet the add is posted and runs after this method returns, so
     * showStickerFragment and its copyStickerStyle then see whichever sticker was current before.
     */
    public void addTextSticker(StickerStyle tag, String inputText) {

        try {
            tag.text = inputText;
            tag.isText = true;
            TextView tv_input = t.createStickerTextView(this, inputText, tag);
            Sticker sticker = new DrawableSticker(textViewToDrawable(tv_input));
            Matrix matrix = new Matrix();

            // Resets the sticker matrix to identity before it is added.
            sticker.matrix.set(matrix);
            sticker.tag = tag;

            StickerView stickerView = this.mStickerView;
            // add right away when the view is laid out, otherwise after layout
            if (ViewCompat.isLaidOut(stickerView)) {
                stickerView.addStickerImmediately(sticker, 1, tag);
            } else {
                stickerView.post(new AddStickerTask(stickerView, sticker, 1, tag));
            }
            showStickerFragment(sticker);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Sizes the TextView to its content (UNSPECIFIED mode in both directions), lays it out at 0,0
     * and wraps its drawing cache bitmap, together with the text string, in an OverlayDrawable.
     * The bitmap is the view's own drawing cache, not a copy, so it stays tied to that TextView.
     */
    public OverlayDrawable textViewToDrawable(TextView textView) {
        textView.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        textView.buildDrawingCache();

        Bitmap textviewDrawingCache = textView.getDrawingCache();
        OverlayDrawable overlayDrawable = new OverlayDrawable(this.getResources(), textviewDrawingCache, textView.getText().toString());
        return overlayDrawable;
    }

    /**
     * Only a sticker whose tag is non-null and marked as text opens the panel. The fragment
     * replaces whatever is in mFLSticker without a back stack entry, so onBackPressed does not pop
     * it, and tab 0 of mTabLayout is selected on each call.
     */
    public void showStickerFragment(Sticker s) {
        try {
            if (s.tag != null && s.tag.isText) {
                StickerFragment stickerFragment = StickerFragment.newInstance(0);

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.mFLSticker, stickerFragment);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.detach(stickerFragment);
                fragmentTransaction.attach(stickerFragment);
                fragmentTransaction.commit();

                mTabLayout.selectTab(mTabLayout.getTabAt(0), true);
                // The check matters because animateVisibility plays bottom_down on an already
                // visible panel.
                if (mLLTextOption.getVisibility() != View.VISIBLE) {
                    animateVisibility(mLLTextOption, View.VISIBLE);
                }
                // The style is snapshotted last, from whatever sticker is current at this point.
                copyStickerStyle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the content of rootMain and records the transaction on the back stack, which
     * onBackPressed pops. commitAllowingStateLoss does not throw when called after the activity
     * state was saved; the transaction may then be lost on restore.
     */
    public void showFragment(Fragment fragment) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.rootMain, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
            rl_fragment.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Takes the target size from the current sticker's bitmap and redraws tag.drawable at that
     * size with its shadow and colour, so every edit starts from that drawable rather than from
     * the last rendered bitmap. The casts require a DrawableSticker holding a BitmapDrawable;
     * anything else throws and nothing is added. h and w are passed in renderStickerBitmap's
     * height-then-width order.
     */
    public void addWatermarkSticker(StickerStyle tag) {

        try {
            int w = ((BitmapDrawable) ((DrawableSticker) mStickerView.getCurrentSticker()).drawable).getBitmap().getWidth();
            int h = ((BitmapDrawable) ((DrawableSticker) mStickerView.getCurrentSticker()).drawable).getBitmap().getHeight();

            if (tag.drawable != null) {
                Bitmap bmp = ((BitmapDrawable) tag.drawable).getBitmap();
                Bitmap bitmap = renderStickerBitmap(bmp, h, w, tag);
                addBitmapSticker(bitmap, tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws srcBitmap fitted into a dstWidth by dstHeight bitmap, recoloured by the tag's shader
     * or textColor, with an optional shadow. maskBitmap is ALPHA_8, so it keeps only coverage;
     * when it is drawn at the end, the paint's colour tints it. The caller owns the returned
     * bitmap; maskBitmap is recycled here.
     */
    public Bitmap renderStickerBitmap(Bitmap srcBitmap, int dstHeight, int dstWidth, StickerStyle sticker) {
        Bitmap maskBitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ALPHA_8);
        Matrix fitMatrix = new Matrix();
        RectF fromRect = new RectF(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());
        // The source is fitted, centred, into a box shrunk by the shadow offsets so that the
        // offset copy still fits. For example, a 200 by 200 target with shadowDistance 10 and
        // shadowOffsetY 6 gives a 190 by 194 box, and shadowMatrix moves that copy 10 right and 6 down.
        RectF toRect = new RectF(0, 0, dstWidth - sticker.shadowDistance, dstHeight - sticker.shadowOffsetY);
        fitMatrix.setRectToRect(fromRect,
                toRect,
                Matrix.ScaleToFit.CENTER);
        Matrix shadowMatrix = new Matrix(fitMatrix);
        shadowMatrix.postTranslate(sticker.shadowDistance, sticker.shadowOffsetY);
        Paint p = null;
        if (sticker.shadowEnabled) {
            Canvas c = new Canvas(maskBitmap);
            p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.reset();
            p.setAntiAlias(true);
            p.setFilterBitmap(true);
            p.setDither(true);
            p.setColor(Color.parseColor(sticker.shadowColor));
            // The blur is half the stored radius and only applies above 1: blurRadius 10 gives a 5
            // pixel normal blur, while 1 or less draws a sharp shadow.
            if (sticker.blurRadius > 1.0f) {
                p.setMaskFilter(new BlurMaskFilter(sticker.blurRadius / 2.0f, BlurMaskFilter.Blur.NORMAL));
            }
            // shadowAlpha is scaled by 5, so the 50 that applyStyleColor stores gives an alpha of
            // 250.
            p.setAlpha(sticker.shadowAlpha * 5);
            c.drawBitmap(srcBitmap, fitMatrix, p);
            // SRC_OUT keeps the offset copy only where the unshifted drawing left the mask empty,
            // so the mask holds the rim of the shadow beside the sticker rather than a full
            // silhouette under it.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            c.drawBitmap(srcBitmap, shadowMatrix, p);
        }
        Paint maskPaint = new Paint();
        // When both shaders are set the gradient replaces the bitmap shader; textColor then sets
        // the colour, which with a shader only contributes its alpha. With neither shader and a
        // null textColor the paint keeps its default opaque black.
        if (sticker.bitmapShader != null) {
            maskPaint.setShader(sticker.bitmapShader);
        }
        if (sticker.gradientShader != null) {
            maskPaint.setShader(sticker.gradientShader);
        }
        if (sticker.textColor != null) {
            maskPaint.setColor(Color.parseColor(sticker.textColor));
        }
        Bitmap dstBitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        Canvas dstCanvas = new Canvas(dstBitmap);
        dstCanvas.drawBitmap(srcBitmap, fitMatrix, null);
        // SRC_IN paints the rectangle only where the fitted source already has alpha, so the
        // sticker keeps its shape and takes the paint's colour or shader.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        dstCanvas.drawRect(0, 0, dstWidth, dstHeight, maskPaint);
        if (sticker.shadowEnabled) {
            // The mask is drawn with the same paint p, so its colour, alpha, blur and SRC_OUT mode
            // all apply to this last step.
            dstCanvas.drawBitmap(maskBitmap, 0, 0, p);
        }
        maskBitmap.recycle();
        return dstBitmap;
    }


    /**
     * Done keeps the emoji stickers added since the panel opened and forgets the list; Close first
     * removes each of them from mStickerView. Both hide the panel only if it is visible, because
     * animateVisibility would otherwise play bottom_up on a hidden panel.
     */
    @OnClick({R.id.mImgSClose, R.id.mImgSDone})
    public void onStickersClicked(View view) {
        switch (view.getId()) {
            case R.id.mImgSDone:
                try {
                    if (isVisible(mRelSticker)) {
                        animateVisibility(mRelSticker, View.INVISIBLE);
                    }
                    addedStickers.clear();
                    updateTabColors(-1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.mImgSClose:
                try {
                    for (int i = 0; i < addedStickers.size(); i++) {
                        mStickerView.removeSticker(addedStickers.get(i));
                    }
                    addedStickers.clear();
                    if (isVisible(mRelSticker)) {
                        animateVisibility(mRelSticker, View.INVISIBLE);
                    }
                    updateTabColors(-1);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }

    }

    // === Creating File utils
    public final File createImageFile() {
        // Creates an empty file named by the current time in milliseconds plus .jpg, in a folder
        // named by the app_name string under the path t.getPicturesDir() returns. Two saves in the same
        // millisecond share one file. If anything throws before the new file is assigned, the
        // previous imageFile value is returned, and a failed createNewFile still returns the path.
        try {
            imageDir = new File(t.getPicturesDir().getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }

            String imagePath = String.format("%d.jpg", System.currentTimeMillis());
            imageFile = new File(imageDir, imagePath);
            if (!imageFile.exists()) {
                try {
                    imageFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageFile;
    }

    /**
     * Shows the emoji panel and fills emojiGroups with four path lists: 57 faces, 31 hands, 77
     * animals and 68 fd files, matching the four pager pages and tabs. Paths are built without
     * checking that the files exist. The lists are added in a second try, so a failure while
     * building them still yields the entries filled so far.
     */
    public final void loadEmojiPages() {
        animateVisibility(mRelSticker, View.VISIBLE);
        String assetPath = "RawData";
        String emojiFolder = "emoji";

        // Replaced on every call; addEmojiSticker reads it by page and position.
        emojiGroups = new ArrayList<ArrayList<String>>();

        ArrayList<String> emojiArrayList = new ArrayList<>();
        ArrayList<String> emojiArrayList2 = new ArrayList<String>();
        ArrayList<String> emojiArrayList3 = new ArrayList<String>();
        ArrayList<String> emojiArrayList4 = new ArrayList<String>();

        try {
            String emojiAssetPath = (new File(String.valueOf(t.getPrivateDir(this, assetPath)), emojiFolder)).toString();
            // Set before setupPagerDots, which builds the tab icons from it.
            emojiDir = emojiAssetPath;
            AppUtils.noOp();

            // Adding emojis to array list.
            emojiArrayList.add(emojiAssetPath + "/ic_emoji1.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji2.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji3.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji4.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji5.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji6.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji7.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji8.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji9.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji10.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji11.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji12.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji13.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji14.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji15.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji16.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji17.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji18.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji19.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji20.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji21.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji22.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji23.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji24.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji25.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji26.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji27.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji28.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji29.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji30.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji31.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji32.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji33.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji34.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji35.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji36.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji37.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji38.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji39.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji40.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji41.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji42.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji43.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji44.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji45.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji46.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji47.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji48.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji49.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji50.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji51.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji52.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji53.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji54.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji55.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji56.png");
            emojiArrayList.add(emojiAssetPath + "/ic_emoji57.png");

            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand1.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand2.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand3.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand4.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand5.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand6.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand7.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand8.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand9.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand10.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand11.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand12.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand13.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand14.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand15.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand16.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand17.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand18.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand19.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand20.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand21.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand22.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand23.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand24.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand25.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand26.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand27.png");

            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand28.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand29.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand30.png");
            emojiArrayList2.add(emojiAssetPath + "/ic_emoji_hand31.png");

            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal1.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal2.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal3.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal4.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal5.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal6.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal7.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal8.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal9.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal10.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal11.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal12.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal13.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal14.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal15.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal16.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal17.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal18.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal19.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal20.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal21.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal22.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal23.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal24.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal25.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal26.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal27.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal28.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal29.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal30.png");

            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal31.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal32.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal33.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal34.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal35.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal36.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal37.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal38.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal39.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal40.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal41.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal42.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal43.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal44.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal45.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal46.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal47.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal48.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal49.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal50.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal51.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal52.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal53.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal54.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal55.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal56.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal57.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal58.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal59.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal60.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal61.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal62.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal63.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal64.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal65.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal66.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal67.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal68.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal69.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal70.png");

            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal71.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal72.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal73.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal74.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal75.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal76.png");
            emojiArrayList3.add(emojiAssetPath + "/ic_emoji_animal77.png");

            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd1.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd2.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd3.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd4.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd5.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd6.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd7.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd8.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd9.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd10.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd11.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd12.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd13.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd14.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd15.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd16.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd17.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd18.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd19.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd20.png");

            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd21.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd22.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd23.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd24.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd25.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd26.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd27.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd28.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd29.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd30.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd31.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd32.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd33.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd34.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd35.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd36.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd37.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd38.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd39.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd40.png");

            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd41.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd42.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd43.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd44.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd45.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd46.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd47.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd48.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd49.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd50.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd51.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd52.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd53.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd54.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd55.png");

            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd56.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd57.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd58.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd59.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd60.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd61.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd62.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd63.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd64.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd65.png");

            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd66.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd67.png");
            emojiArrayList4.add(emojiAssetPath + "/ic_emoji_fd68.png");

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            emojiGroups.add(emojiArrayList);
            emojiGroups.add(emojiArrayList2);
            emojiGroups.add(emojiArrayList3);
            emojiGroups.add(emojiArrayList4);

            StickerPagerAdapter stickerPagerAdapter = new StickerPagerAdapter(this, emojiGroups, this);

            mViewPager.setAdapter(stickerPagerAdapter);

            setupPagerDots(llPagerDots, mViewPager);

            // The pager starts on page 0, so the first indicator is marked selected.
            indicatorViews[0].setImageResource(R.drawable.tab_indicator_selected);

            // A new listener is added on every call, so each reopening of the panel adds another
            // one; all of them set the same indicators.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int index) {
                    // All four indicators are reset and then the selected page's one is marked;
                    // the page index doubles as the indicator index.
                    for (int i = 0; i < indicatorViews.length; i++) {
                        indicatorViews[i].setImageResource(R.drawable.tab_indicator_default);
                    }

                    indicatorViews[index].setImageResource(R.drawable.tab_indicator_selected);

                }

                @Override
                public void onPageScrollStateChanged(int newState) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one tab item per emoji group: removeAllViews first so reopening does not add a second
     * row, a selected indicator on tab 0, an icon file from emojiDir for each page, and a click
     * that moves the pager to that page. The fixed size of four matches the four lists
     * loadEmojiPages builds.
     */
    public final void setupPagerDots(LinearLayout llPagerDots, ViewPager viewPager) {
        LayoutInflater layoutInflater;
        View gridItem;
        try {
            indicatorViews = new ImageView[4];
            llPagerDots.removeAllViews();

            layoutInflater = getLayoutInflater();
            for (int j = 0; j < indicatorViews.length; j++) {
                gridItem = layoutInflater.inflate(R.layout.item_sticker_indicator, null, false);
                ImageView ivIndicator = gridItem.findViewById(R.id.iv_indicator);
                ImageView iv_sticker = gridItem.findViewById(R.id.iv_sticker);
                LinearLayout lnrMain = gridItem.findViewById(R.id.lnr_main);
                // A final copy of the loop index for the click listener.
                final int page = j;
                indicatorViews[j] = ivIndicator;
                if (j == 0) {
                    indicatorViews[j].setImageResource(R.drawable.tab_indicator_selected);
                } else {
                    indicatorViews[j].setImageResource(R.drawable.tab_indicator_default);
                }
                if (j == 0)
                    iv_sticker.setImageURI(Uri.parse(emojiDir + "/ic_emoji21.png"));
                if (j == 1)
                    iv_sticker.setImageURI(Uri.parse(emojiDir + "/ic_emoji_hand9.png"));
                if (j == 2)
                    iv_sticker.setImageURI(Uri.parse(emojiDir + "/ic_emoji_animal71.png"));
                if (j == 3)
                    iv_sticker.setImageURI(Uri.parse(emojiDir + "/ic_emoji_fd33.png"));

                lnrMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(page);
                    }
                });

                llPagerDots.addView(gridItem);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * index is the pager page and clickedPosition the item within that group's list; an out of
     * range pair throws inside the try and adds nothing. Drawable.createFromPath returns null when
     * the file is missing or cannot be decoded.
     */
    public void addEmojiSticker(int index, int clickedPosition) {
        try {
            // Add Emoji Sticker logic

            Sticker sticker = null;

            // Emoji Sticker
            Drawable emojiSticker = null;

            emojiSticker = Drawable.createFromPath(emojiGroups.get(index).get(clickedPosition));

            sticker = new DrawableSticker(emojiSticker);
            StickerStyle style = new StickerStyle();
            style.alpha = 255;
            style.isText = false;
            // The drawable is kept in the tag so addWatermarkSticker can redraw the sticker with a
            // shadow later.
            style.drawable = emojiSticker;
            sticker.tag = style;

            StickerView stickerView = this.mStickerView;
            // add right away when the view is laid out, otherwise after layout
            if (ViewCompat.isLaidOut(stickerView)) {
                stickerView.addStickerImmediately(sticker, 1, style);
            } else {
                stickerView.post(new AddStickerTask(stickerView, sticker, 1, style));
            }
            // Tracked so the emoji panel's Close can remove it; it joins the list even when the
            // add was posted.
            addedStickers.add(sticker);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // target 0 colours the current sticker, any other value the text being typed
    public final void showColorPicker(int target) {
        try {
            ColorPickerDialogBuilder pickerBuilder = ColorPickerDialogBuilder.with(this);
            pickerBuilder.setTitle("Choose color");
            // The dialog starts on the static initialColor, which a pick here does not update.
            int startColor = ImageEffectsActivity.initialColor;
            pickerBuilder.initialColor(startColor);
            ColorWheelRenderer renderer = ColorWheelRendererBuilder.getRenderer(ColorPickerView.WHEEL_TYPE.FLOWER);
            pickerBuilder.colorPickerView.setRenderer(renderer);
            pickerBuilder.colorPickerView.setDensity(12);
            // Live selection while dragging is ignored.
            OnColorSelectedListener selectedListener = new OnColorSelectedListener() {
                @Override
                public void onColorSelected(int color) {
                }
            };
            pickerBuilder.setOnColorSelectedListener(selectedListener);
            ColorPickerClickListener okListener = new ColorPickerClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int color, Integer[] allColors) {
                    // In "color" mode a non-zero target stores pickedColor and colours the current
                    // sticker when StickerView.currentSticker is set, else the text being typed in
                    // mETView; in "shadow" mode the colour becomes the shadow colour through
                    // applyStyleColor.
                    if (ImageEffectsActivity.editMode.equalsIgnoreCase("color")) {
                        if (target == 0) {
                            ImageEffectsActivity.this.applyColorToSticker(color);
                        } else {
                            ImageEffectsActivity.pickedColor = color;
                            ImageEffectsActivity activity = ImageEffectsActivity.this;
                            if (StickerView.currentSticker != null) {
                                activity.applyColorToSticker(ImageEffectsActivity.pickedColor);
                            } else {
                                activity.mETView.setTextColor(ImageEffectsActivity.pickedColor);
                            }
                        }
                    } else if (ImageEffectsActivity.editMode.equalsIgnoreCase("shadow")) {
                        ImageEffectsActivity.this.applyStyleColor(color, "color");
                    }
                }
            };
            pickerBuilder.setPositiveButton("ok", okListener);
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            };
            pickerBuilder.setNegativeButton("cancel", cancelListener);
            pickerBuilder.build().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the close and done buttons of the sticker options, text entry and watermark panels.
     */
    @OnClick({R.id.mIVStickerClose, R.id.mIVStickerDone, R.id.mIvTextBack, R.id.mIvTextDone, R.id.mIvWMClose, R.id.mIvWMDone})
    public void onEditorViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIVStickerClose:
                try {
                    if (mStickerView != null && mStickerView.getCurrentSticker() != null) {
                        StickerStyle tag = mStickerView.getCurrentSticker().tag;
                        if (tag != null) {
                            // applyStyleTo writes back the ten fields copyStickerStyle saved when
                            // the panel opened, undoing edits to them; shadowColor, shadowAlpha
                            // and the shaders are not among them and keep their edited values.
                            // Only text stickers are then redrawn, through
                            // StickerUtils.createBitmapFromView and addBitmapSticker rather than
                            // textViewToDrawable.
                            applyStyleTo(tag);
                            if (tag.isText) {
                                try {
                                    TextView tv_input = t.createStickerTextView(this, tag.text, tag);
                                    Bitmap bitmap = StickerUtils.createBitmapFromView(tv_input);
                                    addBitmapSticker(bitmap, tag);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Picking a colour from the picture ends here as with Done, so the snapshot
                    // and the marker do not stay over the picture (and in the saved files).
                    endColorPicking();
                    // Close turns touch on the sticker view off; Done leaves it as it is.
                    mStickerView.touchEnabled = false;
                    if (mLLTextOption.getVisibility() == View.VISIBLE) {
                        animateVisibility(mLLTextOption, View.GONE);
                    }

                    updateTabColors(-1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.mIVStickerDone:
                try {
                    endColorPicking();
                    // Done keeps the edited style; it hides the text options without a visibility
                    // check, so an already hidden panel plays bottom_up.
                    animateVisibility(mLLTextOption, View.GONE);
                    updateTabColors(-1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.mIvTextBack:
                try {
                    // Back discards the typed text and hides the entry panel without touching any
                    // sticker.
                    mETView.getText().clear();
                    AppUtils.hideKeyboard(this);
                    mLLTextView.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.mIvTextDone:

                try {
                    // The empty check uses the untrimmed text, so input of only spaces passes and
                    // is trimmed to an empty string below.
                    if (!mETView.getText().toString().equals("")) {

                        AppUtils.hideKeyboard(this);
                        // isEditingText chooses between rewriting the current sticker's text and
                        // adding a new white text sticker; the flag is reset after an edit whether
                        // or not a sticker was selected.
                        if (isEditingText) {
                            if (mStickerView.getCurrentSticker() != null) {
                                StickerStyle tag = mStickerView.getCurrentSticker().tag;
                                if (tag != null) {

                                    String inputText = mETView.getText().toString().trim();

                                    tag.text = inputText;

                                    TextView tv_input = t.createStickerTextView(this, tag.text, tag);
                                    Sticker sticker = new DrawableSticker(textViewToDrawable(tv_input));
                                    sticker.tag = tag;
                                    // The edited text sticker is rendered again from a TextView
                                    // with the same tag, as in applyColorToSticker.
                                    mStickerView.addSticker(sticker, true);
                                }
                            } else {
                                Toast.makeText(this, "Please select any sticker first", Toast.LENGTH_SHORT).show();
                            }
                            isEditingText = false;
                        } else {
                            // New text stickers start opaque (alpha 255) and white; addTextSticker
                            // then opens the text options for them.
                            StickerStyle tag = new StickerStyle();
                            tag.alpha = 255;
                            tag.isText = true;
                            tag.textColor = "#ffffff";


                            String inputText = mETView.getText().toString().trim();
                            addTextSticker(tag, inputText);

                        }

                        mETView.setText("");
                        mETView.clearFocus();
                        mLLTextView.setVisibility(View.GONE);

                        // No visibility check here: if the options are already visible,
                        // animateVisibility plays bottom_down while keeping them visible.
                        animateVisibility(mLLTextOption, View.VISIBLE);

                        AppUtils.hideKeyboard(this);
                    } else {
                        Toast.makeText(this, "Enter Text", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Close and Done of the watermark list do the same: hide the list and unhighlight
            // every tab.
            case R.id.mIvWMClose:
                try {
                    animateVisibility(mLLWaterMarkList, View.GONE);
                    updateTabColors(-1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.mIvWMDone:
                try {
                    animateVisibility(mLLWaterMarkList, View.GONE);
                    updateTabColors(-1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a snapshot of the sticker view in ivColorPicker, for picking a colour by touch. The
     * snapshot is a copy of the drawing cache: the view recycles its cache bitmap when it rebuilds
     * it, and a shown recycled bitmap can neither be drawn nor read. The previous snapshot and the
     * marker are hidden while it is taken, so it holds only the picture and its stickers. The cache
     * is dropped and switched off again afterwards.
     */
    public final void showStickerPreview() {
        try {
            ivColorPicker.setVisibility(View.GONE);
            if (colorPickerMarker != null) {
                colorPickerMarker.setVisibility(View.INVISIBLE);
            }
            mStickerView.setDrawingCacheEnabled(true);
            mStickerView.buildDrawingCache();
            Bitmap cache = mStickerView.getDrawingCache();
            // A null cache leaves ivColorPicker with no image.
            Bitmap bmp = cache == null ? null : cache.copy(Bitmap.Config.ARGB_8888, false);
            mStickerView.destroyDrawingCache();
            mStickerView.setDrawingCacheEnabled(false);
            ivColorPicker.setImageBitmap(bmp);
            ivColorPicker.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Ends picking a colour from the picture (sticker panel Done and Close): touches on the
     * picture no longer pick, and the snapshot and the marker are hidden.
     */
    public final void endColorPicking() {
        pickingColor = false;
        ivColorPicker.setVisibility(View.GONE);
        // Dropping the image releases the view's reference to the snapshot copy.
        ivColorPicker.setImageDrawable(null);
        if (colorPickerMarker != null) {
            colorPickerMarker.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reverse of copyStickerStyle over the same ten fields, writing textStyle into tag. The same
     * tag object is changed in place and returned; a null tag throws inside the try and null is
     * returned.
     */
    public final StickerStyle applyStyleTo(StickerStyle tag) {
        try {
            tag.alpha = textStyle.alpha;
            tag.shadowEnabled = textStyle.shadowEnabled;
            tag.isText = textStyle.isText;
            tag.blurRadius = textStyle.blurRadius;
            tag.shadowDistance = textStyle.shadowDistance;
            tag.text = textStyle.text;
            tag.textColor = textStyle.textColor;
            tag.typeface = textStyle.typeface;
            tag.bgAlpha = textStyle.bgAlpha;
            tag.bgColor = textStyle.bgColor;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tag;
    }


}
