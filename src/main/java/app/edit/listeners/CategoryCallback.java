/*
 * Retrofit callback that, on a successful response carrying at least one video status, stores the
 * status list on the activity and builds the category row from it. It then takes the first
 * status's data as the current categories and builds the thumbnail row. setupCategories runs
 * before setupThumbnails, and both read lists just written onto the activity.
 */
package app.edit.listeners;

import com.android.videostatus.animvideo.VideoMainActivity;
import com.android.videostatus.model.Catagory;

public class CategoryCallback implements retrofit2.Callback<Catagory> {
    public final VideoMainActivity activity;

    public CategoryCallback(VideoMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Acts only when response.isSuccessful() is true and the body has at least one video status. Otherwise
     * the activity's lists keep their previous contents.
     */
    @Override
    public void onResponse(retrofit2.Call<Catagory> call, retrofit2.Response<Catagory> response) {
        try {
            if (response.isSuccessful() && response.body() != null && response.body().getVideoStatus() != null
                    && response.body().getVideoStatus().size() > 0) {

                activity.videoStatusList = response.body().getVideoStatus();
                VideoMainActivity.setupCategories(activity, activity.videoStatusList);

                // The list was already checked non-empty, so index 0 always exists here, and its
                // data feeds the thumbnails shown first.
                if (activity.videoStatusList != null && activity.videoStatusList.size() > 0) {
                    activity.categories = activity.videoStatusList.get(0).getData();
                    VideoMainActivity.setupThumbnails(activity, activity.categories);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Catagory> call, Throwable t) {
        call.cancel();
        t.printStackTrace();
    }
}
