/*
 * Shows the items of one category from MainActivity.categories in a carousel and displays each
 * item's download size. The pick-image button downloads the selected item's zip unless its folder
 * and info file already exist. It then opens SelectImageActivity for an image. The returned path
 * launches TemplateActivity with the zip path, the image and the category and item positions. The
 * image picker and the launch are each gated by an ad. If the ad shows a dialog instead, the step
 * is stored in nextAction and is run by proceedAfterDownload once onRestart sees
 * NativeAdDialog.dialogShown.
 */
package com.android.piclab;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import b.v.t;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.model.Data;
import com.android.utils.CustomHorizontalProgresNoNum;
import com.google.android.material.button.MaterialButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.picslab.neon.drips.bgchanger.R;
import com.rd.PageIndicatorView;

import app.base.BaseActivity;
import app.ads.AdManager;
import app.ads.NativeAdDialog;
import app.ads2.AppUtils;
import app.ads2.DownloadTask;
import app.ads2.ImageFiles;
import app.callbacks.TemplateSelectionCallback;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Receives onDownloadComplete and onDownloadFailed from the DownloadTask that onViewClicked
 * starts.
 */
public class TemplateSelectionActivity extends BaseActivity
    implements DownloadTask.DownloadCallback {

  @BindView(R.id.mIvBack) public ImageView mIvBack;
  @BindView(R.id.mTxtName) public TextView mTxtName;

  @BindView(R.id.mTvSize) public TextView mTvSize;
  @BindView(R.id.mBtnPickImage) public MaterialButton mBtnPickImage;
  @BindView(R.id.mTxtAction) public TextView mTxtAction;
  @BindView(R.id.viewpager) public ViewPager viewpager;
  @BindView(R.id.pageIndicatorView) public PageIndicatorView pageIndicatorView;
  @BindView(R.id.progress) public CustomHorizontalProgresNoNum progress;

  /**
   * Holds the running download, if any. It is set to null when the download completes, fails or
   * the activity is destroyed, and a new click cancels any earlier task before replacing it.
   */
  public DownloadTask downloadTask;

  /**
   * Points at the latest activity once initUi has run, and is cleared again in onDestroy.
   */
  public static TemplateSelectionActivity instance;

  public String zipUrl = "";
  public String fileName = "";
  public Uri imageUri;
  /**
   * index starts at -1, and initUi replaces it from the "mIndex" extra or a matching cat_id.
   * subIndex is both the carousel page and the item's position within the category. requestCode
   * tags the SelectImageActivity request, so onActivityResult can ignore other results.
   */
  public int index = -1, subIndex = 0, requestCode = 2001;
  public String catId = "";
  /**
   * nextAction records which step an ad dialog interrupted: "next" launches the template and
   * "selectImage" opens the picker. proceedAfterDownload reads it later.
   */
  public String imagePath = "", nextAction = "";

  @Override
  public int getLayoutId() {
    return R.layout.activity_template_selection;
  }

  @Override
  public void initUi(Bundle savedInstanceState) {
    instance = this;
    mTxtAction.setVisibility(View.GONE);
    Intent intent = getIntent();
    if (intent != null) {
      // The mIndex extra is read first, but a cat_id that matches a category in the loop below
      // overrides it.
      if (AppUtils.hasIntentExtra(getIntent(), "mIndex")) {
        index = getIntent().getIntExtra("mIndex", 0);
      }
      if (AppUtils.hasIntentExtra(getIntent(), "mSubIndex")) {
        subIndex = getIntent().getIntExtra("mSubIndex", 0);
      }
      if (AppUtils.hasIntentExtra(getIntent(), "cat_id")) {
        catId = getIntent().getStringExtra("cat_id");
      }
    }
    if (MainActivity.categories != null && MainActivity.categories.size() > 0) {
      // The comparison ignores case. The loop does not stop at the first match, so with duplicate
      // ids the last matching category wins.
      for (int i = 0; i < MainActivity.categories.size(); i++) {
        if (!AppUtils.isNullOrEmpty(catId)
            && catId.equalsIgnoreCase(MainActivity.categories.get(i).getCat_id())) {
          index = i;
        }
      }

      // A negative page margin pulls neighbouring pages in so they overlap the current one. On a
      // 1080-pixel-wide screen this is (int)(1080 * -0.18) = -194 pixels, since the cast truncates
      // toward zero.
      int offsetPx = (int) (getResources().getDisplayMetrics().widthPixels * -0.18);
      viewpager.setPageMargin(offsetPx);
      // Keeps three pages on each side of the current one, so the overlapping neighbours stay
      // inflated.
      viewpager.setOffscreenPageLimit(3);
      CarouselAdapter carouselAdapter = new CarouselAdapter(this);
      viewpager.setAdapter(carouselAdapter);
      pageIndicatorView.setRadius(3);
      pageIndicatorView.setViewPager(viewpager);
      // Opens the carousel on the item passed in through mSubIndex. The size label is filled in by
      // hand here because the page listener is attached only after this call.
      viewpager.setCurrentItem(subIndex);
      mTvSize.setText("Download Size : " + MainActivity.categories.get(index).getData().get(
          subIndex).getSize());
      viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
          subIndex = position;
          // Checks the position against the category's item count before reading that item's size.
          if (MainActivity.categories.get(index).getData().size() > 0 && position <
              MainActivity.categories.get(index).getData().size()) {
            mTvSize.setText("Download Size : " + MainActivity.categories.get(index).getData().get(
                subIndex).getSize());
          }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
      });
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    AppUtils.noOp();
    // Results from other requests and cancelled picks return early.
    if (requestCode != this.requestCode || resultCode != RESULT_OK) {
      return;
    }

    // The picker returns a file path under "result", which is wrapped as a file Uri and also kept
    // as a plain path for the launch intent.
    String imagePath = data.getStringExtra("result");
    imageUri = Uri.fromFile(new File(imagePath));

    if (imageUri == null) {
      AppUtils.showToast(this, "Please select a valid picture!");
    }
    else {
      this.imagePath = imagePath;
      if (!AppUtils.isNullOrEmpty(imagePath)) {
        // Dismissal and failure both launch at once. If the dialog path is taken instead, the
        // launch waits until onRestart finds NativeAdDialog.dialogShown.
        AdManager.showForNext(TemplateSelectionActivity.this, new AdManager.AdCallback() {
          @Override
          public void onShowDialog(String key) {
            nextAction = "next";
            NativeAdDialog.showDialog(TemplateSelectionActivity.this, new TemplateSelectionCallback(TemplateSelectionActivity.this));
          }

          @Override
          public void onAdClosed(String key) {
            callLaunchTemplate(TemplateSelectionActivity.this);
          }

          @Override
          public void onAdFailed(String key) {
            callLaunchTemplate(TemplateSelectionActivity.this);
          }
        }, "next");
      }
      else {
        AppUtils.showToast(this, "Please select a valid picture!");
      }
    }
  }

  @Override
  public void onDownloadComplete() {
    // Cleared first, so the next click starts a fresh task instead of cancelling a finished one.
    downloadTask = null;
    progress.setProgress(0);
    progress.setVisibility(View.GONE);
    // Restoring the button text is what re-enables downloads. onViewClicked refuses to act while
    // the text equals the please-wait string.
    mBtnPickImage.setText(getResources().getString(R.string.replace_with_your_image));
    requestImageSelection();
  }

  @Override
  public void onDownloadFailed() {
    // On failure the progress bar is hidden without being reset, and the button label is restored
    // so the user can retry.
    downloadTask = null;
    progress.setVisibility(View.GONE);
    mBtnPickImage.setText(getResources().getString(R.string.replace_with_your_image));
    try {
      AppUtils.showToast(this, "Failed to get data, Try Again!");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    instance = null;
    // A running download is cancelled together with the activity.
    if (downloadTask != null) {
      downloadTask.cancel(true);
    }
    downloadTask = null;
  }

  @Override
  public void onRestart() {
    super.onRestart();
    // Categories are static state on MainActivity. If they are null or empty when the user
    // returns, this screen has nothing to index and closes.
    if (MainActivity.categories == null || MainActivity.categories.isEmpty()) {
      finish();
      return;
    }
    // A set dialogShown flag means the native-ad dialog was shown. The step saved in nextAction
    // runs now, and the flag is reset so that step runs only once.
    if (NativeAdDialog.dialogShown) {
      NativeAdDialog.dialogShown = false;
      proceedAfterDownload();
    }
  }

  @OnClick({ R.id.mIvBack, R.id.mBtnPickImage }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.mIvBack:
        finish();
        break;
      case R.id.mBtnPickImage:
        try {
          String buttonText = mBtnPickImage.getText().toString().trim();
          // The button's label doubles as a busy flag. While it reads the please-wait string, a
          // download is running and the click only shows a toast.
          if (!buttonText.equalsIgnoreCase(getResources().getString(R.string.plz_wait))) {
            // With no categories, or an index past the end of the list, the screen closes instead
            // of downloading.
            if (MainActivity.categories == null || MainActivity.categories.size() <= 0 ||
                index >= MainActivity.categories.size()) {
              finish();
              return;
            }

            if (MainActivity.categories.get(index).getData() != null &&
                MainActivity.categories.get(index).getData().size() > 0 && subIndex <
                MainActivity.categories.get(index).getData().size()) {
              Data mData = MainActivity.categories.get(index).getData().get(subIndex);
              if (AppUtils.isNetworkConnected(TemplateSelectionActivity.this)) {
                if (mData != null) {
                  try {
                    zipUrl = mData.getZip_url();

                    if (zipUrl != null && !zipUrl.trim().isEmpty()) {
                      // zipDir is a folder inside the private RawData directory. Together with the
                      // full URL and dest, it is one of the three arguments handed to
                      // DownloadTask.
                      String zipDir = new File(String.valueOf(t.getPrivateDir(this, "RawData")),
                          getString(R.string.zipfolder)).toString();

                      fileName = t.getBaseName(zipUrl);
                      // dest is a RawData subfolder named after the zip's base name. A later click
                      // on the same item therefore checks this same folder.
                      File dest = ImageFiles.getOrCreateSubDir(this, "RawData", fileName);
                      // The download is skipped when dest passes t.isPresent and its info file already
                      // exists.
                      if (t.isPresent(dest) && ImageFiles.fileExists(ImageFiles.getInfoFile(dest))) {
                        requestImageSelection();
                      }
                      else {
                        // Only one download runs at a time: an earlier task is cancelled before a
                        // new one replaces it.
                        if (downloadTask != null) {
                          downloadTask.cancel(true);
                        }

                        // The please-wait text blocks repeated clicks until onDownloadComplete or
                        // onDownloadFailed restores the label.
                        mBtnPickImage.setText(getResources().getString(R.string.plz_wait));
                        downloadTask = new DownloadTask(progress, TemplateSelectionActivity.this, this);

                        // Starting the download
                        String url = ImageFiles.remoteUrl + zipUrl;
                        // The arguments are passed in this order: remoteUrl with zipUrl appended,
                        // zipDir, then dest as a string.
                        downloadTask.execute(new String[]{url, zipDir, dest.toString()});
                      }
                    }
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }
              } else {
                AppUtils.showToast(this, "Please Check your Internet Connection!");
              }
            }
          } else {
            AppUtils.showToast(this, "Download is in progress, Please Wait!");
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
    }
  }

  /**
   * Static forwarder that the ad callbacks use to start the template launch.
   */
  public static void callLaunchTemplate(TemplateSelectionActivity activity) {
    activity.launchTemplate();
  }

  public final void launchTemplate() {
    // Logs an analytics event named after zipUrl's last path segment. For example, "cat/item.zip"
    // gives "TemplateUsedByUser_item.zip". Without a slash the whole value is used.
    if (!AppUtils.isNullOrEmpty(zipUrl)) {
      String event = zipUrl;
      int slash = event.indexOf("/");
      if (slash >= 0) {
        event = event.substring(event.lastIndexOf("/") + 1, event.length());
      }
      AppUtils.logAnalyticsEvent(TemplateSelectionActivity.this, "TemplateUsedByUser_" + event);
    }

    // Hands TemplateActivity the zip path, the picked image as both a Uri and a path, and the
    // category and item positions.
    Intent intent = new Intent(TemplateSelectionActivity.this, TemplateActivity.class);
    intent.putExtra("mZipPath", zipUrl);
    intent.putExtra("mImgUri", imageUri);
    intent.putExtra("mImgPath", imagePath);
    intent.putExtra("mIndex", index);
    intent.putExtra("mSubIndex", subIndex);
    startActivity(intent);
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  /**
   * Static forwarder to proceedAfterDownload for callers holding only the activity reference.
   */
  public static void callProceedAfterDownload(TemplateSelectionActivity activity) {
    activity.proceedAfterDownload();
  }

  public final void proceedAfterDownload() {
    AppUtils.noOp();
    // The flag is cleared here as well, so a later onRestart does not repeat the step when this
    // method is reached through callProceedAfterDownload.
    NativeAdDialog.dialogShown = false;
    // An empty nextAction matches neither case, so nothing runs.
    switch (nextAction) {
      case "next":
        launchTemplate();
        break;

      case "selectImage": {
        System.gc();
        startActivityForResult(new Intent(this, SelectImageActivity.class), this.requestCode);
        break;
      }
    }
  }

  public final void requestImageSelection() {
    try {
      if (!AppUtils.isFastClick()) {
        // Closing the ad or failing to show it both open SelectImageActivity straight away. The
        // dialog path sets nextAction to "selectImage" and defers the picker to
        // proceedAfterDownload.
        AdManager.showForImageSelection(TemplateSelectionActivity.this, new AdManager.AdCallback() {
          @Override
          public void onShowDialog(String key) {
            nextAction = "selectImage";
            NativeAdDialog.showDialog(TemplateSelectionActivity.this, new TemplateSelectionCallback(TemplateSelectionActivity.this));
          }

          @Override
          public void onAdClosed(String key) {
            System.gc();
            Intent i = new Intent(TemplateSelectionActivity.this, SelectImageActivity.class);
            startActivityForResult(i, TemplateSelectionActivity.this.requestCode);
          }

          @Override
          public void onAdFailed(String key) {
            System.gc();
            Intent i = new Intent(TemplateSelectionActivity.this, SelectImageActivity.class);
            startActivityForResult(i, TemplateSelectionActivity.this.requestCode);
          }
        }, "selectImage");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds one page per item of the current category. Every method reads index from the enclosing
   * activity, so index must already name a category when the adapter is set.
   */
  public class CarouselAdapter extends PagerAdapter {
    public Context context;

    public CarouselAdapter(Context context) {
      this.context = context;
    }

    @Override
    public int getCount() {
      // A null category list gives zero pages. Otherwise the count is the size of the selected
      // category's data list.
      if (MainActivity.categories != null) {
        return MainActivity.categories.get(index).getData().size();
      } else {
        return 0;
      }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // Each page is keyed by its own View, which instantiateItem returns and destroyItem removes.
      return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      View view = LayoutInflater.from(context).inflate(R.layout.center_carousel_item, container,
          false);
      try {
        RoundedImageView roundedImageView = view.findViewById(R.id.imageView);
        // The item for this position is read fresh from the static list each time a page is
        // created.
        Data mData = MainActivity.categories.get(index).getData().get(position);

        if (mData != null && !AppUtils.isNullOrEmpty(mData.getThumb_url())) {
          try {
            // Glide loads the thumbnail into the rounded view. A null item or an empty thumb URL
            // leaves the image unset.
            Glide.with(context).load(mData.getThumb_url()).into(roundedImageView);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // The page is added even when its thumbnail fails to load, so the page count still matches
      // getCount().
      container.addView(view);
      return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return "";
    }
  }
}
