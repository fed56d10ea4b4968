/*
 * Stand-in for advrecyclerview's DraggableItemAdapter: what RecyclerViewDragDropManager asks of
 * the adapter whose rows it drags.
 */
package com.h6ah4i.android.widget.advrecyclerview.draggable;

import android.support.v7.widget.RecyclerView;

public interface DraggableItemAdapter {
    /** x and y are relative to the row's item view. */
    boolean onCheckCanStartDrag(RecyclerView.ViewHolder holder, int position, int x, int y);

    /** The positions the row may be dragged to, or null for anywhere. */
    ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder, int position);

    void onMoveItem(int fromPosition, int toPosition);
}
