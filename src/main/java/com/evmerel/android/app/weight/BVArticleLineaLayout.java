/*
 * Turns touch gestures into callbacks on an onDoubleTouchListener. A two-finger spread or pinch of
 * more than 200 px fires a zoom callback, and a one-finger horizontal drag of 300 px fires a slide
 * callback. onInterceptTouchEvent routes each event by pointer count to scaleWithFinger or
 * scaleLeftAndRight, and intercepts only when one of them reports a fired gesture. The pinch
 * baseline (beforeLenght) and the drag start (mx) live in fields across events and are reset after
 * each fired gesture.
 */
package com.evmerel.android.app.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class BVArticleLineaLayout extends LinearLayout {
	/**
	 * Finger distance that marks the start of a pinch; 0 means no baseline yet, and the next move
	 * sets one.
	 */
	private float beforeLenght = 0.0f;
	private float afterLenght = 0.0f;
	private onDoubleTouchListener listener;
	/**
	 * mx is the x where the current one-finger drag is measured from.
	 */
	float mx, mY;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return super.onTouchEvent(event);
	}

	public BVArticleLineaLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BVArticleLineaLayout(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Events with three or more pointers reach neither handler and go straight to the default
		// interception.
		boolean isEvent = false;
		if (event.getPointerCount() == 2) {
			isEvent = scaleWithFinger(event);
		}
		if (event.getPointerCount() == 1) {
			isEvent = scaleLeftAndRight(event);
		}

		if (isEvent == false) {
			isEvent = super.onInterceptTouchEvent(event);
		}
		return isEvent;
	}

	public onDoubleTouchListener getListener() {
		return listener;
	}

	public void setListener(onDoubleTouchListener listener) {
		this.listener = listener;
	}

	/**
	 * Spreading the fingers calls doInToSmall and pinching them together calls doInToBig; a
	 * leftward drag calls slidingToRight and a rightward drag calls slidingToLeft.
	 */
	public interface onDoubleTouchListener {
		public void doInToBig();

		public void doInToSmall();

		public void slidingToLeft();

		public void slidingToRight();

	}

	public boolean scaleWithFinger(MotionEvent event) {
		boolean isEvent = false;
		// Pointer index 1 exists only with two pointers, which onInterceptTouchEvent guarantees
		// before calling this.
		float xx = event.getX(1) - event.getX(0);
		float yy = event.getY(1) - event.getY(0);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			beforeLenght = (float) Math.sqrt((xx * xx + yy * yy));
			break;
		case MotionEvent.ACTION_MOVE:
			afterLenght = (float) Math.sqrt((xx * xx + yy * yy));
			// The gap is taken before the baseline is patched, so when beforeLenght was 0 the gap
			// equals afterLenght.
			float gapLenght = afterLenght - beforeLenght;
			if (beforeLenght == 0.0f) {
				beforeLenght = afterLenght;
			}
			// Equal values mean beforeLenght was 0, as it is after each fired pinch.
			// This move only records the starting distance.
			if (gapLenght == afterLenght) {
				break;
			} else {
				if (gapLenght > 0) {
					// Example: the fingers start 300 px apart and move to 520 px, so the gap is
					// 220, which is over 200. doInToSmall fires and both lengths drop to 0, so the
					// next move sets a fresh baseline.
					if (gapLenght > 200 && listener != null) {
						listener.doInToSmall();
						beforeLenght = 0.0f;
						afterLenght = 0.0f;
						isEvent = true;
					}
				} else {
					if (gapLenght < -200 && listener != null) {
						listener.doInToBig();
						beforeLenght = 0.0f;
						afterLenght = 0.0f;
						isEvent = true;
					}
				}
			}
			break;
		default:
			break;
		}
		return isEvent;
	}

	private boolean scaleLeftAndRight(MotionEvent event) {
		float gapLenght = 0.0f;
		boolean isEvent = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mx = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			Log.e("x", mx + "");
			Log.e("mx", event.getX() + "");
			// Example: down at x = 500 and a move to 150 gives a gap of -350. Its absolute value
			// is at least 300 and the gap is negative, so slidingToRight fires.
			gapLenght = event.getX() - mx;
			if (Math.abs(gapLenght) >= 300 && listener != null) {
				if (gapLenght < 0) {
					listener.slidingToRight();
					// After a slide fires, later moves in the same gesture are measured from x = 0
					// until the next ACTION_DOWN sets mx again.
					mx = 0.0f;;
					isEvent = true;
				} else if (gapLenght > 0) {
					mx = 0.0f;
					listener.slidingToLeft();
					isEvent = true;
				}
			}
			break;

		default:
			break;
		}

		return isEvent;
	}

}
