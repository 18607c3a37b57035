package app.adapter;

import android.content.Context;
import android.view.View;

import com.android.piclab.MainActivity;

import app.ads.AdManager;
import app.ads.NativeAdDialog;
import app.callbacks.ShareCreationCallback;

@SuppressWarnings("FieldCanBeLocal")
public class NextClickListener implements View.OnClickListener {
    public final CreationAdapter adapter;
    public final String itemPath;

    public NextClickListener(CreationAdapter adapter, String path) {
        this.adapter = adapter;
        this.itemPath = path;
    }

    @Override
    public void onClick(View v) {
        // Sharing waits for the ad flow. It happens when the ad is dismissed or fails, but not
        // directly from onShowDialog.
        AdManager.showAd(adapter.context, new AdManager.AdCallback() {
            @Override
            public void onShowDialog(String tag) {
                MainActivity activity = MainActivity.instance;
                // If no MainActivity is live, showing the ad records nothing and opens no dialog.
                if (activity != null) {
                    Context context = adapter.context;

                    String action = "adp";
                    String info = itemPath;

                    // The action and path are stored on the activity before the dialog opens, so
                    // the ShareCreationCallback can act on them later.
                    activity.nextAction = action;
                    activity.pendingAction = info;

                    NativeAdDialog.showDialog(context, new ShareCreationCallback(activity, info));
                }
            }

            @Override
            public void onAdClosed(String tag) {
                adapter.shareImage(itemPath);
            }

            @Override
            public void onAdFailed(String tag) {
                adapter.shareImage(itemPath);
            }

        }, "next");

    }
}
