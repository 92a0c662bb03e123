/*
 * Binds the nine TextView fields of a BtShareWebPopWindow by resource id and clears them again.
 * bind hands the target, Finder and source to a new InnerUnbinder, whose constructor looks up each
 * id and assigns the field. Its unbind method nulls those same fields and drops its own target
 * reference, so each binding can be released once.
 */
package com.evmerel.android.app.widget;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.android.app.R;

public class BtShareWebPopWindow$$ViewBinder<T extends BtShareWebPopWindow> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BtShareWebPopWindow> implements Unbinder {
    protected T target;

    /**
     * Each lookup uses the required variant, so a missing id or a view that is not a TextView
     * fails here; the quoted field name is the text used to describe that failure.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.shareFriends = finder.findRequiredViewAsType(source, R.id.share_friends, "field 'shareFriends'", TextView.class);
      target.shareWechat = finder.findRequiredViewAsType(source, R.id.share_wechat, "field 'shareWechat'", TextView.class);
      target.shareWeibo = finder.findRequiredViewAsType(source, R.id.share_weibo, "field 'shareWeibo'", TextView.class);
      target.shareAlipay = finder.findRequiredViewAsType(source, R.id.share_alipay, "field 'shareAlipay'", TextView.class);
      target.copyLink = finder.findRequiredViewAsType(source, R.id.copy_link, "field 'copyLink'", TextView.class);
      target.refresh = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TextView.class);
      target.browserOpen = finder.findRequiredViewAsType(source, R.id.browser_open, "field 'browserOpen'", TextView.class);
      target.more = finder.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
      target.qq = finder.findRequiredViewAsType(source, R.id.share_qq, "field 'qq'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already cleared and throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.shareFriends = null;
      target.shareWechat = null;
      target.shareWeibo = null;
      target.shareAlipay = null;
      target.copyLink = null;
      target.refresh = null;
      target.browserOpen = null;
      target.more = null;
      target.qq = null;

      // Clearing the reference marks this unbinder as spent, which is what the null check above
      // detects.
      this.target = null;
    }
  }
}
