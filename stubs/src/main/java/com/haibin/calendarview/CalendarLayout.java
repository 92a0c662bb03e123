// Stand-in for the CalendarView library's CalendarLayout (com.haibin.calendarview), written for
// this project: the vertical container that holds a CalendarView in the layouts.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
