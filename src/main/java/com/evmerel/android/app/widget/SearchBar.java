/*
 * Slides a search panel sideways between a closed and an open position by animating its right
 * margin, and switches its text field between read-only and editable on each move. Touching the
 * text field while closed opens the panel, and clicking the root view while open closes it. Both
 * listeners set state first and then call animateSearchBar, which reads that state to choose the
 * scroll direction. computeScroll then turns each Scroller frame into a new right margin for the
 * panel.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SearchBar extends RelativeLayout {
	private static final int STATE_OPEN = 2;
	private static final int STATE_CLOSED = 1;
	/**
	 * Holds only STATE_OPEN or STATE_CLOSED. The listeners set it to the target state before
	 * animateSearchBar reads it.
	 */
	private int state = STATE_CLOSED;
	private Scroller scroller;
	private LinearLayout recommendLayout;
	private TextView searchText;
	private static final int SCROLL_DURATION = 300;
	private int screenWidth;
	/**
	 * Width of the recommend layout, measured once in initView. It is both the scroll distance and
	 * a term in the margin formula in computeScroll.
	 */
	private int searchWidth;
	private TextView titleText;

	public TextView getSearchText() {
		return searchText;
	}

	public SearchBar(Context context) {
		super(context);
		initView();
	}

	public SearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}


	/**
	 * Starts a 300 ms scroll from the panel's current left edge. Closing moves x forward by
	 * searchWidth and also clears the text; opening moves it back by searchWidth.
	 */
	private void animateSearchBar() {
		switch (state) {
		case STATE_CLOSED:
			searchText.setText("");
			setTextEditable(false);
			scroller.startScroll(recommendLayout.getLeft(), 0, searchWidth, 0,
					SCROLL_DURATION);
			// Schedules a redraw, which calls computeScroll and so runs the animation frame by
			// frame.
			invalidate();
			break;
		case STATE_OPEN:
			setTextEditable(true);
			scroller.startScroll(recommendLayout.getLeft(), 0, -searchWidth, 0,
					SCROLL_DURATION);
			invalidate();
			break;
		}
	}

	private void initView() {
		scroller = new Scroller(getContext(), new DecelerateInterpolator());
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		// This is the full display width, not this view's width; the margin in computeScroll is
		// computed against it.
		screenWidth = dm.widthPixels;

		// inflate布局
		View containerView = View.inflate(getContext(),
			R.layout.bt_header_recommend_search, this);
		LinearLayout searchRootView = (LinearLayout) containerView
			.findViewById(R.id.root_view);
		recommendLayout = (LinearLayout) containerView
			.findViewById(R.id.recommend_search_layout);
		searchText = (TextView) findViewById(R.id.drawer_search);
		// Measures the panel by hand because no layout pass has happened yet, so getWidth would
		// still return 0 here.
		measureChild(recommendLayout);
		searchWidth = recommendLayout.getMeasuredWidth();
		searchText.setOnTouchListener(touchListener);
		searchRootView.setOnClickListener(clickListener);
	}
	private final OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(state == STATE_OPEN) {
				state = STATE_CLOSED;
				animateSearchBar();
			}
		}
	};


	private final OnTouchListener touchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if(state == STATE_CLOSED) {
				state = STATE_OPEN;
				animateSearchBar();
			}
			// Returns false so the touch is not consumed and the text field still receives it.
			return false;
		}
	};


	/**
	 * Builds measure specs without a parent. getChildMeasureSpec with a zero spec gives an exact
	 * spec for a fixed layout width and an unspecified spec for MATCH_PARENT or WRAP_CONTENT.
	 * Height is exact only when it is above 0. Missing params default to MATCH_PARENT by
	 * WRAP_CONTENT.
	 */
	private void measureChild(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if(p == null) {
			p = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height;
		int tempHeight = p.height;
		if(tempHeight > 0) {
			height = MeasureSpec.makeMeasureSpec(tempHeight,
					MeasureSpec.EXACTLY);
		} else {
			height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		view.measure(width, height);
	}

	private void setTextEditable(boolean editable) {
		if(editable) {
			searchText.setFocusableInTouchMode(true);
			searchText.setFocusable(true);
			searchText.requestFocus();

		} else {
			searchText.clearFocus();
			searchText.setFocusable(false);
		}

		// A new Timer is made on each call; its one task cancels the timer after running, which
		// ends its thread.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) searchText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard rather than setting a fixed visibility, so
				// the result depends on whether the keyboard is showing when the task runs 300 ms
				// later.
				imm.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				timer.cancel();
			}
		}, 300);
	}

	@Override
	public void computeScroll() {
		// For each frame while the scroller runs, right margin = screenWidth − currX −
		// searchWidth. For example, 1080 − 200 − 800 gives 80. postInvalidate then asks for the
		// next frame until computeScrollOffset returns false.
		if (scroller.computeScrollOffset()) {
			LogUtils.logDebug("", String.valueOf(scroller.getCurrX()));

			// The panel's parent must be a LinearLayout, or this cast throws ClassCastException.
			LinearLayout.LayoutParams searchParams = (LinearLayout.LayoutParams) recommendLayout
					.getLayoutParams();
			int layoutMargin = screenWidth - scroller.getCurrX() - searchWidth;
			searchParams.setMargins(0, 0, layoutMargin, 0);
			recommendLayout.setLayoutParams(searchParams);

			postInvalidate();
		}
		super.computeScroll();
	}
}
