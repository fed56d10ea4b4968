/*
 * Plain stand-in for advrecyclerview's ItemDraggableRange, the positions a row may be dragged to;
 * the stand-in drag manager lets a row go anywhere.
 */
package com.h6ah4i.android.widget.advrecyclerview.draggable;

/**
 * Empty in this stub, unlike the library's, which holds start and end positions.
 */
public class ItemDraggableRange {
}
