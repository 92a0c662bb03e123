/*
 * Connects a BtShareCoursePopupWindow to the views of its inflated layout through Butter Knife.
 * bind creates an InnerUnbinder. Its constructor looks up six TextViews by id in source and stores
 * them in the target's fields. It also gives three of them click listeners that call the target's
 * shareToQQ, copyLink and more. unbind reverses each of these steps.
 */
package com.evmerel.android.app.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.android.app.R;

public class BtShareCoursePopupWindow$$ViewBinder<T extends BtShareCoursePopupWindow> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the three clicked views so that unbind can detach exactly the listeners
   * this constructor attached.
   */
  protected static class InnerUnbinder<T extends BtShareCoursePopupWindow> implements Unbinder {
    protected T target;

    private View view2131624143;
    private View view2131624144;
    private View view2131624145;

    /**
     * Each required lookup throws if the id is missing from source or the view has the wrong type,
     * so a layout mismatch fails at bind time rather than later as a null field. The quoted
     * descriptions only feed those error messages.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mShareFriends = finder.findRequiredViewAsType(source, R.id.share_friends, "field 'mShareFriends'", TextView.class);
      target.mShareWechat = finder.findRequiredViewAsType(source, R.id.share_wechat, "field 'mShareWechat'", TextView.class);
      target.mShareWeibo = finder.findRequiredViewAsType(source, R.id.share_weibo, "field 'mShareWeibo'", TextView.class);
      view = finder.findRequiredView(source, R.id.share_qq, "field 'mShareQQ' and method 'shareToQQ'");
      target.mShareQQ = (TextView) finder.castView(view, R.id.share_qq, "field 'mShareQQ'");
      view2131624143 = view;
      // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a rapid
      // double tap runs shareToQQ once; the same holds for the two listeners below.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.shareToQQ();
        }
      });
      view = finder.findRequiredView(source, R.id.copy_link, "field 'mCopyLink' and method 'copyLink'");
      target.mCopyLink = (TextView) finder.castView(view, R.id.copy_link, "field 'mCopyLink'");
      view2131624144 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.copyLink();
        }
      });
      view = finder.findRequiredView(source, R.id.more, "field 'mMore' and method 'more'");
      target.mMore = (TextView) finder.castView(view, R.id.more, "field 'mMore'");
      view2131624145 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.more();
        }
      });
    }

    /**
     * May run only once: a second call finds the target already null and throws. Removing the
     * listeners drops the anonymous classes' references to the target, and the fields are nulled
     * so the window no longer holds its views.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mShareFriends = null;
      target.mShareWechat = null;
      target.mShareWeibo = null;
      target.mShareQQ = null;
      target.mCopyLink = null;
      target.mMore = null;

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
