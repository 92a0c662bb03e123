/*
 * Binds the fragment_single_video_detail_top layout, rooted at a ConstraintLayout, to typed
 * references for fourteen child views plus the root. The two inflate overloads create the tree and
 * delegate to bind. FragmentSingleVideoDetailBinding.bind also calls bind directly on the included
 * view it finds, so this class serves both as a standalone layout and as a nested section. Views
 * of several types, including RoundedImageView, RoundImageViewSet and ExpandableTextView, come
 * back already typed. A required view that is absent aborts binding with a NullPointerException.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundImageViewSet;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentSingleVideoDetailTopBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; the public root field points at the same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final RoundImageViewSet avatarSet;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final ExpandableTextView description;

  @NonNull
  public final ConstraintLayout descriptionLayout;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView mask;

  @NonNull
  public final TextView numberOfFollow;

  @NonNull
  public final ImageView play;

  /**
   * Alias of rootView exposed as a public field; bind fills it with the cast argument, not with a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout updateLayout;

  private FragmentSingleVideoDetailTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView author, @NonNull RoundedImageView avatar,
      @NonNull RoundImageViewSet avatarSet, @NonNull ImageView banner,
      @NonNull ExpandableTextView description, @NonNull ConstraintLayout descriptionLayout,
      @NonNull ImageView divider, @NonNull LinearLayout leftLayout,
      @NonNull LinearLayout linearLayout, @NonNull ImageView mask, @NonNull TextView numberOfFollow,
      @NonNull ImageView play, @NonNull ConstraintLayout root, @NonNull TextView title,
      @NonNull ConstraintLayout updateLayout) {
    this.rootView = rootView;
    this.author = author;
    this.avatar = avatar;
    this.avatarSet = avatarSet;
    this.banner = banner;
    this.description = description;
    this.descriptionLayout = descriptionLayout;
    this.divider = divider;
    this.leftLayout = leftLayout;
    this.linearLayout = linearLayout;
    this.mask = mask;
    this.numberOfFollow = numberOfFollow;
    this.play = play;
    this.root = root;
    this.title = title;
    this.updateLayout = updateLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root is left unattached and the caller must add getRoot() to a
   * view group.
   */
  @NonNull
  public static FragmentSingleVideoDetailTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleVideoDetailTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, which bind must
    // receive; with attachment the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_single_video_detail_top, parent, false);
    // Attaching by hand needs a non-null parent; passing true with null fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleVideoDetailTopBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each null result breaks out of this labelled block to the exception code after it, skipping
    // the return; ids are tried in the written order, so the earliest absent one is named.
    missingId: {
      id = R.id.author;
      // findChildViewById looks among the descendants of rootView and never matches rootView
      // itself.
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_set;
      RoundImageViewSet avatarSet = ViewBindings.findChildViewById(rootView, id);
      if (avatarSet == null) {
        break missingId;
      }

      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.description;
      // The generic lookup casts at this assignment, so a view with this id but of another class
      // fails here with ClassCastException.
      ExpandableTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_layout;
      ConstraintLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.left_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.mask;
      ImageView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.number_of_follow;
      TextView numberOfFollow = ViewBindings.findChildViewById(rootView, id);
      if (numberOfFollow == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById can't find the root itself; a root that is not a
      // ConstraintLayout throws ClassCastException here, before title and updateLayout are
      // checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.update_layout;
      ConstraintLayout updateLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateLayout == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; root and rootView are passed as the same
      // object.
      return new FragmentSingleVideoDetailTopBinding((ConstraintLayout) rootView, author, avatar,
          avatarSet, banner, description, descriptionLayout, divider, leftLayout, linearLayout,
          mask, numberOfFollow, play, root, title, updateLayout);
    }
    // The message names the missing entry, such as com.evmerel.android.app:id/title, for
    // easier diagnosis than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
