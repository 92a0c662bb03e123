/*
 * Binds the views of BtShareProductPopWindow for ButterKnife. bind creates an InnerUnbinder, which
 * looks up eight required TextViews in the inflated layout by resource ID and assigns them to the
 * popup's fields. Calling unbind later sets those fields back to null.
 */
package com.evmerel.android.app.widget;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.android.app.R;

public class BtShareProductPopWindow$$ViewBinder<T extends com.evmerel.android.app.widget.BtShareProductPopWindow> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target so that unbind clears the same instance that was bound. A null target means
   * the bindings have already been cleared.
   */
  protected static class InnerUnbinder<T extends com.evmerel.android.app.widget.BtShareProductPopWindow> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the ID is missing from the layout, so every one of these
      // views must exist in pop_window_share. The field-name string only appears in that error
      // message.
      target.shareFriends = finder.findRequiredViewAsType(source, R.id.share_friends, "field 'shareFriends'", TextView.class);
      target.shareWechat = finder.findRequiredViewAsType(source, R.id.share_wechat, "field 'shareWechat'", TextView.class);
      target.shareWeibo = finder.findRequiredViewAsType(source, R.id.share_weibo, "field 'shareWeibo'", TextView.class);
      target.shareAlipay = finder.findRequiredViewAsType(source, R.id.share_alipay, "field 'shareAlipay'", TextView.class);
      target.copyLink = finder.findRequiredViewAsType(source, R.id.copy_link, "field 'copyLink'", TextView.class);
      target.collect = finder.findRequiredViewAsType(source, R.id.collect, "field 'collect'", TextView.class);
      target.more = finder.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
      // The field is named qq but it is bound from the share_qq ID. The annotations in the popup
      // class use the same pairing.
      target.qq = finder.findRequiredViewAsType(source, R.id.share_qq, "field 'qq'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of the first unbind, so a second call fails here rather
      // than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.shareFriends = null;
      target.shareWechat = null;
      target.shareWeibo = null;
      target.shareAlipay = null;
      target.copyLink = null;
      target.collect = null;
      target.more = null;
      target.qq = null;

      this.target = null;
    }
  }
}
