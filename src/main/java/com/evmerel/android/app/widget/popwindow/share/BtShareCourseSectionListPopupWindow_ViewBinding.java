/*
 * Wires the course-section share popup to its layout. The constructor looks up seven TextViews by
 * id under the given root view and stores them in the popup's fields. It also gives the copy-link
 * and more views debounced click listeners that call the popup's copyLink and more. unbind undoes
 * all of this by nulling those fields and detaching both listeners, and it can succeed only once
 * per binding.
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

public class BtShareCourseSectionListPopupWindow_ViewBinding implements Unbinder {
  /**
   * Popup whose fields are filled; unbind sets this to null, so it doubles as the marker that
   * bindings were already cleared.
   */
  private BtShareCourseSectionListPopupWindow target;

  /**
   * Held only so unbind can remove the click listener attached to it; moreView below serves the
   * same purpose.
   */
  private View copyLinkView;

  private View moreView;

  @UiThread
  public BtShareCourseSectionListPopupWindow_ViewBinding(
      final BtShareCourseSectionListPopupWindow target, View source) {
    this.target = target;

    View view;
    target.mShareFriends = Utils.findRequiredViewAsType(source, R.id.share_friends, "field 'mShareFriends'", TextView.class);
    target.mShareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'mShareWechat'", TextView.class);
    target.mShareWeibo = Utils.findRequiredViewAsType(source, R.id.share_weibo, "field 'mShareWeibo'", TextView.class);
    target.mShareQQ = Utils.findRequiredViewAsType(source, R.id.share_qq, "field 'mShareQQ'", TextView.class);
    target.mShareDD = Utils.findRequiredViewAsType(source, R.id.share_dd, "field 'mShareDD'", TextView.class);
    // Looked up as a plain View first so one instance can be stored, cast into the field and given
    // the listener; a missing id throws with this description in its message.
    view = Utils.findRequiredView(source, R.id.copy_link, "field 'mCopyLink' and method 'copyLink'");
    target.mCopyLink = Utils.castView(view, R.id.copy_link, "field 'mCopyLink'", TextView.class);
    copyLinkView = view;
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
    BtShareCourseSectionListPopupWindow target = this.target;
    // A second call finds target already null and fails here instead of touching fields that were
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareFriends = null;
    target.mShareWechat = null;
    target.mShareWeibo = null;
    target.mShareQQ = null;
    target.mShareDD = null;
    target.mCopyLink = null;
    target.mMore = null;

    copyLinkView.setOnClickListener(null);
    copyLinkView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
