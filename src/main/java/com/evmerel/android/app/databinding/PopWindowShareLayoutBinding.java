/*
 * Wraps the share pop-up layout by inflating it or taking an existing root, then finding its eight
 * TextViews by id and holding them in final fields next to the LinearLayout root. Both inflate
 * overloads end in bind, so every instance comes from bind's lookups and none of its fields is
 * null. Callers reach the buttons through the public fields and the whole tree through getRoot.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

/**
 * Instances exist only through bind; the private constructor just stores views that bind has
 * already found.
 */
public final class PopWindowShareLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView fifthButton;

  @NonNull
  public final TextView fourthButton;

  @NonNull
  public final TextView shareFriendsButton;

  @NonNull
  public final TextView shareWechatButton;

  @NonNull
  public final TextView shareWeiboButton;

  @NonNull
  public final TextView shareWhatsappButton;

  @NonNull
  public final TextView sixthButton;

  private PopWindowShareLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView fifthButton,
      @NonNull TextView fourthButton, @NonNull TextView shareFriendsButton,
      @NonNull TextView shareWechatButton, @NonNull TextView shareWeiboButton,
      @NonNull TextView shareWhatsappButton, @NonNull TextView sixthButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.fifthButton = fifthButton;
    this.fourthButton = fourthButton;
    this.shareFriendsButton = shareFriendsButton;
    this.shareWechatButton = shareWechatButton;
    this.shareWeiboButton = shareWeiboButton;
    this.shareWhatsappButton = shareWhatsappButton;
    this.sixthButton = sixthButton;
  }

  /**
   * Returns the root that bind received, typed as LinearLayout; this is the view to add to a
   * window or parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree is inflated detached and the inflater has no parent from which to
    // build layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root rather than the parent,
    // because bind needs that root. A given parent still supplies layout params, and any attaching
    // happens below through addView.
    View root = inflater.inflate(R.layout.pop_window_share_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root, because the lookups search its children and the cast on
   * success throws ClassCastException unless it is a LinearLayout.
   */
  @NonNull
  public static PopWindowShareLayoutBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.fifth_button;
      TextView fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.fourth_button;
      TextView fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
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

      id = R.id.sixth_button;
      TextView sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      return new PopWindowShareLayoutBinding((LinearLayout) rootView, cancelButton, fifthButton,
          fourthButton, shareFriendsButton, shareWechatButton, shareWeiboButton,
          shareWhatsappButton, sixthButton);
    }
    // Example: if cancel is found but fifth_button is not, id still holds R.id.fifth_button, so
    // getResourceName gives its full name ending in :id/fifth_button for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
