/*
 * Point-in-view test in the parent's coordinates, counting the view's translation.
 */
package com.briretra.lib.draggable;

import android.view.View;

public class ViewUtils
{

    public static boolean hitTest(View v, int x, int y)
    {
        // Translation is rounded to whole pixels, e.g. left 10, right 50 and translationX 4.6 give
        // tx 5 and accept x from 15 to 55 inclusive.
        final int tx = (int) (v.getTranslationX() + 0.5f);
        final int ty = (int) (v.getTranslationY() + 0.5f);
        final int l = v.getLeft() + tx;
        final int r = v.getRight() + tx;
        final int t = v.getTop() + ty;
        final int b = v.getBottom() + ty;

        return x >= l && x <= r && y >= t && y <= b;
    }
}
