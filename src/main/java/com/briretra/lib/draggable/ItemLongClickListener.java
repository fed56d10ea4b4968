/*
 * Long-press counterpart of the tap listener: records the holder's position as mSelectedPosition,
 * notifies onItemLongClick when a callback exists, and always returns true so the long press is
 * consumed.
 */
package com.briretra.lib.draggable;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener
{
    final MyDraggableItemAdapter adapter;
    final MyDraggableItemAdapter.MyViewHolder holder;

    ItemLongClickListener(MyDraggableItemAdapter a,
                          MyDraggableItemAdapter.MyViewHolder vh)
    {
        adapter = a;
        holder = vh;
    }

    @Override
    public boolean onLongClick(View v)
    {
        adapter.mSelectedPosition = holder.getAdapterPosition();
        if (adapter.mCallback != null)
            adapter.mCallback.onItemLongClick(adapter.mSelectedPosition);
        return true;
    }
}
