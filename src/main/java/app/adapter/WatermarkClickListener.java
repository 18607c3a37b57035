/*
 * Handles a tap on one watermark row by reading that row's resource id from the adapter and
 * showing it in the activity's watermark logo view. The adapter's listener is used as the
 * activity.
 */
package app.adapter;

import android.view.View;

import com.android.piclab.ImageEffectsActivity;

public class WatermarkClickListener implements View.OnClickListener {

    public final WatermarkAdapter adapter;
    public final int position;

    public WatermarkClickListener(WatermarkAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        WatermarkAdapter.WatermarkSelectListener watermarkSelectListener = adapter.listener;
        Integer watermarkId = adapter.watermarkIds.get(position);
        // The cast throws ClassCastException unless the adapter's listener is an
        // ImageEffectsActivity.
        ImageEffectsActivity imageEffectsActivity = ((ImageEffectsActivity) watermarkSelectListener);
        if (imageEffectsActivity == null) {
            throw null;
        } else {
            try {
                // watermarkId is a drawable resource id. Failures here are only printed.
                imageEffectsActivity.mIvWaterMarkLogo.setImageResource(watermarkId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
