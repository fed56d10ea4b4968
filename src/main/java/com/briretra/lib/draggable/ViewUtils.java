package com.briretra.lib.draggable;

import android.support.v4.view.ViewCompat;
import android.view.View;

public class ViewUtils
{

    /**
     * True when (x, y), in v's parent coordinates, lies inside v's bounds shifted by its rounded
     * translation. Edges are inclusive.
     */
    public static boolean hitTest(View v, int x, int y)
    {
        final int tx = (int) (ViewCompat.getTranslationX(v) + 0.5f);
        final int ty = (int) (ViewCompat.getTranslationY(v) + 0.5f);
        final int l = v.getLeft() + tx;
        final int r = v.getRight() + tx;
        final int t = v.getTop() + ty;
        final int b = v.getBottom() + ty;

        return x >= l && x <= r && y >= t && y <= b;
    }
}
