package com.evmerel.android.app.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The older main screen's tab pager: the tabs are swiped; the screen's radio buttons follow the
 * page.
 */
public class CustormViewPager extends ViewPager {

	public CustormViewPager(Context context) {
		super(context);
	}

	public CustormViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
