/*
 * Supplies tab indicator colors from an array, cycling through it by position.
 */
package com.briretra.lib.tab;

import com.briretra.lib.tab.SlidingTabLayout.TabColorizer;

class IndicatorColorArray implements TabColorizer {
	private int[] colors;

	void setColors(int... colors) {
		this.colors = colors;
	}

	@Override
	public final int getIndicatorColor(int position) {
		// With three colors, position 4 gets colors[1].
		return this.colors[(position % this.colors.length)];
	}
}
