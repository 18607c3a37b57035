package app.adapter;

import android.view.View;

import com.android.piclab.ImageEffectsActivity;

/**
 * Click handler for one watermark cell. The position is fixed when the listener is created, so it
 * must be rebuilt if items move.
 */
public class WatermarkClickListener implements View.OnClickListener {

    public final WatermarkAdapter adapter;
    public final int position;

    public WatermarkClickListener(WatermarkAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {

        WatermarkAdapter adapter2 = adapter;
        WatermarkAdapter.WatermarkSelectListener watermarkSelectListener = adapter2.listener;
        Integer num = adapter2.watermarkIds.get(position);
        // The listener must be an ImageEffectsActivity. Any other type throws ClassCastException,
        // and a null one throws NullPointerException.
        ImageEffectsActivity imageEffectsActivity = ((ImageEffectsActivity) watermarkSelectListener);
        if (imageEffectsActivity == null) {
            throw null;
        } else {
            try {
                // num is a drawable resource id. Failures here are only printed.
                imageEffectsActivity.mIvWaterMarkLogo.setImageResource(num);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
