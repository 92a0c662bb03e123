/*
 * Connects WordShareFragment2 to its inflated layout for ButterKnife. The constructor looks up
 * each required view, assigns the fragment's annotated fields, and attaches debouncing click
 * listeners that call the matching fragment methods. Each view that gets a listener is also kept
 * in a field here so unbind can detach it. unbind nulls the fragment's fields and listeners, and
 * throws if called again.
 */
package com.evmerel.android.app.fragment.word;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.word.CardViewThree;

public class WordShareFragment2_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already cleared.
   */
  private WordShareFragment2 target;

  private View friendShareView;

  private View weiboShareView;

  private View wechatShareView;

  private View savePictureView;

  private View backView;

  private View qqShareView;

  private View dingTalkShareView;

  private View copyLinkView;

  private View moreView;

  @UiThread
  public WordShareFragment2_ViewBinding(final WordShareFragment2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and its message includes the
    // description string.
    view = Utils.findRequiredView(source, R.id.friend_share, "field 'mFriendShare' and method 'clickShare'");
    target.mFriendShare = Utils.castView(view, R.id.friend_share, "field 'mFriendShare'", TextView.class);
    friendShareView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread post, so a quick double tap calls clickShare once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo_share, "field 'mWeiboShare' and method 'clickShare'");
    target.mWeiboShare = Utils.castView(view, R.id.weibo_share, "field 'mWeiboShare'", TextView.class);
    weiboShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_share, "field 'mWechatShare' and method 'clickShare'");
    target.mWechatShare = Utils.castView(view, R.id.wechat_share, "field 'mWechatShare'", TextView.class);
    wechatShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare(p0);
      }
    });
    // These three views get no click listener, so no separate view reference is stored for them.
    target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'mShareLayout'", ScrollView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardViewThree.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_picture, "method 'savePicture'");
    savePictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePicture();
      }
    });
    // The qq and dingtalk buttons have no fragment field; only their click listeners are attached.
    view = Utils.findRequiredView(source, R.id.qq_share, "method 'clickShare'");
    qqShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dingtalkshare, "method 'clickShare'");
    dingTalkShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_link, "method 'clickCopyLink'");
    copyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCopyLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'clickMore'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WordShareFragment2 target = this.target;
    // A second call throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here the fragment's bound fields read as null.
    target.mFriendShare = null;
    target.mWeiboShare = null;
    target.mWechatShare = null;
    target.mShareLayout = null;
    target.mBottomLayout = null;
    target.mCardView = null;

    // Each stored view has its listener removed, so it no longer calls into the fragment.
    friendShareView.setOnClickListener(null);
    friendShareView = null;
    weiboShareView.setOnClickListener(null);
    weiboShareView = null;
    wechatShareView.setOnClickListener(null);
    wechatShareView = null;
    backView.setOnClickListener(null);
    backView = null;
    savePictureView.setOnClickListener(null);
    savePictureView = null;
    qqShareView.setOnClickListener(null);
    qqShareView = null;
    dingTalkShareView.setOnClickListener(null);
    dingTalkShareView = null;
    copyLinkView.setOnClickListener(null);
    copyLinkView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
