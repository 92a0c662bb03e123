/*
 * Collapses a RecyclerView item view to zero width and height and tags it with
 * DividerItemDecoration.TAG_NOT_DRAW.
 */
package com.evmerel.android.app.util.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.widget.DividerItemDecoration;

/**
 * @Description:recyclerView的辅助工具
 */
public class RecyclerViewAdapterUtil {

    public static void gone(final View view) {
        // The view must already carry RecyclerView.LayoutParams, or this cast fails.
        final RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) view.getLayoutParams();
        param.width = 0;
        param.height = 0;
        view.setLayoutParams(param);
        view.setTag(DividerItemDecoration.TAG_NOT_DRAW);
    }
}
