/*
 * Binds the views of the view_glance_share layout to typed fields so callers can reach the avatar,
 * card, titles, marks, list and nested bottom section without looking up ids themselves. Callers
 * get an instance from either inflate overload or from bind. Both inflate overloads end in bind.
 * bind looks up each required child by id in a fixed order, wraps the bottom section in its own
 * binding, and throws if any view is missing, so a returned instance never holds a null field.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

/**
 * Instances can only be made through bind, which checks every child before calling the private
 * constructor.
 */
public final class ViewGlanceShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final CardView card;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final TextView shareTitle;

  @NonNull
  public final ImageView slash;

  @NonNull
  public final ImageView specialMark;

  @NonNull
  public final ImageView specialTagImg;

  @NonNull
  public final TextView specialTitle;

  @NonNull
  public final TextView username;

  /**
   * Holds a binding over the bottom section's subtree rather than a plain View, so its children
   * are reachable through it.
   */
  @NonNull
  public final ViewSpecialShareBottomBinding viewSpecialShareBottom;

  private ViewGlanceShareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull CardView card, @NonNull BaseRecyclerView recyclerView,
      @NonNull TextView shareTitle, @NonNull ImageView slash, @NonNull ImageView specialMark,
      @NonNull ImageView specialTagImg, @NonNull TextView specialTitle,
      @NonNull TextView username, @NonNull ViewSpecialShareBottomBinding viewSpecialShareBottom) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.card = card;
    this.recyclerView = recyclerView;
    this.shareTitle = shareTitle;
    this.slash = slash;
    this.specialMark = specialMark;
    this.specialTagImg = specialTagImg;
    this.specialTitle = specialTitle;
    this.username = username;
    this.viewSpecialShareBottom = viewSpecialShareBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGlanceShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so layout params from a parent are not
    // applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGlanceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand. If attachToParent is true,
    // parent must be non-null, or addView fails.
    View root = inflater.inflate(R.layout.view_glance_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGlanceShareBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id in id before its lookup, so breaking out leaves id naming the view
    // that was missing. For example, if card is absent, id stays R.id.card and the message reports
    // that resource.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.share_title;
      TextView shareTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareTitle == null) {
        break missingId;
      }

      id = R.id.slash;
      ImageView slash = ViewBindings.findChildViewById(rootView, id);
      if (slash == null) {
        break missingId;
      }

      id = R.id.special_mark;
      ImageView specialMark = ViewBindings.findChildViewById(rootView, id);
      if (specialMark == null) {
        break missingId;
      }

      id = R.id.special_tag_img;
      ImageView specialTagImg = ViewBindings.findChildViewById(rootView, id);
      if (specialTagImg == null) {
        break missingId;
      }

      id = R.id.special_title;
      TextView specialTitle = ViewBindings.findChildViewById(rootView, id);
      if (specialTitle == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.view_special_share_bottom;
      View viewSpecialShareBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewSpecialShareBottom == null) {
        break missingId;
      }
      // The nested bind runs its own checks and may throw for views missing inside the bottom
      // section.
      ViewSpecialShareBottomBinding binding_viewSpecialShareBottom = ViewSpecialShareBottomBinding.bind(viewSpecialShareBottom);

      // The root is cast to ConstraintLayout, so binding a root of another type throws
      // ClassCastException.
      return new ViewGlanceShareBinding((ConstraintLayout) rootView, avatar, card, recyclerView,
          shareTitle, slash, specialMark, specialTagImg, specialTitle, username,
          binding_viewSpecialShareBottom);
    }
    // Reached only after a break, and turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
