/*
 * A ListView that lets the user drag a row to a new position while dragging is enabled and a drop
 * listener is set. A touch-down on a row, seen in onInterceptTouchEvent, snapshots that row into a
 * bitmap shown in a floating window and records the source position. onTouchEvent then moves the
 * image, recomputes the target position, hides the source row and scrolls near the top or bottom
 * third. On release or cancel the image is removed, the listener gets source and target if they
 * differ, and all rows are made visible again.
 */
package com.briretra.lib.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

public class ReorderableList extends ListView
{
	public static interface DropListener
	{
		void drop(int index, int to);
	}

	/**
	 * Reused scratch rectangle for hit tests, so touch handling does not allocate one per event.
	 */
	private final Rect hitRect = new Rect();
	/**
	 * Platform touch slop in pixels; it widens the initial scroll bounds around the touch-down
	 * point so a small move does not start scrolling.
	 */
	private final int touchSlop;
	private DropListener dropListener;
	private GestureDetector gestureDetector;

	private boolean draggingEnabled = false;
	private int sourcePosition;
	/**
	 * Target adapter position of the drag; it is updated only when getDropIndex returns a
	 * non-negative result.
	 */
	private int currentPosition;
	/**
	 * Distance from the touched row's top to the touch point; it keeps the same point of the row
	 * under the finger.
	 */
	private int touchOffset;
	private int listHeight;
	private int itemHeight;
	private int scrollUpBound;
	private int scrollDownBound;
	/**
	 * Screen y minus list y at touch-down, used to turn list coordinates into window coordinates
	 * for the floating image.
	 */
	private int rawOffset;

	private Bitmap dragBitmap;
	private ImageView dragImage;
	private WindowManager windowManager;
	private WindowManager.LayoutParams dragParams;

	public ReorderableList(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		ViewConfiguration conf = ViewConfiguration.get(context);
		touchSlop = conf.getScaledTouchSlop();
	}

	/**
	 * Hit-tests at the dragged row's top edge, shifted up a further 32 pixels. A hit at or above
	 * the source is bumped by one. Example: touchOffset 10 and y 110 test y 68; a hit on position
	 * 3 with source 5 gives 4. No hit above the list gives 0, any other miss gives -1.
	 */
	private int getDropIndex(int y)
	{
		int index = y - touchOffset - 32;
		int position = findPositionAt(0, index);
		if (position >= 0)
		{
			if (position <= sourcePosition)
			{
				position++;
			}
		}
		else if (index < 0)
		{
			position = 0;
		}
		return position;
	}

	/**
	 * Scans visible children from last to first and returns the adapter position of the first
	 * whose hit rectangle contains the point.
	 */
	private int findPositionAt(int x, int y)
	{
		Rect rect = hitRect;
		for (int i = getChildCount() - 1; i >= 0; i--)
		{
			getChildAt(i).getHitRect(rect);
			if (rect.contains(x, y))
			{
				return i + getFirstVisiblePosition();
			}
		}
		return -1;
	}

	/**
	 * The source row is INVISIBLE, keeping its space, while the target equals the source, and GONE
	 * once the target moves, so the other rows close the gap; every other child is reset to
	 * VISIBLE.
	 */
	private void updateChildVisibility()
	{
		int idx = currentPosition - getFirstVisiblePosition();
		if (currentPosition > sourcePosition)
		{
			idx++;
		}

		View sourceView = getChildAt(sourcePosition - getFirstVisiblePosition());
		for (int i = 0;; i++)
		{
			View child = getChildAt(i);
			if (child == null)
			{
				break;
			}
			int visibility = View.VISIBLE;

			if (child.equals(sourceView))
			{
				// Hide the row of the dragged item
				visibility = currentPosition == sourcePosition ? View.INVISIBLE : View.GONE;
			}
			else if (i == idx && currentPosition < getCount() - 1)
			{
				// No space is reserved for the drop position
			}

			// Reassigning the same layout params requests a fresh layout of the child.
			child.setLayoutParams(child.getLayoutParams());
			child.setVisibility(visibility);
		}
	}

	/**
	 * Replaces any earlier floating image with an unfocusable, untouchable, translucent window.
	 * Example: list y 150, touchOffset 20, rawOffset 100 place the window at screen y 230.
	 */
	private void showDragImage(Bitmap bitmap, int y)
	{
		removeDragImage();

		dragParams = new WindowManager.LayoutParams();

		dragParams.gravity = Gravity.TOP;
		dragParams.x = 0;
		dragParams.y = y - touchOffset + rawOffset;

		dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		dragParams.format = PixelFormat.TRANSLUCENT;
		dragParams.windowAnimations = 0;

		ImageView image = new ImageView(getContext());
		image.setBackgroundColor(getContext().getResources().getColor(android.R.color.darker_gray));
		image.setImageBitmap(bitmap);
		// Any bitmap still held is recycled before the new one is stored; removeDragImage frees
		// that one together with the window.
		if (dragBitmap != null)
		{
			dragBitmap.recycle();
		}
		dragBitmap = bitmap;

		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(image, dragParams);
		dragImage = image;
	}

	/**
	 * Makes every child visible. When it runs out of children it optionally rebinds the adapter
	 * while keeping the scroll position, then forces a layout and stops only when that adds no
	 * child at the same index.
	 */
	private void refreshChildren(boolean refreshAdapter)
	{
		int i = 0;
		while (true)
		{
			View child = getChildAt(i);
			if (child == null)
			{
				if (refreshAdapter)
				{
					int p = getFirstVisiblePosition();
					int y = getChildAt(0).getTop();
					setAdapter(getAdapter());
					setSelectionFromTop(p, y);
				}
				layoutChildren(); // force children to be recreated where needed
				child = getChildAt(i);
				if (child == null)
				{
					return;
				}
			}
			child.setLayoutParams(child.getLayoutParams());
			child.setVisibility(View.VISIBLE);
			i++;
		}
	}

	/**
	 * Acts only when the image is still attached to a window; it then detaches it and recycles the
	 * bitmap.
	 */
	private void removeDragImage()
	{
		if ((dragImage != null) && (dragImage.getParent() != null))
		{

			WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

			if (dragImage != null)
			{
				wm.removeView(dragImage);
				dragImage.setImageDrawable(null);
				dragImage = null;
			}
			dragImage = null;
			if (dragBitmap != null)
			{
				dragBitmap.recycle();
				dragBitmap = null;
			}
		}
	}

	/**
	 * Once the finger leaves the edge zones, bounds widened at touch-down snap back to the fixed
	 * thirds. Example: height 900, touch-down at 200 with slop 16 gives an up bound of 184; once y
	 * reaches 300 it becomes 300.
	 */
	private void updateScrollBounds(int y)
	{
		if (y >= (listHeight / 3))
		{
			scrollUpBound = listHeight / 3;
		}
		if (y <= (listHeight * 2 / 3))
		{
			scrollDownBound = listHeight * 2 / 3;
		}
	}

	/**
	 * Only the vertical position follows the finger; x is ignored.
	 */
	private void moveDragImage(int x, int y)
	{
		dragParams.y = y - touchOffset + rawOffset;
		windowManager.updateViewLayout(dragImage, dragParams);

	}

	/**
	 * Ends a drag without notifying the drop listener.
	 */
	public void cancelDrag()
	{
		removeDragImage();
		refreshChildren(false);
	}

	public boolean getDraggingEnabled()
	{
		return this.draggingEnabled;
	}

	/**
	 * Starts a drag on touch-down over a row, then still returns false instead of deferring to the
	 * superclass.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (!(this.draggingEnabled))
		{
			return super.onInterceptTouchEvent(ev);
		}

		if (dropListener != null)
		{
			int action = ev.getAction();
			switch (action)
			{
			case MotionEvent.ACTION_DOWN:
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				int itemNumber = pointToPosition(x, y);
				if (itemNumber == AdapterView.INVALID_POSITION)
				{
					break;
				}
				View itemView = getChildAt(itemNumber - getFirstVisiblePosition());
				itemHeight = itemView.getHeight();
				touchOffset = y - itemView.getTop();
				rawOffset = (int) ev.getRawY() - y;
				Rect rect = hitRect;
				itemView.getDrawingRect(rect);
				// The drawing rectangle starts at 0, so this accepts touches strictly inside the
				// row's width.
				if ((x < rect.right) && (x > rect.left))
				{
					itemView.setDrawingCacheEnabled(true);
					showDragImage(Bitmap.createBitmap(itemView.getDrawingCache()), y);
					currentPosition = itemNumber;
					sourcePosition = itemNumber;
					listHeight = getHeight();
					// The initial bounds sit at least one slop away from the touch point, or at
					// the list thirds if those are farther out.
					scrollUpBound = Math.min(y - touchSlop, listHeight / 3);
					scrollDownBound = Math.max(y + touchSlop, listHeight * 2 / 3);
					return false;
				}

				// Without a floating image, onTouchEvent does not treat this gesture as a drag.
				dragImage = null;
				break;
			}

		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{

		// forward events to the gesture detector when one is set
		if (gestureDetector != null)
		{
			gestureDetector.onTouchEvent(ev);
		}

		// While a floating image exists, drag handling runs and every event is consumed.
		if ((dropListener != null) && (dragImage != null))
		{
			int action = ev.getAction();
			switch (action)
			{
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				Rect r = hitRect;
				dragImage.getDrawingRect(r);
				removeDragImage();
				// getDropIndex can yield getCount() when the last row is at or above the source,
				// which this range check rejects.
				if ((dropListener != null) && (currentPosition >= 0) && (currentPosition < getCount()) && (sourcePosition != currentPosition))
				{
					dropListener.drop(sourcePosition, currentPosition);
				}
				refreshChildren(false);
				break;
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				moveDragImage(x, y);
				// A negative index leaves the target and scrolling unchanged for this event.
				int position = getDropIndex(y);
				if (position >= 0)
				{
					if ((action == MotionEvent.ACTION_DOWN) || (position != currentPosition))
					{
						currentPosition = position;
						updateChildVisibility();
					}

					updateScrollBounds(y);

					int scrollSlowStep = 4;
					int scrollFastStep = 16;
					int scroll = 0;
					// Past halfway between the lower bound and the list bottom, or above half the
					// upper bound, the list scrolls 16 pixels per event instead of 4. Example:
					// height 900, down bound 600, y 800 is past 750, giving 16.
					if (y > scrollDownBound)
					{
						// bottom of listview
						scroll = y > ((listHeight + scrollDownBound) / 2) ? scrollFastStep : scrollSlowStep;
					}
					else if (y < scrollUpBound)
					{
						// top of listview
						scroll = y < (scrollUpBound / 2) ? -scrollFastStep : -scrollSlowStep;
					}
					if (scroll != 0)
					{
						// Scrolls by moving the top of the row at the list's middle by the scroll
						// amount. If the middle falls between rows, a point lower down is tried.
						int pos = pointToPosition(0, listHeight / 2);
						if (pos == AdapterView.INVALID_POSITION)
						{
							pos = pointToPosition(0, listHeight / 2 + getDividerHeight() + 64);
						}
						View v = getChildAt(pos - getFirstVisiblePosition());
						if (v != null)
						{
							int d = v.getTop();
							setSelectionFromTop(pos, d - scroll);
						}
					}
				}
				break;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	public void setDropListener(DropListener l)
	{
		dropListener = l;
	}

	public void setEnableDragging(boolean enable)
	{
		this.draggingEnabled = enable;
	}

}
