package unnamed;

import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.R;

/**
 * Stand-in for the ad library's resource ids of its offline dialog; the resources live in the
 * app's res.
 */
public class AdLibStyles {
    public static final int UserDialog = R.style.UserDialog;
}
