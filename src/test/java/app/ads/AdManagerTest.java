/*
 * Robolectric test of AdManager's interstitial rules. A stub ad that always reports loaded and
 * closes as soon as shown is placed in AdCache.currentAd. The test writes Full_Interval and the
 * last-seen time into AppPreferences, and an Outcome callback records which callback ran last and
 * with which tag.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads2.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /** An interstitial that is loaded; showing it closes it at once. */
    static final class LoadedAd extends InterstitialAd {
        /**
         * The listener is captured so show() can fire onAdClosed straight away.
         */
        AdListener listener;
        /**
         * Counts show() calls, telling a shown ad apart from a skipped one.
         */
        int shown;

        LoadedAd(Context context) {
            super(context);
        }

        @Override
        public void setAdListener(AdListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isLoaded() {
            return true;
        }

        @Override
        public void show() {
            shown++;
            listener.onAdClosed();
        }
    }

    static final class Outcome implements AdManager.AdCallback {
        /**
         * Only the latest callback is kept, and each assertion reads it right after one show call.
         */
        String last;

        @Override
        public void onShowDialog(String tag) {
            last = "dialog " + tag;
        }

        @Override
        public void onAdClosed(String tag) {
            last = "go on " + tag;
        }

        @Override
        public void onAdFailed(String tag) {
            last = "failed " + tag;
        }
    }

    /** Rule under every show call: a loaded interstitial shows only once Full_Interval seconds have passed since lastSeenIntrAdTime, never with removeAds. */
    @Test
    public void interstitialShowsOnlyOnceFullIntervalHasPassed() {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences prefs = new AppPreferences(context);
        long now = System.currentTimeMillis();
        // Full_Interval is in seconds while the stored time is in milliseconds. Ten seconds since
        // the last ad is under 300, so the ad is skipped and the flow goes on through onAdClosed
        // with the tag.
        prefs.putInt("Full_Interval", 300);
        prefs.editor.putLong("lastSeenIntrAdTime", now - 10_000).commit();
        LoadedAd ad = new LoadedAd(context);
        AdCache.currentAd = ad;
        Outcome outcome = new Outcome();
        AdManager.showAd(context, outcome, "next");
        assertEquals("go on next", outcome.last);
        assertEquals(0, ad.shown);

        // The last ad was 301 seconds ago, which is past 300, so the ad shows once. The pick
        // variant then reports onShowDialog, and the last-seen time moves to at least now.
        prefs.editor.putLong("lastSeenIntrAdTime", now - 301_000).commit();
        AdManager.showAdForPick(context, outcome, "Drip");
        assertEquals("dialog Drip", outcome.last);
        assertEquals(1, ad.shown);
        assertTrue(prefs.prefs.getLong("lastSeenIntrAdTime", 0) >= now);
        // The watched ad is used up; the stand-in loads no new one.
        AdManager.showAd(context, outcome, "next");
        assertEquals("failed next", outcome.last);

        AdCache.currentAd = ad;
        // A last-seen time of 0 is far past the interval, so removeAds alone must block the show:
        // shown stays 1 and failure is reported.
        prefs.editor.putLong("lastSeenIntrAdTime", 0).putBoolean("removeAds", true).commit();
        AdManager.showAd(context, outcome, "video");
        assertEquals("failed video", outcome.last);
        assertEquals(1, ad.shown);
        // Clears the static cache so later tests start with no ad.
        AdCache.currentAd = null;
    }
}
