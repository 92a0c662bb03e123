/*
 * Binds and releases the eight TextView fields of BtShareTagPopWindow. bind creates an
 * InnerUnbinder whose constructor looks up each view by id in the given source and assigns it to
 * the target. unbind later sets every one of those fields back to null.
 */
package com.evmerel.android.app.widget;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.android.app.R;

public class BtShareTagPopWindow$$ViewBinder<T extends BtShareTagPopWindow> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Every lookup runs inside this call through findRequiredViewAsType, so all eight ids must be
    // present in the source view tree before bind is used.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BtShareTagPopWindow> implements Unbinder {
    /**
     * Keeps the bound popup until unbind, which then nulls it; a null value here means the
     * bindings are already gone.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.shareFriends = finder.findRequiredViewAsType(source, R.id.share_friends, "field 'shareFriends'", TextView.class);
      target.shareWechat = finder.findRequiredViewAsType(source, R.id.share_wechat, "field 'shareWechat'", TextView.class);
      target.shareWeibo = finder.findRequiredViewAsType(source, R.id.share_weibo, "field 'shareWeibo'", TextView.class);
      target.shareAlipay = finder.findRequiredViewAsType(source, R.id.share_alipay, "field 'shareAlipay'", TextView.class);
      target.copyLink = finder.findRequiredViewAsType(source, R.id.copy_link, "field 'copyLink'", TextView.class);
      target.browserOpen = finder.findRequiredViewAsType(source, R.id.browser_open, "field 'browserOpen'", TextView.class);
      target.more = finder.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
      target.qq = finder.findRequiredViewAsType(source, R.id.share_qq, "field 'qq'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already cleared and throws, so each unbinder may be
      // unbound at most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.shareFriends = null;
      target.shareWechat = null;
      target.shareWeibo = null;
      target.shareAlipay = null;
      target.copyLink = null;
      target.browserOpen = null;
      target.more = null;
      target.qq = null;

      this.target = null;
    }
  }
}
