/*
 * Static fields that the screens share: the cropped and saved pictures, their paths and Uri, and
 * the two More Apps lists. saveList and loadList store MarketItem lists as Gson JSON strings in
 * the default SharedPreferences, and the two must be given the same key. isNetworkAvailable
 * reports whether there is a connected active network.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * State shared between the screens, and the More Apps lists kept as JSON in SharedPreferences.
 */
public class ImageStore {
    /** The cropped photo that the editor shows. */
    public static Bitmap selectedBitmap;
    /** The editor's snapshot, kept until the share screen closes. */
    public static Bitmap savedBitmap;
    public static String savedImagePath;
    public static String imagePath;
    public static Uri savedUri;
    public static ArrayList<MarketItem> top6Items = new ArrayList<>();
    public static ArrayList<MarketItem> allItems = new ArrayList<>();

    /**
     * Replaces whatever is stored under the key. apply writes to disk in the background, but a
     * read in this process right after already sees the new value.
     */
    public static void saveList(Context context, ArrayList<MarketItem> list, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(key, new Gson().toJson(list)).apply();
    }

    /** The list stored under key, or an empty list when there is none. */
    public static ArrayList<MarketItem> loadList(Context context, String key) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // MarketItem objects rather than maps.
        return new Gson().fromJson(json, new TypeToken<ArrayList<MarketItem>>() {
        }.getType());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which makes the result false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
