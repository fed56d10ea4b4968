/*
 * Shows the list from getList() in a RecyclerView through a MyDraggableItemAdapter, which
 * onViewCreated wraps in a drag-and-drop adapter when dragHandleResId is positive and then in an
 * expandable adapter when expandable is set. The fragment is the adapter's Callback and an
 * ActionMode.Callback, with default versions that do nothing or refuse, for subclasses to
 * override. onSaveInstanceState keeps the expansion state that the next onViewCreated restores,
 * onPause cancels any drag, and onDestroyView releases what onViewCreated built.
 */
package com.briretra.lib.draggable;

import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.briretra.libcommon.R;

import java.util.List;

public abstract class DraggableFragment extends Fragment
        implements ActionMode.Callback, MyDraggableItemAdapter.Callback
{

    /**
     * Outermost wrapper handed to the RecyclerView when drag or expansion is enabled; it stays
     * null when neither is, and mAdapter is then set directly.
     */
    private RecyclerView.Adapter wrappedAdapter;
    public MyDraggableItemAdapter mAdapter;
    protected RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    private RecyclerViewExpandableItemManager expandableItemManager;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Id of the ListItem this fragment was opened for; launch sets it before the transaction,
     * otherwise it stays null.
     */
    public Long dbId;

    /**
     * Specify which resId get from ListItem as drag handler.
     * Set to 0 if don't want to implement drag feature.
     */
    public int dragHandleResId = 0;
    /**
     * Specify that the drag item is expandable or not.
     */
    public boolean expandable = false;
    protected ActionMode mActionMode;

    private boolean isLollipopOrLater()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Creates a fragment of class c, records the item's id and swaps it into the container on the
     * back stack, tagged with the parent's tag plus the item's title, e.g. parent tag "root" and
     * title "A" give "root/A".
     */
    public static void launch(Fragment parent, ListItem dbItem, Class c)
    {
        try {
            // c needs a public no-argument constructor and must be a DraggableFragment subclass;
            // any failure here or in the transaction is only logged and the current screen stays
            // as it is.
            DraggableFragment f = (DraggableFragment) c.newInstance();
            f.dbId = dbItem.getId();
            String tag = parent.getTag() + "/" + dbItem.getTitle();
            parent.getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, f, tag)
                    .addToBackStack(tag)
                    .commit();
        } catch (Exception e) {
            Log.e("DraggableFragment", "newInstance failed");
        }
    }

    public abstract List getList();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {

        return inflater.inflate(R.layout.recycler_only, container, false);
    }

    @Override
    public boolean onActionItemClicked(ActionMode arg0, MenuItem arg1)
    {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        mActionMode = null;
    }

    /**
     * Undoes onViewCreated: the drag and expansion managers are released first, then the
     * RecyclerView drops its animator and adapter, and then the wrapper chain is released.
     */
    @Override
    public void onDestroyView()
    {
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.release();
            mRecyclerViewDragDropManager = null;
        }
        if (expandableItemManager != null) {
            expandableItemManager.release();
            expandableItemManager = null;
        }
        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }
        mAdapter = null;
        layoutManager = null;
        super.onDestroyView();
    }

    @Override
    public void onItemClick(int position)
    {
    }

    @Override
    public void onItemLongClick(int position)
    {
    }

    @Override
    public boolean onMoveItem(int fromPosition, int toPosition)
    {
        return false;
    }

    @Override
    public void onPause()
    {
        // Cancels a drag in progress and ends any open action mode on every pause; if this
        // fragment is that mode's callback, onDestroyActionMode then clears mActionMode.
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.cancelDrag();
        }
        if (mActionMode != null) mActionMode.finish();
        super.onPause();
    }

    @Override
    public void onPostMoveItem(int fromPosition, int toPosition)
    {

    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        // Titles the mode after the item at mSelectedPosition, the position last set by a tap or
        // long press, e.g. an item titled "Kitchen" gives "Kitchen selected".
        mode.setTitle(((ListItem) getList().get(mAdapter.mSelectedPosition))
                .getTitle() + " selected");
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (expandableItemManager != null) {
            // The key must match the one read in onViewCreated; nothing is saved when expansion is
            // off.
            outState.putParcelable(
                    "RecyclerViewExpandableItemManager",
                    expandableItemManager.getSavedState());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter keeps the list returned by this call, so moves it performs reorder that
        // list.
        mAdapter = new MyDraggableItemAdapter(getList());
        mAdapter.mCallback = this;

        // Drag support is created only for a positive handle id; with the default 0 no drag
        // manager or drag wrapper exists.
        if (dragHandleResId > 0) { // initial drag handler
            mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
            mRecyclerViewDragDropManager.setDraggingItemShadowDrawable(
                    (NinePatchDrawable) getResources().getDrawable(R.drawable.material_shadow_z3));
            wrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(
                    mAdapter);
            // Holders find their handle view by this id; a holder without one never starts a drag.
            mAdapter.dragHandleResId = dragHandleResId;
            recyclerView.setAdapter(wrappedAdapter);
            mRecyclerViewDragDropManager.attachRecyclerView(recyclerView);
        }
        if (expandable) { // initial Expend
            // restore the expansion state saved in onSaveInstanceState
            Parcelable eimSavedState = (savedInstanceState != null) ?
                    savedInstanceState.getParcelable(
                            "RecyclerViewExpandableItemManager") :
                    null;
            expandableItemManager =
                    new RecyclerViewExpandableItemManager(eimSavedState);
            // Wraps whatever exists so far, giving RecyclerView, expandable wrapper, drag wrapper,
            // mAdapter when both features are on.
            wrappedAdapter = expandableItemManager.createWrappedAdapter(
                    wrappedAdapter != null ? wrappedAdapter : mAdapter);
            recyclerView.setAdapter(wrappedAdapter);
            expandableItemManager.attachRecyclerView(recyclerView);
        }
        // This final call leaves the outermost wrapper, or the bare adapter when no wrapper was
        // made, on the list.
        recyclerView.setAdapter(wrappedAdapter != null ? wrappedAdapter : mAdapter);
        RefactoredDefaultItemAnimator animator =
                new RefactoredDefaultItemAnimator();
        recyclerView.setItemAnimator(animator);

        // Below API 21 item shadows are drawn by a decorator; from 21 on none is added, while the
        // divider below is added on every version.
        if (!isLollipopOrLater()) {
            recyclerView.addItemDecoration(new ItemShadowDecorator(
                    (NinePatchDrawable) getResources().getDrawable(
                            R.drawable.material_shadow_z1)));
        }
        recyclerView.addItemDecoration(new SimpleListDividerDecorator(
                getResources().getDrawable(R.drawable.list_divider), true));

    }

}
