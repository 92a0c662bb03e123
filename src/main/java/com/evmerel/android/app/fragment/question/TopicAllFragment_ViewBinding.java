/*
 * Connects TopicAllFragment to its layout. It looks up the title, swipe layout and recycler view
 * into the fragment's fields and routes debounced clicks on the back view to back(). The back view
 * is kept only so unbind can remove its listener; unbind clears the fields and throws if called a
 * second time.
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

public class TopicAllFragment_ViewBinding implements Unbinder {
    private TopicAllFragment target;

    private View viewBack;

    @UiThread
    public TopicAllFragment_ViewBinding(final TopicAllFragment target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        // No field holds the back view; it is looked up only to attach the click handler, and the
        // lookup throws if the id is missing.
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        viewBack = view;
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
        TopicAllFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mSwipeLayout = null;
        target.mRecyclerView = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
