package unnamed;

import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.R;

/**
 * Stand-in for the ad library's resource ids of its offline dialog; the resources live in the
 * app's res.
 */
public class AdLibLayouts {
    public static final int dialog_internet = R.layout.dialog_internet;
}
