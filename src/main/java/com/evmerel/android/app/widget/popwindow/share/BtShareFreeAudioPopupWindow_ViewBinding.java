/*
 * Binds the free-audio share popup to its layout. The constructor finds six TextViews by id and
 * stores them in the popup's fields. It gives the QQ, copy-link and more views debounced listeners
 * that call shareToQQ, copyLink and more, while the other three buttons get no listener here.
 * unbind nulls all six fields, removes the three listeners, and can succeed only once.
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

public class BtShareFreeAudioPopupWindow_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as the marker that bindings were already removed.
   */
  private BtShareFreeAudioPopupWindow target;

  private View copyLinkView;

  private View moreView;

  /**
   * Stored only so unbind can detach the listener attached to this view.
   */
  private View shareQQView;

  @UiThread
  public BtShareFreeAudioPopupWindow_ViewBinding(
      final BtShareFreeAudioPopupWindow target, View source) {
    this.target = target;

    View view;
    target.mShareFriends = Utils.findRequiredViewAsType(source, R.id.share_friends, "field 'mShareFriends'", TextView.class);
    target.mShareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'mShareWechat'", TextView.class);
    target.mShareWeibo = Utils.findRequiredViewAsType(source, R.id.share_weibo, "field 'mShareWeibo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'mShareQQ' and method 'shareToQQ'");
    target.mShareQQ = Utils.castView(view, R.id.share_qq, "field 'mShareQQ'", TextView.class);
    shareQQView = view;
    // The debouncing listener drops a repeat click that arrives before the previous click's reset
    // has run, so one quick double tap starts a single QQ share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareToQQ();
      }
    });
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
    BtShareFreeAudioPopupWindow target = this.target;
    // Calling unbind a second time fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareFriends = null;
    target.mShareWechat = null;
    target.mShareWeibo = null;
    target.mShareQQ = null;
    target.mCopyLink = null;
    target.mMore = null;

    // Only views that received a listener are kept, so exactly these three are detached.
    shareQQView.setOnClickListener(null);
    shareQQView = null;
    copyLinkView.setOnClickListener(null);
    copyLinkView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
