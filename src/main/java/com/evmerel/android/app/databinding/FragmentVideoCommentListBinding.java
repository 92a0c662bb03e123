/*
 * Binds the views of the fragment_video_comment_list layout, whose root is a ConstraintLayout, to
 * typed fields. An inflate overload builds the tree and passes it to bind, and bind can also be
 * called on an existing tree. bind looks up nine required IDs in order and throws on the first
 * missing one, so each returned binding has every field set.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class FragmentVideoCommentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast, and any view
   * class under that ID is accepted.
   */
  @NonNull
  public final View bottomLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView commentBar;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View line;

  /**
   * Filled from R.id.recyclerview, which is spelled differently from the field name. Renaming the
   * ID in the layout means changing the lookup in bind.
   */
  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView title;

  private FragmentVideoCommentListBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull View bottomLayout, @NonNull ImageView close, @NonNull TextView commentBar,
      @NonNull RelativeLayout contentLayout, @NonNull Guideline guideline, @NonNull View line,
      @NonNull BaseRecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.bottomLayout = bottomLayout;
    this.close = close;
    this.commentBar = commentBar;
    this.contentLayout = contentLayout;
    this.guideline = guideline;
    this.line = line;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentVideoCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent for layout params but without attaching, then adds the root to parent
   * when attachToParent is true. That case needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static FragmentVideoCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. The cast happens only in the final constructor call,
   * after all nine lookups have succeeded, so a wrong root type is reported only if nothing is
   * missing.
   */
  @NonNull
  public static FragmentVideoCommentListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view's ID.
    // Lookups after that point are skipped.
    missingId: {
      id = R.id.bottom_layout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.comment_bar;
      TextView commentBar = ViewBindings.findChildViewById(rootView, id);
      if (commentBar == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentVideoCommentListBinding((ConstraintLayout) rootView, bottomLayout, close,
          commentBar, contentLayout, guideline, line, recyclerView, swipeRefresh, title);
    }
    // Converts that ID to its resource name for the exception message, so a missing swipe_refresh,
    // for example, is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
