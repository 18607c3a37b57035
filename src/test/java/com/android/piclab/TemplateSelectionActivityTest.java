/*
 * Drives TemplateSelectionActivity under Robolectric against a local content server. Before each
 * test, static flags are reset and MainActivity.categories is filled from the server's list reply,
 * which the activity reads to find the category named by cat_id. The test clicks pick, waits for
 * the template download to end, hands the picker a photo and checks the extras of the editor it
 * then starts. A second click must open the picker at once, without a new download.
 */
package com.android.piclab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.android.model.Categories;
import com.android.model.Data;
import com.android.model.RestResponse;
import com.google.gson.Gson;
import com.picslab.neon.drips.bgchanger.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.ads.NativeAdDialog;
import app.ads2.AppUtils;
import support.ContentServerRule;
import support.Device;
import support.LibraryStatics;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class TemplateSelectionActivityTest {
    /**
     * Supplies the server root in baseUrl, to which serverCategories appends "list".
     */
    @Rule
    public ContentServerRule content = new ContentServerRule();

    @Before
    public void setUp() throws Exception {
        // These statics outlive a single test in the same JVM, so each is put back to its start
        // value. lastClickTime is zeroed so the first click is not refused as following too soon
        // on an earlier one.
        Device.grantStorage();
        NativeAdDialog.dialogShown = false;
        AppUtils.lastClickTime = 0;
        LibraryStatics.reset();
        MainActivity.categories = serverCategories(content.baseUrl);
    }

    /** The home list the way MainActivity holds it: the server's Categories (1 Love, 2 Nature). */
    static ArrayList<Categories> serverCategories(String baseUrl) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST whose body is the single form field
        // KEY=x. The output stream is closed before the reply is read and parsed by Gson into a
        // RestResponse.
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + "list").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("KEY=x".getBytes());
        }
        return new Gson().fromJson(new InputStreamReader(c.getInputStream()), RestResponse.class).getCategories();
    }

    /** S1-S3: carousel of the category named by cat_id; pick → download → picker → result → template editor with the extras. */
    @Test
    public void downloadsTheShownTemplateThenOpensTheEditorWithThePickedPhoto() throws Exception {
        // mIndex is 0 here, yet the editor receives 1, so the index handed on follows cat_id "2",
        // which is position 1 of the list.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TemplateSelectionActivity.class)
                .putExtra("mIndex", 0).putExtra("mSubIndex", 1).putExtra("cat_id", "2");
        TemplateSelectionActivity act = Robolectric.buildActivity(TemplateSelectionActivity.class, start).setup().get();
        Data wave = MainActivity.categories.get(1).getData().get(1);
        // The second category holds two templates, and the carousel opens on mSubIndex 1.
        assertEquals(2, act.viewpager.getAdapter().getCount());
        assertEquals(1, act.viewpager.getCurrentItem());
        assertEquals("Download Size : " + wave.getSize(), act.mTvSize.getText().toString());

        act.mBtnPickImage.performClick();
        assertEquals(act.getString(R.string.plz_wait), act.mBtnPickImage.getText().toString());
        // The download runs after the click returns; once downloadTask is cleared, the button text
        // must be restored.
        Wait.until(() -> act.downloadTask == null);
        assertEquals(act.getString(R.string.replace_with_your_image), act.mBtnPickImage.getText().toString());
        Intent pick = shadowOf(act).getNextStartedActivity();
        assertEquals(SelectImageActivity.class.getName(), pick.getComponent().getClassName());

        File photo = BackgroundActivityTest.photo("p.png", true);
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result", photo.getPath()));
        Intent editor = shadowOf(act).getNextStartedActivity();
        assertEquals(TemplateActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(wave.getZip_url(), editor.getStringExtra("mZipPath"));
        assertEquals(Uri.fromFile(photo), editor.getParcelableExtra("mImgUri"));
        assertEquals(photo.getPath(), editor.getStringExtra("mImgPath"));
        assertEquals(1, editor.getIntExtra("mIndex", -1));
        assertEquals(1, editor.getIntExtra("mSubIndex", -1));

        // S2 cache hit: the unpacked template is used as is, the picker opens at once
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Both clicks fall within the same test moment, so the click time is reset again.
        AppUtils.lastClickTime = 0;
        act.mBtnPickImage.performClick();
        assertNull(act.downloadTask);
        assertNotNull(shadowOf(act).getNextStartedActivity());
    }
}
