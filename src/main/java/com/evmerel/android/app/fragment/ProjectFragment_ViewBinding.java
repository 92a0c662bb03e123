/*
 * Binds ProjectFragment's title, list and refresh views by id and attaches a debounced click
 * listener to the back view that calls back(). The back view is kept so unbind can detach that
 * listener. Unbind also nulls the three fields and the stored target.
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

public class ProjectFragment_ViewBinding implements Unbinder {
    private ProjectFragment target;

    private View viewBack;

    @UiThread
    public ProjectFragment_ViewBinding(final ProjectFragment target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        // The back view is only looked up, not stored in the fragment; viewBack keeps it so unbind
        // can reach it.
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        viewBack = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double
        // tap calls back() once.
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
        ProjectFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.recyclerview = null;
        target.swipeRefresh = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
