/*
 * Connects a BtShareColumnPopWindow to its inflated layout. It looks up the five share buttons and
 * the copy, browser and more buttons by id, and writes them into the window's fields. It attaches
 * debounced click listeners that call copyLink(), browserOpen() and more(). The five share buttons
 * get no listener here; the window's constructor attaches its own platform listener after binding.
 * unbind() releases everything and can succeed only once.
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

public class BtShareColumnPopWindow_ViewBinding implements Unbinder {
    /**
     * Nulled first in unbind(), which is how a repeated call is caught.
     */
    private BtShareColumnPopWindow target;

    private View copyLinkView;

    private View browserOpenView;

    private View moreView;

    @UiThread
    public BtShareColumnPopWindow_ViewBinding(final BtShareColumnPopWindow target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the quoted field, if the id is absent from the layout or the
        // view is not a TextView.
        target.shareFriends = Utils.findRequiredViewAsType(source, R.id.share_friends, "field 'shareFriends'", TextView.class);
        target.shareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'shareWechat'", TextView.class);
        target.shareWeibo = Utils.findRequiredViewAsType(source, R.id.share_weibo, "field 'shareWeibo'", TextView.class);
        target.shareQQ = Utils.findRequiredViewAsType(source, R.id.share_qq, "field 'shareQQ'", TextView.class);
        target.shareDD = Utils.findRequiredViewAsType(source, R.id.share_dd, "field 'shareDD'", TextView.class);
        view = Utils.findRequiredView(source, R.id.copy_link, "field 'copyLink' and method 'copyLink'");
        target.copyLink = Utils.castView(view, R.id.copy_link, "field 'copyLink'", TextView.class);
        copyLinkView = view;
        // Debounced: a rapid second click that arrives before the first is handled is dropped, so
        // a quick double tap copies once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.copyLink();
            }
        });
        view = Utils.findRequiredView(source, R.id.browser_open, "field 'browserOpen' and method 'browserOpen'");
        target.browserOpen = Utils.castView(view, R.id.browser_open, "field 'browserOpen'", TextView.class);
        browserOpenView = view;
        // The same debouncing keeps a quick double tap from starting browserOpen() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.browserOpen();
            }
        });
        view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'more'");
        target.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.more();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BtShareColumnPopWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareFriends = null;
        target.shareWechat = null;
        target.shareWeibo = null;
        target.shareQQ = null;
        target.shareDD = null;
        target.copyLink = null;
        target.browserOpen = null;
        target.more = null;

        // The three clickable views are kept in fields only so their listeners can be removed
        // here, which drops the listeners' references to the window.
        copyLinkView.setOnClickListener(null);
        copyLinkView = null;
        browserOpenView.setOnClickListener(null);
        browserOpenView = null;
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
