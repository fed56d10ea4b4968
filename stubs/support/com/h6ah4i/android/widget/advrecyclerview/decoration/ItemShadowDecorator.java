/*
 * Stand-in for advrecyclerview's ItemShadowDecorator: draws the shadow nine-patch around each
 * row, for systems without elevation.
 */
package com.h6ah4i.android.widget.advrecyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemShadowDecorator extends RecyclerView.ItemDecoration {
    private final NinePatchDrawable shadow;
    private final Rect padding = new Rect();

    public ItemShadowDecorator(NinePatchDrawable shadow) {
        this.shadow = shadow;
        shadow.getPadding(padding);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        for (int i = 0; i < parent.getAdapter().getItemCount(); i++) {
            View row = parent.findViewHolderForAdapterPosition(i).itemView;
            shadow.setBounds(row.getLeft() - padding.left, row.getTop() - padding.top,
                    row.getRight() + padding.right, row.getBottom() + padding.bottom);
            shadow.draw(canvas);
        }
    }
}
