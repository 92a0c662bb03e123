/*
 * Binds BtShareTagPopWindow's views from a source hierarchy using ButterKnife helpers. The
 * constructor looks up seven TextViews by id and stores them in the target's fields. It also gives
 * three views debounced click listeners that call copyLink, more and browserOpen on the target.
 * Those three views are kept in fields so that unbind, which may run only once, can detach their
 * listeners and then null the target's view fields.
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

public class BtShareTagPopWindow_ViewBinding implements Unbinder {
  private BtShareTagPopWindow target;

  /**
   * The copy_link view, kept only so unbind can clear its listener; view2131362792 and
   * view2131362022 do the same for more and browser_open.
   */
  private View view2131362122;

  private View view2131362792;

  private View view2131362022;

  @UiThread
  public BtShareTagPopWindow_ViewBinding(final BtShareTagPopWindow target, View source) {
    this.target = target;

    // Scratch reference reused for each of the three clickable views before it is stored in its
    // own field.
    View view;
    target.shareFriends = Utils.findRequiredViewAsType(source, R.id.share_friends, "field 'shareFriends'", TextView.class);
    target.shareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'shareWechat'", TextView.class);
    target.shareWeibo = Utils.findRequiredViewAsType(source, R.id.share_weibo, "field 'shareWeibo'", TextView.class);
    target.shareQQ = Utils.findRequiredViewAsType(source, R.id.share_qq, "field 'shareQQ'", TextView.class);
    target.shareDD = Utils.findRequiredViewAsType(source, R.id.share_dd, "field 'shareDD'", TextView.class);
    // Found untyped first because the same view both fills the copyLink field and receives the
    // listener; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.copy_link, "field 'copyLink' and method 'copyLink'");
    target.copyLink = Utils.castView(view, R.id.copy_link, "field 'copyLink'", TextView.class);
    view2131362122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'more'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
    view2131362792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.more();
      }
    });
    // browser_open gets only a click handler, since the target has no field for it.
    view = Utils.findRequiredView(source, R.id.browser_open, "method 'browserOpen'");
    view2131362022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.browserOpen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BtShareTagPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind hit the check above and throw.
    this.target = null;

    target.shareFriends = null;
    target.shareWechat = null;
    target.shareWeibo = null;
    target.shareQQ = null;
    target.shareDD = null;
    target.copyLink = null;
    target.more = null;

    view2131362122.setOnClickListener(null);
    view2131362122 = null;
    view2131362792.setOnClickListener(null);
    view2131362792 = null;
    view2131362022.setOnClickListener(null);
    view2131362022 = null;
  }
}
