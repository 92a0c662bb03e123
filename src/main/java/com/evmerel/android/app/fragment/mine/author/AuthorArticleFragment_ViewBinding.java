/*
 * Connects AuthorArticleFragment's annotated fields to views in the given layout and routes clicks
 * on the back view to target.back(). The constructor looks up each id and casts it to the field's
 * type, failing if a required view is absent. unbind reverses this once, nulling every field and
 * detaching the click listener.
 */
package com.evmerel.android.app.fragment.mine.author;

import android.view.View;
import android.widget.ImageView;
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

public class AuthorArticleFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses it to detect a second call.
     */
    private AuthorArticleFragment target;

    /**
     * Kept so unbind can remove the click listener set below.
     */
    private View backView;

    @UiThread
    public AuthorArticleFragment_ViewBinding(final AuthorArticleFragment target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // The back view serves both the mBack field and the click handler, so it is found once and
        // cast separately.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so back() runs once per burst of
        // taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.mRight = Utils.findRequiredViewAsType(source, R.id.right, "field 'mRight'", ImageView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.noContentLinear = Utils.findRequiredViewAsType(source, R.id.no_content_linear, "field 'noContentLinear'", LinearLayout.class);
        target.noContentText = Utils.findRequiredViewAsType(source, R.id.no_content_text, "field 'noContentText'", TextView.class);
        target.noContentImg = Utils.findRequiredViewAsType(source, R.id.no_content_img, "field 'noContentImg'", ImageView.class);
        target.addContent = Utils.findRequiredViewAsType(source, R.id.add_content, "field 'addContent'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AuthorArticleFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from holding views after they are torn down.
        target.mTitle = null;
        target.mBack = null;
        target.mRight = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.noContentLinear = null;
        target.noContentText = null;
        target.noContentImg = null;
        target.addContent = null;
        target.titleBar = null;

        // Detaching the listener drops the reference from the view back to the target.
        backView.setOnClickListener(null);
        backView = null;
    }
}
