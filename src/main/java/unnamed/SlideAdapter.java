/*
 * A PagerAdapter that creates one ImageView per page from the drawableRes of the slide at that
 * position and adds it to the container. destroyItem removes that same view. The view itself
 * serves as the page key.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

/** One page per slide, each an image of the slide's drawable. */
public class SlideAdapter extends PagerAdapter {
    public final SlideList slides;

    public SlideAdapter(SlideList slides) {
        this.slides = slides;
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(container.getContext());
        // Fills the page and crops whatever overflows, keeping the image's aspect ratio.
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.setImageResource(slides.get(position).drawableRes);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Comparing identity works because instantiateItem returns the very view it added.
        return view == object;
    }
}
