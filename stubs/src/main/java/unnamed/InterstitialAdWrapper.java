/*
 * Only failures ever reach the listener; onAdClosed is never called.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad library's interstitial: every load answers "no ad" to the listener, later on
 * the main thread, so a listener set after loadAd still hears it.
 */
public class InterstitialAdWrapper {
    public final Activity activity;
    public final AdManager adManager = new AdManager();
    public AdListener adListener;
    public String adUnitId;

    public InterstitialAdWrapper(Activity activity) {
        this.activity = activity;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The events an interstitial reports. */
    public abstract static class AdListener {
        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdClosed() {
        }
    }

    public class AdManager {
        public void loadAd(Object requestData) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    // The listener is read when the posted task runs, so if it is null at that
                    // point the failure is dropped.
                    if (adListener != null) {
                        // 3 is the ad networks' "no fill" code.
                        adListener.onAdFailedToLoad(3);
                    }
                }
            });
        }
    }
}
