/*
 * Binds AuthorVideoFragment's five view fields and its back button to views found in the inflated
 * layout, and undoes all of it in unbind. Each lookup throws when the id is missing or the view
 * has the wrong type.
 */
package com.evmerel.android.app.fragment.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class AuthorVideoFragment_ViewBinding implements Unbinder {
    private AuthorVideoFragment target;

    /**
     * Holds the back view so unbind can remove its click listener.
     */
    private View view7f090074;

    public AuthorVideoFragment_ViewBinding(final AuthorVideoFragment target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mNoContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'mNoContentLinear'", LinearLayout.class);
        target.mAddContent = Utils.findRequiredViewAsType(source, R.id.id_add_content, "field 'mAddContent'", TextView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        view7f090074 = view;
        // Debounced listener: rapid repeat clicks are dropped before reaching back().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        AuthorVideoFragment target = this.target;
        // Only one unbind is allowed; target is cleared on the first call, so a second throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mNoContentLinear = null;
        target.mAddContent = null;
        target.mSwipeRefresh = null;
        target.mRecyclerView = null;

        // The listener captures the fragment, so removing it stops the view from keeping the
        // fragment reachable.
        view7f090074.setOnClickListener(null);
        view7f090074 = null;
    }
}
