/*
 * Connects WoZaoFragment's annotated fields to views in the inflated layout and sends back-button
 * clicks to its back method. The constructor looks up each required view by id and type and keeps
 * the back view for later cleanup. unbind clears the target reference, sets the fragment's view
 * fields to null and removes the click listener. A second call throws IllegalStateException.
 */
package com.evmerel.android.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class WoZaoFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; a null value marks the bindings as already cleared.
     */
    private WoZaoFragment target;

    private View backView;

    @UiThread
    public WoZaoFragment_ViewBinding(final WoZaoFragment target, View source) {
        this.target = target;

        View view;
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'listview'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // Looked up only to attach the click listener, and kept so that unbind can remove it.
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        backView = view;
        // The debounced listener drops clicks that repeat in quick succession, so back runs once
        // per tap burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WoZaoFragment target = this.target;
        // Stops a second unbind before it reaches backView, which the first call already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.listview = null;
        target.title = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
