/*
 * Draws one filled circle per pager page in a single row, using selectedColor for the current page
 * and unselectedColor for the others. setViewPager adds a page-change listener that tracks the
 * current page. It also registers a DataSetObserver on the adapter, or on the adapter inside a
 * PagerAdapterWrapper, to track the page count. Each callback updates currentPage or pageCount and
 * then asks for a redraw or a new layout. onMeasure sizes the view exactly to the row of circles
 * plus padding. Radius, gap and colours come from XML attributes, with defaults based on screen
 * density.
 */
package com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.ViewpagerSlide;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calvidor.hairstyle.mustache.hairstyleboys.hairstylesformen.R;

import unnamed.AdapterHelper;
import unnamed.PagerAdapterWrapper;

public class PagerIndicator extends View {

    /**
     * ViewPager associated with the indicator.
     */
    public ViewPager viewPager;

    /**
     * Adapter that dataSetObserver is registered on, so a later setViewPager can take it off.
     */
    public PagerAdapter observedAdapter;

    /**
     * Total number of pages.
     */
    public int pageCount = 0;

    /**
     * Current page shown.
     */
    public int currentPage = 0;

    /**
     * Gap between the indicator.
     */
    public int gap;

    /**
     * Radius of the indicator.
     */
    public int radius;

    /**
     * Color of the currently shown page.
     */
    public int selectedColor;

    /**
     * Color of the unselected pages.
     */
    public int unselectedColor;

    /**
     * {@link Paint} used to draw the indicators.
     */
    public Paint paint;

    /**
     * Listener for observing change in page.
     */
    public final ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // With a PagerAdapterWrapper, pager positions are mapped to real positions, so
                    // currentPage holds the wrapped adapter's index.
                    if (viewPager == null) {
                        return;
                    }
                    PagerAdapter pagerAdapter = viewPager.getAdapter();
                    if (pagerAdapter == null) {
                        return;
                    }
                    if (pagerAdapter instanceof PagerAdapterWrapper) {
                        position = ((PagerAdapterWrapper) pagerAdapter).getRealPosition(position);
                    }
                    // Redraws only when the highlighted circle actually changes.
                    if (currentPage != position) {
                        currentPage = position;
                        invalidate();
                    }
                }
    };

    /**
     * Data set observer for the {@link PagerAdapter}.
     */
    public final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Since the number of pages must have been updated when onChanged()
            // is called, we have to re-read the PagerAdapter.getCount().
            pageCount = viewPager == null ? 0 : AdapterHelper.getCount(viewPager.getAdapter());
            // The measured width depends on pageCount, so the view must be measured again, not
            // only redrawn.
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // no-op
        }
    };


    /**
     * Moves the observer off the adapter observed before and onto the current one, so at most one
     * adapter holds it through this method.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Removing first means repeated calls with the same pager leave exactly one listener
        // registered.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataSetObserver);
            observedAdapter = null;
        }
        // Register data set observer.
        PagerAdapter adapter = viewPager.getAdapter();
        DataSetObserver observer = dataSetObserver;
        // observer is the final field, set when the view is built, so only a missing adapter takes
        // the error branch. In that case nothing is observed.
        if (adapter == null || observer == null) {
            Log.e("PagerAdapterHelper", "registerDataSetObserver(): adapter or observer is null");
        } else {
            PagerAdapter source = adapter;
            if (adapter instanceof PagerAdapterWrapper) {
                // For a wrapper, the observer goes on its wrappedAdapter rather than on the
                // wrapper itself.
                source = ((PagerAdapterWrapper)adapter).wrappedAdapter;
            }
            if (source != null) {
                source.registerDataSetObserver(observer);
                observedAdapter = source;
            }
        }
        pageCount = AdapterHelper.getCount(adapter);
        // With zero pages, no layout is requested and measuring yields padding only.
        if (pageCount > 0) {
            requestLayout();
        }
    }

    public PagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Defaults are converted from dp using display density, and the int cast truncates. At density
     * 2.0 the gap is 8 px and the radius 6 px; at density 1.5 the gap is 6 px and the radius is 4
     * px, since 4.5 truncates to 4.
     */
    public final void init(Context context, @Nullable AttributeSet attrs) {
        Resources resources = context.getResources();
        float density = resources.getDisplayMetrics().density;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PagerIndicator);
        try {
            gap = array.getDimensionPixelSize(R.styleable.PagerIndicator_gap, (int) (4 * density));
            radius = array.getDimensionPixelSize(R.styleable.PagerIndicator_radius, (int) (3 * density));
            selectedColor = array.getColor(R.styleable.PagerIndicator_selectedColor, Color.WHITE);
            unselectedColor = array.getColor(R.styleable.PagerIndicator_unselectedColor, Color.rgb(0x80, 0x80, 0x80));
        } finally {
            array.recycle();
        }

        // One Paint is reused for every circle; onDraw changes only its colour.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // No need to draw anything if page count is 0.
        if (pageCount <= 0) {
            return;
        }

        // paddingLeft serves as a running x cursor, moved right by one diameter plus gap per
        // circle.
        int paddingLeft = getPaddingStart();
        int paddingTop = getPaddingTop();
        int diameter = radius * 2;

        int count = pageCount;
        // The loop draws all circles but the last, which is drawn afterwards without moving the
        // cursor again. For 3 pages, radius 6, gap 8 and no padding, the centres fall at x 6, 26
        // and 46.
        for (int i = 0; i < count - 1; ++i) {
            paint.setColor(i == currentPage ? selectedColor : unselectedColor);
            int cx = paddingLeft + radius;
            int cy = paddingTop + radius;
            canvas.drawCircle(cx, cy, radius, paint);
            paddingLeft += diameter + gap;
        }
        paint.setColor(count - 1 == currentPage ? selectedColor : unselectedColor);
        int cx = paddingLeft + radius;
        int cy = paddingTop + radius;
        canvas.drawCircle(cx, cy, radius, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is padding plus n diameters plus n-1 gaps, and height is padding plus one
        // diameter. For 3 pages, radius 6 and gap 8, the size is 3*12 + 2*8 = 52 wide and 12 tall.
        // The incoming specs are not consulted.
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();

        if (pageCount > 0) {
            int diameter = radius * 2;
            width += diameter;
            height += diameter;
            for (int i = 1; i < pageCount; ++i) {
                width += diameter + gap;
            }
        }
        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );
    }
}
