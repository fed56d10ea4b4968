/*
 * Lets the user pan an image with one finger and pinch-zoom it with two by editing the image
 * matrix directly, which is why the scale type is forced to MATRIX. Each gesture starts by copying
 * currentMatrix into savedMatrix. Each move rebuilds currentMatrix from that snapshot plus the
 * total translation or scale since the gesture began, so errors do not build up across move
 * events.
 */
package com.briretra.lib.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MultiTouchImageView extends ImageView {
	private Matrix currentMatrix;
	private PointF midPoint;
	private float oldDistance;
	private Matrix savedMatrix;
	private PointF startPoint;
	// 0 = idle, 1 = dragging, 2 = pinch zooming
	private byte touchMode;

	public MultiTouchImageView(Context context) {
		this(context, null, 0);
	}

	public MultiTouchImageView(Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MultiTouchImageView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ImageView.ScaleType.MATRIX);
		this.currentMatrix = new Matrix();
		this.savedMatrix = new Matrix();
		this.startPoint = new PointF();
		this.midPoint = new PointF();
	}

	/**
	 * Distance between the first two pointers, so callers must make sure at least two exist.
	 */
	private float spacing(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking drops the pointer index from the action.
		switch (MotionEvent.ACTION_MASK & event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A down event starts a drag only from idle.
			if (this.touchMode == 0) {
				this.savedMatrix.set(this.currentMatrix);
				this.startPoint.set(event.getX(),
						event.getY());
				this.touchMode = 1;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture, and the remaining finger does not drag again
			// until a new down event.
			this.touchMode = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (this.touchMode == 1) {
				float dx = event.getX() - this.startPoint.x;
				float dy = event.getY() - this.startPoint.y;
				this.currentMatrix.set(this.savedMatrix);
				this.currentMatrix.postTranslate(dx, dy);
				setImageMatrix(this.currentMatrix);
				break;
			}
			if (this.touchMode == 2) {
				float newDistance = spacing(event);
				// Ignore pinches where the fingers are too close together
				if (newDistance > 5.0F) {
					this.currentMatrix.set(this.savedMatrix);
					// Scale is measured against the distance when the second finger landed: 100 px
					// growing to 150 px gives 1.5, applied about the starting midpoint.
					float scale = newDistance / this.oldDistance;
					this.currentMatrix.postScale(scale, scale, this.midPoint.x,
							this.midPoint.y);
					setImageMatrix(this.currentMatrix);
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Records the starting distance and midpoint and takes a snapshot of the matrix for
			// the zoom.
			this.oldDistance = spacing(event);
			midPointOf(event);
			this.touchMode = 2;
			this.savedMatrix.set(this.currentMatrix);
			break;
		default:
			break;
		}
		super.onTouchEvent(event);
		// Returning true keeps the view receiving the rest of the gesture's events.
		return true;
	}

	private void midPointOf(MotionEvent event) {
		float sumX = event.getX(0) + event.getX(1);
		float sumY = event.getY(0) + event.getY(1);
		this.midPoint.set(sumX / 2.0F, sumY / 2.0F);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		// A new bitmap resets the touch mode to idle, and the current matrix is left as it is.
		this.touchMode = 0;
	}
}
