/*
 * Connects QuestionBoughtAllFragment to its layout: it assigns nine view fields by id and routes
 * taps on the login-now button to loginNow. unbind undoes both, releasing the fields and the
 * button's listener.
 */
package com.evmerel.android.app.fragment.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.TitleBarCommon;

public class QuestionBoughtAllFragment_ViewBinding implements Unbinder {
    private QuestionBoughtAllFragment target;

    private View loginNowView;

    @UiThread
    public QuestionBoughtAllFragment_ViewBinding(final QuestionBoughtAllFragment target, View source) {
        this.target = target;

        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mUnLoginLayout = Utils.findRequiredViewAsType(source, R.id.id_unlogin_layout, "field 'mUnLoginLayout'", LinearLayout.class);
        target.mUnLoginImg = Utils.findRequiredViewAsType(source, R.id.id_unlogin_img, "field 'mUnLoginImg'", ImageView.class);
        target.mNoContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'mNoContentLinear'", LinearLayout.class);
        target.mNoContentText = Utils.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'mNoContentText'", TextView.class);
        target.mNoContentImg = Utils.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'mNoContentImg'", ImageView.class);
        target.mAddContent = Utils.findRequiredViewAsType(source, R.id.id_add_content, "field 'mAddContent'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBarCommon.class);

        // The button is kept in a field so unbind can later remove its listener.
        loginNowView = Utils.findRequiredView(source, R.id.id_login_now, "method 'loginNow'");
        // The debouncing listener drops a tap that closely follows an earlier one, so loginNow is
        // not started twice by a quick double tap.
        loginNowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginNow();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionBoughtAllFragment target = this.target;
        // target is nulled first, so a second unbind throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefresh = null;
        target.mRecyclerView = null;
        target.mUnLoginLayout = null;
        target.mUnLoginImg = null;
        target.mNoContentLinear = null;
        target.mNoContentText = null;
        target.mNoContentImg = null;
        target.mAddContent = null;
        target.titleBar = null;

        // Removing the listener drops its hold on the fragment, since the anonymous listener
        // captures target.
        loginNowView.setOnClickListener(null);
        loginNowView = null;
    }
}
