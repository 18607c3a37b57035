/*
 * Robolectric tests that drive ImageEffectsActivity through its user-facing jobs: opening a
 * picture, filters, text and emoji stickers with their style panel, colour picking, watermark,
 * sticker gestures and saving. Each test begins in setUp, which resets static flags on the
 * activity and NativeAdDialog and writes a 300x200 two-colour PNG into the app's private Images
 * folder. open() then launches the editor on that file and waits until the picture is shown and
 * the sticker view has been laid out. Helpers such as click, clickItem, selectTab and
 * stickerFragment wrap the view and fragment lookups the tests repeat. The assertions read the
 * activity's fields and the static StickerView.stickers list directly.
 */
package com.android.piclab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.fragment.StickerFragment;
import com.android.stickerView.StickerView;
import com.flask.colorpicker.ColorPickerView;
import com.picslab.neon.drips.bgchanger.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import app.ads.NativeAdDialog;
import app.ads2.AppUtils;
import app.ads2.ImageFiles;
import app.filter.FilterFragment;
import app.sticker.DrawableSticker;
import app.sticker.Sticker;
import app.sticker.StickerStyle;
import support.ContentServerRule;
import support.Device;
import support.LibraryStatics;
import support.Pictures;
import support.Touch;
import support.Wait;

/**
 * Runs under Robolectric, so views, dialogs, toasts and the main looper are simulated on the JVM
 * and inspected through shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageEffectsActivityTest {
    /**
     * Colour of the left half of the test picture. Tests compare pixels read back from files and
     * stickers with it, either exactly or through assertNear.
     */
    static final int RED = Color.rgb(200, 40, 40);

    @Rule
    public ContentServerRule content = new ContentServerRule();

    /**
     * The Robolectric application, used for private directories and string resources.
     */
    Context context;
    /**
     * Rewritten in every setUp, so a test that corrupts it cannot affect the next one.
     */
    File picture;

    @Before
    public void setUp() throws Exception {
        // Called before any activity is built, so the handlers bound when the layout inflates are
        // in place.
        LibraryStatics.enableButterKnifeClicks();
        context = RuntimeEnvironment.getApplication();
        Device.grantStorage();
        // When dialogShown is true, resuming the editor starts a save, as
        // saveRunsOnReturnAfterTheNativeAdDialog shows. Clearing it keeps other tests from leaving
        // the screen as soon as it opens.
        NativeAdDialog.dialogShown = false;
        // editMode and pickingColor are static, so they outlive an activity; they are put back to
        // their starting values before each test.
        ImageEffectsActivity.editMode = "color";
        ImageEffectsActivity.pickingColor = false;
        // a 300x200 picture, red on the left and blue on the right, where Drip and Neon leave theirs
        picture = Pictures.writePng(new File(context.getDir("Images", Context.MODE_PRIVATE), "temp.jpg"), Pictures.halves(300, 200, RED, Color.rgb(40, 60, 200)));
    }

    /**
     * Kept in a field so tests can recreate the activity or drive its lifecycle after open() has
     * returned.
     */
    ActivityController<ImageEffectsActivity> controller;

    /**
     * The extra holds a Uri parsed from a bare file path with no scheme. setup() runs create,
     * start and resume. The wait then requires the decoded BitmapDrawable and a sticker view wider
     * than 200 px, which shows that layout has run.
     */
    ImageEffectsActivity open() {
        Intent intent = new Intent(context, ImageEffectsActivity.class).putExtra("mImgUri", Uri.parse(picture.getAbsolutePath()));
        controller = Robolectric.buildActivity(ImageEffectsActivity.class, intent).setup();
        ImageEffectsActivity activity = controller.get();
        Wait.until(() -> activity.ivImage.getDrawable() instanceof BitmapDrawable && activity.mStickerView.getWidth() > 200);
        return activity;
    }

    /** Opens the editor and adds a text sticker the way the user does: Text, type, Done. */
    ImageEffectsActivity withTextSticker(String text) {
        ImageEffectsActivity activity = open();
        click(activity.mLLText);
        // Checks that the Text click was handled before typing into the field.
        assertEquals(View.VISIBLE, activity.mLLTextView.getVisibility());
        activity.mETView.setText(text);
        click(activity.mIVTextDone);
        // Done adds the sticker and shows a StickerFragment in mFLSticker. The wait covers
        // fragment creation, so callers can reach the fragment's RecyclerViews.
        Wait.until(() -> stickerFragment(activity) != null && stickerFragment(activity).getView() != null);
        return activity;
    }

    /**
     * Returns null while no fragment sits in mFLSticker, and the Wait conditions rely on that.
     */
    static StickerFragment stickerFragment(ImageEffectsActivity activity) {
        return (StickerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mFLSticker);
    }

    /**
     * The current fragment is captured before the tab changes. The wait then demands a different
     * instance with its view created. Without the identity check, the old fragment could be
     * returned before the swap.
     */
    static StickerFragment selectTab(ImageEffectsActivity activity, int position) {
        StickerFragment old = stickerFragment(activity);
        activity.mTabLayout.getTabAt(position).select();
        Wait.until(() -> stickerFragment(activity) != old && stickerFragment(activity).getView() != null);
        return stickerFragment(activity);
    }

    /**
     * lastClickTime is set to 0 before every click, so a time recorded by an earlier click cannot
     * hold this one back. performClick returns true only when a listener ran, so the assert
     * catches views with no handler. Idling the main looper runs the posted work, so the effects
     * are visible once click returns.
     */
    static void click(View view) {
        AppUtils.lastClickTime = 0;
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits until the holder at that adapter position is bound. A viewId of 0 clicks the item's
     * root; for example, clickItem(colours.mRVColor, 3, 0) taps palette cell 3 itself.
     */
    static void clickItem(RecyclerView list, int position, int viewId) {
        Wait.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        click(viewId == 0 ? item : item.findViewById(viewId));
    }

    /**
     * Gives the sticker's centre in the sticker view's coordinates. The drag tests compare this
     * point directly with the touch positions they send. The two arrays are passed only as working
     * buffers.
     */
    static PointF centre(Sticker sticker) {
        PointF point = new PointF();
        sticker.mapCenter(point, new float[2], new float[2]);
        return point;
    }

    /**
     * Depth-first search that checks the root itself first. It returns the first match in child
     * order, or null when the tree holds none.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Works only for a DrawableSticker backed by a BitmapDrawable; any other kind fails with a
     * ClassCastException.
     */
    static Bitmap render(Sticker sticker) {
        return ((BitmapDrawable) ((DrawableSticker) sticker).drawable).getBitmap();
    }

    /**
     * Each RGB channel must differ by less than 12, and alpha is ignored. The failure message is
     * the actual colour in hex. For example, (205,35,48) passes against RED (200,40,40), while a
     * red channel of 212 fails because 12 is not below 12.
     */
    static void assertNear(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    /**
     * Scans every pixel and returns the highest alpha, or 0 for a fully transparent bitmap. The
     * opacity test uses it to see the slider's value in the rendered sticker.
     */
    static int maxAlpha(Bitmap bitmap) {
        int max = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                max = Math.max(max, Color.alpha(bitmap.getPixel(x, y)));
            }
        }
        return max;
    }

    /** Job 1: the editor opens on the picture it is given, sized at once to the width of its area; job 2: back closes it. */
    @Test
    public void opensOnThePictureAndBackCloses() {
        ImageEffectsActivity activity = open();
        // The displayed bitmap keeps the picture's own 300 px width; the view does the scaling.
        Bitmap shown = ((BitmapDrawable) activity.ivImage.getDrawable()).getBitmap();
        assertEquals(300, shown.getWidth());
        assertEquals(RED, shown.getPixel(10, 10));
        // the 300x200 picture fills the width of its area, its height in proportion
        int area = activity.mLnrMain.getWidth();
        assertTrue(area > 300);
        assertEquals(area, activity.ivImage.getWidth());
        // Integer division, with one pixel of slack: an area 480 px wide gives an expected height
        // of 320.
        assertEquals(area * 200 / 300, activity.ivImage.getHeight(), 1);
        assertEquals(area, activity.mStickerView.getWidth());
        assertEquals(picture.getAbsolutePath(), activity.imagePath);
        // The four style tabs are the indexes 0 to 3 that selectTab is given elsewhere.
        assertEquals(4, activity.mTabLayout.getTabCount());
        click(activity.mIvBack);
        assertTrue(activity.isFinishing());
    }

    /** Job 3: 28 thumbnails, a tap previews, Done writes the filtered picture as the new input and reloads it. */
    @Test
    public void filterDoneWritesAndReloadsTheFilteredPicture() {
        ImageEffectsActivity activity = open();
        FilterFragment filter = openFilters(activity);
        // One thumbnail per filter, 28 in all.
        assertEquals(28, filter.recyclerView.getAdapter().getItemCount());
        Bitmap first = ((BitmapDrawable) ((android.widget.ImageView) filter.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_filter_View)).getDrawable()).getBitmap();
        Bitmap second = ((BitmapDrawable) ((android.widget.ImageView) filter.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_filter_View)).getDrawable()).getBitmap();
        // Differing pixels in the first two thumbnails show that each one is rendered with its own
        // filter, not as one shared copy.
        assertNotEquals(first.getPixel(5, 5), second.getPixel(5, 5));
        clickItem(filter.recyclerView, 2, R.id.item);
        // The hidden loading indicator marks the end of the preview for item 2.
        Wait.until(() -> !filter.loadingIndicator.isShown());
        Bitmap preview = ((BitmapDrawable) filter.filterView.getDrawable()).getBitmap();
        click(filter.doneButton);
        // Done must both point imagePath at tempFile and pop the filter fragment before the file
        // is read.
        Wait.until(() -> activity.imagePath.equals(activity.tempFile.getPath()) && activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
        Bitmap written = BitmapFactory.decodeFile(activity.tempFile.getPath());
        assertEquals(300, written.getWidth());
        assertNotEquals(RED, written.getPixel(10, 10));
        // The written file matches the preview pixel for pixel at 10,10, so Done saves what was
        // shown.
        assertEquals(preview.getPixel(10, 10), written.getPixel(10, 10));
        // The editor reloads the written file into ivImage, which may happen after the fragment is
        // gone.
        Wait.until(() -> ((BitmapDrawable) activity.ivImage.getDrawable()).getBitmap().getPixel(10, 10) == written.getPixel(10, 10));
    }

    /** Job 3, Cancel: back to the editor, nothing written, the picture stays. */
    @Test
    public void filterCancelKeepsThePicture() {
        ImageEffectsActivity activity = open();
        FilterFragment filter = openFilters(activity);
        clickItem(filter.recyclerView, 1, R.id.item);
        Wait.until(() -> !filter.loadingIndicator.isShown());
        click(filter.cancelButton);
        Wait.until(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
        // The test passes whether tempFile is missing or empty; either way no filtered picture was
        // kept.
        assertFalse(activity.tempFile.exists() && activity.tempFile.length() > 0);
        assertEquals(picture.getAbsolutePath(), activity.imagePath);
        assertFalse(activity.isFinishing());
    }

    /** Job 3 on a picture that cannot be read: the failed preview and the failed Done leave the buttons working and the picture path as it was. */
    @Test
    public void filterFailuresLeaveTheScreenUsable() throws IOException {
        // Overwriting the PNG with text makes every decode of it fail.
        java.nio.file.Files.write(picture.toPath(), "not a picture".getBytes());
        // Built directly instead of through open(), because open() waits for a BitmapDrawable that
        // never comes for this file.
        ImageEffectsActivity activity = Robolectric.buildActivity(ImageEffectsActivity.class, new Intent(context, ImageEffectsActivity.class).putExtra("mImgUri", Uri.parse(picture.getAbsolutePath()))).setup().get();
        click(activity.mLLFilter);
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.rootMain) instanceof FilterFragment);
        FilterFragment filter = (FilterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rootMain);
        // the preview fails: the indicator goes, so Done and Cancel answer
        Wait.until(() -> filter.getView() != null && !filter.loadingIndicator.isShown());
        click(filter.doneButton);
        // After the failed save, canSave is back to true and the indicator is gone, so the buttons
        // still respond.
        Wait.until(() -> filter.canSave && !filter.loadingIndicator.isShown());
        assertFalse(AppUtils.loadingDialog != null && AppUtils.loadingDialog.isShowing());
        assertEquals(picture.getAbsolutePath(), activity.imagePath);
        // The filter fragment stays on the back stack: a failed Done does not leave the screen.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        click(filter.cancelButton);
        Wait.until(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
    }

    /**
     * Waits for the adapter, the preview drawable, a hidden indicator and a bound holder at
     * position 1, because callers read the thumbnails at positions 0 and 1 straight away.
     */
    FilterFragment openFilters(ImageEffectsActivity activity) {
        click(activity.mLLFilter);
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.rootMain) instanceof FilterFragment);
        FilterFragment filter = (FilterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rootMain);
        Wait.until(() -> filter.recyclerView.getAdapter() != null && filter.filterView.getDrawable() != null && !filter.loadingIndicator.isShown()
                && filter.recyclerView.findViewHolderForAdapterPosition(1) != null);
        return filter;
    }

    /** Jobs 4-6: empty text is refused; typed text becomes a white text sticker with the style panel; Back clears the input. */
    @Test
    public void typedTextBecomesAStickerWithItsStylePanel() {
        ImageEffectsActivity activity = open();
        click(activity.mLLText);
        // Done with an empty field only shows a toast and adds no sticker.
        click(activity.mIVTextDone);
        assertEquals("Enter Text", ShadowToast.getTextOfLatestToast());
        assertTrue(StickerView.stickers.isEmpty());
        activity.mETView.setText("draft");
        // Back clears the typed draft as well as hiding the input row.
        click(activity.mIVTextBack);
        assertEquals("", activity.mETView.getText().toString());
        assertEquals(View.GONE, activity.mLLTextView.getVisibility());

        click(activity.mLLText);
        // Spaces are included on purpose: the tag's text is expected trimmed to "Hey".
        activity.mETView.setText(" Hey ");
        click(activity.mIVTextDone);
        Wait.until(() -> stickerFragment(activity) != null && stickerFragment(activity).getView() != null);
        assertEquals(1, StickerView.stickers.size());
        // centred on the picture as sized to its area
        assertEquals(activity.mLnrMain.getWidth() / 2f, centre(activity.mStickerView.getCurrentSticker()).x, 1f);
        assertEquals(activity.ivImage.getHeight() / 2f, centre(activity.mStickerView.getCurrentSticker()).y, 1f);
        StickerStyle tag = activity.mStickerView.getCurrentSticker().tag;
        assertEquals("Hey", tag.text);
        assertTrue(tag.isText);
        assertEquals(Color.WHITE, Color.parseColor(tag.textColor));
        assertEquals(View.VISIBLE, activity.mLLTextOption.getVisibility());
        assertEquals(View.GONE, activity.mLLTextView.getVisibility());
        // Child 0 of the flipper is the font list that tab 0 shows.
        assertEquals(0, stickerFragment(activity).mViewFliper.getDisplayedChild());
        assertTrue(stickerFragment(activity).mRVTypeFace.getAdapter().getItemCount() > 1);
    }

    /** Jobs 7, 8, 11, 12: the four tabs restyle the text sticker: font, text colour and opacity, background, shadow. */
    @Test
    public void styleTabsRestyleTheTextSticker() {
        ImageEffectsActivity activity = withTextSticker("Hey");
        StickerStyle tag = activity.mStickerView.getCurrentSticker().tag;
        Sticker before = activity.mStickerView.getCurrentSticker();

        // Picking font 1 sets the typeface and replaces the sticker object, while the count stays
        // at 1, so the new sticker takes the old one's place instead of being added.
        clickItem(stickerFragment(activity).mRVTypeFace, 1, R.id.mLinerlayout);
        assertNotNull(tag.typeface);
        assertNotSame(before, activity.mStickerView.getCurrentSticker());
        assertEquals(1, StickerView.stickers.size());

        StickerFragment colours = selectTab(activity, 1);
        assertEquals(1, colours.mViewFliper.getDisplayedChild());
        // Cells 0 and 1 are the colour wheel and the picture picker, so palette cell 3 applies
        // paletteColors index 1.
        clickItem(colours.mRVColor, 3, 0);
        assertEquals((int) ImageEffectsActivity.paletteColors.get(1), Color.parseColor(tag.textColor));
        colours.mSbOpacity.setProgress(100);
        assertEquals(100, tag.alpha);
        // An opacity of 100 appears as a highest pixel alpha within 2 of 100 in the redrawn
        // sticker.
        assertEquals(100, maxAlpha(render(activity.mStickerView.getCurrentSticker())), 2);

        StickerFragment background = selectTab(activity, 2);
        // On the background tab, cell 2 applies palette colour 0 to bgColor.
        clickItem(background.mRVColor, 2, 0);
        assertEquals((int) ImageEffectsActivity.paletteColors.get(0), Color.parseColor(tag.bgColor));
        // Changing the background leaves the text colour set on the previous tab untouched.
        assertEquals(Color.parseColor(tag.textColor), (int) ImageEffectsActivity.paletteColors.get(1));

        StickerFragment shadow = selectTab(activity, 3);
        assertEquals(2, shadow.mViewFliper.getDisplayedChild());
        // The shadow bar's progress becomes the blur radius, 6 here.
        shadow.mSbShadow.setProgress(6);
        // the distance bar's whole length applies: its end is the largest distance taken
        assertEquals(7, shadow.mSbAngle.getMax());
        shadow.mSbAngle.setProgress(7);
        assertEquals(7f, tag.shadowDistance, 0f);
        // Moving the distance bar back down to 4 is taken as well, and the earlier blur and
        // enabled flag remain.
        shadow.mSbAngle.setProgress(4);
        assertTrue(tag.shadowEnabled);
        assertEquals(6f, tag.blurRadius, 0f);
        assertEquals(4f, tag.shadowDistance, 0f);
        // Every restyle keeps the same StickerStyle object on the current sticker, and the count
        // stays at 1.
        assertSame(tag, activity.mStickerView.getCurrentSticker().tag);
        assertEquals(1, StickerView.stickers.size());
    }

    /** The phone turned with the style panel open: the activity is made again, the panel restored with its type. */
    @Test
    public void recreatedWithTheStylePanelOpen() {
        ImageEffectsActivity activity = withTextSticker("Hey");
        selectTab(activity, 1);
        // recreate() destroys the activity and builds a new one from the same intent, as a
        // rotation does.
        controller.recreate();
        ImageEffectsActivity again = controller.get();
        assertNotSame(activity, again);
        // The static instance field must follow the new activity, not the destroyed one.
        assertSame(again, ImageEffectsActivity.instance);
        Wait.until(() -> stickerFragment(again) != null && stickerFragment(again).getView() != null);
        StickerFragment restored = stickerFragment(again);
        // The restored fragment keeps tab 1's type and colour target.
        assertEquals(1, restored.fragmentType);
        assertEquals("TEXTCOLOR", restored.colorTarget);
        assertEquals(1, restored.mViewFliper.getDisplayedChild());
        // the editor works on: a new text sticker gets its style panel
        click(again.mLLText);
        again.mETView.setText("Ho");
        click(again.mIVTextDone);
        // The wait needs a fragment other than the restored one, because adding a sticker swaps in
        // a new StickerFragment.
        Wait.until(() -> stickerFragment(again) != restored && stickerFragment(again).getView() != null);
        assertEquals("Ho", again.mStickerView.getCurrentSticker().tag.text);
        assertEquals(0, stickerFragment(again).fragmentType);
    }

    /** Job 9: palette cell 0 opens the colour wheel; ok colours the text with the picked colour. */
    @Test
    public void colourWheelColoursTheText() {
        ImageEffectsActivity activity = withTextSticker("Hey");
        StickerFragment colours = selectTab(activity, 1);
        // Cell 0 opens a platform AlertDialog, not the androidx one, so it is cast to
        // android.app.AlertDialog.
        clickItem(colours.mRVColor, 0, 0);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ColorPickerView wheel = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        // The point lies on the horizontal line through the middle, at 0.85 of the radius out from
        // the centre, away from the centre, where the wheel is not white. For example, a width of
        // 400 and a radius of 180 give x = 200 + 153 = 353.
        float rim = wheel.getWidth() / 2f + wheel.radius() * 0.85f;
        Touch.tap(wheel, rim, wheel.getHeight() / 2f);
        assertNotEquals(Color.WHITE, wheel.getSelectedColor());
        // The positive button applies the wheel's selected colour to the text.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(wheel.getSelectedColor(), Color.parseColor(activity.mStickerView.getCurrentSticker().tag.textColor));
    }

    /** Jobs 10, 14: palette cell 1 shows the picture to pick from; a touch takes its colour, again after a second tap on the cell; Done ends picking. */
    @Test
    public void colourPickedFromThePicture() {
        ImageEffectsActivity activity = withTextSticker("Hey");
        StickerFragment colours = selectTab(activity, 1);
        // Cell 1 shows the picture to pick from and the static marker.
        clickItem(colours.mRVColor, 1, 0);
        assertEquals(View.VISIBLE, activity.ivColorPicker.getVisibility());
        assertEquals(View.VISIBLE, ImageEffectsActivity.colorPickerMarker.getVisibility());
        Touch.touch(activity.ivColorPicker, MotionEvent.ACTION_DOWN, 8, 8);
        Touch.touch(activity.ivColorPicker, MotionEvent.ACTION_UP, 8, 8);
        // A press at 8,8 lands in the red half, so the colour is exactly RED.
        assertEquals(RED, Color.parseColor(activity.mStickerView.getCurrentSticker().tag.textColor));

        // a second tap on the cell takes a new snapshot: the screen still draws, and touches pick
        // the picture's colour, not the old snapshot's or the marker's (left at 8,8)
        clickItem(colours.mRVColor, 1, 0);
        assertEquals(View.VISIBLE, activity.ivColorPicker.getVisibility());
        View window = activity.getWindow().getDecorView();
        // Drawing the window into a throwaway bitmap runs a draw pass after the second tap, as a
        // real screen would, before the touches are made.
        window.draw(new android.graphics.Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        // Eight pixels in from the right edge lands in the blue half of the picture.
        int right = activity.ivColorPicker.getWidth() - 8;
        Touch.touch(activity.ivColorPicker, MotionEvent.ACTION_DOWN, right, 8);
        Touch.touch(activity.ivColorPicker, MotionEvent.ACTION_UP, right, 8);
        assertEquals(Color.rgb(40, 60, 200), Color.parseColor(activity.mStickerView.getCurrentSticker().tag.textColor));
        clickItem(colours.mRVColor, 1, 0);
        window.draw(new android.graphics.Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        // A third tap on the cell, and picking works again, giving RED at 8,8.
        Touch.tap(activity.ivColorPicker, 8, 8);
        assertEquals(RED, Color.parseColor(activity.mStickerView.getCurrentSticker().tag.textColor));

        // Done ends picking and hides both the picker and the style panel.
        click(activity.mIVStickerDone);
        assertFalse(ImageEffectsActivity.pickingColor);
        assertEquals(View.GONE, activity.ivColorPicker.getVisibility());
        assertEquals(View.GONE, activity.mLLTextOption.getVisibility());
    }

    /** Job 13: Close reverts the style made since the panel opened and keeps the sticker's size on screen; it ends picking a colour, so the saved files hold no snapshot or marker. */
    @Test
    public void closeRevertsTheStyle() {
        ImageEffectsActivity activity = withTextSticker("Hey");
        Sticker added = activity.mStickerView.getCurrentSticker();
        // The on-screen height is the sticker's own height times the vertical scale in its matrix.
        float height = added.getHeight() * added.getMatrixValue(added.matrix, android.graphics.Matrix.MSCALE_Y);
        StickerFragment colours = selectTab(activity, 1);
        // Palette colour 0, so the style has changed away from white before Close.
        clickItem(colours.mRVColor, 2, 0);
        assertNotEquals(Color.WHITE, Color.parseColor(added.tag.textColor));
        // picking from the picture: the snapshot has the sticker's icons, the marker goes to 8,8
        activity.mStickerView.placeIcons();
        float iconX = activity.mStickerView.mappedCorners[0], iconY = activity.mStickerView.mappedCorners[1];
        clickItem(colours.mRVColor, 1, 0);
        Touch.tap(activity.ivColorPicker, 8, 8);
        assertEquals(RED, Color.parseColor(activity.mStickerView.getCurrentSticker().tag.textColor));

        click(activity.mIVStickerClose);
        Sticker reverted = activity.mStickerView.getCurrentSticker();
        assertEquals(Color.WHITE, Color.parseColor(reverted.tag.textColor));
        // The vertical scale is compared by its absolute size, and one pixel of slack is allowed.
        assertEquals(height, reverted.getHeight() * Math.abs(reverted.getMatrixValue(reverted.matrix, android.graphics.Matrix.MSCALE_Y)), 1f);
        assertEquals(View.GONE, activity.mLLTextOption.getVisibility());
        assertFalse(ImageEffectsActivity.pickingColor);
        assertEquals(View.GONE, activity.ivColorPicker.getVisibility());
        // Not VISIBLE covers both GONE and INVISIBLE.
        assertNotEquals(View.VISIBLE, ImageEffectsActivity.colorPickerMarker.getVisibility());

        // Saving right after Close checks that no picker snapshot or marker is drawn into either
        // file.
        click(activity.mTxtAction);
        Intent next = shadowOf(activity).getNextStartedActivity();
        Bitmap withMark = BitmapFactory.decodeFile(next.getStringExtra("mImgPath"));
        Bitmap clean = BitmapFactory.decodeFile(((Uri) next.getParcelableExtra("mImgUri")).getPath());
        for (Bitmap saved : new Bitmap[]{withMark, clean}) {
            // the picture where the marker was and where the snapshot had the delete icon
            assertNear(RED, saved.getPixel(8, 8));
            assertNear(RED, saved.getPixel((int) iconX, (int) iconY));
        }
    }

    /** Jobs 15, 16: missing emoji are downloaded from the content server; a tap adds one; Close removes it. */
    @Test
    public void emojiDownloadedWhenMissingThenAdded() {
        ImageEffectsActivity activity = open();
        // With no emoji folder yet, the stickers button asks first through a dialog.
        click(activity.mLLStickers);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // OK starts the download from the content server the rule provides.
        click(dialog.findViewById(R.id.btn_ok));
        Wait.until(() -> activity.mRelSticker.getVisibility() == View.VISIBLE && activity.mViewPager.getAdapter() != null);
        assertFalse(dialog.isShowing());
        assertEquals(4, activity.mViewPager.getAdapter().getCount());
        // The pack is extracted into RawData/emoji, where the folder check for later opens looks.
        assertTrue(new File(context.getDir("RawData", Context.MODE_PRIVATE), "emoji/ic_emoji_fd68.png").isFile());

        Wait.until(() -> find(activity.mViewPager, RecyclerView.class) != null);
        RecyclerView page = find(activity.mViewPager, RecyclerView.class);
        // The first page lists 57 emoji.
        assertEquals(57, page.getAdapter().getItemCount());
        clickItem(page, 0, R.id.iv1);
        assertEquals(1, StickerView.stickers.size());
        // An emoji becomes an image sticker, not a text one.
        assertFalse(activity.mStickerView.getCurrentSticker().tag.isText);
        // Close removes the sticker added in this session and hides the panel as INVISIBLE.
        click(activity.mImgSClose);
        assertTrue(StickerView.stickers.isEmpty());
        assertEquals(View.INVISIBLE, activity.mRelSticker.getVisibility());
    }

    /** The emoji cache rule: an extracted folder opens the pages with no download; Done keeps the stickers. */
    @Test
    public void emojiFolderPresentOpensWithoutDownload() throws IOException {
        // Writing one PNG creates the emoji folder, which is enough to skip the download dialog.
        Pictures.writePng(new File(context.getDir("RawData", Context.MODE_PRIVATE), "emoji/ic_emoji1.png"), Pictures.solid(24, 24, Color.YELLOW));
        ImageEffectsActivity activity = open();
        click(activity.mLLStickers);
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, activity.mRelSticker.getVisibility());
        Wait.until(() -> find(activity.mViewPager, RecyclerView.class) != null);
        clickItem(find(activity.mViewPager, RecyclerView.class), 0, R.id.iv1);
        // Unlike Close, Done keeps the added sticker.
        click(activity.mImgSDone);
        assertEquals(1, StickerView.stickers.size());
        assertEquals(View.INVISIBLE, activity.mRelSticker.getVisibility());

        // job 19: the small emoji is shown at half the picture's shorter side, so a drag from its
        // centre moves it and a tap on it keeps it (its corner icons are out of the way)
        StickerView view = activity.mStickerView;
        Sticker emoji = view.getCurrentSticker();
        float shown = emoji.getWidth() * emoji.getMatrixValue(emoji.matrix, android.graphics.Matrix.MSCALE_X);
        // The shown width is the intrinsic width times the horizontal scale. A 480x320 view gives
        // 160 px whatever the emoji's own 24 px size.
        assertEquals(Math.min(view.getWidth(), view.getHeight()) / 2f, shown, 1f);
        PointF start = centre(emoji);
        Touch.touch(view, MotionEvent.ACTION_DOWN, start.x, start.y);
        Touch.touch(view, MotionEvent.ACTION_MOVE, start.x - 20, start.y + 10);
        Touch.touch(view, MotionEvent.ACTION_UP, start.x - 20, start.y + 10);
        // A drag from the centre moves the centre by the same offset, within half a pixel.
        assertEquals(start.x - 20, centre(emoji).x, 0.5f);
        assertEquals(start.y + 10, centre(emoji).y, 0.5f);
        Touch.tap(view, centre(emoji).x, centre(emoji).y);
        assertEquals(1, StickerView.stickers.size());
        // The tap leaves the same sticker selected instead of removing or replacing it.
        assertSame(emoji, view.getCurrentSticker());
    }

    /** The download's error paths: offline the button stays and tells why; a pack the server lacks closes the dialog and leaves no folder. */
    @Test
    public void emojiDownloadOfflineOrMissing() {
        ImageEffectsActivity activity = open();
        // The previous network state is kept, so it can be restored for the second attempt.
        NetworkInfo online = Device.offline();
        // The server has nothing under "missing/", so the download itself fails once the device is
        // online.
        ImageFiles.remoteUrl = content.baseUrl + "missing/";
        click(activity.mLLStickers);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View ok = dialog.findViewById(R.id.btn_ok);
        click(ok);
        assertEquals("Enable Internet to start download!", ShadowToast.getTextOfLatestToast());
        // The OK button stays enabled, so the user can try again.
        assertTrue(ok.isEnabled());

        Device.setNetwork(online);
        click(ok);
        // The failed download closes the dialog without opening the sticker panel.
        Wait.until(() -> !dialog.isShowing());
        assertNotEquals(View.VISIBLE, activity.mRelSticker.getVisibility());
        // No partial emoji folder is left behind, so the next open asks again.
        assertFalse(new File(context.getDir("RawData", Context.MODE_PRIVATE), "emoji").exists());
    }

    /** A shadow on an image sticker redraws it at its own width and height (the sliders act on the selected sticker). */
    @Test
    public void shadowOnAnImageStickerKeepsItsShape() throws IOException {
        // A 24x48 emoji, so a redraw that lost its aspect would show in the size checks.
        Pictures.writePng(new File(context.getDir("RawData", Context.MODE_PRIVATE), "emoji/ic_emoji1.png"), Pictures.solid(24, 48, Color.YELLOW));
        ImageEffectsActivity activity = open();
        // The shadow tab is selected before the sticker exists, so the sliders act on whichever
        // sticker is selected when they move.
        StickerFragment shadow = selectTab(activity, 3);
        click(activity.mLLStickers);
        Wait.until(() -> find(activity.mViewPager, RecyclerView.class) != null);
        clickItem(find(activity.mViewPager, RecyclerView.class), 0, R.id.iv1);
        StickerStyle tag = activity.mStickerView.getCurrentSticker().tag;
        shadow.mSbShadow.setProgress(4);
        Sticker shaded = activity.mStickerView.getCurrentSticker();
        assertSame(tag, shaded.tag);
        assertTrue(tag.shadowEnabled);
        // The shaded redraw keeps the emoji's own 24x48 pixels.
        assertEquals(24, render(shaded).getWidth());
        assertEquals(48, render(shaded).getHeight());
    }

    /** Job 17: the watermark list opens, a tap sets the logo, Done hides the list. */
    @Test
    public void watermarkChosenAndListHidden() {
        ImageEffectsActivity activity = open();
        click(activity.mIvWaterMarkLogo);
        assertEquals(View.VISIBLE, activity.mLLWaterMarkList.getVisibility());
        // List items are zero-based, so item 2 is the third watermark.
        clickItem(activity.recyclerWM, 2, R.id.mIvThumb);
        // Robolectric's drawable shadow records which resource the drawable was created from.
        assertEquals(R.drawable.ic_watermark3, shadowOf(activity.mIvWaterMarkLogo.getDrawable()).getCreatedFromResId());
        click(activity.mIvWMDone);
        assertEquals(View.GONE, activity.mLLWaterMarkList.getVisibility());
    }

    /** Job 19: a text sticker is dragged, flipped and zoomed through its icons, double-tapped to edit, then deleted. */
    @Test
    public void stickerGestures() {
        ImageEffectsActivity activity = withTextSticker("Hey");
        StickerView view = activity.mStickerView;
        Sticker sticker = view.getCurrentSticker();
        PointF start = centre(sticker);
        Touch.touch(view, MotionEvent.ACTION_DOWN, start.x, start.y);
        Touch.touch(view, MotionEvent.ACTION_MOVE, start.x + 30, start.y + 10);
        Touch.touch(view, MotionEvent.ACTION_UP, start.x + 30, start.y + 10);
        // The drag moves the centre by exactly the finger's offset, within half a pixel.
        assertEquals(start.x + 30, centre(sticker).x, 0.5f);
        assertEquals(start.y + 10, centre(sticker).y, 0.5f);

        // Called again after every change, because mappedCorners holds positions for the sticker
        // as it was when last placed.
        view.placeIcons();
        // Entries 2 and 3 are the flip icon's position.
        Touch.tap(view, view.mappedCorners[2], view.mappedCorners[3]);
        assertTrue(sticker.flippedHorizontally);

        view.placeIcons();
        PointF mid = centre(sticker);
        // The scale is taken as the hypot of MSCALE_X and MSKEW_Y, which stays the same under
        // rotation.
        float fitted = (float) Math.hypot(sticker.getMatrixValue(sticker.matrix, android.graphics.Matrix.MSCALE_X), sticker.getMatrixValue(sticker.matrix, android.graphics.Matrix.MSKEW_Y));
        // Entries 6 and 7 are the zoom icon's position.
        float cornerX = view.mappedCorners[6], cornerY = view.mappedCorners[7];
        Touch.touch(view, MotionEvent.ACTION_DOWN, cornerX, cornerY);
        // The finger ends twice as far from the centre as the icon was, for example 60 px out
        // moved to 120 px, so the scale should double within 0.05.
        Touch.touch(view, MotionEvent.ACTION_MOVE, mid.x + (cornerX - mid.x) * 2, mid.y + (cornerY - mid.y) * 2);
        Touch.touch(view, MotionEvent.ACTION_UP, mid.x + (cornerX - mid.x) * 2, mid.y + (cornerY - mid.y) * 2);
        float scale = (float) Math.hypot(sticker.getMatrixValue(sticker.matrix, android.graphics.Matrix.MSCALE_X), sticker.getMatrixValue(sticker.matrix, android.graphics.Matrix.MSKEW_Y));
        assertEquals(2f, scale / fitted, 0.05f);

        PointF now = centre(sticker);
        // Two taps on the centre count as a double tap, which opens the text row with the current
        // text.
        Touch.tap(view, now.x, now.y);
        Touch.tap(view, now.x, now.y);
        assertEquals(View.VISIBLE, activity.mLLTextView.getVisibility());
        assertEquals("Hey", activity.mETView.getText().toString());
        activity.mETView.setText("Ho");
        click(activity.mIVTextDone);
        // Editing replaces the text on the same selected sticker without adding another.
        assertEquals("Ho", view.getCurrentSticker().tag.text);
        assertEquals(1, StickerView.stickers.size());

        view.placeIcons();
        // Tapping the icon at entries 0 and 1 deletes the sticker.
        Touch.tap(view, view.mappedCorners[0], view.mappedCorners[1]);
        assertTrue(StickerView.stickers.isEmpty());
    }

    /** Job 18: Save (no ad ready) writes the picture with the watermark to Pictures/<app_name>, the clean one to RealImage, and opens SavedActivity. */
    @Test
    public void saveWritesBothFilesAndOpensSaved() {
        ImageEffectsActivity activity = withTextSticker("Hey");
        // No ad is ready in the test, so Save writes the files and moves on at once.
        click(activity.mTxtAction);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("mImgPath"));
        // The watermarked copy goes to the public Pictures folder, under a folder named after the
        // app_name string.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name)), saved.getParentFile());
        Bitmap withMark = BitmapFactory.decodeFile(saved.getPath());
        // The saved picture has the sticker view's width, so it is the edited area as shown, not
        // the 300 px source.
        assertEquals(activity.mStickerView.getWidth(), withMark.getWidth());
        Uri uri = next.getParcelableExtra("mImgUri");
        // The clean copy is always written as RealImage/temp.jpg, whatever the input's name.
        assertEquals(new File(context.getDir("RealImage", Context.MODE_PRIVATE), "temp.jpg").getPath(), uri.getPath());
        Bitmap clean = BitmapFactory.decodeFile(uri.getPath());
        assertEquals(withMark.getHeight(), clean.getHeight());
        // The source's red shows through at 8,8 in the clean copy.
        assertNear(RED, clean.getPixel(8, 8));
        View logo = activity.mIvWaterMarkLogo;
        // The logo's centre, found by adding its offset inside mLnrWM to mLnrWM's own offset.
        int x = activity.mLnrWM.getLeft() + logo.getLeft() + logo.getWidth() / 2, y = activity.mLnrWM.getTop() + logo.getTop() + logo.getHeight() / 2;
        // The pixel differs between the copies because only the saved one has the watermark drawn
        // in.
        assertNotEquals(clean.getPixel(x, y), withMark.getPixel(x, y));
        assertTrue(activity.isFinishing());
    }

    /** Job 18 after a watched ad: the native-ad dialog was shown, so the save runs when the user comes back, once. */
    @Test
    public void saveRunsOnReturnAfterTheNativeAdDialog() {
        ImageEffectsActivity activity = open();
        // Set after open(), so only the return trip sees the flag.
        NativeAdDialog.dialogShown = true;
        // Drives the activity through pause, stop, restart, start and resume, as if the user came
        // back from the ad screen.
        controller.pause().stop().restart().start().resume();
        // The flag is cleared on resume, so the save runs only on the first return.
        assertFalse(NativeAdDialog.dialogShown);
        assertEquals(SavedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
