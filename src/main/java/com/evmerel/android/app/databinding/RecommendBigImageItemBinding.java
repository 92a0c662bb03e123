/*
 * Gives typed access to the views of the recommend_big_image_item layout. inflate builds the view
 * tree and passes its root to bind, which fetches eight children by id in a fixed order. Those
 * children are image, image_mask, number_of_view, play, play_view, tag, time and title. bind then
 * casts the root to FrameLayout and gives everything to the private constructor. The finished
 * object only holds these references; getRoot returns the root and each public field is a
 * descendant of it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class RecommendBigImageItemBinding implements ViewBinding {
  /**
   * Holds the View given to bind, cast to FrameLayout once every child lookup has succeeded; a
   * root of another type throws ClassCastException at that cast.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageMask;

  @NonNull
  public final TextView numberOfView;

  @NonNull
  public final ImageView play;

  /**
   * A FrameLayout found by id inside the tree, separate from the root FrameLayout.
   */
  @NonNull
  public final FrameLayout playView;

  @NonNull
  public final ImageView tag;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private RecommendBigImageItemBinding(@NonNull FrameLayout root, @NonNull ImageView image,
      @NonNull ImageView imageMask, @NonNull TextView numberOfView, @NonNull ImageView play,
      @NonNull FrameLayout playView, @NonNull ImageView tag, @NonNull TextView time,
      @NonNull TextView title) {
    this.root = root;
    this.image = image;
    this.imageMask = imageMask;
    this.numberOfView = numberOfView;
    this.play = play;
    this.playView = playView;
    this.tag = tag;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecommendBigImageItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before searching, so a null result leaves the labeled block
    // with id naming the failed view. Later views are not searched.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      id = R.id.play_view;
      FrameLayout playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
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

      return new RecommendBigImageItemBinding((FrameLayout) rootView, image, imageMask,
          numberOfView, play, playView, tag, time, title);
    }
    // Reached only through a break. For example, if play_view and time are both absent, the search
    // stops at play_view, so only play_view is named in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecommendBigImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendBigImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build the root's layout parameters; attaching is
    // done below, which lets bind run on the root whether or not it is added.
    View root = inflater.inflate(R.layout.recommend_big_image_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }
}
