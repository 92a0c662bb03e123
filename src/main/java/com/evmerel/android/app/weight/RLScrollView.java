package com.evmerel.android.app.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that tells its listener of each scroll step, of scrolling and of the moment the
 * scrolling stops, and whether it rests at the top or the bottom.
 */
public class RLScrollView extends ScrollView {

	public interface OnScrollListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);

		void onScrolling();

		void onScrollStopped();
	}

	private static final int STOP_DELAY_MS = 100;

	private OnScrollListener mListener;
	private final Runnable mStopCheck = new Runnable() {
		@Override
		public void run() {
			if (mListener != null) {
				mListener.onScrollStopped();
			}
		}
	};

	public RLScrollView(Context context) {
		super(context);
	}

	public RLScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mListener = listener;
	}

	public boolean isAtTop() {
		return getScrollY() <= 0;
	}

	public boolean isAtBottom() {
		return getChildCount() == 0 || getScrollY() + getHeight() >= getChildAt(0).getHeight();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mListener != null) {
			mListener.onScrollChanged(l, t, oldl, oldt);
			mListener.onScrolling();
		}
		removeCallbacks(mStopCheck);
		postDelayed(mStopCheck, STOP_DELAY_MS);
	}
}
