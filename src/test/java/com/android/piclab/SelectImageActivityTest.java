/*
 * Robolectric tests for the image picker, which first lists folders and then the images in a
 * folder. setUp inserts five MediaStore rows, newest first, and mediaRow writes a real file for
 * each row whose colour is not 0, so one row points at a missing file and one is a gif. Camera
 * ends with two usable images and Shots with one. Each test builds SelectImageActivity, waits
 * until the recycler gets an adapter, then reads rows through item and taps them, checking the
 * folder names and counts, the grid, the result intent, back, recreation and an empty scan.
 */
package com.android.piclab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import app.ads2.AppUtils;
import com.picslab.neon.drips.bgchanger.R;
import support.Device;
import support.FakeMediaProvider;
import support.LibraryStatics;
import support.Pictures;
import support.Rows;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class SelectImageActivityTest {
    /**
     * Path of s.png, the only image listed in Shots, which the first test expects as the picked
     * result.
     */
    String s;

    @Before
    public void setUp() throws Exception {
        LibraryStatics.reset();
        Device.grantStorage();
        // newest first, as the "datetaken DESC" query returns them
        mediaRow("DCIM/Camera/", "b.jpg", Color.RED);
        mediaRow("Pictures/Shots/", "anim.gif", Color.BLUE);
        s = mediaRow("Pictures/Shots/", "s.png", Color.GREEN);
        // Colour 0 writes no file, so this row points at a missing file and must not be counted.
        mediaRow("DCIM/Camera/", "gone.jpg", 0);
        mediaRow("DCIM/Camera/", "a.png", Color.YELLOW);
    }

    /** A MediaStore row (the picker and the gallery tab query them) and, unless colour is 0, its image file. */
    static String mediaRow(String folder, String name, int color) throws Exception {
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        android.content.ContentValues row = new android.content.ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        // Each later call gets a smaller value, so rows inserted first sort first under "datetaken
        // DESC". For example, two calls 5 ms apart store values that differ by 5, with the earlier
        // row the larger.
        row.put("datetaken", 2000000000000L - System.nanoTime() / 1000000);
        // The URI returned by insert is queried back to read the _data path the provider assigned,
        // and try-with-resources closes the cursor.
        try (android.database.Cursor c = resolver.query(resolver.insert(MediaStore.Images.Media.getContentUri("external"), row), null, null, null, null)) {
            c.moveToFirst();
            String path = c.getString(c.getColumnIndex("_data"));
            if (color != 0) png(new File(path), color);
            return path;
        }
    }

    /**
     * Writes a 40x60 solid picture as JPEG when the name ends in .jpg and as PNG otherwise, so
     * anim.gif holds PNG bytes under a gif name. Returns the written path.
     */
    static String png(File file, int color) throws Exception {
        Bitmap b = Pictures.solid(40, 60, color);
        return (file.getName().endsWith(".jpg") ? Pictures.writeJpeg(file, b) : Pictures.writePng(file, b)).getPath();
    }

    /**
     * Fetches the row view at position from Rows.itemView, passing 1080 and 1920 as the size
     * arguments.
     */
    static View item(RecyclerView recycler, int position) {
        return Rows.itemView(recycler, position, 1080, 1920);
    }

    /** P1: folders (name, count; missing files and non-images dropped, a gif starts no folder) → grid → result path; back: grid → folders → cancelled. */
    @Test
    public void picksAPhotoFromAFolderAndBacksOut() {
        SelectImageActivity picker = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
        // The adapter is checked only once it is non-null, so the test waits until the picker has
        // attached one.
        Wait.until(() -> picker.recycler.getAdapter() != null);
        RecyclerView.Adapter folders = picker.recycler.getAdapter();
        // Two folders: Camera and Shots. The gif adds no folder of its own.
        assertEquals(2, folders.getItemCount());
        View camRow = item(picker.recycler, 0);
        assertEquals("Camera", ((TextView) camRow.findViewById(R.id.text1)).getText().toString());
        // Camera counts b.jpg and a.png. gone.jpg is dropped because its file was never written.
        assertEquals("2 Photos", ((TextView) camRow.findViewById(R.id.tv_count)).getText().toString());
        // Shots counts only s.png, since the gif is not counted.
        assertEquals("1 Photos", ((TextView) item(picker.recycler, 1).findViewById(R.id.tv_count)).getText().toString());

        // Cleared before every tap in this file, so a time stored by an earlier tap cannot affect
        // this one.
        AppUtils.lastClickTime = 0;
        camRow.findViewById(R.id.lnr_main).performClick();
        assertEquals("Camera", picker.mTvToolbar.getText().toString());
        // Opening a folder swaps the recycler to a grid of that folder's images and puts the
        // folder name in the toolbar.
        assertEquals(2, picker.recycler.getAdapter().getItemCount());

        picker.onBackPressed();
        // Back from the grid restores the very same folder adapter object, not a rebuilt one.
        assertEquals(folders, picker.recycler.getAdapter());
        AppUtils.lastClickTime = 0;
        item(picker.recycler, 1).findViewById(R.id.lnr_main).performClick();
        AppUtils.lastClickTime = 0;
        // The only image in Shots is s.png, so its path must come back as "result".
        item(picker.recycler, 0).findViewById(R.id.iv_albumImage).performClick();
        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(s, shadow.getResultIntent().getStringExtra("result"));
    }

    /** P1 back from the folder list: the caller gets result 0. */
    @Test
    public void backFromTheFolderListCancels() {
        SelectImageActivity picker = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
        Wait.until(() -> picker.recycler.getAdapter() != null);
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        // A result code of 0 is Activity.RESULT_CANCELED.
        assertEquals(0, shadowOf(picker).getResultCode());
    }

    /**
     * True while the window's FLAG_NOT_TOUCHABLE bit is clear.
     */
    static boolean touchable(Activity a) {
        return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    /** P1 turned after the folders loaded: the new screen lists them again from the kept loader, and takes touches. */
    @Test
    public void turnedScreenListsTheFoldersAgain() {
        ActivityController<SelectImageActivity> controller = Robolectric.buildActivity(SelectImageActivity.class).setup();
        Wait.until(() -> controller.get().recycler.getAdapter() != null);
        // recreate() stands in for a rotation: the old instance is destroyed and a new one is
        // built from the same controller.
        SelectImageActivity turned = controller.recreate().get();
        Wait.until(() -> turned.recycler.getAdapter() != null);
        assertEquals(2, turned.recycler.getAdapter().getItemCount());
        assertTrue(touchable(turned));
    }

    /** P1 on a device with no images: the screen takes touches again once the empty scan ends. */
    @Test
    public void noImagesLeavesTheScreenTouchable() {
        // Installed before the activity is built, so the picker's scan runs against it.
        FakeMediaProvider.install("_data");
        SelectImageActivity picker = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
        // Passes only once the not-touchable flag has been cleared after the scan.
        Wait.until(() -> touchable(picker));
    }

    /** P1: an image whose name holds a space is listed like the others. */
    @Test
    public void listsImagesWithSpacesInTheirNames() throws Exception {
        // The spaced name starts a third folder, Trip, beside Camera and Shots.
        mediaRow("Pictures/Trip/", "beach day.jpg", Color.CYAN);
        SelectImageActivity picker = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
        Wait.until(() -> picker.recycler.getAdapter() != null);
        assertEquals(3, picker.recycler.getAdapter().getItemCount());
    }
}
