/*
 * Binds BtShareAppPopWindow's three platform TextViews by id and gives copy_link a debounced
 * listener that calls copyLink. unbind reverses both and may run only once.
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

public class BtShareAppPopWindow_ViewBinding implements Unbinder {
  private BtShareAppPopWindow target;

  private View copyLinkView;

  @UiThread
  public BtShareAppPopWindow_ViewBinding(final BtShareAppPopWindow target, View source) {
    this.target = target;

    View view;
    target.shareFriends = Utils.findRequiredViewAsType(source, R.id.share_friends, "field 'shareFriends'", TextView.class);
    target.shareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'shareWechat'", TextView.class);
    target.shareWeibo = Utils.findRequiredViewAsType(source, R.id.share_weibo, "field 'shareWeibo'", TextView.class);
    // copy_link is only looked up, since the window declares no field for it; the view is kept
    // here so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.copy_link, "method 'copyLink'");
    copyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyLink();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BtShareAppPopWindow target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareFriends = null;
    target.shareWechat = null;
    target.shareWeibo = null;

    copyLinkView.setOnClickListener(null);
    copyLinkView = null;
  }
}
