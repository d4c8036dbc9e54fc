/*
 * Chooses by whether ImageStore.top6Items is empty: an empty list calls fetchMarketItems on the
 * activity, and otherwise the lists already held are bound again with bindLists.
 */
package unnamed;

import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.MoreApps.MarketActivity;

/** Reloads the More Apps lists once the network is back. */
public class RefreshRunnable implements Runnable {
    public final MarketActivity activity;

    public RefreshRunnable(MarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ImageStore.top6Items.isEmpty()) {
            activity.fetchMarketItems();
        } else {
            activity.bindLists();
        }
    }
}
