/*
 * Binds the popup's three share TextViews into its fields and wires click listeners on three other
 * views to copyLink, more and shareQQ. unbind undoes all of it. The constructor does every lookup
 * once. Each click-wired view is kept in a field so unbind can remove its listener. target is set
 * to null last, which is what makes a second unbind throw.
 */
package com.evmerel.android.app.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.android.app.R;

public class BtShareVideoPopupWindow$$ViewBinder<T extends BtShareVideoPopupWindow> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the three click-wired views from bind until unbind. Every lookup is a
   * required one, so the layout passed as source must contain all six ids.
   */
  protected static class InnerUnbinder<T extends BtShareVideoPopupWindow> implements Unbinder {
    protected T target;

    private View view2131624144;

    private View view2131624145;

    private View view2131624143;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mShareFriends = finder.findRequiredViewAsType(source, R.id.share_friends, "field 'mShareFriends'", TextView.class);
      target.mShareWechat = finder.findRequiredViewAsType(source, R.id.share_wechat, "field 'mShareWechat'", TextView.class);
      target.mShareWeibo = finder.findRequiredViewAsType(source, R.id.share_weibo, "field 'mShareWeibo'", TextView.class);

      View view = finder.findRequiredView(source, R.id.copy_link, "method 'copyLink'");
      view2131624144 = view;
      // DebouncingOnClickListener ignores a click that comes too soon after another, so a quick
      // double tap runs copyLink only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.copyLink();
        }
      });

      view = finder.findRequiredView(source, R.id.more, "method 'more'");
      view2131624145 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.more();
        }
      });

      view = finder.findRequiredView(source, R.id.share_qq, "method 'shareQQ'");
      view2131624143 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.shareQQ();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mShareFriends = null;
      target.mShareWechat = null;
      target.mShareWeibo = null;

      view2131624144.setOnClickListener(null);
      view2131624144 = null;
      view2131624145.setOnClickListener(null);
      view2131624145 = null;
      view2131624143.setOnClickListener(null);
      view2131624143 = null;

      this.target = null;
    }
  }
}
