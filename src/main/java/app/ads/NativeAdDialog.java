package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import app.ads2.AdConfig;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * A dialog with the preloaded native ad. The listener hears onLoaded when it shows and onClose when
 * it is closed; with no ad loaded it hears onFailed at once.
 */
public class NativeAdDialog {
    public static NativeAdDialog instance;
    /** Set by the listeners' onLoaded: the host's onRestart goes on when the user left via the ad. */
    public static boolean dialogShown = false;
    public static boolean dialogPending = false;
    public NativeAd nativeAd;

    public void loadNativeAd(Activity activity) {
        new AdLoader.Builder(activity, AdConfig.getAdUnitId(activity, "Admob_Native"))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        nativeAd = ad;
                    }
                })
                .build()
                .loadAd(AdManager.createRequest());
    }

    public static void showDialog(Context context, final NativeAdListener listener) {
        if (instance == null || instance.nativeAd == null || !(context instanceof Activity)) {
            listener.onFailed();
            return;
        }
        NativeAdView adView = new NativeAdView(context);
        adView.setNativeAd(instance.nativeAd);
        instance.nativeAd = null;
        Dialog dialog = new Dialog(context);
        dialog.setContentView(adView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onClose();
            }
        });
        dialog.show();
        listener.onLoaded();
    }

    public interface NativeAdListener {
        void onLoaded();

        void onClose();

        void onFailed();
    }
}
