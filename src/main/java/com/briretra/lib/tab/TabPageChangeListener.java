/*
 * Passes ViewPager callbacks on to the owning SlidingTabLayout's tab strip and scroll position,
 * then relays each one to the layout's optional pageChangeListener. The last scroll state is kept
 * so that onPageSelected knows whether scrolling is already moving the indicator.
 */
package com.briretra.lib.tab;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

class TabPageChangeListener implements OnPageChangeListener {
    private int scrollState;
    final SlidingTabLayout tabLayout;

    TabPageChangeListener(SlidingTabLayout slidingTabLayout) {
        tabLayout = slidingTabLayout;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.scrollState = state;
        if (tabLayout.pageChangeListener != null) {
            tabLayout.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int tabCount = tabLayout.tabStrip.getChildCount();
        // Ignores pages outside the tab list, so setScrollPosition never gets an index without a
        // child.
        if ((tabCount == 0) || (position < 0) || (position >= tabCount)) {
            return;
        }
        tabLayout.tabStrip.setScrollPosition(position, positionOffset);
        View tab = tabLayout.tabStrip.getChildAt(position);
        // Turns the fraction into pixels of the current tab's width: offset 0.5 on a 200 px tab
        // scrolls 100 px.
        int tabOffset = tab != null ? (int) (positionOffset * tab.getWidth()) : 0;
        tabLayout.scrollToTab(position, tabOffset);
        if (tabLayout.pageChangeListener != null) {
            tabLayout.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // During a drag or settle, onPageScrolled already moves the indicator.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            tabLayout.tabStrip.setScrollPosition(position, 0.0F);
            tabLayout.scrollToTab(position, 0);
        }

        // Only the tab at position is marked selected, so its selected-state styling applies.
        for (int i = 0; i < tabLayout.tabStrip.getChildCount(); i++) {
            tabLayout.tabStrip.getChildAt(i).setSelected(position == i);
        }

        if (tabLayout.pageChangeListener != null) {
            tabLayout.pageChangeListener.onPageSelected(position);
        }
    }
}
