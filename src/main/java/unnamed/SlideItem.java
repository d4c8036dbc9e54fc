/*
 * Holds one banner slide's drawable resource id; ofDrawable only wraps the id in a new instance.
 */
package unnamed;

/** One banner slide of the home screen. */
public class SlideItem {
    public final int drawableRes;

    public SlideItem(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public static SlideItem ofDrawable(int drawableRes) {
        return new SlideItem(drawableRes);
    }
}
