/*
 * Wraps the bottom bar layout so callers get typed references to its comment text, its collect and
 * upvote icons with their counts and layouts, its share icon and its divider, instead of looking
 * each one up again. Both inflate overloads end in bind. bind resolves every child by id below the
 * root, then either builds the immutable holder or throws an exception naming the first id it
 * could not find. The root LinearLayout is stored twice: as rootView behind getRoot, and as the
 * public layout field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class LayoutAttitudeBottomBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clickToComment;

  @NonNull
  public final ImageView collect;

  @NonNull
  public final View collectLayout;

  @NonNull
  public final View lineDivider;

  @NonNull
  public final TextView numberOfCollect;

  @NonNull
  public final TextView numberOfUpvote;

  @NonNull
  public final ImageView share;

  @NonNull
  public final ImageView upvote;

  @NonNull
  public final View upvoteLayout;

  /**
   * Same object as rootView, taken from the cast in bind rather than looked up by id.
   */
  @NonNull
  public final LinearLayout layout;

  private LayoutAttitudeBottomBarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView clickToComment, @NonNull ImageView collect, @NonNull View collectLayout,
      @NonNull View lineDivider, @NonNull TextView numberOfCollect, @NonNull TextView numberOfUpvote,
      @NonNull ImageView share, @NonNull ImageView upvote, @NonNull View upvoteLayout,
      @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.clickToComment = clickToComment;
    this.collect = collect;
    this.collectLayout = collectLayout;
    this.lineDivider = lineDivider;
    this.numberOfCollect = numberOfCollect;
    this.numberOfUpvote = numberOfUpvote;
    this.share = share;
    this.upvote = upvote;
    this.upvoteLayout = upvoteLayout;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttitudeBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttitudeBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater uses parent only to build layout params
    // and returns the inflated view itself, which is what bind needs. Attaching is done by addView
    // below, so parent must not be null when attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_attitude_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAttitudeBottomBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Each break leaves id holding the id that failed, and the code after this block reports it;
    // reaching the return skips the throw. Example: if click_to_comment is found and collect is
    // not, id equals R.id.collect when the break runs, and the message names collect.
    missingId: {
      id = R.id.click_to_comment;
      // findChildViewById is generic, so a child with this id that is not a TextView fails with
      // ClassCastException at this assignment instead of returning null.
      TextView clickToComment = ViewBindings.findChildViewById(rootView, id);
      if (clickToComment == null) {
        break missingId;
      }

      id = R.id.collect;
      ImageView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.collect_layout;
      View collectLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectLayout == null) {
        break missingId;
      }

      id = R.id.line_divider;
      View lineDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineDivider == null) {
        break missingId;
      }

      id = R.id.number_of_collect;
      TextView numberOfCollect = ViewBindings.findChildViewById(rootView, id);
      if (numberOfCollect == null) {
        break missingId;
      }

      id = R.id.number_of_upvote;
      TextView numberOfUpvote = ViewBindings.findChildViewById(rootView, id);
      if (numberOfUpvote == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.upvote;
      ImageView upvote = ViewBindings.findChildViewById(rootView, id);
      if (upvote == null) {
        break missingId;
      }

      id = R.id.upvote_layout;
      View upvoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (upvoteLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout; no id check covers
      // the root.
      LinearLayout layout = (LinearLayout) rootView;

      return new LayoutAttitudeBottomBarBinding((LinearLayout) rootView, clickToComment, collect,
          collectLayout, lineDivider, numberOfCollect, numberOfUpvote, share, upvote, upvoteLayout,
          layout);
    }
    // getResourceName gives the full name of the last id tried, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
