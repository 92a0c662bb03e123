/*
 * A ListView that turns a sideways fling over a row into a popup delete button on that row. Every
 * touch goes first to the gesture detector, which consumes only a fling that is faster sideways
 * than vertically. Other touches fall through to the normal list handling. Only the latest popup
 * is kept, and the next press dismisses it.
 */
package com.evmerel.android.app.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * The bookmarks list: a sideways swipe over a row shows a delete button at the row's end; tapping
 * it hands the row's position to the listener.
 */
public class CollectListView extends ListView {

	public interface DelButtonClickListener {
		void clickHappend(int position);
	}

	private DelButtonClickListener mListener;
	private final GestureDetector mDetector;
	/**
	 * The popup of the latest swipe; it is replaced on each swipe and dismissed on the next press
	 * or on a tap of its button.
	 */
	private PopupWindow mPopup;

	public CollectListView(Context context) {
		this(context, null);
	}

	public CollectListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// e1 can be null when the detector did not see the press, so such flings are left
				// to the list.
				if (e1 != null && Math.abs(vx) > Math.abs(vy)) {
					showDelete(pointToPosition((int) e1.getX(), (int) e1.getY()));
					return true;
				}
				return false;
			}
		});
	}

	public void setDelButtonClickListener(DelButtonClickListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && mPopup != null && mPopup.isShowing()) {
			mPopup.dismiss();
		}
		// A consumed fling short-circuits, so ListView never handles that event.
		return mDetector.onTouchEvent(ev) || super.onTouchEvent(ev);
	}

	private void showDelete(final int position) {
		// Children are counted from the first visible row: adapter position 12 with row 10 at the
		// top is child 2.
		View row = getChildAt(position - getFirstVisiblePosition());
		if (position == INVALID_POSITION || row == null) {
			return;
		}
		Button del = new Button(getContext());
		del.setText("删除");
		del.setTextColor(Color.WHITE);
		del.setBackgroundColor(Color.RED);
		del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup closes before the listener hears the position, which was fixed when
				// the swipe made the button.
				mPopup.dismiss();
				if (mListener != null) {
					mListener.clickHappend(position);
				}
			}
		});
		mPopup = new PopupWindow(del, ViewGroup.LayoutParams.WRAP_CONTENT, row.getHeight());
		// The y offset of minus the row height lifts the popup from below the row onto it.
		mPopup.showAsDropDown(row, row.getWidth(), -row.getHeight(), Gravity.END);
	}
}
