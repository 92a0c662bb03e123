/*
 * Connects a BtShareCoursePopupWindow to its inflated layout. Each required button is found by id
 * and stored in the window's m-prefixed fields. The copy and more buttons also get debounced
 * listeners that call copyLink() and more(). The five share buttons are only stored, because the
 * window attaches its platform listener itself. unbind() can run once, clearing the fields and
 * removing both listeners.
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

public class BtShareCoursePopupWindow_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind(); null means the binding has already been released.
     */
    private BtShareCoursePopupWindow target;

    private View copyLinkView;

    private View moreView;

    @UiThread
    public BtShareCoursePopupWindow_ViewBinding(final BtShareCoursePopupWindow target, View source) {
        this.target = target;

        View view;
        // Throws, naming the quoted field, when share_friends is missing from the layout or is not
        // a TextView.
        target.mShareFriends = Utils.findRequiredViewAsType(source, R.id.share_friends, "field 'mShareFriends'", TextView.class);
        target.mShareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'mShareWechat'", TextView.class);
        target.mShareWeibo = Utils.findRequiredViewAsType(source, R.id.share_weibo, "field 'mShareWeibo'", TextView.class);
        target.mShareQQ = Utils.findRequiredViewAsType(source, R.id.share_qq, "field 'mShareQQ'", TextView.class);
        target.mShareDD = Utils.findRequiredViewAsType(source, R.id.share_dd, "field 'mShareDD'", TextView.class);
        view = Utils.findRequiredView(source, R.id.copy_link, "field 'mCopyLink' and method 'copyLink'");
        target.mCopyLink = Utils.castView(view, R.id.copy_link, "field 'mCopyLink'", TextView.class);
        copyLinkView = view;
        // Debouncing drops a click that arrives before an earlier one is handled, so a quick
        // double tap runs copyLink() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.copyLink();
            }
        });
        view = Utils.findRequiredView(source, R.id.more, "field 'mMore' and method 'more'");
        target.mMore = Utils.castView(view, R.id.more, "field 'mMore'", TextView.class);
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
        BtShareCoursePopupWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before anything else makes a second unbind() fail at the check
        // above.
        this.target = null;

        target.mShareFriends = null;
        target.mShareWechat = null;
        target.mShareWeibo = null;
        target.mShareQQ = null;
        target.mShareDD = null;
        target.mCopyLink = null;
        target.mMore = null;

        // Removing the listeners drops their references to the window.
        copyLinkView.setOnClickListener(null);
        copyLinkView = null;
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
