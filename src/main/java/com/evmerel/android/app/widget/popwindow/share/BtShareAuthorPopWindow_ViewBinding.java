/*
 * Connects a BtShareAuthorPopWindow to its inflated layout. The constructor looks up each required
 * child view by id and stores it in the window's fields. It also attaches click listeners that
 * forward taps on the copy-link and more buttons to the window's copyLink() and more() methods.
 * unbind() reverses this once, nulling the window's fields and detaching both listeners. The two
 * View fields keep the clickable views reachable for that step.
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

public class BtShareAuthorPopWindow_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is how a second unbind() call is detected.
     */
    private BtShareAuthorPopWindow target;

    private View copyLinkView;

    private View moreView;

    @UiThread
    public BtShareAuthorPopWindow_ViewBinding(final BtShareAuthorPopWindow target, View source) {
        this.target = target;

        View view;
        // Throws an exception naming the quoted field if the layout has no share_friends_text view
        // or that view is not a TextView, so a layout change surfaces at binding time rather than
        // as a later null.
        target.shareFriends = Utils.findRequiredViewAsType(source, R.id.share_friends_text, "field 'shareFriends'", TextView.class);
        target.shareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat_text, "field 'shareWechat'", TextView.class);
        target.shareWeibo = Utils.findRequiredViewAsType(source, R.id.share_weibo_text, "field 'shareWeibo'", TextView.class);
        target.shareQQ = Utils.findRequiredViewAsType(source, R.id.share_qq_text, "field 'shareQQ'", TextView.class);
        target.shareDD = Utils.findRequiredViewAsType(source, R.id.share_dd_text, "field 'shareDD'", TextView.class);
        view = Utils.findRequiredView(source, R.id.copy_link, "field 'copyLink' and method 'copyLink'");
        target.copyLink = Utils.castView(view, R.id.copy_link, "field 'copyLink'", TextView.class);
        copyLinkView = view;
        // The debouncing listener drops a rapid repeat click that arrives while an earlier
        // debounced click is still pending, so a quick double tap calls copyLink() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.copyLink();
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
        BtShareAuthorPopWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes any later call throw at the check above
        // instead of touching views that are already released.
        this.target = null;

        target.shareFriends = null;
        target.shareWechat = null;
        target.shareWeibo = null;
        target.shareQQ = null;
        target.shareDD = null;
        target.copyLink = null;
        target.more = null;

        copyLinkView.setOnClickListener(null);
        copyLinkView = null;
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
