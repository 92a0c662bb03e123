/*
 * Builds a holder for the recommend_big_article_image_item layout, whose root is a FrameLayout.
 * inflate builds the view tree and passes it to bind. bind looks up eight children in a fixed
 * order and stores them in public final fields. The first lookup that returns null ends the
 * search, and bind throws a NullPointerException naming that ID, so a holder exists only when
 * every child was found.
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

public final class RecommendBigArticleImageItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView bottomEndTag;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageMask;

  @NonNull
  public final TextView numberOfView;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView tag;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Private; reached only from bind after all eight lookups succeed, so none of the fields is
   * null.
   */
  private RecommendBigArticleImageItemBinding(@NonNull FrameLayout root,
      @NonNull TextView bottomEndTag, @NonNull ImageView image, @NonNull ImageView imageMask,
      @NonNull TextView numberOfView, @NonNull ImageView playIcon, @NonNull ImageView tag,
      @NonNull TextView time, @NonNull TextView title) {
    this.root = root;
    this.bottomEndTag = bottomEndTag;
    this.image = image;
    this.imageMask = imageMask;
    this.numberOfView = numberOfView;
    this.playIcon = playIcon;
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
  public static RecommendBigArticleImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is not attached and gets no container layout params; the caller
    // places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendBigArticleImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the parent only lends layout params; attaching is done by the check
    // below.
    View root = inflater.inflate(R.layout.recommend_big_article_image_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendBigArticleImageItemBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Because the block ends in a return, code after it runs only after a break from a failed
    // lookup.
    missingId: {
      id = R.id.bottom_end_tag;
      TextView bottomEndTag = ViewBindings.findChildViewById(rootView, id);
      if (bottomEndTag == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      // If bottom_end_tag was found but image is missing, id holds R.id.image at this break, and
      // the message names image.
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

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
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

      // Throws ClassCastException if the given root is not a FrameLayout.
      return new RecommendBigArticleImageItemBinding((FrameLayout) rootView, bottomEndTag, image,
          imageMask, numberOfView, playIcon, tag, time, title);
    }
    // Converts the failing numeric ID into its full resource name for the message; getResourceName
    // throws Resources.NotFoundException if it has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
