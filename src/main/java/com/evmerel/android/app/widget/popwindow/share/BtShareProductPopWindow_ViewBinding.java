/*
 * ButterKnife binding for the product share sheet. It assigns seven required TextViews and
 * attaches debounced click listeners that call copyLink and more. unbind clears the fields and
 * detaches those listeners, and allows only one call.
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

public class BtShareProductPopWindow_ViewBinding implements Unbinder {
  private BtShareProductPopWindow target;

  private View copyLinkView;

  private View moreView;

  @UiThread
  public BtShareProductPopWindow_ViewBinding(final BtShareProductPopWindow target, View source) {
    this.target = target;

    target.shareFriends = Utils.findRequiredViewAsType(source, R.id.share_friends, "field 'shareFriends'", TextView.class);
    target.shareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'shareWechat'", TextView.class);
    target.shareWeibo = Utils.findRequiredViewAsType(source, R.id.share_weibo, "field 'shareWeibo'", TextView.class);
    target.shareWhatsapp = Utils.findRequiredViewAsType(source, R.id.share_whatsapp, "field 'shareWhatsapp'", TextView.class);
    View view;
    // Fetched as a plain View first, so the same reference can be kept in copyLinkView for
    // removing the listener in unbind.
    view = Utils.findRequiredView(source, R.id.copy_link, "field 'copyLink' and method 'copyLink'");
    target.copyLink = Utils.castView(view, R.id.copy_link, "field 'copyLink'", TextView.class);
    copyLinkView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // triggers copyLink once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyLink();
      }
    });
    // Collect is bound as a field only. Its click listener is the window itself, set in the
    // window's constructor.
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", TextView.class);
    // Same pattern as copy_link: keep the View in moreView and attach a debounced call to more().
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'more'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BtShareProductPopWindow target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareFriends = null;
    target.shareWechat = null;
    target.shareWeibo = null;
    target.shareWhatsapp = null;
    target.copyLink = null;
    target.collect = null;
    target.more = null;

    // Removing the listeners stops the retained views from calling copyLink or more on a window
    // whose fields are now null.
    copyLinkView.setOnClickListener(null);
    copyLinkView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
