/*
 * Resets a drawable to the empty state set, dropping states like pressed or focused; null is
 * ignored.
 */
package com.briretra.lib.draggable;

import android.graphics.drawable.Drawable;

public class DrawableUtils
{
    private static final int[] EMPTY_STATE_SET = new int[] {};

    public static void clearState(Drawable drawable)
    {
        if (drawable != null) {
            drawable.setState(EMPTY_STATE_SET);
        }
    }
}
