/*
 * Handles a tap on an effect thumbnail. Quick repeat taps are dropped; otherwise the row becomes
 * selectedPosition, the listener gets the item and the adapter's categoryIndex, and the whole list
 * rebinds so the outline moves.
 */
package app.adapter;

import android.view.View;

import com.android.model.Data;

import app.ads2.AppUtils;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class EffectClickListener implements View.OnClickListener {
    public final EffectAdapter adapter;
    public final int position;
    public final Data data;

    public EffectClickListener(EffectAdapter adapter, int position, Data data) {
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
        // The adapter's listener must be set, or this call throws before the list refreshes.
        adapter.listener.onEffectSelected(this.data, adapter.categoryIndex);
        adapter.notifyDataSetChanged();
    }
}
