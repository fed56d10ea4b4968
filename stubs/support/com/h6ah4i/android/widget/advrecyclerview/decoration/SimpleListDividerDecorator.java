/*
 * Stand-in for advrecyclerview's SimpleListDividerDecorator: draws the divider at the bottom of
 * each row, over the row.
 */
package com.h6ah4i.android.widget.advrecyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleListDividerDecorator extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public SimpleListDividerDecorator(Drawable divider, boolean overlap) {
        this.divider = divider;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        int height = Math.max(1, divider.getIntrinsicHeight());
        for (int i = 0; i < parent.getAdapter().getItemCount(); i++) {
            View row = parent.findViewHolderForAdapterPosition(i).itemView;
            divider.setBounds(row.getLeft(), row.getBottom() - height, row.getRight(), row.getBottom());
            divider.draw(canvas);
        }
    }
}
