/*
 * Stand-in for advrecyclerview's WrapperAdapterUtils: the stand-in managers do not wrap adapters,
 * so there is no wrapper to release.
 */
package com.h6ah4i.android.widget.advrecyclerview.utils;

import android.support.v7.widget.RecyclerView;

public class WrapperAdapterUtils {

    /**
     * Does nothing, unlike the library.
     */
    public static void releaseAll(RecyclerView.Adapter adapter) {
    }
}
