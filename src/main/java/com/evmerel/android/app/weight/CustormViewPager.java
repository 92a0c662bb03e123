package com.evmerel.android.app.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The older main screen's tab pager: the tabs change through the radio buttons only, so swipes
 * are not taken.
 */
public class CustormViewPager extends ViewPager {

	public CustormViewPager(Context context) {
		super(context);
	}

	public CustormViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(android.view.MotionEvent ev) {
		return false;
	}
}
