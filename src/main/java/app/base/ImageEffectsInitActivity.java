/*
 * Builds the image effects editor in onCreate, treating itself as the ImageEffectsActivity
 * subclass and publishing itself as its static instance. It loads the image passed by Uri and
 * resets the shared static sticker and palette state. It adds a hidden color picker marker over
 * the sticker view, adds four tabs and wires the touch, sticker, tab and text listeners, then
 * fills the watermark list and loads ads. A missing resource caught by the outer catch skips the
 * rest of the setup, failures in the watermark block are only printed, and the screen size is
 * recorded last in every case.
 */
package app.base;

import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.android.piclab.ImageEffectsActivity;
import com.android.stickerView.StickerView;
import com.google.android.material.tabs.TabLayout;
import com.picslab.neon.drips.bgchanger.R;

import app.adapter.WatermarkAdapter;
import app.ads.AdManager;
import app.ads2.AdConfig;
import app.ads2.AppPreferences;
import app.ads2.AppUtils;
import app.ads2.ImageFiles;
import app.callbacks.ColorPickerTouchListener;
import app.callbacks.ImageEffectsStickerListener;
import app.callbacks.StickerTabListener;
import app.callbacks.TextChangeWatcher;
import app.sticker.DrawableSticker;
import app.sticker.Sticker;
import app.sticker.StickerUtils;

public abstract class ImageEffectsInitActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_effects);

        // The AppPreferences object is not kept; only its construction with this context has any
        // effect.
        new AppPreferences(this);

        // Binding fills the view fields read below, such as mLLAds and mStickerView, so it must
        // come before them.
        ButterKnife.bind(this);

        // The cast throws ClassCastException unless the running activity is an
        // ImageEffectsActivity. The static instance is set before any later setup step can fail.
        ImageEffectsActivity.instance = (ImageEffectsActivity) this;

        try {
            ImageEffectsActivity imageEffectsActivity = (ImageEffectsActivity) this;
            AdManager.loadBanner(imageEffectsActivity, imageEffectsActivity.mLLAds, AdConfig.getAdUnitId(imageEffectsActivity, "Admob_Banner"));
            // The image loads only when an mImgUri extra holds a non-null Uri. Its path becomes
            // both originalImagePath and imagePath.
            if (imageEffectsActivity.getIntent() != null && imageEffectsActivity.getIntent().hasExtra("mImgUri")) {
                Uri uri = (Uri) imageEffectsActivity.getIntent().getParcelableExtra("mImgUri");
                if (uri != null) {
                    String path = uri.getPath();
                    imageEffectsActivity.originalImagePath = path;
                    imageEffectsActivity.imagePath = path;
                    imageEffectsActivity.loadImage(path);
                }
            }
            // tempFile is set whether or not an image was loaded.
            imageEffectsActivity.tempFile = ImageFiles.getTempEditedFile(imageEffectsActivity);
            imageEffectsActivity.mIvBack.setImageResource(R.drawable.ic_close);
            imageEffectsActivity.mTxtAction.setText(imageEffectsActivity.getResources().getString(R.string.save));
            imageEffectsActivity.mTxtName.setText(imageEffectsActivity.getResources().getString(R.string.edit));
            FrameLayout frameLayout = imageEffectsActivity.mStickerView;
            if (frameLayout == null) {
                throw null;
            }
            // Reset any stickers left over from a previous editing session
            StickerView.stickers.clear();
            // A leftover current sticker has its drawable dropped and is then cleared. The cast
            // assumes that sticker is a DrawableSticker.
            Sticker sticker = StickerView.currentSticker;
            if (sticker != null) {
                DrawableSticker drawableSticker = (DrawableSticker) sticker;
                if (drawableSticker.drawable != null) {
                    drawableSticker.drawable = null;
                }
                StickerView.currentSticker = null;
            }
            frameLayout.invalidate();
            // Every palette entry must be accepted by Color.parseColor, or
            // IllegalArgumentException escapes onCreate. paletteColors is static, so it is cleared
            // first and each creation holds the palette once.
            ImageEffectsActivity.paletteColorStrings = StickerUtils.buildPalette();
            ImageEffectsActivity.paletteColors.clear();
            // For a palette of n strings, paletteColors ends with n ints in the same order.
            int length = ImageEffectsActivity.paletteColorStrings.length;
            for (int i = 0; i < length; i++) {
                ImageEffectsActivity.paletteColors.add(Color.parseColor(ImageEffectsActivity.paletteColorStrings[i]));
            }
            // A new marker view is created on each onCreate and stored statically, replacing any
            // marker from an earlier screen.
            ImageEffectsActivity.colorPickerMarker = new ImageView(imageEffectsActivity);
            ImageEffectsActivity.colorPickerMarker.setImageDrawable(ContextCompat.getDrawable(imageEffectsActivity, R.drawable.circle_white));
            // The view starts invisible at full alpha.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The marker keeps its natural size and is centered inside the sticker frame.
            layoutParams.gravity = Gravity.CENTER;
            // Added after the existing children, so it draws on top of them.
            imageEffectsActivity.mStickerView.addView(ImageEffectsActivity.colorPickerMarker, layoutParams);
            ImageEffectsActivity.colorPickerMarker.setAlpha(1.0f);
            ImageEffectsActivity.colorPickerMarker.setVisibility(View.INVISIBLE);
            imageEffectsActivity.ivColorPicker.setOnTouchListener(new ColorPickerTouchListener(imageEffectsActivity));
            imageEffectsActivity.mStickerView.onStickerOperationListener = new ImageEffectsStickerListener(imageEffectsActivity);
            TabLayout tabLayout = imageEffectsActivity.mTabLayout;
            TabLayout.Tab tab1 = imageEffectsActivity.mTabLayout.newTab();
            tab1.setText(R.string.tab_text_1);
            // The second argument selects the tab only when the layout was empty. The counts
            // before the four adds are 0, 1, 2 and 3, giving true, false, false and false, so only
            // the first tab starts selected.
            tabLayout.addTab(tab1, tabLayout.getTabCount() == 0);
            TabLayout.Tab tab2 = imageEffectsActivity.mTabLayout.newTab();
            tab2.setText(R.string.tab_text_2);
            tabLayout.addTab(tab2, tabLayout.getTabCount() == 0);
            TabLayout.Tab tab3 = imageEffectsActivity.mTabLayout.newTab();
            tab3.setText(R.string.tab_text_3);
            tabLayout.addTab(tab3, tabLayout.getTabCount() == 0);
            TabLayout.Tab tab4 = imageEffectsActivity.mTabLayout.newTab();
            tab4.setText(R.string.tab_text_4);
            tabLayout.addTab(tab4, tabLayout.getTabCount() == 0);
            // Set after the tabs are added, so the first tab's selection is not reported to
            // StickerTabListener.
            imageEffectsActivity.mTabLayout.setOnTabSelectedListener(new StickerTabListener(imageEffectsActivity));
            imageEffectsActivity.mETView.addTextChangedListener(new TextChangeWatcher(imageEffectsActivity));
            // Failures in this block are only printed, so the screen still shows without a
            // watermark list and the interstitial below is still requested.
            try {
                WatermarkAdapter adapter = new WatermarkAdapter(imageEffectsActivity, imageEffectsActivity);
                imageEffectsActivity.recyclerWM.setLayoutManager(new LinearLayoutManager(imageEffectsActivity, LinearLayoutManager.HORIZONTAL, false));
                imageEffectsActivity.recyclerWM.setAdapter(adapter);

                imageEffectsActivity.updateTabColors(-1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only if nothing above threw NotFoundException.
            AdManager.loadInterstitial(imageEffectsActivity, AdConfig.getAdUnitId(imageEffectsActivity, "Admob_Middle"), null);

        } catch (Resources.NotFoundException e2) {
            // Only a missing resource is caught here; it skips the remaining setup, but onCreate
            // still finishes. Other exceptions propagate.
            e2.printStackTrace();
        }
        // Runs even when the setup above was cut short.
        AppUtils.initScreenSize(this);
    }
}
