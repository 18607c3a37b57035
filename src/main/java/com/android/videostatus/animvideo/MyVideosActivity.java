/*
 * Lists saved videos newest first in a two-column grid, or shows an empty-state view when there
 * are none. Paths come from the app's video folder under external storage and, on API 30 and
 * above, also from the .mp4 files of the same-named folder under t.getPicturesDir(). initUi sets
 * up the toolbar and both close actions, then calls loadVideos. onResume calls loadVideos again,
 * so each return to the screen rebuilds the path list, the adapter and the visibility state from
 * disk.
 */
package com.android.videostatus.animvideo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.media.adapter.VideoAdapter;
import app.util.StringHelper;

import b.v.t;

import com.picslab.neon.drips.bgchanger.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class MyVideosActivity extends BaseActivity {

    public Context context;


    /**
     * Raw listing of the external-storage folder from the latest loadVideos call; null when the
     * folder is missing or cannot be read.
     */
    public File[] videoFiles;
    /**
     * Absolute paths handed to VideoAdapter. Each loadVideos call replaces the list, and
     * onBackPressed sets it to null.
     */
    public ArrayList<String> videoPaths;
    public VideoAdapter adapter;
    public RecyclerView videoGrid;
    public RelativeLayout emptyLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_myvideos;
    }

    @Override
    public void initUi(Bundle savedInstance) {
        context = this;
        System.gc();

        emptyLayout = findViewById(R.id.mRelMakeBtn);
        videoGrid = findViewById(R.id.RecycleMyCreation);
        Toolbar toolbar = findViewById(R.id.mToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_back_white);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the empty-state view closes the screen, the same as the toolbar arrow.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        loadVideos();
    }

    public final void loadVideos() {

        videoPaths = new ArrayList<>();

        // Folder is the external storage root joined with the folder name from string resources.
        String path = String.valueOf(new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.video_folder_name)));
        File fileDirectory = new File(path);
        videoFiles = fileDirectory.listFiles();

        if (videoFiles != null && videoFiles.length > 0) {
            // Newest first: compare(o1, o2) reverses the arguments, so a file modified at 200 goes
            // before one modified at 100.
            Arrays.sort(videoFiles, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return Long.compare(((File) o2).lastModified(), ((File) o1).lastModified());
                }
            });
            videoGrid.setVisibility(View.VISIBLE);
            for (int i = 0; i < videoFiles.length; i++) {
                videoPaths.add(videoFiles[i].getAbsolutePath());
            }
        } else {
            // This visibility is provisional, because the API 30+ folder may still add paths. The
            // check after the merge sets the final state.
            emptyLayout.setVisibility(View.VISIBLE);
            videoGrid.setVisibility(View.GONE);
        }



        if(  Build.VERSION.SDK_INT>=30) {

            // API 30+: also collect the .mp4 files of the video folder under t.getPicturesDir()
            File storageDirectory = t.getPicturesDir();
            String picturesPath = String.valueOf(new File(storageDirectory, context.getResources().getString(R.string.video_folder_name)));

            File picturesDirectory = new File(picturesPath);
            File[] picturesVideoFiles = picturesDirectory.listFiles();

            Arrays.toString(picturesVideoFiles);
            if (picturesVideoFiles!=null) {
                for (int i = 0; i < picturesVideoFiles.length; i++) {

                    StringHelper.newBuilderFrom("===").append(picturesVideoFiles[i]).toString();

                    // The match is case-sensitive, so a name ending in .MP4 is skipped. The first
                    // folder adds every entry with no extension filter.
                    if (picturesVideoFiles[i].getAbsolutePath().endsWith(".mp4")) {
                        videoPaths.add(picturesVideoFiles[i].getAbsolutePath());
                    }

                }
            }
        }





        // Re-sorts the merged list newest first, reading each file's modified time again. A path
        // whose file has gone reads as 0 and sorts last.
        Collections.sort(videoPaths, new Comparator<String>() {
            @Override
            public int compare(String f1, String f2) {
                return Long.compare(new File(f2).lastModified(), new File(f1).lastModified());
            }
        });

        // Final state: the grid is shown when either source added a path, otherwise the empty
        // view.
        if (videoPaths != null && videoPaths.size() > 0) {
            videoGrid.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            videoGrid.setVisibility(View.GONE);
        }

        // A new layout manager and adapter are attached on every call, replacing the previous ones
        // rather than updating them.
        videoGrid.setLayoutManager(new GridLayoutManager(this, 2));
        videoGrid.setHasFixedSize(true);
        adapter = new VideoAdapter(this, videoPaths);
        videoGrid.setAdapter(adapter);
        // notify the adapter's observers that the data changed
        adapter.notifyDataSetChanged();
        
    }

    @Override
    public void onBackPressed() {

        // Drops the list, then ends the screen with finish() instead of super.onBackPressed().
        if (videoPaths != null) {
            videoPaths = null;
        }

        finish();
        System.gc();

    }

    @Override
    public void onResume() {
        // Reloads before super.onResume, so videos added or deleted elsewhere appear when the user
        // comes back.
        loadVideos();
        super.onResume();
    }
}
