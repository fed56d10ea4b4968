/*
 * Stand-in for advrecyclerview's RefactoredDefaultItemAnimator: the RecyclerView stand-in moves
 * rows without animation.
 */
package com.h6ah4i.android.widget.advrecyclerview.animator;

import android.support.v7.widget.RecyclerView;

public class RefactoredDefaultItemAnimator extends RecyclerView.ItemAnimator {
}
