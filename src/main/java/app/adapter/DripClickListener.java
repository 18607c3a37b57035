/*
 * Handles a tap on a drip thumbnail. Repeat taps in quick succession are ignored; otherwise the
 * row becomes the adapter's selection, DripActivity.loadDripData receives the running activity,
 * the item and the adapter's categoryIndex, and the list rebinds so the outline moves.
 */
package app.adapter;

import android.view.View;

import com.android.model.Data;
import com.android.piclab.DripActivity;

import app.ads2.AppUtils;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class DripClickListener implements View.OnClickListener {
    public final DripAdapter adapter;
    public final int position;
    public final Data data;

    public DripClickListener(DripAdapter adapter, int position, Data data) {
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
        DripAdapter.DripSelectListener listener = adapter.listener;

        if (listener == null) {
            throw null;
        }
        DripActivity activity = DripActivity.instance;
        // With no activity instance nothing loads, but the selection still moves.
        if (activity != null) {
            DripActivity.loadDripData(activity, this.data, adapter.categoryIndex);
        }
        adapter.notifyDataSetChanged();
    }
}
