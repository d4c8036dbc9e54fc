/*
 * Base for adapters that sit in front of another PagerAdapter and map pager positions to data
 * positions. AdapterHelper.getCount looks through it to the wrapped adapter's count.
 */
package unnamed;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A PagerAdapter in front of another one whose pager positions differ from the data positions,
 * e.g. one that loops the pages.
 */
public abstract class PagerAdapterWrapper extends PagerAdapter {
    /**
     * The adapter holding the real pages; subclasses map into its positions.
     */
    public final PagerAdapter wrappedAdapter;

    public PagerAdapterWrapper(PagerAdapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }

    /** The data position of a pager position. */
    public abstract int getRealPosition(int position);
}
