/*
 * Binds the view_user_layout layout: a RelativeLayout root containing a RoundedImageView, a
 * FrameLayout, two TextViews and three ImageViews. The static factories inflate or accept that
 * root, find all seven children by ID and wrap them in a holder whose fields are final. Nothing is
 * cached between calls, so each bind repeats the lookups.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class ViewUserLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView focus;

  /**
   * Typed as RoundedImageView, so the view under user_avatar must be that class or a subclass, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final RoundedImageView userAvatar;

  @NonNull
  public final FrameLayout userInfoTop;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView userPro;

  @NonNull
  public final TextView userSignature;

  @NonNull
  public final ImageView userV;

  private ViewUserLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView focus,
      @NonNull RoundedImageView userAvatar, @NonNull FrameLayout userInfoTop,
      @NonNull TextView userName, @NonNull ImageView userPro, @NonNull TextView userSignature,
      @NonNull ImageView userV) {
    this.rootView = rootView;
    this.focus = focus;
    this.userAvatar = userAvatar;
    this.userInfoTop = userInfoTop;
    this.userName = userName;
    this.userPro = userPro;
    this.userSignature = userSignature;
    this.userV = userV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. The returned root is detached and
    // can be added to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_user_layout, parent, false);
    // Adds the root by hand after inflation, so the layout root, not parent, is what bind
    // receives.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is a lookup chain with one exit for failure. Each break skips the
    // remaining lookups and the constructor call and lands on the exception code below, with id
    // holding the failing view's ID, for example R.id.user_pro when only that view is absent.
    missingId: {
      id = R.id.focus;
      ImageView focus = ViewBindings.findChildViewById(rootView, id);
      if (focus == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      RoundedImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_info_top;
      FrameLayout userInfoTop = ViewBindings.findChildViewById(rootView, id);
      if (userInfoTop == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_pro;
      ImageView userPro = ViewBindings.findChildViewById(rootView, id);
      if (userPro == null) {
        break missingId;
      }

      id = R.id.user_signature;
      TextView userSignature = ViewBindings.findChildViewById(rootView, id);
      if (userSignature == null) {
        break missingId;
      }

      id = R.id.user_v;
      ImageView userV = ViewBindings.findChildViewById(rootView, id);
      if (userV == null) {
        break missingId;
      }

      return new ViewUserLayoutBinding((RelativeLayout) rootView, focus, userAvatar, userInfoTop,
          userName, userPro, userSignature, userV);
    }
    // Turns the failing ID into its resource name so the exception names the view instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
