/*
 * Connects BtShareAudioPopWindow's annotated fields to views found under a source view. It also
 * attaches debounced click listeners to copy_link and more that call the popup's copyLink and more
 * methods. unbind reverses this: it nulls every field, detaches the two listeners and drops its
 * reference to the popup, so a second unbind throws.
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

public class BtShareAudioPopWindow_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind treats null as the already-cleared
   * marker.
   */
  private BtShareAudioPopWindow target;

  /**
   * Kept only so unbind can detach the listener it set on copy_link; moreView plays the same role
   * for more.
   */
  private View copyLinkView;

  private View moreView;

  @UiThread
  public BtShareAudioPopWindow_ViewBinding(final BtShareAudioPopWindow target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the source view or is not a TextView, and the
    // message names the field.
    target.shareFriends = Utils.findRequiredViewAsType(source, R.id.share_friends_text, "field 'shareFriends'", TextView.class);
    target.shareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat_text, "field 'shareWechat'", TextView.class);
    target.shareWeibo = Utils.findRequiredViewAsType(source, R.id.share_weibo_text, "field 'shareWeibo'", TextView.class);
    target.shareAlipay = Utils.findRequiredViewAsType(source, R.id.share_alipay_text, "field 'shareAlipay'", TextView.class);
    target.shareDD = Utils.findRequiredViewAsType(source, R.id.share_dd_text, "field 'shareDD'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy_link, "field 'copyLink' and method 'copyLink'");
    target.copyLink = Utils.castView(view, R.id.copy_link, "field 'copyLink'", TextView.class);
    copyLinkView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous click
    // has been cleared, so rapid taps do not run copyLink several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'more'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.more();
      }
    });
    target.shareQQ = Utils.findRequiredViewAsType(source, R.id.share_qq_text, "field 'shareQQ'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BtShareAudioPopWindow target = this.target;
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

    // Only the two listeners set here are removed; the platform listeners the popup sets on its
    // other views stay attached.
    copyLinkView.setOnClickListener(null);
    copyLinkView = null;
    moreView.setOnClickListener(null);
    moreView = null;

  }
}
