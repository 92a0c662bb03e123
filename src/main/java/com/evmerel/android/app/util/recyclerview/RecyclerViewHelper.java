package com.evmerel.android.app.util.recyclerview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Row helpers: a hidden row takes no space in the list.
 */
public class RecyclerViewHelper {

    public static void hideView(View itemView) {
        itemView.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params != null) {
            params.height = 0;
            params.width = 0;
            itemView.setLayoutParams(params);
        }
    }
}
