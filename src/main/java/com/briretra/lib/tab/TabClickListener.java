/*
 * Handles a tab click by finding which strip child was clicked and switching the pager to that
 * page. A view that is not a child of the strip is ignored.
 */
package com.briretra.lib.tab;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final SlidingTabLayout tabLayout;

    TabClickListener(SlidingTabLayout slidingTabLayout) {
        tabLayout = slidingTabLayout;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; ; i++) {
            if (i >= tabLayout.tabStrip.getChildCount()) {
                return;
            }
            if (view == tabLayout.tabStrip.getChildAt(i)) {
                tabLayout.viewPager.setCurrentItem(i);
                return;
            }
        }
    }
}
