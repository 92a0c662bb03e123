/*
 * Wraps the share pop-up variant without an image, whose RelativeLayout root holds seven
 * TextViews: cancel, copy link, more and four share targets. The two inflate overloads produce a
 * detached or parent-attached tree, and both end in bind, which resolves the seven ids and builds
 * the object. A missing id ends in a NullPointerException that names it.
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

/**
 * Holds only the references that bind found; it neither sets listeners nor changes the views.
 */
public final class PopWindowShareWithoutImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView copyLinkButton;

  @NonNull
  public final TextView moreButton;

  @NonNull
  public final TextView shareFriendsButton;

  @NonNull
  public final TextView shareWechatButton;

  @NonNull
  public final TextView shareWeiboButton;

  @NonNull
  public final TextView shareWhatsappButton;

  private PopWindowShareWithoutImageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView copyLinkButton, @NonNull TextView moreButton,
      @NonNull TextView shareFriendsButton, @NonNull TextView shareWechatButton,
      @NonNull TextView shareWeiboButton, @NonNull TextView shareWhatsappButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.copyLinkButton = copyLinkButton;
    this.moreButton = moreButton;
    this.shareFriendsButton = shareFriendsButton;
    this.shareWechatButton = shareWechatButton;
    this.shareWeiboButton = shareWeiboButton;
    this.shareWhatsappButton = shareWhatsappButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowShareWithoutImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowShareWithoutImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view stays this layout's root. The parent still lends
    // its layout params, and attaching happens through addView only when requested.
    View root = inflater.inflate(R.layout.pop_window_share_without_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is this layout's root and a RelativeLayout, since the views are sought
   * among its children and it is cast on success.
   */
  @NonNull
  public static PopWindowShareWithoutImageBinding bind(@NonNull View rootView) {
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

      id = R.id.share_friends;
      TextView shareFriendsButton = ViewBindings.findChildViewById(rootView, id);
      if (shareFriendsButton == null) {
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

      id = R.id.share_whatsapp;
      TextView shareWhatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (shareWhatsappButton == null) {
        break missingId;
      }

      return new PopWindowShareWithoutImageBinding((RelativeLayout) rootView, cancelButton,
          copyLinkButton, moreButton, shareFriendsButton, shareWechatButton, shareWeiboButton,
          shareWhatsappButton);
    }
    // Example: if copy_link is absent, the block is left right after that lookup and id holds
    // R.id.copy_link, so the message names copy_link; the later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
