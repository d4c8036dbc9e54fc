/*
 * Starts an ACTION_VIEW intent on the URL held in the privacy_policy_url string resource; the
 * activity both reads the string and starts the intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.R;

public class PrivacyPolicyOpener {
    /** Opens the privacy-policy page in the browser. */
    public static void open(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
    }
}
