package com.evmerel.android.app.util.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.widget.DividerItemDecoration;

public class ViewCollapseUtil {

    /**
     * 隐藏view 使宽和高都为0
     */
    public static void hideView(View view) {
        // The view must sit in a RecyclerView, or this cast throws.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.height = 0;
        view.setLayoutParams(layoutParams);
        // The tag marks the view as collapsed, so DividerItemDecoration draws no divider for it.
        view.setTag(DividerItemDecoration.TAG_NOT_DRAW);
    }

}
