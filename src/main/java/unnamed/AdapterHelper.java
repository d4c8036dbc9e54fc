/*
 * Gives a pager adapter's real page count by looking through a PagerAdapterWrapper to the adapter
 * it wraps.
 */
package unnamed;

import androidx.viewpager.widget.PagerAdapter;

public class AdapterHelper {
    /** The number of real pages: 0 without an adapter, the wrapped adapter's count for a wrapper. */
    public static int getCount(PagerAdapter adapter) {
        if (adapter instanceof PagerAdapterWrapper) {
            adapter = ((PagerAdapterWrapper) adapter).wrappedAdapter;
        }
        return adapter == null ? 0 : adapter.getCount();
    }
}
