/*
 * Connects VideoCommentListFragment to its inflated layout. The constructor looks up the recycler
 * view and refresh layout into the fragment's fields, and hooks the close icon and the write area
 * to close and writeComment. unbind reverses this by nulling the fields and removing the click
 * listeners, and it may run only once.
 */
package com.evmerel.android.app.video.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class VideoCommentListFragment_ViewBinding implements Unbinder {
    private VideoCommentListFragment target;

    private View viewClose;

    private View viewWriteComment;

    @UiThread
    public VideoCommentListFragment_ViewBinding(final VideoCommentListFragment target, View source) {
        this.target = target;

        View view;
        // The required-view lookups fail at bind time if the layout lacks these ids or the views
        // have other types.
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.img_close, "method 'close'");
        viewClose = view;
        // Debouncing listeners drop repeat clicks that arrive in quick succession, so one burst of
        // taps calls close or writeComment only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_write_content, "method 'writeComment'");
        viewWriteComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.writeComment();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoCommentListFragment target = this.target;
        // A second unbind throws, since target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerview = null;
        target.mSwipeRefreshLayout = null;

        // Removing the listeners means the views no longer reference the fragment through them
        // after unbinding.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewWriteComment.setOnClickListener(null);
        viewWriteComment = null;
    }
}
