/*
 * Binds the pop_window_comment_two layout, a LinearLayout root holding seven required children,
 * and exposes them as public final fields. Both inflate overloads inflate the layout and pass the
 * root to bind. bind looks up each child by id and either builds the binding or throws a
 * NullPointerException that names the first id it could not find. No other state is shared, and an
 * instance never changes which views it points to.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class PopWindowCommentTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelStar;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView copy;

  @NonNull
  public final TextView delete;

  /**
   * Bound to R.id.recyclerview, but the field type is RelativeLayout, so the view at that id in
   * this layout must be a RelativeLayout or assigning the lookup result throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout recyclerView;

  @NonNull
  public final TextView reply;

  @NonNull
  public final TextView star;

  private PopWindowCommentTwoBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelStar,
      @NonNull ImageView close, @NonNull TextView copy, @NonNull TextView delete,
      @NonNull RelativeLayout recyclerView, @NonNull TextView reply, @NonNull TextView star) {
    this.rootView = rootView;
    this.cancelStar = cancelStar;
    this.close = close;
    this.copy = copy;
    this.delete = delete;
    this.recyclerView = recyclerView;
    this.reply = reply;
    this.star = star;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowCommentTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach; the caller must add getRoot() to a window
    // or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowCommentTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view (false); the parent only supplies LayoutParams, and
    // attaching is left to the check below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_window_comment_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowCommentTwoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id set to the id being searched for and jumps past the return to
    // the throw.
    missingId: {
      id = R.id.cancel_star;
      TextView cancelStar = ViewBindings.findChildViewById(rootView, id);
      if (cancelStar == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.copy;
      TextView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // The id recyclerview has no underscore; it is a different resource from recycler_view,
      // which PopWindowInterestAreaBinding uses.
      id = R.id.recyclerview;
      RelativeLayout recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reply;
      TextView reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.star;
      TextView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, the type getRoot declares; a root of any other class
      // throws ClassCastException here.
      return new PopWindowCommentTwoBinding((LinearLayout) rootView, cancelStar, close, copy, delete,
          recyclerView, reply, star);
    }
    // getResourceName turns the int id back into its full name, so the message shows for example
    // package:id/star rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
