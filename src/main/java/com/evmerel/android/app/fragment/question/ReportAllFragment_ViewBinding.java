/*
 * Connects ReportAllFragment's title, swipe layout and list fields to a layout and routes
 * back-view clicks to target.back(); unbind releases them. Each lookup throws if the view is
 * missing or has the wrong type.
 */
package com.evmerel.android.app.fragment.question;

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

public class ReportAllFragment_ViewBinding implements Unbinder {
    private ReportAllFragment target;
    private View backView;

    @UiThread
    public ReportAllFragment_ViewBinding(ReportAllFragment target, View source) {
        this.target = target;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mSwipRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        backView = view;
        // The debouncing listener ignores rapid repeated taps, so one gesture does not dismiss
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportAllFragment target = this.target;
        // Guards against a second unbind; the fields were already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTitle = null;
        target.mSwipRefreshLayout = null;
        target.mRecyclerView = null;
        // Detaching the listener stops the back view from keeping the fragment reachable.
        backView.setOnClickListener(null);
        backView = null;
    }
}
