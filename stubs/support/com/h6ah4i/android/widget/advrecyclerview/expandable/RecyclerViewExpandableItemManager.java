/*
 * Plain stand-in for advrecyclerview's RecyclerViewExpandableItemManager: rows are shown as they
 * are, none is folded, and the saved state is handed back unchanged.
 */
package com.h6ah4i.android.widget.advrecyclerview.expandable;

import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewExpandableItemManager {
    private final Parcelable savedState;

    public RecyclerViewExpandableItemManager(Parcelable savedState) {
        this.savedState = savedState;
    }

    /**
     * Returns the adapter itself; the library wraps it.
     */
    public RecyclerView.Adapter createWrappedAdapter(RecyclerView.Adapter adapter) {
        return adapter;
    }

    public void attachRecyclerView(RecyclerView rv) {
    }

    public Parcelable getSavedState() {
        return savedState;
    }

    public void release() {
    }
}
