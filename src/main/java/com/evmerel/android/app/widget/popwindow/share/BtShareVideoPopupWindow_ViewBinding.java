/*
 * Connects BtShareVideoPopupWindow's fields and click handlers to views in its inflated layout.
 * The constructor looks up each id with Utils.findRequiredView*, which throws if the view is
 * absent or of the wrong type. It stores TextViews into the target's package-visible fields and
 * keeps each clickable view so unbind can detach it. Clicks pass through
 * DebouncingOnClickListener, which drops repeat clicks fired in quick succession, before reaching
 * the target method.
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

public class BtShareVideoPopupWindow_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a second unbind call then throws.
   */
  private BtShareVideoPopupWindow target;

  private View shareCollectView;

  private View shareWeitaiduView;

  private View shareSpeedView;

  private View shareWhatsappView;

  private View copyLinkView;

  private View moreView;

  @UiThread
  public BtShareVideoPopupWindow_ViewBinding(final BtShareVideoPopupWindow target, View source) {
    this.target = target;

    View view;
    // These three views get no listener here; the window's constructor attaches its shared
    // platform listener to them after binding.
    target.mShareFriends =Utils.findRequiredViewAsType(source, R.id.share_friends, "field 'mShareFriends'", TextView.class);
    target.mShareWechat =Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'mShareWechat'", TextView.class);
    target.mShareWeibo =Utils.findRequiredViewAsType(source, R.id.share_weibo, "field 'mShareWeibo'", TextView.class);
    // The description string only appears in the exception message when the view is missing or has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.share_collect, "field 'mShareCollect' and method 'clickCollect'");
    target.mShareCollect = Utils.castView(view, R.id.share_collect, "field 'mShareCollect'", TextView.class);
    shareCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_weitaidu, "field 'mShareWeitaidu' and method 'shareToWeitaidu'");
    target.mShareWeitaidu = Utils.castView(view, R.id.share_weitaidu, "field 'mShareWeitaidu'", TextView.class);
    shareWeitaiduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareToWeitaidu();
      }
    });
    // cancel likewise gets its listener from the window's constructor.
    target.cancel =Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_speed, "field 'mShareSpeed' and method 'clickSpeed'");
    target.mShareSpeed = Utils.castView(view, R.id.share_speed, "field 'mShareSpeed'", TextView.class);
    shareSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpeed();
      }
    });
    // share_whatsapp, copy_link and more have no field on the target; only the view is kept so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.share_whatsapp, "method 'clickShareWhatsApp'");
    shareWhatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShareWhatsApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_link, "method 'copyLink'");
    copyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'more'");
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
    // Copies the field to a local so it can be nulled first, making a repeat call fail fast.
    BtShareVideoPopupWindow target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mShareFriends = null;
    target.mShareWechat = null;
    target.mShareWeibo = null;
    target.mShareCollect = null;
    target.mShareWeitaidu = null;
    target.cancel = null;
    target.mShareSpeed = null;

    // Removing the listeners stops the views from holding the window through the anonymous
    // listener classes.
    shareCollectView.setOnClickListener(null);
    shareCollectView = null;
    shareWeitaiduView.setOnClickListener(null);
    shareWeitaiduView = null;
    shareSpeedView.setOnClickListener(null);
    shareSpeedView = null;
    shareWhatsappView.setOnClickListener(null);
    shareWhatsappView = null;
    copyLinkView.setOnClickListener(null);
    copyLinkView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
