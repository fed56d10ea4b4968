/*
 * Lays out tab views in a row and draws a colored indicator under the selected tab plus a
 * full-width bottom border. The page-change listener passes the current page and scroll fraction
 * to setScrollPosition. onDraw then slides the indicator from the current tab toward the next and
 * blends their colors. Colors come from a custom TabColorizer when one is set, otherwise from the
 * built-in cycling color array.
 */
package com.briretra.lib.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.briretra.lib.tab.SlidingTabLayout.TabColorizer;

class SlidingTabStrip extends LinearLayout {
    private final int borderColor;
    private final Paint bottomBorderPaint;
    private final int bottomBorderThickness;
    private final IndicatorColorArray defaultColorizer;
    private final Paint indicatorPaint;
    private final int indicatorThickness;
    private TabColorizer customColorizer;
    private float positionOffset;
    private int selectedPosition;

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default, and without clearing this flag neither the indicator
        // nor the border would be drawn.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, typedValue, true);
        // The theme foreground color keeps its RGB, but its alpha becomes 38 out of 255, about 15%
        // opacity.
        this.borderColor = argbWithAlpha(typedValue.data, (byte) 38);
        this.defaultColorizer = new IndicatorColorArray();
        this.defaultColorizer.setColors(new int[]{-13388315});
        this.bottomBorderThickness = ((int) (0.0F * density));
        this.bottomBorderPaint = new Paint();
        this.bottomBorderPaint.setColor(this.borderColor);
        // 3 dp converted to pixels, so at density 2.0 the indicator is 6 px tall.
        this.indicatorThickness = ((int) (3.0F * density));
        this.indicatorPaint = new Paint();
    }

    private static int argbWithAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Interpolates each RGB channel linearly, with ratio weighting color1 and 1 - ratio weighting
     * color2, and the result is fully opaque. With red 200 in color1, red 100 in color2 and ratio
     * 0.25, the result is 0.75*100 + 0.25*200 = 125.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        float inverseRatio = 1.0F - ratio;
        return Color.rgb((int) (inverseRatio * Color.red(color2) + ratio * Color.red(color1)), (int) (inverseRatio * Color.green(color2) + ratio * Color.green(color1)), (int) (inverseRatio * Color.blue(color2) + ratio * Color.blue(color1)));
    }

    /**
     * position is the left page index and offset its fraction, from 0 to 1, toward the next page.
     * invalidate() schedules a redraw that uses both.
     */
    void setScrollPosition(int position, float offset) {
        this.selectedPosition = position;
        this.positionOffset = offset;
        invalidate();
    }

    void setCustomColorizer(TabColorizer tabColorizer) {
        this.customColorizer = tabColorizer;
        invalidate();
    }

    /**
     * Clears any custom colorizer, because onDraw uses a non-null custom colorizer ahead of these
     * colors.
     */
    void setIndicatorColors(int... colors) {
        this.customColorizer = null;
        this.defaultColorizer.setColors(colors);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int childCount = getChildCount();
        TabColorizer tabColorizer;
        if (this.customColorizer != null) {
            tabColorizer = this.customColorizer;
        } else {
            tabColorizer = this.defaultColorizer;
        }
        if (childCount > 0) {
            // Assumes selectedPosition indexes an existing child, which the page listener checks
            // before calling setScrollPosition.
            View selectedTab = getChildAt(this.selectedPosition);
            int left = selectedTab.getLeft();
            int right = selectedTab.getRight();
            int indicatorColor = tabColorizer.getIndicatorColor(this.selectedPosition);
            // While scrolling, move the indicator towards the next tab and blend its color
            if ((this.positionOffset > 0.0F) && (this.selectedPosition < getChildCount() - 1)) {
                int nextColor = tabColorizer.getIndicatorColor(this.selectedPosition + 1);
                if (indicatorColor != nextColor) {
                    // nextColor is passed as color1, so the color moves toward the next tab's
                    // color as the offset grows.
                    indicatorColor = blendColors(nextColor, indicatorColor, this.positionOffset);
                }

                View nextTab = getChildAt(this.selectedPosition + 1);
                // The edges move linearly: with left 0, next tab left 100 and offset 0.3, the
                // result is 0*0.7 + 100*0.3 = 30.
                left = (int) (left * (1.0F - this.positionOffset) + nextTab.getLeft() * this.positionOffset);
                right = (int) (right * (1.0F - this.positionOffset) + this.positionOffset * nextTab.getRight());
            }
            this.indicatorPaint.setColor(indicatorColor);
            canvas.drawRect(left, height - this.indicatorThickness, right, height, this.indicatorPaint);
        }
        // The border spans the whole strip width whatever the tab count, drawn over the bottom
        // rows.
        canvas.drawRect(0.0F, height - this.bottomBorderThickness, getWidth(), height, this.bottomBorderPaint);
    }
}
