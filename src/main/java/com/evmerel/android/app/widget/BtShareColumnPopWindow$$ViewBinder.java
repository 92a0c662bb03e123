/*
 * Binds and unbinds the share popup's eight TextView fields for ButterKnife. bind passes the
 * target, finder and source to InnerUnbinder, whose constructor looks up each view id in the
 * source and assigns it to the matching field. unbind later nulls those same fields and drops the
 * target reference, so a second unbind call is refused.
 */
package com.evmerel.android.app.widget;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.android.app.R;

public class BtShareColumnPopWindow$$ViewBinder<T extends BtShareColumnPopWindow> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between binding and unbinding; a non-null target means the bindings are still
   * live.
   */
  protected static class InnerUnbinder<T extends BtShareColumnPopWindow> implements Unbinder {
    protected T target;
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;
      // Each lookup is required: the description string names the field in the error raised when
      // the id is absent or the view is not a TextView, so the constructor stops before assigning
      // the later fields.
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
      // A null target means unbind already ran, so a second call throws rather than passing
      // silently.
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
