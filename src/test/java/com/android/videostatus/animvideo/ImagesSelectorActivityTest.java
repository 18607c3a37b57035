package com.android.videostatus.animvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.picslab.neon.drips.bgchanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.NativeAdDialog;
import app.ads2.AppUtils;
import app.media.adapter.ImageAdapter2;
import app.media.selector.model.SelectedImages;

import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class ImagesSelectorActivityTest {
    File red, green, blue;

    @Before
    public void pictures() throws Exception {
        NativeAdDialog.dialogShown = false;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        FakeMediaStore store = FakeMediaStore.install();
        File dcim = new File(app.getExternalFilesDir(null), "DCIM");
        red = store.addImage(new File(dcim, "Camera/red.png"), Color.RED);
        green = store.addImage(new File(dcim, "Camera/green.png"), Color.GREEN);
        blue = store.addImage(new File(dcim, "Saved/blue.png"), Color.BLUE);
    }

    ImagesSelectorActivity open(int max, String pick, boolean camera) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagesSelectorActivity.class)
                .putExtra("selector_max_image_number", max).putExtra("selector_min_image_size", 10000)
                .putExtra("selector_show_camera", camera).putExtra("pick", pick);
        ImagesSelectorActivity activity = Robolectric.buildActivity(ImagesSelectorActivity.class, intent).setup().get();
        Wait.until(() -> activity.imageAdapter.getItemCount() == (camera ? 4 : 3));
        return activity;
    }

    /** J10: pictures fill the slots in turn, one is removed and refilled, a folder narrows the grid, Next opens the editor. */
    @Test
    public void picksFillSlotsAndNextOpensTheEditor() {
        ImagesSelectorActivity activity = open(2, "Multi", false);
        assertEquals(Arrays.asList("", ""), SelectedImages.paths);
        row(activity.imageRecyclerView, 0).performClick();
        assertEquals(Arrays.asList(red.getPath(), ""), SelectedImages.paths);
        assertEquals(1, ImageAdapter2.selectedIndex);
        row(activity.imageRecyclerView, 2).performClick();
        assertEquals(Arrays.asList(red.getPath(), blue.getPath()), SelectedImages.paths);
        row(activity.imageRecyclerView, 1).performClick();
        assertEquals("a full strip takes no more", Arrays.asList(red.getPath(), blue.getPath()), SelectedImages.paths);
        row(activity.selectedRecyclerView, 0).findViewById(R.id.mImgRemove).performClick();
        assertEquals(Arrays.asList("", blue.getPath()), SelectedImages.paths);
        assertEquals(0, ImageAdapter2.selectedIndex);

        activity.popupLayout.performClick();
        assertTrue(activity.folderPopup.isShowing());
        assertEquals(3, activity.folderPopup.recyclerView.getAdapter().getItemCount());
        row(activity.folderPopup.recyclerView, 1).performClick();
        assertEquals("Camera", activity.folderButton.getText().toString());
        assertEquals(2, activity.imageAdapter.getItemCount());
        row(activity.imageRecyclerView, 1).performClick();
        assertEquals(Arrays.asList(green.getPath(), blue.getPath()), SelectedImages.paths);

        activity.nextButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(green.getPath(), blue.getPath()), next.getStringArrayListExtra("selector_results"));
        assertTrue(activity.isFinishing());
    }

    /** J11: in Single mode a tap hands the picture back with result 732. */
    @Test
    public void singlePickReturnsThePicture() {
        ImagesSelectorActivity activity = open(1, "Single", false);
        row(activity.imageRecyclerView, 1).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(732, shadow.getResultCode());
        assertEquals(green.getPath(), shadow.getResultIntent().getStringExtra("selector_results"));
        assertTrue(activity.isFinishing());
    }

    /** J12: the camera cell takes a photo into a temporary file, which comes back as the pick. */
    @Test
    public void cameraPhotoIsReturnedAsThePick() throws Exception {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
        ImagesSelectorActivity activity = open(1, "Single", true);
        row(activity.imageRecyclerView, 0).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(694, capture.requestCode);
        File photo = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.copy(red.toPath(), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        assertEquals(732, shadowOf(activity).getResultCode());
        assertEquals(photo.getPath(), shadowOf(activity).getResultIntent().getStringExtra("selector_results"));
    }

    static View row(RecyclerView list, int position) {
        AppUtils.lastClickTime = 0;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The device's picture index: the pictures the test put on the "device". */
    public static class FakeMediaStore extends ContentProvider {
        public final List<Object[]> images = new ArrayList<>();

        public static FakeMediaStore install() {
            FakeMediaStore store = new FakeMediaStore();
            ShadowContentResolver.registerProviderInternal("media", store);
            return store;
        }

        /** Writes a solid picture to the file and indexes it. */
        public File addImage(File file, int color) throws IOException {
            file.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            images.add(new Object[]{file.getAbsolutePath(), file.getName(), 1000 - images.size(), "image/png", file.length(), images.size() + 1});
            return file;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "_display_name", "date_added", "mime_type", "_size", "_id"});
            for (Object[] row : images) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
