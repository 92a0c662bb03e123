/*
 * Binds seven TextViews of BtShareWordLinkPopWindow to its fields and routes four of them to its
 * methods, and unbind undoes both. share_friends, share_wechat and share_weibo are only assigned,
 * and no click handling is set for them here. share_qq, share_picture, copy_link and more each get
 * a debounced listener that calls shareToQQ, shareImg, copyLink or more. Each of those four views
 * is also kept in a field of this binding. This lets unbind clear their listeners after the
 * window's own fields are nulled.
 */
package com.evmerel.android.app.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

/**
 * Binds BtShareWordLinkPopWindow's share rows and routes the QQ, picture, copy-link and more
 * clicks for ButterKnife.bind (the ButterKnife 10 form of its ButterKnife 7 $$ViewBinder).
 */
public class BtShareWordLinkPopWindow_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  private BtShareWordLinkPopWindow target;

  /**
   * This keeps a second reference to the QQ view, since unbind nulls target.mShareQQ before it
   * clears this view's listener.
   */
  private View shareQQView;

  private View sharePictureView;

  private View copyLinkView;

  private View moreView;

  @UiThread
  public BtShareWordLinkPopWindow_ViewBinding(final BtShareWordLinkPopWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not a TextView, and the
    // text names the field in the error.
    target.mShareFriends = Utils.findRequiredViewAsType(source, R.id.share_friends, "field 'mShareFriends'", TextView.class);
    target.mShareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'mShareWechat'", TextView.class);
    target.mShareWeibo = Utils.findRequiredViewAsType(source, R.id.share_weibo, "field 'mShareWeibo'", TextView.class);
    // The description names both the field and the method because this one view fills the field
    // and also fires the method.
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'mShareQQ' and method 'shareToQQ'");
    target.mShareQQ = Utils.castView(view, R.id.share_qq, "field 'mShareQQ'", TextView.class);
    shareQQView = view;
    // Each listener reaches the window through the final target parameter, not through
    // this.target, which unbind clears.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_picture, "field 'mSharePicture' and method 'shareImg'");
    target.mSharePicture = Utils.castView(view, R.id.share_picture, "field 'mSharePicture'", TextView.class);
    sharePictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_link, "field 'mCopyLink' and method 'copyLink'");
    target.mCopyLink = Utils.castView(view, R.id.copy_link, "field 'mCopyLink'", TextView.class);
    copyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'mMore' and method 'more'");
    target.mMore = Utils.castView(view, R.id.more, "field 'mMore'", TextView.class);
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
    BtShareWordLinkPopWindow target = this.target;
    // A second unbind throws here instead of failing on the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareFriends = null;
    target.mShareWechat = null;
    target.mShareWeibo = null;
    target.mShareQQ = null;
    target.mSharePicture = null;
    target.mCopyLink = null;
    target.mMore = null;

    // Removing each listener drops the listener's hold on target, so the views no longer keep the
    // window.
    shareQQView.setOnClickListener(null);
    shareQQView = null;
    sharePictureView.setOnClickListener(null);
    sharePictureView = null;
    copyLinkView.setOnClickListener(null);
    copyLinkView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
