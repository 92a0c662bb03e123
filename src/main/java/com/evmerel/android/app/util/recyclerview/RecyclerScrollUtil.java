package com.evmerel.android.app.util.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerScrollUtil {

    /**
     * Recycler滑动的百分比
     * @return 百分比[0-1]
     */
    public static float getScrollFraction(RecyclerView recyclerView){
        float scrollExtent = recyclerView.computeHorizontalScrollExtent();
        float scrollOffset = recyclerView.computeHorizontalScrollOffset();
        float scrollRange = recyclerView.computeHorizontalScrollRange();
        // Uses horizontal metrics only. When the content fits, range equals extent and the
        // fraction is 0.
        return scrollRange > scrollExtent ? scrollOffset/(scrollRange-scrollExtent) : 0f;
    }
}
