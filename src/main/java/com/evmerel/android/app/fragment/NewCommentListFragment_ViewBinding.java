/*
 * Connects the view fields of a NewCommentListFragment to the views found under a given root view,
 * and clears them again on unbind. The constructor looks up each id and checks its class through
 * ButterKnife's helper, failing at once if a view is absent or of another type. unbind nulls each
 * bound field and can succeed only once per binding object.
 */
package com.evmerel.android.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class NewCommentListFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment so unbind can clear its fields; it is set to null as unbinding starts.
     */
    private NewCommentListFragment target;

    @UiThread
    public NewCommentListFragment_ViewBinding(NewCommentListFragment target, View source) {
        this.target = target;

        // The quoted field names are used only in the error message if a lookup fails.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
        target.mNoContentLinear = Utils.findRequiredViewAsType(source, R.id.no_content_linear, "field 'mNoContentLinear'", LinearLayout.class);
        target.mNoContentImg = Utils.findRequiredViewAsType(source, R.id.no_content_img, "field 'mNoContentImg'", ImageView.class);
        target.mNoContentText = Utils.findRequiredViewAsType(source, R.id.no_content_text, "field 'mNoContentText'", TextView.class);
        target.mAddContent = Utils.findRequiredViewAsType(source, R.id.add_content, "field 'mAddContent'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewCommentListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target first makes any second unbind call reach the check above and
        // throw instead of running again.
        this.target = null;

        // Nulls the same nine fields the constructor set.
        target.back = null;
        target.title = null;
        target.rightImage = null;
        target.mNoContentLinear = null;
        target.mNoContentImg = null;
        target.mNoContentText = null;
        target.mAddContent = null;
        target.swipeRefreshLayout = null;
        target.listview = null;
    }
}
