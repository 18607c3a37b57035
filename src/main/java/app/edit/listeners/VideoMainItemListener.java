/*
 * Handles a tap on a template thumbnail. It ignores fast or repeated taps, centres the tapped
 * thumbnail by padding the recycler, records the selection and redraws the adapter. It then stops
 * any playing music and hides the loading animation and make button before asking the activity to
 * select the tapped category.
 */
package app.edit.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.videostatus.animvideo.VideoMainActivity;

import app.edit.util.RecyclerItemClickListener;
import app.util.Utils;

public class VideoMainItemListener implements RecyclerItemClickListener.ItemListener {
    public final VideoMainActivity activity;

    public VideoMainItemListener(VideoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, final int position) {
        if (Utils.isFastClick()) {
            return;
        }
        if (position == activity.currentSelected && activity.previousSelected == VideoMainActivity.selectedCategoryIndex) {
            return;
        }
        activity.currentSelected = position;
        int pos;
        RecyclerView.ViewHolder viewHolder = activity.thumbRecycler.getChildViewHolder(view);
        if (viewHolder != null) {
            pos = viewHolder.getAdapterPosition();
        } else {
            // getAdapterPosition can itself return RecyclerView.NO_POSITION, which is -1, while a
            // layout is pending, so pos may be -1 on either branch.
            pos = -1;
        }
        activity.thumbRecycler.setScrollingTouchSlop(1);
        activity.thumbRecycler.smoothScrollToPosition(pos);
        int centerOfScreen = view.getWidth() / 2;
        // The side padding is half the screen width minus half the item width, which lets an item
        // sit in the middle: a 1080 pixel screen and a 200 pixel item give 440 on each side.
        int paddingDp = Utils.getScreenWidth(activity.context) / 2 - centerOfScreen;
        if (activity.context != null) {
            activity.context.getResources().getDisplayMetrics();
        }
        activity.thumbRecycler.setPadding(paddingDp, 0, paddingDp, 0);
        // selectedTemplateIndex takes pos, not position.
        VideoMainActivity.selectedTemplateIndex = pos;
        activity.thumbAdapter.notifyDataSetChanged();

        activity.thumbRecycler.scrollToPosition(position);

        // Only a playing player is stopped and released; a paused one stays assigned to the
        // activity.
        if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.stop();
            activity.mediaPlayer.release();
            activity.mediaPlayer = null;
        }
        if (activity.loadingAnimation != null) {
            activity.loadingAnimation.cancelAnimation();
            activity.loadingAnimation.clearAnimation();
            activity.loadingAnimation.invalidate();
            activity.loadingAnimation.setVisibility(View.INVISIBLE);
            activity.makeButtonLayout.setVisibility(View.INVISIBLE);
        }

        // categories is indexed by the callback's position, while selectedTemplateIndex above
        // holds pos.
        activity.selectCategory(activity.categories.get(position));
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
