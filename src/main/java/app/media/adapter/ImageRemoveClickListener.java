/*
 * Clears one image slot when its remove button is tapped. It then moves the selection marker to
 * the first empty slot and refreshes both lists and the confirm text on the ImagesSelectorActivity
 * host.
 */
package app.media.adapter;

import android.view.View;

import com.android.videostatus.animvideo.ImagesSelectorActivity;

import app.ads2.AppUtils;
import app.media.selector.model.SelectedImages;

public class ImageRemoveClickListener implements View.OnClickListener {
    public final ImageSlotAdapter adapter;
    public final int position;

    public ImageRemoveClickListener(ImageSlotAdapter slotAdapter, int position) {
        this.adapter = slotAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ImageSlotAdapter.ImageAdapterHost host = this.adapter.host;
        int position = this.position;
        ImagesSelectorActivity activity = (ImagesSelectorActivity) host;
        // The slot's stored path and its index go to SelectedImages.removeImage before the search
        // below runs.
        SelectedImages.removeImage(SelectedImages.paths.get(position), position, true);
        // move the selection to the first empty slot
        for (int index = 0; index < SelectedImages.paths.size(); index++) {
            if (AppUtils.isNullOrEmpty(SelectedImages.paths.get(index))) {
                // If no slot is empty, the loop finds nothing and selectedIndex keeps its previous
                // value.
                ImageSlotAdapter.selectedIndex = index;
                break;
            }
        }
        // Rebinding the slot strip redraws the selected icon at its new index.
        activity.selectedAdapter.notifyDataSetChanged();
        activity.imageAdapter.notifyDataSetChanged();
        activity.updateConfirmText();
    }
}
