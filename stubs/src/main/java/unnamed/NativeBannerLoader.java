/*
 * load returns at once and ignores all three arguments.
 */
package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAdLayout;

/**
 * Stand-in for the ad library's native ad loader: no ad is served, so the slots stay empty.
 */
public class NativeBannerLoader {
    public static void load(Activity activity, FrameLayout googleFrame, NativeAdLayout facebookLayout) {
    }
}
