/*
 * Binds the item_user_status_for_dr_home layout under a ConstraintLayout root. The binding holds
 * an action TextView, a rounded avatar, a copy text with a separate background view, des and name
 * TextViews, and a RelativeLayout for user info. inflate creates the tree and calls bind. bind
 * looks up all seven IDs in order and builds the binding only when every view is found; otherwise
 * it throws and names the first missing ID.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemUserStatusForDrHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView copyWriting;

  /**
   * This field is typed as plain View, so any view class under copy_writing_bg passes the lookup;
   * only its presence is checked.
   */
  @NonNull
  public final View copyWritingBg;

  @NonNull
  public final TextView des;

  @NonNull
  public final TextView name;

  /**
   * The view with ID user_info must be a RelativeLayout or a subclass, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout userInfo;

  private ItemUserStatusForDrHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView action, @NonNull RoundedImageView avatar, @NonNull TextView copyWriting,
      @NonNull View copyWritingBg, @NonNull TextView des, @NonNull TextView name,
      @NonNull RelativeLayout userInfo) {
    this.rootView = rootView;
    this.action = action;
    this.avatar = avatar;
    this.copyWriting = copyWriting;
    this.copyWritingBg = copyWritingBg;
    this.des = des;
    this.name = name;
    this.userInfo = userInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserStatusForDrHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserStatusForDrHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_status_for_dr_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserStatusForDrHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The seven lookups follow field order: action, avatar, copy_writing, copy_writing_bg, des,
      // name, user_info.
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.avatar;
      // avatar must be a RoundedImageView from the roundedimageview library, or this assignment
      // fails with ClassCastException.
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.copy_writing;
      TextView copyWriting = ViewBindings.findChildViewById(rootView, id);
      if (copyWriting == null) {
        break missingId;
      }

      id = R.id.copy_writing_bg;
      View copyWritingBg = ViewBindings.findChildViewById(rootView, id);
      if (copyWritingBg == null) {
        break missingId;
      }

      id = R.id.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.user_info;
      RelativeLayout userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      return new ItemUserStatusForDrHomeBinding((ConstraintLayout) rootView, action, avatar,
          copyWriting, copyWritingBg, des, name, userInfo);
    }
    // For example, if the first four views exist but des is missing, id is R.id.des and the
    // message ends with ":id/des".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
