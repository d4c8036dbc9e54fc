/*
 * Both show methods ignore their activity and return at once.
 */
package com.ru.admaster;

import android.app.Activity;

/**
 * Stand-in for the ad library's interstitial helper: it shows no ad, so every flag stays false
 * and each screen's polling timer goes on at once.
 */
public class FB_Google_Intertitial {
    public static boolean adRequested;
    public static boolean adLoaded;
    public static boolean adShowing;
    public static boolean adClosed;

    public static void showAd(Activity activity) {
    }

    public static void showInterstitial(Activity activity) {
    }
}
