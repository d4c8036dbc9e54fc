/*
 * Reuses MarketAdapter unchanged for the top grid, passing the context and items straight through.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/** Cells of the More Apps top grid: the same icon, name and link as the list's rows. */
public class Top6Adapter extends MarketAdapter {
    public Top6Adapter(Context context, ArrayList<MarketItem> items) {
        super(context, items);
    }
}
