/*
 * Connects a BtShareWebPopWindow to its inflated layout in the same way as
 * BtShareWebPopWindow2_ViewBinding. Required TextViews are written into the popup's fields, and
 * copy link, more and browser open get debounced listeners that call the matching popup methods.
 * unbind clears the fields and listeners, and it throws if called again.
 */
package com.evmerel.android.app.widget.popwindow.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class BtShareWebPopWindow_ViewBinding implements Unbinder {
    private BtShareWebPopWindow target;

    /**
     * Each of these holds a view that received a listener here, so unbind can find and clear it.
     */
    private View view2131362122;
    private View view2131362792;
    private View view2131362022;

    @UiThread
    public BtShareWebPopWindow_ViewBinding(final BtShareWebPopWindow target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the id is absent from source or its view is not a TextView, so
        // binding fails fast on a mismatched layout.
        target.shareFriends = Utils.findRequiredViewAsType(source, R.id.tv_share_friends, "field 'shareFriends'", TextView.class);
        target.shareWechat = Utils.findRequiredViewAsType(source, R.id.tv_share_wechat, "field 'shareWechat'", TextView.class);
        target.shareWeibo = Utils.findRequiredViewAsType(source, R.id.tv_share_weibo, "field 'shareWeibo'", TextView.class);
        target.shareQQ = Utils.findRequiredViewAsType(source, R.id.tv_share_qq, "field 'shareQQ'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_copy_link, "field 'copyLink' and method 'copyLink'");
        target.copyLink = Utils.castView(view, R.id.tv_copy_link, "field 'copyLink'", TextView.class);
        view2131362122 = view;
        // Rapid repeat taps are filtered by the debouncing listener, so a double tap calls
        // copyLink once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copyLink();
            }
        });
        // No click listener is attached to refresh in this class; only the field is set.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'refresh'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'more' and method 'more'");
        target.more = Utils.castView(view, R.id.tv_more, "field 'more'", TextView.class);
        view2131362792 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.more();
            }
        });
        // tv_browser_open is bound to a method only, with no matching field on the popup.
        view = Utils.findRequiredView(source, R.id.tv_browser_open, "method 'browserOpen'");
        view2131362022 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.browserOpen();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BtShareWebPopWindow target = this.target;
        // Clearing target first makes a repeated unbind throw instead of nulling fields twice.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;


        target.shareFriends = null;
        target.shareWechat = null;
        target.shareWeibo = null;
        target.shareQQ = null;
        target.copyLink = null;
        target.refresh = null;
        target.more = null;

        // Removing the listeners drops their references to the popup.
        view2131362122.setOnClickListener(null);
        view2131362122 = null;
        view2131362792.setOnClickListener(null);
        view2131362792 = null;
        view2131362022.setOnClickListener(null);
        view2131362022 = null;
    }
}
