/*
 * init stores the static context and package, and the receiver and retry paths then dismiss the
 * stored dialog only when a network is active.
 */
package unnamed;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Replacement for the ad library's connection check: a real ConnectivityManager check, and the
 * offline dialog is dismissed once the network is back. The library's ad-id server is not
 * rebuilt, so loadData fetches nothing.
 */
public class InternetChecker {
    public static Context context;
    public static String packageName;
    public static Dialog internetDialog;
    public static NetworkReceiver networkReceiver;

    public static void init(Context appContext, String appPackageName) {
        context = appContext;
        packageName = appPackageName;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void loadData(Context context, String packageName) {
    }

    /** Dismisses the offline dialog when the network is back; offline it stays open. */
    public static void dismissIfConnected(Context context) {
        // When internetDialog is null this does nothing, even when online.
        if (internetDialog != null && isConnected(context)) {
            internetDialog.dismiss();
            loadData(context, packageName);
        }
    }

    public static class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismissIfConnected(context);
        }
    }
}
