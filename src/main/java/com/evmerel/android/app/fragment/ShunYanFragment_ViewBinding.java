/*
 * Looks up the fragment's recycler view, swipe-refresh layout, container frame, title text and
 * back image in the inflated layout and assigns them to its fields. unbind nulls them once and
 * throws on a repeated call.
 */
package com.evmerel.android.app.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class ShunYanFragment_ViewBinding implements Unbinder {
    private ShunYanFragment target;

    public ShunYanFragment_ViewBinding(ShunYanFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // hold all five views.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.containter, "field 'container'", FrameLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.back, "field 'leftImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        ShunYanFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind stops at the null check.
        this.target = null;


        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.container = null;
        target.title = null;
        target.leftImage = null;
    }
}
