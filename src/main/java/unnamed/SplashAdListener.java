/*
 * Moves from the splash screen to MainActivity whether the interstitial fails to load or is
 * closed, so both outcomes take the same single path through openHome.
 */
package unnamed;

import android.content.Intent;

import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.Splash.MainActivity;
import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.Splash.SplashActivity;

/** Leaves the splash for the home screen once its interstitial failed to load or was closed. */
public class SplashAdListener extends InterstitialAdWrapper.AdListener {
    public final SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        openHome();
    }

    @Override
    public void onAdClosed() {
        openHome();
    }

    /**
     * Starts the home screen first, then finishes the splash so it leaves the back stack.
     */
    public void openHome() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
