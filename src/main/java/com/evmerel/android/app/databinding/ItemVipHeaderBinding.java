/*
 * Gives typed access to the views of the item_vip_header layout, whose root is a RelativeLayout
 * holding avatar, login, phone, name and VIP views. Every path to an instance ends in bind: the
 * inflate overloads build the tree and pass its root there. bind resolves ten children by id in a
 * fixed order before calling the private constructor. One absent child stops construction with a
 * NullPointerException naming it, so a partly filled binding is never returned.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundImageView;
import com.evmerel.android.app.widget.ShadowConstraintLayout;
import com.evmerel.android.app.widget.ShadowTextView2;

public final class ItemVipHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final FrameLayout avatarParent;

  @NonNull
  public final ShadowTextView2 loginImmediate;

  @NonNull
  public final ShadowConstraintLayout loginLayout;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView unloginDescription;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final ImageView vipRightImg;

  @NonNull
  public final TextView vipTimeEnd;

  /**
   * Each argument is assigned to its field unchanged. Four parameters are TextViews and two are
   * ImageViews, so callers must keep the positional order used in bind, or views end up in the
   * wrong fields without a compile error.
   */
  private ItemVipHeaderBinding(@NonNull RelativeLayout rootView, @NonNull RoundImageView avatar,
      @NonNull FrameLayout avatarParent, @NonNull ShadowTextView2 loginImmediate,
      @NonNull ShadowConstraintLayout loginLayout, @NonNull TextView phoneNumber,
      @NonNull TextView unloginDescription, @NonNull TextView userName, @NonNull ImageView vipIcon,
      @NonNull ImageView vipRightImg, @NonNull TextView vipTimeEnd) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarParent = avatarParent;
    this.loginImmediate = loginImmediate;
    this.loginLayout = loginLayout;
    this.phoneNumber = phoneNumber;
    this.unloginDescription = unloginDescription;
    this.userName = userName;
    this.vipIcon = vipIcon;
    this.vipRightImg = vipRightImg;
    this.vipTimeEnd = vipTimeEnd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent, so the root gets no container layout
   * params and is not attached anywhere.
   */
  @NonNull
  public static ItemVipHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it only supplies layout params. If attachToParent is true, the parent
   * must be non-null because addView is called on it, and the root is added before bind runs.
   */
  @NonNull
  public static ItemVipHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vip_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id naming it.
    int id;
    // avatar is checked first and vip_time_end last. With avatar present but login_layout and
    // phone_number both absent, the search stops at login_layout, and only that name is reported.
    missingId: {
      id = R.id.avatar;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_parent;
      FrameLayout avatarParent = ViewBindings.findChildViewById(rootView, id);
      if (avatarParent == null) {
        break missingId;
      }

      id = R.id.login_immediate;
      // findChildViewById is generic, so the target type comes from this declaration; a view with
      // this id but of another class throws ClassCastException at the assignment, not a
      // missing-view error.
      ShadowTextView2 loginImmediate = ViewBindings.findChildViewById(rootView, id);
      if (loginImmediate == null) {
        break missingId;
      }

      id = R.id.login_layout;
      ShadowConstraintLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.unlogin_description;
      TextView unloginDescription = ViewBindings.findChildViewById(rootView, id);
      if (unloginDescription == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.vip_icon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.vip_right_img;
      ImageView vipRightImg = ViewBindings.findChildViewById(rootView, id);
      if (vipRightImg == null) {
        break missingId;
      }

      id = R.id.vip_time_end;
      TextView vipTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (vipTimeEnd == null) {
        break missingId;
      }

      return new ItemVipHeaderBinding((RelativeLayout) rootView, avatar, avatarParent,
          loginImmediate, loginLayout, phoneNumber, unloginDescription, userName, vipIcon,
          vipRightImg, vipTimeEnd);
    }
    // The thrown message carries the resource name rather than the raw integer, so a failure
    // identifies the view by its layout id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
