/*
 * Binds a List of ListItem objects to row views and implements the drag-and-drop library's adapter
 * contract. Each item's view type is the layout it inflates, taps and long presses set
 * mSelectedPosition and go to mCallback, and a drag starts only from a touch inside the handle
 * view. A move changes the list only if mCallback allows it, after which the list, the
 * RecyclerView and onPostMoveItem are updated in that order.
 */
package com.briretra.lib.draggable;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.briretra.libcommon.R;

import java.util.List;

public class MyDraggableItemAdapter extends RecyclerView.Adapter
        implements DraggableItemAdapter
{

    /**
     * Events from the adapter; onMoveItem returns whether a reorder may go ahead, and
     * onPostMoveItem runs only after an allowed one.
     */
    public interface Callback
    {

        public void onItemLongClick(int pos);

        public void onItemClick(int pos);

        public boolean onMoveItem(int fromPosition, int toPosition);

        public void onPostMoveItem(int fromPosition, int toPosition);
    }

    /**
     * Layout used when an item reports view type 0.
     */
    public int listItemResId = R.layout.recycler_item_card;
    public int dragHandleResId = 0;
    public List deviceList;
    public Callback mCallback;
    public int mSelectedPosition;
    Context context;

    public class MyViewHolder extends AbstractDraggableItemViewHolder
    {
        public FrameLayout mContainer;
        public View mDragHandle;
        public TextView mTextView;
        public TextView mSubtitleTextView;

        public MyViewHolder(View v)
        {
            super(v);
            mContainer = (FrameLayout) v.findViewById(R.id.container);
            // Looked up with the adapter's dragHandleResId at creation, so that id must be set
            // before holders are made; text1 must exist in the layout, while text2 may be missing.
            mDragHandle = v.findViewById(dragHandleResId);
            mTextView = (TextView) v.findViewById(android.R.id.text1);
            mSubtitleTextView = (TextView) v.findViewById(android.R.id.text2);
        }
    }

    public MyDraggableItemAdapter(List list)
    {
        deviceList = list;
        // Stable ids come from ListItem.getId; a null id fails when it is unboxed in getItemId.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount()
    {
        return deviceList == null ? 0 : deviceList.size();
    }

    @Override
    public long getItemId(int position)
    {
        return ((ListItem) deviceList.get(position)).getId();
    }

    @Override
    public int getItemViewType(int position)
    {
        return ((ListItem) deviceList.get(position)).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos)
    {
        onBindViewHolder((MyViewHolder) holder, pos);
    }

    public void onBindViewHolder(MyViewHolder vh, int pos)
    {
        vh.mTextView.setText(((ListItem) deviceList.get(pos)).getTitle());
        if (vh.mSubtitleTextView != null) {
            vh.mSubtitleTextView
                    .setText(((ListItem) deviceList.get(pos)).getSubtitle());
        }

        // The background is reset only when the drag state changed, so ordinary rebinds leave it
        // as it is.
        final int dragState = vh.getDragStateFlags();
        if ((dragState & AbstractDraggableItemViewHolder.STATE_FLAG_IS_UPDATED) != 0) {
            int resId;
            // The item being dragged gets the active background and its foreground state is
            // cleared, dropping any pressed look; other items during a drag get the dragging
            // background.
            if ((dragState & AbstractDraggableItemViewHolder.STATE_FLAG_IS_ACTIVE) != 0) {
                resId = R.drawable.bg_item_dragging_active_state;
                DrawableUtils.clearState(vh.mContainer.getForeground());
            } else if ((dragState & AbstractDraggableItemViewHolder.STATE_FLAG_DRAGGING) != 0) {
                resId = R.drawable.bg_item_dragging_state;
            } else {
                resId = R.drawable.bg_item_normal_state;
            }
            vh.mContainer.setBackgroundResource(resId);
        }

    }

    @Override
    public boolean onCheckCanStartDrag(
            RecyclerView.ViewHolder holder, int position, int x, int y)
    {
        return onCheckCanStartDrag((MyViewHolder) holder, position, x, y);
    }

    public boolean onCheckCanStartDrag(
            MyViewHolder holder, int position, int x, int y)
    {

        if (holder.mDragHandle == null) return false;
        final View containerView = holder.mContainer;
        final View dragHandleView = holder.mDragHandle;

        // Subtracts the container's position, with translation rounded, so the handle test runs in
        // container coordinates, e.g. left 16 and translationX 3.6 give offset 20, so x 50 becomes
        // 30.
        final int offsetX =
                containerView.getLeft() + (int) (containerView.getTranslationX() + 0.5f);
        final int offsetY =
                containerView.getTop() + (int) (containerView.getTranslationY() + 0.5f);

        return ViewUtils
                .hitTest(dragHandleView, x - offsetX, y - offsetY);
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(
            RecyclerView.ViewHolder holder, int position)
    {
        return onGetItemDraggableRange((MyViewHolder) holder, position);
    }

    public ItemDraggableRange onGetItemDraggableRange(MyViewHolder holder, int position)
    {
        // No ItemDraggableRange is given for any item; a subclass can override this typed version
        // to return one.
        return null;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // The view type is inflated as a layout id, with 0 standing for listItemResId, e.g.
        // getViewType 0 inflates recycler_item_card.
        if (viewType == 0) {
            viewType = listItemResId;
        }
        final View v =
                inflater.inflate(viewType, parent, false);
        MyViewHolder holder = new MyViewHolder(v);
        holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this,
                holder));
        return holder;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition)
    {
        Log.d("MyDraggableItemAdapter",
                "onMoveItem: " + fromPosition + " -> " + toPosition);
        boolean allow = false;
        // A move onto the same position, or any move without a callback, leaves the list and the
        // view unchanged.
        if (fromPosition != toPosition && mCallback != null) {
            allow = mCallback.onMoveItem(fromPosition, toPosition);
        }

        if (allow) {
            // Remove then insert in the same list, e.g. [A,B,C] moved 0 to 2 becomes [B,C] then
            // [B,C,A]; the list must accept remove and add.
            ListItem item = (ListItem) deviceList.remove(fromPosition);
            deviceList.add(toPosition, item);
            notifyItemMoved(fromPosition, toPosition);
            mCallback.onPostMoveItem(fromPosition, toPosition);
        }
    }

}
