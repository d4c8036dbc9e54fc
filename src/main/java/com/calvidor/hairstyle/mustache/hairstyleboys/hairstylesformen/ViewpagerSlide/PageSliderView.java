/*
 * Wraps a ViewPager and an optional page indicator in a FrameLayout whose height follows its
 * width, and can turn pages on a timer. init inflates the slider layout and reads the aspect
 * ratio, auto-slide flag, interval and indicator layout from XML attributes. It then inflates the
 * indicator into the same frame. setAdapter gives the adapter to the pager and connects the
 * indicator to it. Auto-slide is one SlideRunnable per view that reposts itself on this view's
 * message queue; attaching to a window starts it and detaching removes any pending post.
 */
package com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.ViewpagerSlide;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.R;

import java.lang.ref.WeakReference;

import unnamed.AdapterHelper;

public class PageSliderView extends FrameLayout {

    public float aspectRatio;

    public SlideRunnable slideRunnable;

    public ViewPager pager;

    public PagerIndicator indicator;

    public boolean autoSlideEnabled = false;

    /**
     * Interval between page slide.
     */
    public long intervalMillis = 4000;

    /**
     * Stopping before starting keeps at most one post of slideRunnable pending. When the view is
     * not attached, only the flag changes and onAttachedToWindow starts the cycle later. Passing
     * false removes nothing here; a pending post still runs once, turns one page, then sees the
     * flag and does not repost.
     */
    public void setAutoSlideEnabled(boolean enabled) {
        autoSlideEnabled = enabled;
        if (enabled && isAttachedToWindow()) {
            stopAutoSlide();
            startAutoSlide();
        }
    }

    public PageSliderView(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            init(context, attrs);
    }

    public PageSliderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context, attrs);
    }

    /**
     * Both constructors call this. Both inflations attach to this frame, so the indicator layout
     * sits above the pager layout. If the indicator layout has no view with the indicator id,
     * indicator stays null and setAdapter skips it.
     */
    public final void init(Context context, AttributeSet attrs) {
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.slider_layout, this);
            pager = findViewById(R.id.pager);

            // read properties (aspectRatio, indicatorLayoutResourceId, etc.) from xml.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PageSliderView);
            try {
                    // aspectRatio is the height-to-width ratio. The default 0.76 makes a 1000px-wide
                    // slider 760px tall.
                    aspectRatio = array.getFloat(R.styleable.PageSliderView_aspectRatio, 0.76f);
                    autoSlideEnabled = array.getBoolean(R.styleable.PageSliderView_autoSlideEnabled, false);
                    // The attribute is read as an int of milliseconds and widened into the long
                    // field; the default matches the field initializer.
                    intervalMillis = array.getInt(R.styleable.PageSliderView_intervalMillis, 4000);
                    int indicatorLayoutResId = array.getResourceId(R.styleable.PageSliderView_indicatorLayout, R.layout.slider_page_indicator_layout);
                    // Inflating with a root returns the root itself, so the lookup below searches
                    // the whole frame, not only the indicator layout.
                    View indicatorLayout = inflater.inflate(indicatorLayoutResId, this);
                    indicator = indicatorLayout.findViewById(R.id.page_slider_view_pager_indicator);
            } finally {
                    // Recycling in finally returns the TypedArray even if a lookup throws.
                    array.recycle();
            }
    }

    /**
     * Reuses a single SlideRunnable per view so that removeCallbacks in stopAutoSlide matches it.
     * Does nothing while auto-slide is disabled.
     */
    public void startAutoSlide() {
        if (autoSlideEnabled) {
            if (slideRunnable == null) {
                    slideRunnable = new SlideRunnable(this);
            }
            // The first slide comes one interval after the start, for example 4000 ms with the
            // default.
            postDelayed(slideRunnable, intervalMillis);
        }
    }

    /**
     * Only pending posts are removed; slideRunnable is kept and reused by the next startAutoSlide.
     */
    public void stopAutoSlide() {
        if (slideRunnable != null) {
                removeCallbacks(slideRunnable);
        }
    }

    @Override
    public void onAttachedToWindow() {
            super.onAttachedToWindow();
            startAutoSlide();
    }

    @Override
    public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            stopAutoSlide();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set height of the slider based on the aspect ratio and width.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With width 1080 and ratio 0.76, this gives 820.8, which rounds to 821.
        int height = Math.round(width * aspectRatio);
        // EXACTLY makes this the height whatever the parent offered; the width spec passes through
        // unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec
                .EXACTLY));
    }

    /**
     * Set adapter behind the PageSliderView.
     * This replaces {@link ViewPager#setAdapter(PagerAdapter)} method.
     */
    public void setAdapter(PagerAdapter adapter) {
            pager.setAdapter(adapter);
            if (indicator != null) {
                    int count = AdapterHelper.getCount(adapter);
                    // setViewPager reads the pager's adapter, so it must come after
                    // pager.setAdapter.
                    indicator.setViewPager(pager);
                    indicator.setVisibility(count > 1 ? VISIBLE : GONE);
            }
    }

    /**
     * Runnable to change page automatically.
     */
    public static final class SlideRunnable implements Runnable {

            /**
             * A weak reference lets the view be collected while a post is still queued; run then
             * does nothing.
             */
            public final WeakReference<PageSliderView> viewRef;

            public SlideRunnable(PageSliderView pageSliderView) {
                    viewRef = new WeakReference<>(pageSliderView);
            }

            @Override
            public void run() {
                    PageSliderView view = viewRef.get();
                    if (view != null && view.pager != null) {
                            int currentIndex = view.pager.getCurrentItem();
                            int nextIndex = currentIndex + 1;
                            // Moves forward by one with smooth scrolling. ViewPager clamps an
                            // index past the end to the last page.
                            view.pager.setCurrentItem(nextIndex, true);

                            // Reposts only while auto-slide is still on, so pages keep turning
                            // about intervalMillis apart.
                            if (view.autoSlideEnabled && view.slideRunnable != null) {
                                    view.postDelayed(view.slideRunnable, view.intervalMillis);
                            }
                    }
            }
    }
}
