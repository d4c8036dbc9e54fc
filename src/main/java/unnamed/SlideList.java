/*
 * An ArrayList of slides built from any collection, in that collection's iteration order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/** The home banner's slides, in the order they are shown. */
public class SlideList extends ArrayList<SlideItem> {
    public SlideList(Collection<SlideItem> slides) {
        super(slides);
    }
}
