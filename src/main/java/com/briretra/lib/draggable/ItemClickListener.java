/*
 * On a row tap, stores the holder's current adapter position as the adapter's mSelectedPosition
 * and passes it to the callback if one is set; during pending changes that position can be
 * RecyclerView.NO_POSITION.
 */
package com.briretra.lib.draggable;

import android.view.View;

class ItemClickListener implements View.OnClickListener
{
    final MyDraggableItemAdapter adapter;
    final MyDraggableItemAdapter.MyViewHolder holder;

    ItemClickListener(MyDraggableItemAdapter a,
                      MyDraggableItemAdapter.MyViewHolder vh)
    {
        adapter = a;
        holder = vh;
    }

    @Override
    public void onClick(View v)
    {
        adapter.mSelectedPosition = holder.getAdapterPosition();
        if (adapter.mCallback != null)
            adapter.mCallback.onItemClick(adapter.mSelectedPosition);
    }
}
