/*
 * Binds the list_author_top layout, whose ConstraintLayout root holds eighteen required child
 * views: text fields, image views, nested layouts and a rounded photo view. Either inflate method
 * builds the tree and hands its root to bind. bind looks up every child by id in a fixed order and
 * stops at the first one missing, throwing a NullPointerException with that id's resource name.
 * Only a fully resolved tree reaches the private constructor, so every public field of a returned
 * binding is non-null.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ListAuthorTopBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it was given, so this is the tree's top
   * ConstraintLayout, not one of the looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorDescription;

  @NonNull
  public final ImageView authorInfoBottomDivider;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView fanLabel;

  @NonNull
  public final TextView fanNum;

  @NonNull
  public final TextView focusLabel;

  @NonNull
  public final TextView focusNum;

  /**
   * Looked up by id_focus_layout. This field drops the id_ prefix, as do tabEditor, tabFocus,
   * userCenterPhoto and userCenterPhotoLayout, so trace these views to the layout by their ids
   * rather than their field names.
   */
  @NonNull
  public final FrameLayout focusLayout;

  @NonNull
  public final ImageView tabEditor;

  @NonNull
  public final ImageView tabFocus;

  /**
   * Typed as RoundedImageView from the imported rounded-image library. The view with id
   * id_user_center_photo must be that class or a subclass, or the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final RoundedImageView userCenterPhoto;

  @NonNull
  public final RelativeLayout userCenterPhotoLayout;

  @NonNull
  public final TextView isCert;

  @NonNull
  public final TextView lastLoginAddress;

  @NonNull
  public final LinearLayout numLayout;

  @NonNull
  public final TextView userIsBan;

  @NonNull
  public final ImageView vIcon;

  /**
   * The constructor is private, so every instance comes from bind with all eighteen views already
   * found.
   */
  private ListAuthorTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorDescription, @NonNull ImageView authorInfoBottomDivider,
      @NonNull TextView authorName, @NonNull RelativeLayout container, @NonNull TextView fanLabel,
      @NonNull TextView fanNum, @NonNull TextView focusLabel, @NonNull TextView focusNum,
      @NonNull FrameLayout focusLayout, @NonNull ImageView tabEditor, @NonNull ImageView tabFocus,
      @NonNull RoundedImageView userCenterPhoto, @NonNull RelativeLayout userCenterPhotoLayout,
      @NonNull TextView isCert, @NonNull TextView lastLoginAddress,
      @NonNull LinearLayout numLayout, @NonNull TextView userIsBan, @NonNull ImageView vIcon) {
    this.rootView = rootView;
    this.authorDescription = authorDescription;
    this.authorInfoBottomDivider = authorInfoBottomDivider;
    this.authorName = authorName;
    this.container = container;
    this.fanLabel = fanLabel;
    this.fanNum = fanNum;
    this.focusLabel = focusLabel;
    this.focusNum = focusNum;
    this.focusLayout = focusLayout;
    this.tabEditor = tabEditor;
    this.tabFocus = tabFocus;
    this.userCenterPhoto = userCenterPhoto;
    this.userCenterPhotoLayout = userCenterPhotoLayout;
    this.isCert = isCert;
    this.lastLoginAddress = lastLoginAddress;
    this.numLayout = numLayout;
    this.userIsBan = userIsBan;
    this.vIcon = vIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAuthorTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAuthorTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params here; the add happens below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_author_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAuthorTopBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports its id.
    int id;
    // The eighteen lookups run in field order, each writing id first, and the block is left on the
    // first null. For example, if author_name were missing, container and every later view would
    // never be looked up, and the message would name author_name.
    missingId: {
      id = R.id.author_description;
      TextView authorDescription = ViewBindings.findChildViewById(rootView, id);
      if (authorDescription == null) {
        break missingId;
      }

      id = R.id.author_info_bottom_divider;
      ImageView authorInfoBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (authorInfoBottomDivider == null) {
        break missingId;
      }

      id = R.id.author_name;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fan_label;
      TextView fanLabel = ViewBindings.findChildViewById(rootView, id);
      if (fanLabel == null) {
        break missingId;
      }

      id = R.id.fan_num;
      TextView fanNum = ViewBindings.findChildViewById(rootView, id);
      if (fanNum == null) {
        break missingId;
      }

      id = R.id.focus_label;
      TextView focusLabel = ViewBindings.findChildViewById(rootView, id);
      if (focusLabel == null) {
        break missingId;
      }

      id = R.id.focus_num;
      TextView focusNum = ViewBindings.findChildViewById(rootView, id);
      if (focusNum == null) {
        break missingId;
      }

      id = R.id.id_focus_layout;
      FrameLayout focusLayout = ViewBindings.findChildViewById(rootView, id);
      if (focusLayout == null) {
        break missingId;
      }

      id = R.id.id_tab_editor;
      ImageView tabEditor = ViewBindings.findChildViewById(rootView, id);
      if (tabEditor == null) {
        break missingId;
      }

      id = R.id.id_tab_focus;
      ImageView tabFocus = ViewBindings.findChildViewById(rootView, id);
      if (tabFocus == null) {
        break missingId;
      }

      id = R.id.id_user_center_photo;
      RoundedImageView userCenterPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userCenterPhoto == null) {
        break missingId;
      }

      id = R.id.id_user_center_photo_layout;
      RelativeLayout userCenterPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userCenterPhotoLayout == null) {
        break missingId;
      }

      id = R.id.is_cert;
      TextView isCert = ViewBindings.findChildViewById(rootView, id);
      if (isCert == null) {
        break missingId;
      }

      id = R.id.last_login_address;
      TextView lastLoginAddress = ViewBindings.findChildViewById(rootView, id);
      if (lastLoginAddress == null) {
        break missingId;
      }

      id = R.id.num_layout;
      LinearLayout numLayout = ViewBindings.findChildViewById(rootView, id);
      if (numLayout == null) {
        break missingId;
      }

      id = R.id.user_is_ban;
      TextView userIsBan = ViewBindings.findChildViewById(rootView, id);
      if (userIsBan == null) {
        break missingId;
      }

      id = R.id.v_icon;
      ImageView vIcon = ViewBindings.findChildViewById(rootView, id);
      if (vIcon == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast requires rootView itself to be
      // a ConstraintLayout.
      return new ListAuthorTopBinding((ConstraintLayout) rootView, authorDescription,
          authorInfoBottomDivider, authorName, container, fanLabel, fanNum, focusLabel, focusNum,
          focusLayout, tabEditor, tabFocus, userCenterPhoto, userCenterPhotoLayout, isCert,
          lastLoginAddress, numLayout, userIsBan, vIcon);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message. For
    // example, a missing author_name yields a name ending in id/author_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
