package com.evmerel.android.app.stock.widget

import android.content.Context
import android.util.AttributeSet
import com.evmerel.android.app.widget.NoScrollViewPager

/** The chart pager of the stock detail: it pages only through its tabs, never by a swipe. */
class NoTouchScrollViewpager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NoScrollViewPager(context, attrs)
