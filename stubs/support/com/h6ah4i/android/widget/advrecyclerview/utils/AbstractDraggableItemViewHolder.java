/*
 * Stand-in for advrecyclerview's AbstractDraggableItemViewHolder: a row's drag state flags, which
 * RecyclerViewDragDropManager sets.
 */
package com.h6ah4i.android.widget.advrecyclerview.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AbstractDraggableItemViewHolder extends RecyclerView.ViewHolder {
    public static final int STATE_FLAG_DRAGGING = 1;
    public static final int STATE_FLAG_IS_ACTIVE = 2;
    /**
     * This stub lacks the library's STATE_FLAG_IS_IN_RANGE.
     */
    public static final int STATE_FLAG_IS_UPDATED = 0x80000000;

    private int dragStateFlags;

    public AbstractDraggableItemViewHolder(View itemView) {
        super(itemView);
    }

    public void setDragStateFlags(int flags) {
        dragStateFlags = flags;
    }

    public int getDragStateFlags() {
        return dragStateFlags;
    }
}
