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

    /** Undoes hideView on a reused holder whose layout sizes the row. */
    public static void showView(View itemView) {
        itemView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }
}
