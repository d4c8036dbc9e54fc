/*
 * Offline, a click changes nothing and the dialog stays open.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Replacement for the ad library's retry button of the offline dialog: it checks the connection
 * again and closes the dialog once online.
 */
public class RetryClickListener implements View.OnClickListener {
    public final Activity activity;

    public RetryClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        InternetChecker.dismissIfConnected(activity);
    }
}
