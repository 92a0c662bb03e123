/*
 * Connects AuthorAtlasAndVideoFragment's annotated fields to views in the given layout and routes
 * clicks on the back view to target.back(). Each required id is looked up and cast. unbind nulls
 * those fields and detaches the listener, and throws if it is called a second time.
 */
package com.evmerel.android.app.fragment.mine.author;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class AuthorAtlasAndVideoFragment_ViewBinding implements Unbinder {
    private AuthorAtlasAndVideoFragment target;

    /**
     * Held only so unbind can clear its click listener.
     */
    private View backView;

    @UiThread
    public AuthorAtlasAndVideoFragment_ViewBinding(final AuthorAtlasAndVideoFragment target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.noContentLinear = Utils.findRequiredViewAsType(source, R.id.no_content_linear, "field 'noContentLinear'", LinearLayout.class);
        target.addContent = Utils.findRequiredViewAsType(source, R.id.add_content, "field 'addContent'", TextView.class);
        // The back view is bound for its click only; the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        backView = view;
        // Debounced, so quick repeat taps call back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AuthorAtlasAndVideoFragment target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding views after unbind.
        target.titleBar = null;
        target.mSwipeRefresh = null;
        target.mRecyclerView = null;
        target.noContentLinear = null;
        target.addContent = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
