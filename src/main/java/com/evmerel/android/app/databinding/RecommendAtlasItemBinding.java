/*
 * Builds a holder for the recommend_atlas_item layout. inflate builds the view tree and passes its
 * root to bind. bind looks up eleven children in a fixed order and stores them in public final
 * fields, or throws a NullPointerException naming the first ID that returns null. The holder is
 * created only when every lookup succeeds, and the root is treated as a ConstraintLayout. The
 * class stores references and changes nothing on the views.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundConstraintLayout;

public final class RecommendAtlasItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView atlasImageNum;

  @NonNull
  public final ImageView atlasSide;

  @NonNull
  public final ImageView image;

  /**
   * Typed as the app's RoundConstraintLayout; bind's assignment throws ClassCastException if the
   * view under image_layout is of another class.
   */
  @NonNull
  public final RoundConstraintLayout imageLayout;

  @NonNull
  public final ImageView imageMask;

  @NonNull
  public final TextView numberOfView;

  @NonNull
  public final ImageView play;

  /**
   * Unlike the other children, this one is a container, kept as a FrameLayout.
   */
  @NonNull
  public final FrameLayout sideLayout;

  @NonNull
  public final ImageView tag;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Private; only bind calls it, after all eleven lookups have succeeded, so no field of an
   * instance is null.
   */
  private RecommendAtlasItemBinding(@NonNull ConstraintLayout root, @NonNull TextView atlasImageNum,
      @NonNull ImageView atlasSide, @NonNull ImageView image,
      @NonNull RoundConstraintLayout imageLayout, @NonNull ImageView imageMask,
      @NonNull TextView numberOfView, @NonNull ImageView play, @NonNull FrameLayout sideLayout,
      @NonNull ImageView tag, @NonNull TextView time, @NonNull TextView title) {
    this.root = root;
    this.atlasImageNum = atlasImageNum;
    this.atlasSide = atlasSide;
    this.image = image;
    this.imageLayout = imageLayout;
    this.imageMask = imageMask;
    this.numberOfView = numberOfView;
    this.play = play;
    this.sideLayout = sideLayout;
    this.tag = tag;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecommendAtlasItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached;
    // the caller adds getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendAtlasItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the check below.
    View root = inflater.inflate(R.layout.recommend_atlas_item, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendAtlasItemBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Control leaves this block early only through a break, so reaching the lines after it means
    // some lookup returned null.
    missingId: {
      id = R.id.atlas_image_num;
      TextView atlasImageNum = ViewBindings.findChildViewById(rootView, id);
      // If atlas_image_num is absent, id still holds its value at the break, so the exception
      // names it, even when later views are missing too.
      if (atlasImageNum == null) {
        break missingId;
      }

      id = R.id.atlas_side;
      ImageView atlasSide = ViewBindings.findChildViewById(rootView, id);
      if (atlasSide == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_layout;
      RoundConstraintLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.image_mask;
      ImageView imageMask = ViewBindings.findChildViewById(rootView, id);
      if (imageMask == null) {
        break missingId;
      }

      id = R.id.number_of_view;
      TextView numberOfView = ViewBindings.findChildViewById(rootView, id);
      if (numberOfView == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.side_layout;
      // The lookup is cast to FrameLayout on assignment; a view of another class here throws
      // ClassCastException.
      FrameLayout sideLayout = ViewBindings.findChildViewById(rootView, id);
      if (sideLayout == null) {
        break missingId;
      }

      id = R.id.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new RecommendAtlasItemBinding((ConstraintLayout) rootView, atlasImageNum, atlasSide,
          image, imageLayout, imageMask, numberOfView, play, sideLayout, tag, time, title);
    }
    // Looks up the full resource name of the failing ID for the message;
    // Resources.NotFoundException is thrown if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
