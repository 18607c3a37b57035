/*
 * Tests ImagesSelectorActivity over a fake picture index. Before each test, storage and camera
 * permissions are granted, FakeMediaProvider is installed with six columns, and three 400 by 300
 * pictures are written and indexed: red and green under Camera, blue under Saved. open starts the
 * selector with a slot count, a minimum size, a camera cell flag and a pick mode, then waits for
 * the grid to load. The tests follow the slot strip in the static SelectedImages.paths, the Single
 * result and a camera capture.
 */
package com.android.videostatus.animvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.picslab.neon.drips.bgchanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import app.ads.NativeAdDialog;
import app.media.adapter.ImageSlotAdapter;
import app.media.selector.model.SelectedImages;
import support.FakeMediaProvider;
import support.Pictures;
import support.Rows;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class ImagesSelectorActivityTest {
    File red, green, blue;

    @Before
    public void pictures() throws Exception {
        NativeAdDialog.dialogShown = false;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        // The column order here must match the order of values in each row added by addImage.
        FakeMediaProvider store = FakeMediaProvider.install("_data", "_display_name", "date_added", "mime_type", "_size", "_id");
        File dcim = new File(app.getExternalFilesDir(null), "DCIM");
        red = addImage(store, new File(dcim, "Camera/red.png"), Color.RED);
        green = addImage(store, new File(dcim, "Camera/green.png"), Color.GREEN);
        blue = addImage(store, new File(dcim, "Saved/blue.png"), Color.BLUE);
    }

    /** Writes a solid picture to the file and indexes it in the device's picture index. */
    static File addImage(FakeMediaProvider store, File file, int color) throws IOException {
        Pictures.writePng(file, Pictures.solid(400, 300, color));
        // Both size() calls run before add, so the rows get date_added 1000, 999, 998 and _id 1,
        // 2, 3 in turn. The tests expect the grid in the order red, green, blue.
        store.rows.add(new Object[]{file.getAbsolutePath(), file.getName(), 1000 - store.rows.size(), "image/png", file.length(), store.rows.size() + 1});
        return file;
    }

    ImagesSelectorActivity open(int max, String pick, boolean camera) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagesSelectorActivity.class)
                .putExtra("selector_max_image_number", max).putExtra("selector_min_image_size", 10000)
                .putExtra("selector_show_camera", camera).putExtra("pick", pick);
        ImagesSelectorActivity activity = Robolectric.buildActivity(ImagesSelectorActivity.class, intent).setup().get();
        // Showing the camera adds one grid item, which the capture test reaches as item 0.
        Wait.until(() -> activity.imageAdapter.getItemCount() == (camera ? 4 : 3));
        return activity;
    }

    /** J10: pictures fill the slots in turn, one is removed and refilled, a folder narrows the grid, Next opens the editor. */
    @Test
    public void picksFillSlotsAndNextOpensTheEditor() {
        ImagesSelectorActivity activity = open(2, "Multi", false);
        // Two slots, each an empty string until filled.
        assertEquals(Arrays.asList("", ""), SelectedImages.paths);
        Rows.forClick(activity.imageRecyclerView, 0).performClick();
        assertEquals(Arrays.asList(red.getPath(), ""), SelectedImages.paths);
        // The fill moves the selected slot on to the next one, index 1.
        assertEquals(1, ImageSlotAdapter.selectedIndex);
        Rows.forClick(activity.imageRecyclerView, 2).performClick();
        assertEquals(Arrays.asList(red.getPath(), blue.getPath()), SelectedImages.paths);
        Rows.forClick(activity.imageRecyclerView, 1).performClick();
        assertEquals("a full strip takes no more", Arrays.asList(red.getPath(), blue.getPath()), SelectedImages.paths);
        Rows.forClick(activity.selectedRecyclerView, 0).findViewById(R.id.mImgRemove).performClick();
        assertEquals(Arrays.asList("", blue.getPath()), SelectedImages.paths);
        // Emptying slot 0 makes it the selected slot again, so the next pick lands there.
        assertEquals(0, ImageSlotAdapter.selectedIndex);

        activity.popupLayout.performClick();
        assertTrue(activity.folderPopup.isShowing());
        assertEquals(3, activity.folderPopup.recyclerView.getAdapter().getItemCount());
        // Row 1 of the three rows is the Camera folder, which holds red and green.
        Rows.forClick(activity.folderPopup.recyclerView, 1).performClick();
        assertEquals("Camera", activity.folderButton.getText().toString());
        assertEquals(2, activity.imageAdapter.getItemCount());
        // Within Camera, item 1 is green, which fills the selected empty slot 0.
        Rows.forClick(activity.imageRecyclerView, 1).performClick();
        assertEquals(Arrays.asList(green.getPath(), blue.getPath()), SelectedImages.paths);

        activity.nextButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(green.getPath(), blue.getPath()), next.getStringArrayListExtra("selector_results"));
        // Next passes the slot paths in slot order and closes the selector.
        assertTrue(activity.isFinishing());
    }

    /** J11: in Single mode a tap hands the picture back with result 732. */
    @Test
    public void singlePickReturnsThePicture() {
        ImagesSelectorActivity activity = open(1, "Single", false);
        Rows.forClick(activity.imageRecyclerView, 1).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(732, shadow.getResultCode());
        assertEquals(green.getPath(), shadow.getResultIntent().getStringExtra("selector_results"));
        assertTrue(activity.isFinishing());
    }

    /** J12: the camera cell takes a photo into a temporary file, which comes back as the pick. */
    @Test
    public void cameraPhotoIsReturnedAsThePick() throws Exception {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // Registers an activity that answers ACTION_IMAGE_CAPTURE. The DEFAULT category is needed
        // for an implicit intent to resolve to it, so the camera cell has something to start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
        ImagesSelectorActivity activity = open(1, "Single", true);
        // Item 0 is the camera cell when the camera is shown.
        Rows.forClick(activity.imageRecyclerView, 0).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // 694 is the request code the capture is started with.
        assertEquals(694, capture.requestCode);
        // The capture names its output file through EXTRA_OUTPUT; copying red there puts a photo
        // in that file before the result comes back.
        File photo = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.copy(red.toPath(), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        // The photo's file path comes back as the Single pick, with result code 732.
        assertEquals(732, shadowOf(activity).getResultCode());
        assertEquals(photo.getPath(), shadowOf(activity).getResultIntent().getStringExtra("selector_results"));
    }
}
