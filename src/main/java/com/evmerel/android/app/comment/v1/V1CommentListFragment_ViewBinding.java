/*
 * Connects the seven view fields of V1CommentListFragment to the views with matching ids in an
 * inflated layout, and releases them again. The constructor looks up each id in `source` with
 * findRequiredViewAsType, which throws when a view is missing or has a different type. unbind
 * clears the stored target first and then nulls each field, so the fragment holds no views
 * afterwards.
 */
package com.evmerel.android.app.comment.v1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.EmptyOrNetErrorView;

public class V1CommentListFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already released.
     */
    private V1CommentListFragment target;

    @UiThread
    public V1CommentListFragment_ViewBinding(V1CommentListFragment target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
        target.mNoContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'mNoContentLinear'", NestedScrollView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyOrNetErrorView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'listview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        V1CommentListFragment target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later call takes the check above.
        this.target = null;

        target.back = null;
        target.title = null;
        target.rightImage = null;
        target.mNoContentLinear = null;
        target.mEmptyLayout = null;
        target.swipeRefreshLayout = null;
        target.listview = null;
    }
}
