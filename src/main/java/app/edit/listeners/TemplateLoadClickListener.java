/*
 * On a template tap, pauses any playing music and parses the template JSON at
 * activity.dataJsonFile to rebuild shared static state. Text layers go into
 * VideoMainActivity.textDataList, image assets whose path contains "user" go into userAssets, and
 * an asset whose path contains "year" fills the year-image fields of TemplateInfo. It then deletes
 * the entries of the work directory and copies the template's data.json from its video subfolder
 * to the work directory root. Last, it goes through an interstitial ad to the selector screen.
 */
package app.edit.listeners;

import android.view.View;

import com.android.videostatus.animvideo.VideoMainActivity;
import com.android.videostatus.model.AssertHW;
import com.android.videostatus.model.TextData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdManager;
import app.ads.NativeAdDialog;
import app.edit.util.TemplateInfo;
import app.util.Utils;

public class TemplateLoadClickListener implements View.OnClickListener {
    public final VideoMainActivity activity;

    public TemplateLoadClickListener(VideoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A rapid repeat tap is dropped, so the parsing and file work below do not run twice for
        // one burst of taps.
        if (Utils.isFastClick()) {
            return;
        }

        // The music is paused rather than stopped, and its position is kept in playbackPosition.
        if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.pause();
            activity.playbackPosition = activity.mediaPlayer.getCurrentPosition();
        }
        String.valueOf(activity.dataJsonFile.getAbsoluteFile());
        String absolutePath = activity.dataJsonFile.getAbsolutePath();

        // Collect the editable text layers and the user / year image assets of the template
        try {
            JSONObject templateJson;
            try {
                templateJson = new JSONObject(Utils.readFileToString(absolutePath));
            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable file leaves templateJson null, which skips parsing but still
                // resets the counters and runs the cleanup and navigation. Malformed JSON instead
                // throws JSONException, which is caught by the outer try and likewise skips on to
                // the directory cleanup.
                templateJson = null;
            }
            // The lists and counters are reset before parsing, so a template with no text layers
            // or user assets leaves them empty and zero instead of keeping the previous template's
            // values.
            VideoMainActivity.userAssets = new ArrayList<>();
            VideoMainActivity.userAssets.clear();
            TemplateInfo.hasYearImage = false;
            TemplateInfo.textCount = 0;
            TemplateInfo.userImageCount = 0;
            VideoMainActivity.textDataList = new ArrayList<>();
            VideoMainActivity.textDataList.clear();
            if (templateJson != null && !Utils.isEmpty(templateJson.toString())) {
                if (templateJson.has("layers")) {
                    JSONArray layers = templateJson.getJSONArray("layers");
                    for (int i = 0; i < layers.length(); i++) {
                        JSONObject layer = layers.getJSONObject(i);
                        // A layer counts as text when its name contains "text" or "Text";
                        // "textBox2" matches while "Title" does not. The layer name itself becomes
                        // the text id.
                        if (layer != null && layer.has("nm") && (layer.getString("nm").contains("text")
                                || layer.getString("nm").contains("Text"))) {
                            // Only the first keyframe under t.d.k is read, and its s object gives
                            // the text in "t" and the font in "f". A text layer missing any of
                            // these keys throws JSONException, which skips all later layers and
                            // the whole assets pass.
                            JSONObject textDocument = layer.getJSONObject("t").getJSONObject("d").getJSONArray("k")
                                    .getJSONObject(0);
                            String textValue = textDocument.getJSONObject("s").getString("t");
                            String fontName = textDocument.getJSONObject("s").getString("f");
                            String textId = layer.getString("nm");
                            TextData textData = new TextData();
                            textData.setTextId(textId);
                            textData.setTextValue(textValue);
                            textData.setFontName(fontName);
                            VideoMainActivity.textDataList.add(textData);
                        }
                    }
                }
                // textCount is set even when there is no layers key, in which case it is 0.
                TemplateInfo.textCount = VideoMainActivity.textDataList.size();
                if (templateJson.has("assets")) {
                    JSONArray assets = templateJson.getJSONArray("assets");
                    if (assets != null) {
                        for (int i = 0; i < assets.length(); i++) {
                            JSONObject asset = assets.getJSONObject(i);
                            if (asset != null && asset.has("p")) {
                                String imageName = asset.getString("p");
                                if (!Utils.isEmpty(imageName)) {
                                    // The "user" and "year" checks are independent, so a name
                                    // containing both adds the asset to userAssets and also fills
                                    // the year fields.
                                    if (imageName.contains("user")) {
                                        int width = asset.getInt("w");
                                        int height = asset.getInt("h");
                                        String id = asset.getString("id");
                                        String assetImageName = asset.getString("p");
                                        AssertHW assertHW = new AssertHW();
                                        assertHW.setId(id);
                                        assertHW.setHeight(height);
                                        assertHW.setWidth(width);
                                        assertHW.setImageName(assetImageName);
                                        VideoMainActivity.userAssets.add(assertHW);
                                        // userImageCount is written when a user asset is found.
                                        // If there are none, it stays at the 0 set above.
                                        TemplateInfo.userImageCount = VideoMainActivity.userAssets.size();
                                    }
                                    if (imageName.contains("year")) {
                                        // Each matching asset overwrites the year fields, so when
                                        // several assets match the last one wins.
                                        TemplateInfo.hasYearImage = true;
                                        TemplateInfo.yearImageId = asset.getString("id");
                                        TemplateInfo.yearImageWidth = asset.getInt("w");
                                        TemplateInfo.yearImageHeight = asset.getInt("h");
                                        TemplateInfo.yearImageName = asset.getString("p");
                                        // The name is split on underscores and dots, so img_xx.png
                                        // gives three parts and the tag "xx". Any other part count
                                        // leaves yearImageTag at its previous value.
                                        String[] nameParts = TemplateInfo.yearImageName.split("_|\\.");
                                        if (nameParts.length == 3) {
                                            TemplateInfo.yearImageTag = nameParts[1];
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each entry directly inside the work directory is deleted in turn; File.delete fails on a
        // non-empty subdirectory, so only files and empty folders are removed.
        File dr = Utils.getWorkDir(activity.context);

        if (dr.isDirectory()) {
            String children[] = dr.list();
            String.valueOf(children.length);
            if (children.length > 0) {
                for (int i = 0; i < children.length; i++) {
                    File file = new File(dr, children[i]);
                    file.delete();
                }
            }
        }

        File iDataJsonFile = new File(Utils.getWorkDirPath(activity.context) + File.separator +
                TemplateInfo.videoName + File.separator + "data.json");
        File oDataJsonFile = new File(Utils.getWorkDir(activity.context) + File.separator + "data.json");
        try {
            // The copy runs only if the template's data.json exists. A failed copy is printed and
            // the navigation below still happens.
            if (iDataJsonFile.exists()) {
                Utils.copyFile(iDataJsonFile, oDataJsonFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Show interstitial ad before navigating
        AdManager.showInterstitial(activity, new AdManager.AdCallback() {
            @Override
            public void onShowDialog(String placementId) {
                // "video" is stored as the target on the activity before the native ad dialog
                // opens; that dialog's listener then calls VideoMainActivity.navigateFromStatic.
                activity.targetScreen = "video";

                NativeAdDialog.showDialog(
                        activity,
                        new VideoMainAdListener(activity)
                );
            }

            @Override
            public void onAdFailed(String placementId) {
                // Without the native dialog, a failed or closed ad goes straight to the selector.
                VideoMainActivity.launchSelector(activity);
            }

            @Override
            public void onAdClosed(String placementId) {
                VideoMainActivity.launchSelector(activity);
            }
        }, "mVideo");

    }
}
