/*
 * Wraps the video share pop-up, whose RelativeLayout root holds eleven TextViews: cancel, copy
 * link, more and several share targets. inflate creates the tree unattached, optionally adds it to
 * a parent, then passes it to bind. bind finds all eleven views by id in a fixed order and fails
 * on the first one that is absent. The resulting object holds each view in a final field, and
 * those references never change after construction.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class PopWindowShareVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView copyLinkButton;

  @NonNull
  public final TextView moreButton;

  @NonNull
  public final TextView shareAlipayButton;

  @NonNull
  public final TextView shareCollectButton;

  @NonNull
  public final TextView shareFriendsButton;

  @NonNull
  public final TextView shareSpeedButton;

  @NonNull
  public final TextView shareWechatButton;

  @NonNull
  public final TextView shareWeiboButton;

  @NonNull
  public final TextView shareWeitaiduButton;

  @NonNull
  public final TextView shareWhatsappButton;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private PopWindowShareVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView copyLinkButton, @NonNull TextView moreButton,
      @NonNull TextView shareAlipayButton, @NonNull TextView shareCollectButton,
      @NonNull TextView shareFriendsButton, @NonNull TextView shareSpeedButton,
      @NonNull TextView shareWechatButton, @NonNull TextView shareWeiboButton,
      @NonNull TextView shareWeitaiduButton, @NonNull TextView shareWhatsappButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.copyLinkButton = copyLinkButton;
    this.moreButton = moreButton;
    this.shareAlipayButton = shareAlipayButton;
    this.shareCollectButton = shareCollectButton;
    this.shareFriendsButton = shareFriendsButton;
    this.shareSpeedButton = shareSpeedButton;
    this.shareWechatButton = shareWechatButton;
    this.shareWeiboButton = shareWeiboButton;
    this.shareWeitaiduButton = shareWeitaiduButton;
    this.shareWhatsappButton = shareWhatsappButton;
  }

  /**
   * Returns the RelativeLayout root, which is the view to attach or show; every TextView field is
   * a descendant of it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowShareVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree is inflated detached and bind runs on it at once.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowShareVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root, not the parent, because
    // bind needs that root for its lookups and its cast.
    View root = inflater.inflate(R.layout.pop_window_share_video, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The eleven lookups run in a fixed order. Example: if both more and share_weibo are absent, the
   * lookups stop at more, so only more is named in the error; share_weibo is reported only after
   * more is restored.
   */
  @NonNull
  public static PopWindowShareVideoBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.copy_link;
      TextView copyLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkButton == null) {
        break missingId;
      }

      id = R.id.more;
      TextView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.share_alipay;
      TextView shareAlipayButton = ViewBindings.findChildViewById(rootView, id);
      if (shareAlipayButton == null) {
        break missingId;
      }

      id = R.id.share_collect;
      TextView shareCollectButton = ViewBindings.findChildViewById(rootView, id);
      if (shareCollectButton == null) {
        break missingId;
      }

      id = R.id.share_friends;
      TextView shareFriendsButton = ViewBindings.findChildViewById(rootView, id);
      if (shareFriendsButton == null) {
        break missingId;
      }

      id = R.id.share_speed;
      TextView shareSpeedButton = ViewBindings.findChildViewById(rootView, id);
      if (shareSpeedButton == null) {
        break missingId;
      }

      id = R.id.share_wechat;
      TextView shareWechatButton = ViewBindings.findChildViewById(rootView, id);
      if (shareWechatButton == null) {
        break missingId;
      }

      id = R.id.share_weibo;
      TextView shareWeiboButton = ViewBindings.findChildViewById(rootView, id);
      if (shareWeiboButton == null) {
        break missingId;
      }

      id = R.id.share_weitaidu;
      TextView shareWeitaiduButton = ViewBindings.findChildViewById(rootView, id);
      if (shareWeitaiduButton == null) {
        break missingId;
      }

      id = R.id.share_whatsapp;
      TextView shareWhatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (shareWhatsappButton == null) {
        break missingId;
      }

      // The cast assumes rootView is a RelativeLayout; any other type throws ClassCastException.
      return new PopWindowShareVideoBinding((RelativeLayout) rootView, cancelButton, copyLinkButton,
          moreButton, shareAlipayButton, shareCollectButton, shareFriendsButton, shareSpeedButton,
          shareWechatButton, shareWeiboButton, shareWeitaiduButton, shareWhatsappButton);
    }
    // getResourceName turns the int id into its full resource name, so the message ends in
    // something like :id/share_speed. An id these resources don't know throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
