/*
 * Connects the atlas share sheet's views to its fields and handlers for ButterKnife. The
 * constructor looks up each required view by id and assigns the eight TextView fields. It also
 * gives copy link and more debouncing listeners that call copyLink and more on the pop window.
 * unbind nulls the fields, detaches those two listeners and refuses to run twice.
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

public class BtShareAtlasPopWindow_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. Its being null is how a repeated unbind is
   * detected.
   */
  private BtShareAtlasPopWindow target;

  private View copyLinkView;

  private View moreView;

  @UiThread
  public BtShareAtlasPopWindow_ViewBinding(final BtShareAtlasPopWindow target, View source) {
    this.target = target;

    target.shareFriends = Utils.findRequiredViewAsType(source, R.id.bt_share_friends, "field 'shareFriends'", TextView.class);
    target.shareWechat = Utils.findRequiredViewAsType(source, R.id.bt_share_wechat, "field 'shareWechat'", TextView.class);
    target.shareWeibo = Utils.findRequiredViewAsType(source, R.id.bt_share_weibo, "field 'shareWeibo'", TextView.class);
    target.shareAlipay = Utils.findRequiredViewAsType(source, R.id.bt_share_alipay, "field 'shareAlipay'", TextView.class);
    target.shareDD = Utils.findRequiredViewAsType(source, R.id.bt_share_dd, "field 'shareDD'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_action_copy_link, "field 'copyLink' and method 'copyLink'");
    target.copyLink = Utils.castView(view, R.id.bt_action_copy_link, "field 'copyLink'", TextView.class);
    copyLinkView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // copies only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_action_more, "field 'more' and method 'more'");
    target.more = Utils.castView(view, R.id.bt_action_more, "field 'more'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    target.shareQQ = Utils.findRequiredViewAsType(source, R.id.bt_share_qq, "field 'shareQQ'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BtShareAtlasPopWindow target = this.target;
    // unbind works once. The second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareFriends = null;
    target.shareWechat = null;
    target.shareWeibo = null;
    target.shareAlipay = null;
    target.shareDD = null;
    target.copyLink = null;
    target.more = null;
    target.shareQQ = null;

    // Detaches only the two listeners set here. The shareClickListener set by the pop window on
    // the share buttons is left in place.
    copyLinkView.setOnClickListener(null);
    copyLinkView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
