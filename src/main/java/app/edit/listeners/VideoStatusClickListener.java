/*
 * Handles a tap on a category. It records the index as both previousSelected and the static
 * selectedCategoryIndex, then redraws the category adapter. Last, it takes the tapped status's
 * data as the activity's categories and rebuilds the thumbnail row through
 * VideoMainActivity.setupThumbnails.
 */
package app.edit.listeners;

import android.view.View;

import com.android.videostatus.animvideo.VideoMainActivity;
import com.android.videostatus.model.Videostatus;

import java.util.ArrayList;

import app.edit.util.RecyclerItemClickListener;
import app.util.Utils;

public class VideoStatusClickListener implements RecyclerItemClickListener.ItemListener {
    public final VideoMainActivity activity;
    public final ArrayList videoStatuses;

    public VideoStatusClickListener(VideoMainActivity activity, ArrayList videoStatuses) {
        this.activity = activity;
        this.videoStatuses = videoStatuses;
    }

    @Override
    public void onItemClick(View view, int position) {

        // The same-category check comes first, so a repeat tap on the current category returns
        // before Utils.isFastClick is called.
        if (activity.previousSelected == position) {
            return;
        }
        if (Utils.isFastClick()) {
            return;
        }

        // The selection is stored before categoryAdapter.notifyDataSetChanged() runs.
        activity.previousSelected = position;
        VideoMainActivity.selectedCategoryIndex = position;

        if (activity.categoryAdapter != null) {
            activity.categoryAdapter.notifyDataSetChanged();
        }

        // The raw list element is cast to Videostatus; a null or empty list leaves the activity's
        // categories and thumbnails as they were.
        if (videoStatuses != null && videoStatuses.size() > 0) {
            activity.categories = ((Videostatus) videoStatuses.get(position)).getData();
            VideoMainActivity.setupThumbnails(activity, activity.categories);
        }

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
