package unnamed;

import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.R;

/**
 * The slider's attribute arrays from res/values/attrs.xml. The views read them by index, so the
 * order there is: PageSliderView aspectRatio, autoSlideEnabled, intervalMillis, indicatorLayout;
 * PagerIndicator gap, radius, selectedColor, unselectedColor.
 */
public class StyleableAttrs {
    public static final int[] PageSliderView = R.styleable.PageSliderView;
    public static final int[] PagerIndicator = R.styleable.PagerIndicator;
}
