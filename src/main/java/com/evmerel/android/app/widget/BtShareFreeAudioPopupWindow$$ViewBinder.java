/*
 * Binds the share popup's six TextView fields from a view source and puts debounced click handlers
 * on the QQ, copy-link and more views, which call the target's matching methods. bind only creates
 * an InnerUnbinder, whose constructor does every lookup. unbind clears the fields, removes the
 * three listeners and drops the target, so it works only once.
 */
package com.evmerel.android.app.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.android.app.R;

public class BtShareFreeAudioPopupWindow$$ViewBinder<T extends BtShareFreeAudioPopupWindow> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BtShareFreeAudioPopupWindow> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from this view; the target's own field is
     * cleared separately.
     */
    private View shareQqView;

    private View copyLinkView;

    private View moreView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mShareFriends = finder.findRequiredViewAsType(source, R.id.share_friends, "field 'mShareFriends'", TextView.class);
      target.mShareWechat = finder.findRequiredViewAsType(source, R.id.share_wechat, "field 'mShareWechat'", TextView.class);
      target.mShareWeibo = finder.findRequiredViewAsType(source, R.id.share_weibo, "field 'mShareWeibo'", TextView.class);
      // The view is found untyped and then cast, rather than with findRequiredViewAsType, because
      // the same reference also gets the click listener and is kept for unbinding. The description
      // string names both the field and the method for the error message.
      view = finder.findRequiredView(source, R.id.share_qq, "field 'mShareQQ' and method 'shareToQQ'");
      target.mShareQQ = (TextView) finder.castView(view, R.id.share_qq, "field 'mShareQQ'");
      shareQqView = view;
      // The debouncing listener ignores a second tap that arrives before the first click has been
      // dispatched, so a double tap calls shareToQQ once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.shareToQQ();
        }
      });
      view = finder.findRequiredView(source, R.id.copy_link, "field 'mCopyLink' and method 'copyLink'");
      target.mCopyLink = (TextView) finder.castView(view, R.id.copy_link, "field 'mCopyLink'");
      copyLinkView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.copyLink();
        }
      });
      view = finder.findRequiredView(source, R.id.more, "field 'mMore' and method 'more'");
      target.mMore = (TextView) finder.castView(view, R.id.more, "field 'mMore'");
      moreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.more();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // The last step of a successful unbind sets target to null, so a second call ends up here
      // and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mShareFriends = null;
      target.mShareWechat = null;
      target.mShareWeibo = null;
      target.mShareQQ = null;
      target.mCopyLink = null;
      target.mMore = null;

      // Only the three views with click handlers are stored and detached here. The other three
      // fields had no listener, so clearing them above is enough.
      shareQqView.setOnClickListener(null);
      shareQqView = null;
      copyLinkView.setOnClickListener(null);
      copyLinkView = null;
      moreView.setOnClickListener(null);
      moreView = null;

      this.target = null;
    }
  }
}
