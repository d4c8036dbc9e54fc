package unnamed;

import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.R;

/**
 * Stand-in for the ad library's resource ids of its offline dialog; the resources live in the
 * app's res.
 */
public class AdLibIds {
    public static final int img_views = R.id.img_views;
}
