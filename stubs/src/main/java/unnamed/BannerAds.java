/*
 * load ignores its activity and both banner views.
 */
package unnamed;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ad library's banner loader: no ad is served, so the slots stay empty.
 */
public class BannerAds {
    public static void load(Activity activity, LinearLayout facebookBanner, RelativeLayout googleBanner) {
    }
}
