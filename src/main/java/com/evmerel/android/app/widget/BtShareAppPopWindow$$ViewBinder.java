/*
 * Connects a BtShareAppPopWindow to the views in its inflated layout. bind creates an
 * InnerUnbinder whose constructor fills the window's three share TextView fields and attaches a
 * debounced click listener on copy_link that calls copyLink. unbind undoes this: it nulls the
 * fields, removes that listener and drops the target, so calling it a second time throws.
 */
package com.evmerel.android.app.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.android.app.R;

public class BtShareAppPopWindow$$ViewBinder<T extends BtShareAppPopWindow> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BtShareAppPopWindow> implements Unbinder {
    protected T target;

    /**
     * Keeps the copy_link view so that unbind can remove its click listener afterwards.
     */
    private View view2131624144;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so if the layout lacks one of these ids, binding fails at this
      // point instead of leaving the field null.
      target.shareFriends = finder.findRequiredViewAsType(source, R.id.share_friends, "field 'shareFriends'", TextView.class);
      target.shareWechat = finder.findRequiredViewAsType(source, R.id.share_wechat, "field 'shareWechat'", TextView.class);
      target.shareWeibo = finder.findRequiredViewAsType(source, R.id.share_weibo, "field 'shareWeibo'", TextView.class);
      View view = finder.findRequiredView(source, R.id.copy_link, "method 'copyLink'");
      view2131624144 = view;
      // This listener is the only place copy_link gets wired to copyLink; the window's constructor
      // never sets a listener on it. The debouncing ignores rapid repeated taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.copyLink();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because target is cleared at the end of unbind, a second unbind call reaches this check
      // and fails.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.shareFriends = null;
      target.shareWechat = null;
      target.shareWeibo = null;

      view2131624144.setOnClickListener(null);
      view2131624144 = null;

      this.target = null;
    }
  }
}
