/*
 * Binds a BtShareSpecialTagPopWindow to its layout. It assigns the seven TextView fields and
 * routes debounced clicks on copy_link, more and a third view to the subclass's copyLink, more and
 * sharePicture. unbind clears those fields and listeners exactly once.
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

public class BtShareSpecialTagPopWindow_ViewBinding implements Unbinder {
  private BtShareSpecialTagPopWindow target;

  private View copyLinkView;

  private View moreView;

  private View sharePictureView;

  /**
   * Each required lookup fails with an exception if source lacks the id. The target's abstract
   * handlers resolve at click time to whatever the concrete subclass implements.
   */
  @UiThread
  public BtShareSpecialTagPopWindow_ViewBinding(BtShareSpecialTagPopWindow target, View source) {
    this.target = target;

    View view;
    target.shareFriends = Utils.findRequiredViewAsType(source, R.id.share_friends, "field 'shareFriends'", TextView.class);
    target.shareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'shareWechat'", TextView.class);
    target.shareWeibo = Utils.findRequiredViewAsType(source, R.id.share_weibo, "field 'shareWeibo'", TextView.class);
    target.shareQQ = Utils.findRequiredViewAsType(source, R.id.share_qq, "field 'shareQQ'", TextView.class);
    target.shareDD = Utils.findRequiredViewAsType(source, R.id.share_dd, "field 'shareDD'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy_link, "field 'copyLink' and method 'copyLink'");
    target.copyLink = Utils.castView(view, R.id.copy_link, "field 'copyLink'", TextView.class);
    copyLinkView = view;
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
    // This view sets no field; besides attaching its listener, the lookup only fills
    // sharePictureView so that unbind can clear it.
    view = Utils.findRequiredView(source, 2131363121, "method 'sharePicture'");
    sharePictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sharePicture();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BtShareSpecialTagPopWindow target = this.target;
    // Clearing target before the rest makes a repeated unbind throw rather than touch views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareFriends = null;
    target.shareWechat = null;
    target.shareWeibo = null;
    target.shareQQ = null;
    target.shareDD = null;
    target.copyLink = null;
    target.more = null;

    // The listeners are removed from the stored views because each anonymous listener still holds
    // the target captured in the constructor.
    copyLinkView.setOnClickListener(null);
    copyLinkView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    sharePictureView.setOnClickListener(null);
    sharePictureView = null;
  }
}
