/*
 * Wires a HotArticleFragment's view fields to views found by id in a given root view, and clears
 * them again on unbind. The constructor looks up six views, each of which must exist and have the
 * stated type, and stores them straight into the target's fields. Unbind nulls the same fields and
 * the stored target so the views can be released.
 */
package com.evmerel.android.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class HotArticleFragment_ViewBinding implements Unbinder {
    private HotArticleFragment target;

    @UiThread
    public HotArticleFragment_ViewBinding(HotArticleFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type; the
        // quoted text names the field in that error.
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.back, "field 'leftImage'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'listview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotArticleFragment target = this.target;
        // A second unbind call finds target already null and fails here, so each binding can be
        // cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftImage = null;
        target.title = null;
        target.rightImage = null;
        target.titleBar = null;
        target.swipeRefreshLayout = null;
        target.listview = null;
    }
}
