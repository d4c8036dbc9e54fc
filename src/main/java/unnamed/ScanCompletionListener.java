/*
 * Runs when the media scanner has finished a file. On the UI thread it sends the scanned content
 * Uri as a JPEG ACTION_SEND to one fixed app package. If starting that fails, it shows a toast
 * instead.
 */
package unnamed;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.manhairmustachestylepro.Share_Activity;

/** Shares the scanned picture to Facebook, or tells that Facebook is not installed. */
public class ScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Share_Activity activity;

    public ScanCompletionListener(Share_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, final Uri uri) {
        // The scanner answers on its own thread; the toast needs the main one.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // Limiting the intent to one package makes startActivity throw when that
                    // package is not installed, which sends control to the toast.
                    shareIntent.setPackage("com.facebook.katana");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setType("image/jpeg");
                    activity.startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(activity, "Please Install Facebook.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
