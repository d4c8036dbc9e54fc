/*
 * check calls back at once if every permission is already granted; otherwise it registers a
 * RequestMultiplePermissions launcher and launches it. The result callback checks the permissions
 * again with checkSelfPermission. If some are still denied and each allows a rationale, a dialog
 * explains why, and its Ok button runs check again. Otherwise, a dialog offers the app's system
 * settings page. check casts the activity, so it must be a ComponentActivity.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import java.util.Map;

/**
 * Asks for runtime permissions. Once all are granted the callback hears it; a denial shows the
 * rationale to ask again, and a denial for good offers the app's settings page.
 */
public class PermissionChecker {

    public static class Options {
        public String rationaleTitle;
        public String settingsTitle;
    }

    public static void check(final Activity activity, final String[] permissions, final String rationale,
                             final Options options, final PermissionCallback callback) {
        // Nothing is registered or requested when nothing is missing; an empty array also lands
        // here.
        if (allGranted(activity, permissions)) {
            callback.onGranted();
            return;
        }
        // A later check under the same key takes over this registration.
        ((ComponentActivity) activity).getActivityResultRegistry().register(
                "PermissionChecker", new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        // Reads the current state rather than the result map, so permissions
                        // granted before the request count as well.
                        if (allGranted(activity, permissions)) {
                            callback.onGranted();
                        } else if (canAskAgain(activity, permissions)) {
                            new AlertDialog.Builder(activity).setTitle(options.rationaleTitle).setMessage(rationale)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Ok starts the whole flow again, which asks only for
                                            // what is still missing. Cancel drops it, and the
                                            // callback never runs.
                                            check(activity, permissions, rationale, options, callback);
                                        }
                                    }).setNegativeButton("Cancel", null).show();
                        } else {
                            new AlertDialog.Builder(activity).setTitle(options.settingsTitle)
                                    .setMessage("Permissions were denied for good. Allow them in the app's settings.")
                                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Opens this package's details page. Coming back from
                                            // it does not run the check again.
                                            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                    Uri.fromParts("package", activity.getPackageName(), null)));
                                        }
                                    }).setNegativeButton("Cancel", null).show();
                        }
                    }
                }).launch(permissions);
    }

    /**
     * Stops at the first permission not granted; true for an empty array.
     */
    public static boolean allGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True while the system would still show the request for a denied permission. */
    public static boolean canAskAgain(Activity activity, String[] permissions) {
        // Granted permissions are skipped. One denied permission without a rationale is enough for
        // false. For example, with two denied permissions, one denied for good, the settings
        // dialog is shown.
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return false;
            }
        }
        return true;
    }
}
