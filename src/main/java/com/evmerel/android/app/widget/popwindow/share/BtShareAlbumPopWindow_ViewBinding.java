/*
 * Connects BtShareAlbumPopWindow's annotated fields and click methods to views found under a
 * source view, and undoes this in unbind. Each field is looked up by id with a type check. The
 * copy, browser and more rows also get debounced listeners that call the matching method. Those
 * three views are kept here so unbind can detach their listeners after nulling the window's
 * fields.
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

public class BtShareAlbumPopWindow_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private BtShareAlbumPopWindow target;

  private View copyLinkView;

  private View browserOpenView;

  private View moreView;

  @UiThread
  public BtShareAlbumPopWindow_ViewBinding(final BtShareAlbumPopWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView,
    // so layout_product_pop must contain every one of these ids.
    target.shareFriends = Utils.findRequiredViewAsType(source, R.id.share_friends, "field 'shareFriends'", TextView.class);
    target.shareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'shareWechat'", TextView.class);
    target.shareWeibo = Utils.findRequiredViewAsType(source, R.id.share_weibo, "field 'shareWeibo'", TextView.class);
    target.shareQQ = Utils.findRequiredViewAsType(source, R.id.share_qq, "field 'shareQQ'", TextView.class);
    target.shareDD = Utils.findRequiredViewAsType(source, R.id.share_dd, "field 'shareDD'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy_link, "field 'copyLink' and method 'copyLink'");
    target.copyLink = Utils.castView(view, R.id.copy_link, "field 'copyLink'", TextView.class);
    copyLinkView = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // runs the re-enable posted after the last click, so a rapid double tap calls copyLink once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.browser_open, "field 'browserOpen' and method 'browserOpen'");
    target.browserOpen = Utils.castView(view, R.id.browser_open, "field 'browserOpen'", TextView.class);
    browserOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.browserOpen();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_tv, "field 'more' and method 'more'");
    target.more = Utils.castView(view, R.id.more_tv, "field 'more'", TextView.class);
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
    BtShareAlbumPopWindow target = this.target;
    // A second unbind finds target null and throws IllegalStateException. Clearing the reference
    // first marks the bindings as cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareFriends = null;
    target.shareWechat = null;
    target.shareWeibo = null;
    target.shareQQ = null;
    target.shareDD = null;
    target.copyLink = null;
    target.browserOpen = null;
    target.more = null;

    // Detaching the listeners stops the stored views from holding the window after unbind.
    copyLinkView.setOnClickListener(null);
    copyLinkView = null;
    browserOpenView.setOnClickListener(null);
    browserOpenView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
