/*
 * On each run, returns at once while FB_Google_Intertitial says an ad is showing and not yet
 * closed. The first run after that clears both static flags and cancels its Timer, so no later
 * runs happen.
 */
package unnamed;

import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.manhairmustachestylepro.Imageselection;
import com.ru.admaster.FB_Google_Intertitial;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Waits while the interstitial after a save is showing, then resets the ad flags and stops its
 * timer.
 */
public class InterstitialTimerTask extends TimerTask {
    public final Imageselection activity;
    public final Timer timer;

    public InterstitialTimerTask(Imageselection activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (FB_Google_Intertitial.adShowing && !FB_Google_Intertitial.adClosed) {
            return;
        }
        FB_Google_Intertitial.adClosed = false;
        FB_Google_Intertitial.adShowing = false;
        // Cancelling from inside run lets the current run finish and stops every later one.
        timer.cancel();
    }
}
