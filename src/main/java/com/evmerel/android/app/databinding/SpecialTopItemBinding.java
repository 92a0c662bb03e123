/*
 * Holds the views of the special_top_item header: a LinearLayout root with eleven looked-up
 * children, among them images, texts, a divider row and a frame. bind checks those children in
 * declaration order and throws on the first absent one. container needs no lookup because it is
 * the root itself. The inflate overloads build the tree from the layout resource and then delegate
 * to bind, so every entry point yields either a fully populated holder or an exception.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundImageView;
import com.evmerel.android.app.widget.RoungImageViewSet;

public final class SpecialTopItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final RoungImageViewSet avatarSet;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final TextView description;

  @NonNull
  public final RelativeLayout dividerLayout;

  @NonNull
  public final ImageView follow;

  @NonNull
  public final TextView host;

  @NonNull
  public final FrameLayout idImgFrame;

  /**
   * 关注数量
   */
  @NonNull
  public final TextView numberOfFollow;

  /**
   * Same object as rootView, exposed publicly so callers can reach the root as a field as well as
   * through getRoot.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView textView2;

  /**
   * 名称
   */
  @NonNull
  public final TextView title;

  /**
   * Takes every view already resolved; only bind calls it, and only after every lookup succeeded,
   * so no argument is null.
   */
  private SpecialTopItemBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView avatar,
      @NonNull RoungImageViewSet avatarSet, @NonNull ImageView banner,
      @NonNull TextView description, @NonNull RelativeLayout dividerLayout,
      @NonNull ImageView follow, @NonNull TextView host, @NonNull FrameLayout idImgFrame,
      @NonNull TextView numberOfFollow, @NonNull LinearLayout container, @NonNull TextView textView2,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarSet = avatarSet;
    this.banner = banner;
    this.description = description;
    this.dividerLayout = dividerLayout;
    this.follow = follow;
    this.host = host;
    this.idImgFrame = idImgFrame;
    this.numberOfFollow = numberOfFollow;
    this.container = container;
    this.textView2 = textView2;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller adds the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; attaching is separate and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.special_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialTopItemBinding bind(@NonNull View rootView) {
    // On a missing child, id names the view that was not found.
    int id;
    missingId: {
      // Lookup order matches the field order; the first null ends the block and id keeps that
      // child's resource id, e.g. a layout lacking both banner and host reports banner.
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id = R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      // The assignment casts the result, so a view with this id of another type throws
      // ClassCastException instead of the missing-view message.
      RoungImageViewSet avatarSet = ViewBindings.findChildViewById(rootView, id = R.id.avatar_set);
      if (avatarSet == null) {
        break missingId;
      }

      ImageView banner = ViewBindings.findChildViewById(rootView, id = R.id.banner);
      if (banner == null) {
        break missingId;
      }

      TextView description = ViewBindings.findChildViewById(rootView, id = R.id.description);
      if (description == null) {
        break missingId;
      }

      RelativeLayout dividerLayout = ViewBindings.findChildViewById(rootView, id = R.id.divider_layout);
      if (dividerLayout == null) {
        break missingId;
      }

      ImageView follow = ViewBindings.findChildViewById(rootView, id = R.id.follow);
      if (follow == null) {
        break missingId;
      }

      TextView host = ViewBindings.findChildViewById(rootView, id = R.id.host);
      if (host == null) {
        break missingId;
      }

      FrameLayout idImgFrame = ViewBindings.findChildViewById(rootView, id = R.id.id_img_frame);
      if (idImgFrame == null) {
        break missingId;
      }

      TextView numberOfFollow = ViewBindings.findChildViewById(rootView, id = R.id.number_of_follow);
      if (numberOfFollow == null) {
        break missingId;
      }

      // container is the root itself, not a child, so it cannot be missing and id is not updated
      // here; a non-LinearLayout root throws ClassCastException at this cast, after the first nine
      // lookups succeeded.
      LinearLayout container = (LinearLayout) rootView;

      TextView textView2 = ViewBindings.findChildViewById(rootView, id = R.id.textView2);
      if (textView2 == null) {
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, id = R.id.title);
      if (title == null) {
        break missingId;
      }

      // container and the first argument are the same object.
      return new SpecialTopItemBinding((LinearLayout) rootView, avatar, avatarSet, banner,
          description, dividerLayout, follow, host, idImgFrame, numberOfFollow, container,
          textView2, title);
    }
    // Resolves the last id stored before the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
