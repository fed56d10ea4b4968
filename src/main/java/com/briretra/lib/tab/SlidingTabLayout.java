package com.briretra.lib.tab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

/**
 * Tab row for a ViewPager: one tab per page title in a SlidingTabStrip, whose indicator follows
 * the pages. A tab tap selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the indicator color for a tab position.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    final SlidingTabStrip tabStrip;
    ViewPager viewPager;
    ViewPager.OnPageChangeListener pageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Tabs scroll sideways without a scroll bar.
        setHorizontalScrollBarEnabled(false);
        // The strip is stretched to at least the width of this view.
        setFillViewport(true);
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Receives the pager's events after the tabs have followed them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setIndicatorColors(colors);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomColorizer(tabColorizer);
    }

    public void setViewPager(ViewPager pager) {
        // The old tabs go first, so a new or null pager never keeps the previous titles.
        tabStrip.removeAllViews();
        viewPager = pager;
        if (pager != null) {
            // This replaces any listener already on the pager. Other listeners must go through
            // setOnPageChangeListener.
            pager.setOnPageChangeListener(new TabPageChangeListener(this));
            TabClickListener tabClickListener = new TabClickListener(this);
            PagerAdapter adapter = pager.getAdapter();
            // The padding is 16dp in pixels. At density 2.0 that is 32 px.
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            // The pager must have its adapter before this call, or getAdapter() is null here.
            for (int i = 0; i < adapter.getCount(); i++) {
                TextView tab = new TextView(getContext());
                tab.setGravity(Gravity.CENTER);
                tab.setPadding(padding, padding, padding, padding);
                tab.setText(adapter.getPageTitle(i));
                tab.setOnClickListener(tabClickListener);
                // Each tab's child index equals its page index, which scrollToTab relies on.
                tabStrip.addView(tab);
            }
        }
    }

    /**
     * Scrolls so that the tab, moved on by positionOffset pixels, is in view.
     */
    void scrollToTab(int tabIndex, int positionOffset) {
        // Indexes out of range are ignored, for example before any tabs exist.
        if (tabIndex >= 0 && tabIndex < tabStrip.getChildCount()) {
            scrollTo(tabStrip.getChildAt(tabIndex).getLeft() + positionOffset, 0);
        }
    }
}
