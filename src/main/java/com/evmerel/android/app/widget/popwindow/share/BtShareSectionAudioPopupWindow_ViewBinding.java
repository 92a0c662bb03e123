/*
 * Connects a BtShareSectionAudioPopupWindow to its inflated layout. The constructor looks up each
 * required view by id, assigns the seven TextView fields and attaches debounced click listeners
 * that call copyLink and more. unbind undoes all of this exactly once.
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

public class BtShareSectionAudioPopupWindow_ViewBinding implements Unbinder {
  private BtShareSectionAudioPopupWindow target;

  private View copyLinkView;

  private View moreView;

  /**
   * Every lookup is required: Utils fails with an exception if source lacks the id, so the layout
   * must contain all seven views.
   */
  @UiThread
  public BtShareSectionAudioPopupWindow_ViewBinding(BtShareSectionAudioPopupWindow target,
      View source) {
    this.target = target;

    View view;
    target.mShareFriends = Utils.findRequiredViewAsType(source, R.id.share_friends, "field 'mShareFriends'", TextView.class);
    target.mShareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'mShareWechat'", TextView.class);
    target.mShareWeibo = Utils.findRequiredViewAsType(source, R.id.share_weibo, "field 'mShareWeibo'", TextView.class);
    target.mShareQQ = Utils.findRequiredViewAsType(source, R.id.share_qq, "field 'mShareQQ'", TextView.class);
    target.mShareDD = Utils.findRequiredViewAsType(source, R.id.share_dd, "field 'mShareDD'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy_link, "field 'mCopyLink' and method 'copyLink'");
    target.mCopyLink = Utils.castView(view, R.id.copy_link, "field 'mCopyLink'", TextView.class);
    // Only the two clickable views are kept, because unbind must remove their listeners; the views
    // that are only fields need no reference.
    copyLinkView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap reaches copyLink once.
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
    BtShareSectionAudioPopupWindow target = this.target;
    // target doubles as the bound-state marker. It is cleared first, so a second unbind throws
    // instead of running on fields that are already null.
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
