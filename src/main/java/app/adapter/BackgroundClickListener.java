/*
 * Handles a tap on a background thumbnail. Rapid repeat taps are dropped, the tapped row is stored
 * as the adapter's selection, and the item's data goes to the running BackgroundActivity through
 * its static instance.
 */
package app.adapter;

import android.view.View;

import com.android.fragment.CutOutBackGroundFragment;
import com.android.model.Data;
import com.android.piclab.BackgroundActivity;

import app.ads2.AppUtils;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class BackgroundClickListener implements View.OnClickListener {
    public final BackgroundAdapter adapter;
    public final int position;
    public final Data data;

    public BackgroundClickListener(BackgroundAdapter adapter, int position, Data data) {
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isFastClick()) {
            return;
        }
        adapter.selectedPosition = this.position;
        BackgroundAdapter.BackgroundSelectListener listener = adapter.listener;

        if (listener == null) {
            throw null;
        }
        BackgroundActivity activity = BackgroundActivity.instance;
        // With no BackgroundActivity instance set, the tap changes only selectedPosition.
        if (activity != null) {
            activity.loadLayerData(this.data);
        }
    }
}
