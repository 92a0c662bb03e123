/*
 * Binds the popup's six TextView fields from a view source and attaches debounced click handlers
 * to three of them, which forward taps to shareToQQ, copyLink and more. bind hands the work to an
 * InnerUnbinder, whose constructor does every lookup. Its unbind nulls the fields, detaches the
 * three listeners and clears its target, so a second unbind call throws.
 */
package com.evmerel.android.app.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.android.app.R;

public class BtShareCourseSectionListPopupWindow$$ViewBinder<T extends BtShareCourseSectionListPopupWindow> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the three clicked views so that unbind can later remove exactly the
   * listeners it attached.
   */
  protected static class InnerUnbinder<T extends BtShareCourseSectionListPopupWindow> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can clear this view's QQ listener; the next two fields do the same for
     * the copy-link and more views.
     */
    private View view2131624143;

    private View view2131624144;

    private View view2131624145;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails with the given description when the id is missing or the view
      // has the wrong type. The layout must therefore contain every id here. These three views get
      // no listener here because the popup's constructor sets its own.
      target.mShareFriends = finder.findRequiredViewAsType(source, R.id.share_friends, "field 'mShareFriends'", TextView.class);
      target.mShareWechat = finder.findRequiredViewAsType(source, R.id.share_wechat, "field 'mShareWechat'", TextView.class);
      target.mShareWeibo = finder.findRequiredViewAsType(source, R.id.share_weibo, "field 'mShareWeibo'", TextView.class);
      view = finder.findRequiredView(source, R.id.share_qq, "field 'mShareQQ' and method 'shareToQQ'");
      target.mShareQQ = finder.castView(view, R.id.share_qq, "field 'mShareQQ'");
      view2131624143 = view;
      // The debouncing listener ignores a further click that arrives before it re-enables itself,
      // so a quick double tap runs shareToQQ once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.shareToQQ();
        }
      });
      view = finder.findRequiredView(source, R.id.copy_link, "field 'mCopyLink' and method 'copyLink'");
      target.mCopyLink = finder.castView(view, R.id.copy_link, "field 'mCopyLink'");
      view2131624144 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.copyLink();
        }
      });
      view = finder.findRequiredView(source, R.id.more, "field 'mMore' and method 'more'");
      target.mMore = finder.castView(view, R.id.more, "field 'mMore'");
      view2131624145 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.more();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The null check makes unbind a one-shot call, since target is cleared at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mShareFriends = null;
      target.mShareWechat = null;
      target.mShareWeibo = null;
      target.mShareQQ = null;
      target.mCopyLink = null;
      target.mMore = null;

      // Removing the listeners drops the anonymous classes' references to target, so the views no
      // longer keep the popup reachable.
      view2131624143.setOnClickListener(null);
      view2131624143 = null;
      view2131624144.setOnClickListener(null);
      view2131624144 = null;
      view2131624145.setOnClickListener(null);
      view2131624145 = null;

      this.target = null;
    }
  }
}
