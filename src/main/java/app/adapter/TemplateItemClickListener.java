/*
 * Opens the template selection screen for a tapped template, with an ad step in front of it.
 * AdManager.showAdThen is called with the "next" placement and a callback. When the callback asks
 * for the dialog, the intent is built and stored on MainActivity with a next-action tag, then a
 * native ad dialog is shown whose IntentCallback holds that intent. When the ad fails or is
 * closed, launchTemplateSelection starts the screen directly.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import app.ads.NativeAdDialog;
import app.ads2.AppUtils;
import app.callbacks.IntentCallback;

import com.android.piclab.MainActivity;
import com.android.piclab.TemplateSelectionActivity;

    public class TemplateItemClickListener implements View.OnClickListener {

        public final TemplateAdapter adapter;
        public final int position;

        public TemplateItemClickListener(TemplateAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            AdManager.showAdThen(adapter.context, new AdManager.AdCallback() {
                @Override
                public void onShowDialog(String placement) {
                    AppUtils.noOp();
                    MainActivity main = MainActivity.instance;
                    // Without a MainActivity instance this path does nothing, so no screen is
                    // opened.
                    if (main != null) {
                        Intent intent = new Intent(adapter.context, TemplateSelectionActivity.class);
                        // This is the same index adjustment that launchTemplateSelection makes on
                        // the other two paths, so every path sends matching extras.
                        int adapterIndex = adapter.selectedIndex > 3 ? adapter.selectedIndex - 1 : adapter.selectedIndex;
                        intent.putExtra("mIndex", adapterIndex);
                        intent.putExtra("mSubIndex", position);
                        intent.putExtra("cat_id", adapter.categoryId);
                        main.nextAction = "TemplateAdp";
                        main.pendingIntent = intent;
                        AppUtils.noOp();
                        NativeAdDialog.showDialog(main, new IntentCallback(main, intent));
                    }
                }

                @Override
                public void onAdFailed(String placement) {
                    AppUtils.noOp();
                    TemplateAdapter.launchTemplateSelection(adapter, position);
                }

                @Override
                public void onAdClosed(String placement) {
                    AppUtils.noOp();
                    TemplateAdapter.launchTemplateSelection(adapter, position);
                }
            }, "next");
        }
    }
