/*
 * Gives typed access to the views of the recommend_big_image_auto_play_item layout, so callers do
 * not need their own lookups. Each inflate overload builds the tree from that layout and passes
 * its root to bind. bind looks up six children by id, casts the root to FrameLayout and hands them
 * all to the private constructor. After that the object only holds references: getRoot returns the
 * root, and each public field points at a child inside that same tree.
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

public final class RecommendBigImageAutoPlayItemBinding implements ViewBinding {
  /**
   * The same object that was passed to bind. bind casts it to FrameLayout, so a root of another
   * type fails there with a ClassCastException, not with a missing-id error.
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

  @NonNull
  public final ImageView tag;

  @NonNull
  public final TextView title;

  private RecommendBigImageAutoPlayItemBinding(@NonNull FrameLayout root,
      @NonNull ImageView image, @NonNull ImageView imageMask,
      @NonNull TextView numberOfView, @NonNull ImageView play, @NonNull ImageView tag,
      @NonNull TextView title) {
    this.root = root;
    this.image = image;
    this.imageMask = imageMask;
    this.numberOfView = numberOfView;
    this.play = play;
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecommendBigImageAutoPlayItemBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the id that came back
    // null. Lookups run in a fixed order and stop at the first view that is missing.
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

      id = R.id.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RecommendBigImageAutoPlayItemBinding((FrameLayout) rootView, image, imageMask,
          numberOfView, play, tag, title);
    }
    // Reached only through a break. For example, if image and image_mask are found but
    // number_of_view is not, id equals R.id.number_of_view here and its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecommendBigImageAutoPlayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is attached to
    // nothing; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendBigImageAutoPlayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build the root's layout
    // parameters from parent without adding it to parent. Attaching is done below, so bind gets
    // the root either way.
    View root = inflater.inflate(R.layout.recommend_big_image_auto_play_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
