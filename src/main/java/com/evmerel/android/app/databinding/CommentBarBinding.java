/*
 * Binds the comment_bar layout, a LinearLayout root holding a comment EditText, three ImageViews
 * named like, share and thumbUp, and three LinearLayouts named for the same actions. The static
 * inflate methods build the view tree and pass it to bind. bind checks all seven children before
 * calling the private constructor, so no field of a returned instance is null.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

/**
 * Field names follow the layout ids. R.id.comment and R.id.like are also used by other bindings
 * here, and each binding casts the found view to its own expected class.
 */
public final class CommentBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout barLikeLayout;

  @NonNull
  public final LinearLayout barShareLayout;

  @NonNull
  public final LinearLayout barThumbUpLayout;

  @NonNull
  public final EditText comment;

  @NonNull
  public final ImageView like;

  @NonNull
  public final ImageView share;

  @NonNull
  public final ImageView thumbUp;

  private CommentBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout barLikeLayout,
      @NonNull LinearLayout barShareLayout, @NonNull LinearLayout barThumbUpLayout,
      @NonNull EditText comment, @NonNull ImageView like, @NonNull ImageView share,
      @NonNull ImageView thumbUp) {
    this.rootView = rootView;
    this.barLikeLayout = barLikeLayout;
    this.barShareLayout = barShareLayout;
    this.barThumbUpLayout = barThumbUpLayout;
    this.comment = comment;
    this.like = like;
    this.share = share;
    this.thumbUp = thumbUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached on purpose: addView below does the attaching, so the method
    // can return a binding for comment_bar's root rather than for parent. Passing true with a null
    // parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.comment_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order, the three layouts first, then the EditText and the images; the
    // first null stops the chain with its id kept in id.
    missingId: {
      id = R.id.bar_like_layout;
      LinearLayout barLikeLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLikeLayout == null) {
        break missingId;
      }

      id = R.id.bar_share_layout;
      LinearLayout barShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (barShareLayout == null) {
        break missingId;
      }

      id = R.id.bar_thumb_up_layout;
      LinearLayout barThumbUpLayout = ViewBindings.findChildViewById(rootView, id);
      if (barThumbUpLayout == null) {
        break missingId;
      }

      id = R.id.comment;
      EditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.like;
      ImageView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.thumb_up;
      ImageView thumbUp = ViewBindings.findChildViewById(rootView, id);
      if (thumbUp == null) {
        break missingId;
      }

      // All seven views are known to be non-null here; the cast of rootView to LinearLayout is not
      // checked before this point.
      return new CommentBarBinding((LinearLayout) rootView, barLikeLayout, barShareLayout,
          barThumbUpLayout, comment, like, share, thumbUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
