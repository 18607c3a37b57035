/*
 * Handles a tap on a picked image in the edit screen. It records the tapped index on the activity
 * and in PickedImageAdapter, then pops a bubble menu above the tapped view that offers replace and
 * crop. Each choice dismisses the popup and goes through AdManager.showInterstitial, which either
 * sets pendingAction and opens the native ad dialog or runs the action at once. Before the popup
 * shows, the bubble's padding is trimmed of its current arrow and stroke offsets so that switching
 * the arrow to BOTTOM does not stack them. Long clicks do nothing.
 */
package app.edit.listeners;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.android.videostatus.animvideo.EditActivity;
import com.daasuu.bl.BubbleLayout;
import com.picslab.neon.drips.bgchanger.R;

import app.ads.AdManager;
import app.edit.util.RecyclerItemClickListener;
import app.media.adapter.PickedImageAdapter;

public class EditBubbleListener implements RecyclerItemClickListener.ItemListener {
    public final EditActivity activity;

    public EditBubbleListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final View view, final int position) {
        // The activity's current image and the adapter's static selectedPosition take the same
        // index, so both point at the tapped image.
        activity.currentImageIndex = position;
        PickedImageAdapter.selectedPosition = position;
        activity.imageRecycler.scrollToPosition(position);

        // Inflate the popup layout
        final BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(activity.context).inflate(R.layout.bubble_image_edit, null);
        // A new PopupWindow is built on every tap, so each tap gets fresh click handlers bound to
        // that tap's position.
        final PopupWindow popup = new PopupWindow(activity.context);
        popup.setContentView(bubbleLayout);
        // Outside touches together with the background drawable set below let a tap outside the
        // bubble dismiss it.
        popup.setOutsideTouchable(true);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        popup.setBackgroundDrawable(androidx.core.content.ContextCompat.getDrawable(activity.context, R.drawable.popup_window_transparent));

        LinearLayout replaceLayout = (LinearLayout) bubbleLayout.findViewById(R.id.mLLReplace);
        LinearLayout cropLayout = (LinearLayout) bubbleLayout.findViewById(R.id.mLLCrop);

        // The ad callback decides the path: a completed ad records "replace" as pending and asks
        // for the native ad dialog, while a failed or closed ad goes straight to the image picker.
        replaceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String.valueOf(position);
                // The popup is dismissed before the ad request, so it is gone whichever branch the
                // ad callback takes.
                popup.dismiss();

                AdManager.showInterstitial(activity, new AdManager.AdCallback() {
                    @Override
                    public void onShowDialog(String placementId) {
                        activity.pendingAction = "replace";
                        EditActivity.showNativeAdDialog(activity);
                    }

                    @Override
                    public void onAdFailed(String placementId) {
                        EditActivity.launchImagePicker(activity);
                    }

                    @Override
                    public void onAdClosed(String placementId) {
                        EditActivity.launchImagePicker(activity);
                    }
                }, "replace");
            }
        });

        cropLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();

                // Same three-way branch as replace, but onShowDialog records "crop" and the direct
                // path calls EditActivity.launchCrop.
                AdManager.showInterstitial(activity, new AdManager.AdCallback() {
                    @Override
                    public void onShowDialog(String placementId) {
                        activity.pendingAction = "crop";
                        EditActivity.showNativeAdDialog(activity);
                    }

                    @Override
                    public void onAdFailed(String placementId) {
                        EditActivity.launchCrop(activity);
                    }

                    @Override
                    public void onAdClosed(String placementId) {
                        EditActivity.launchCrop(activity);
                    }
                }, "Crop");
            }
        });



        // Declare a new array to hold the location properties
        final int[] location = new int[2];

        // Get the clicked View's location
        view.getLocationInWindow(location);

        // Remove the arrow and stroke width offsets of the current arrow direction from the padding
        com.daasuu.bl.ArrowDirection arrowDirection = com.daasuu.bl.ArrowDirection.BOTTOM;
        // The padding is read before the arrow changes, because at this point it still includes
        // the offsets of the layout's current arrow direction.
        int mPaddingLeft = bubbleLayout.getPaddingLeft();
        int mPaddingRight = bubbleLayout.getPaddingRight();
        int mPaddingTop = bubbleLayout.getPaddingTop();
        int mPaddingBottom = bubbleLayout.getPaddingBottom();
        // Ordinals are paired 0 with 4, 1 with 5, 2 with 6 and 3 with 7. The first pair loses the
        // arrow width on the left, the second on the right, the third loses the arrow height on
        // top and the fourth at the bottom. For example, left padding 30 with an arrow width of 8
        // under ordinal 0 becomes 22.
        switch (bubbleLayout.getArrowDirection().ordinal()) {
            case 0:
            case 4:
                mPaddingLeft = (int) (mPaddingLeft - bubbleLayout.getArrowWidth());
                break;
            case 1:
            case 5:
                mPaddingRight = (int) (mPaddingRight - bubbleLayout.getArrowWidth());
                break;
            case 2:
            case 6:
                mPaddingTop = (int) (mPaddingTop - bubbleLayout.getArrowHeight());
                break;
            case 3:
            case 7:
                mPaddingBottom = (int) (mPaddingBottom - bubbleLayout.getArrowHeight());
                break;
            default:
                break;
        }

        final float strokeWidth = bubbleLayout.getStrokeWidth();
        // Only a positive stroke width is subtracted. The int cast truncates: padding 20 minus 7.5
        // gives 12.
        if (strokeWidth > 0f) {
            mPaddingLeft = (int) (mPaddingLeft - strokeWidth);
            mPaddingRight = (int) (mPaddingRight - strokeWidth);
            mPaddingTop = (int) (mPaddingTop - strokeWidth);
            mPaddingBottom = (int) (mPaddingBottom - strokeWidth);
        }

        // The trimmed padding must be applied before setArrowDirection. Calling setPadding
        // afterwards would replace all four values and wipe out the arrow padding that the new
        // direction adds.
        bubbleLayout.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);

        // The new direction adds its arrow padding to the padding trimmed above.
        bubbleLayout.setArrowDirection(arrowDirection);

        // x is the tapped view's left edge in the window. y starts at its top, moves up by its
        // height and then down by 100 pixels, so a 120 pixel tall view at y 500 gives 480.
        popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - view.getHeight() + 100);

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
