/*
 * init ignores both arguments.
 */
package unnamed;

import android.app.Activity;

/**
 * Stand-in for the ad library's setup of the app's logo in its ad views: no ads, nothing to set.
 */
public class AppLogo {
    public static void init(Activity activity, int logoResId) {
    }
}
