/*
 * Stand-in for advrecyclerview's RecyclerViewDragDropManager. A press that the adapter accepts in
 * onCheckCanStartDrag starts a drag of that row; while the finger moves over another row, the
 * adapter's onMoveItem moves it there; lifting the finger ends the drag. The rows' drag state
 * flags follow, and the dragged row shows the shadow drawable; when the drag ends, the row's
 * background and padding are as before. The adapter is not wrapped.
 */
package com.h6ah4i.android.widget.advrecyclerview.draggable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

public class RecyclerViewDragDropManager implements RecyclerView.OnItemTouchListener {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private NinePatchDrawable shadow;
    private RecyclerView.ViewHolder draggingHolder;
    private Drawable draggingBackground;
    private int[] draggingPadding;

    public void setDraggingItemShadowDrawable(NinePatchDrawable drawable) {
        shadow = drawable;
    }

    public RecyclerView.Adapter createWrappedAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return adapter;
    }

    public void attachRecyclerView(RecyclerView rv) {
        recyclerView = rv;
        rv.addOnItemTouchListener(this);
    }

    public void release() {
        cancelDrag();
        if (recyclerView != null) {
            recyclerView.removeOnItemTouchListener(this);
        }
        recyclerView = null;
        adapter = null;
    }

    public void cancelDrag() {
        if (draggingHolder != null) {
            View row = draggingHolder.itemView;
            row.setBackground(draggingBackground);
            row.setPadding(draggingPadding[0], draggingPadding[1], draggingPadding[2], draggingPadding[3]);
            draggingHolder = null;
            setDragStates();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (draggingHolder != null) {
            return true;
        }
        // Unlike the library, which waits for a long press or for the finger to move past the
        // touch slop before it starts a drag, this stub starts the drag on the press itself.
        if (e.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        View row = rv.findChildViewUnder(e.getX(), e.getY());
        if (row == null) {
            return false;
        }
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(row);
        int position = holder.getAdapterPosition();
        int x = (int) (e.getX() + rv.getScrollX() - row.getLeft());
        int y = (int) (e.getY() + rv.getScrollY() - row.getTop());
        DraggableItemAdapter draggable = (DraggableItemAdapter) adapter;
        if (!draggable.onCheckCanStartDrag(holder, position, x, y)) {
            return false;
        }
        draggingHolder = holder;
        draggingBackground = row.getBackground();
        draggingPadding = new int[] {row.getPaddingLeft(), row.getPaddingTop(), row.getPaddingRight(), row.getPaddingBottom()};
        row.setBackground(shadow);
        setDragStates();
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            cancelDrag();
        } else if (action == MotionEvent.ACTION_MOVE && draggingHolder != null) {
            View row = rv.findChildViewUnder(e.getX(), e.getY());
            int from = draggingHolder.getAdapterPosition();
            int to = row == null ? RecyclerView.NO_POSITION : rv.getChildViewHolder(row).getAdapterPosition();
            // The library calls onMoveItem once, when the row is dropped; this stub calls it each
            // time the finger crosses another row, so the adapter's data moves while the drag is
            // still going on.
            if (to != RecyclerView.NO_POSITION && to != from) {
                ((DraggableItemAdapter) adapter).onMoveItem(from, to);
            }
        }
    }

    /** Marks every row as updated, dragging while a drag goes on, and the dragged row active. */
    private void setDragStates() {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof AbstractDraggableItemViewHolder) {
                int flags = AbstractDraggableItemViewHolder.STATE_FLAG_IS_UPDATED;
                if (draggingHolder != null) {
                    flags |= AbstractDraggableItemViewHolder.STATE_FLAG_DRAGGING;
                }
                if (holder == draggingHolder) {
                    flags |= AbstractDraggableItemViewHolder.STATE_FLAG_IS_ACTIVE;
                }
                ((AbstractDraggableItemViewHolder) holder).setDragStateFlags(flags);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
