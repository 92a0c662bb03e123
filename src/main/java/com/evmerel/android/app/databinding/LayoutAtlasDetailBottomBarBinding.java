/*
 * Binds the atlas detail bottom bar layout. It has the same fourteen public fields, view types and
 * child IDs as LayoutArticleBottomBarBinding, but inflates
 * R.layout.layout_atlas_detail_bottom_bar. inflate builds the tree and passes its root to bind.
 * bind resolves thirteen children by ID, stops at the first one missing, and otherwise hands all
 * of them to the private constructor. Fields are final and set once, so an instance always
 * reflects the view tree it was bound from; bottomBar and getRoot return the same root
 * LinearLayout.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class LayoutAtlasDetailBottomBarBinding implements ViewBinding {
  /**
   * The bound root, returned by getRoot and also stored in bottomBar.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled by casting the root, not by an ID lookup, so it cannot be reported as missing.
   */
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView clickToComment;

  @NonNull
  public final ImageView collect;

  @NonNull
  public final RelativeLayout collectLayout;

  @NonNull
  public final ImageView comment;

  @NonNull
  public final RelativeLayout commentLayout;

  /**
   * A plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View lineDivider;

  @NonNull
  public final TextView numberOfCollect;

  @NonNull
  public final TextView numberOfComment;

  @NonNull
  public final TextView numberOfUpvote;

  @NonNull
  public final ImageView share;

  @NonNull
  public final FrameLayout shareLayout;

  @NonNull
  public final ImageView upvote;

  @NonNull
  public final RelativeLayout upvoteLayout;

  /**
   * Private; bind is the only caller, and it passes only views it has checked for null.
   */
  private LayoutAtlasDetailBottomBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull TextView clickToComment,
      @NonNull ImageView collect, @NonNull RelativeLayout collectLayout,
      @NonNull ImageView comment, @NonNull RelativeLayout commentLayout, @NonNull View lineDivider,
      @NonNull TextView numberOfCollect, @NonNull TextView numberOfComment,
      @NonNull TextView numberOfUpvote, @NonNull ImageView share, @NonNull FrameLayout shareLayout,
      @NonNull ImageView upvote, @NonNull RelativeLayout upvoteLayout) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.clickToComment = clickToComment;
    this.collect = collect;
    this.collectLayout = collectLayout;
    this.comment = comment;
    this.commentLayout = commentLayout;
    this.lineDivider = lineDivider;
    this.numberOfCollect = numberOfCollect;
    this.numberOfComment = numberOfComment;
    this.numberOfUpvote = numberOfUpvote;
    this.share = share;
    this.shareLayout = shareLayout;
    this.upvote = upvote;
    this.upvoteLayout = upvoteLayout;
  }

  /**
   * Part of the ViewBinding contract; the returned LinearLayout is the view callers attach or
   * display.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAtlasDetailBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no LayoutParams are derived for the root until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAtlasDetailBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields LayoutParams suited to parent, while still
    // returning the layout root for bind.
    View root = inflater.inflate(R.layout.layout_atlas_detail_bottom_bar, parent, false);
    // Requires a non-null parent whenever attachToParent is true; a null parent makes addView
    // throw before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing child throws even though the root is already in
    // parent.
    return bind(root);
  }

  /**
   * Accepts any inflated tree whose root is a LinearLayout; another root type fails with
   * ClassCastException at the first statement of the block.
   */
  @NonNull
  public static LayoutAtlasDetailBottomBarBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // The block exits at the first null lookup, so only one missing ID is ever reported. For
    // example, with comment and upvote both absent, comment is named because it is checked first.
    missingId: {
      LinearLayout bottomBar = (LinearLayout) rootView;

      // The view's type is inferred from the variable, so a view of another class under this ID
      // throws ClassCastException rather than counting as missing.
      TextView clickToComment = ViewBindings.findChildViewById(rootView, R.id.click_to_comment);
      if (clickToComment == null) {
        id = R.id.click_to_comment;
        break missingId;
      }

      ImageView collect = ViewBindings.findChildViewById(rootView, R.id.collect);
      if (collect == null) {
        id = R.id.collect;
        break missingId;
      }

      RelativeLayout collectLayout = ViewBindings.findChildViewById(rootView, R.id.collect_layout);
      if (collectLayout == null) {
        id = R.id.collect_layout;
        break missingId;
      }

      ImageView comment = ViewBindings.findChildViewById(rootView, R.id.comment);
      if (comment == null) {
        id = R.id.comment;
        break missingId;
      }

      RelativeLayout commentLayout = ViewBindings.findChildViewById(rootView, R.id.comment_layout);
      if (commentLayout == null) {
        id = R.id.comment_layout;
        break missingId;
      }

      View lineDivider = ViewBindings.findChildViewById(rootView, R.id.line_divider);
      if (lineDivider == null) {
        id = R.id.line_divider;
        break missingId;
      }

      TextView numberOfCollect = ViewBindings.findChildViewById(rootView, R.id.number_of_collect);
      if (numberOfCollect == null) {
        id = R.id.number_of_collect;
        break missingId;
      }

      TextView numberOfComment = ViewBindings.findChildViewById(rootView, R.id.number_of_comment);
      if (numberOfComment == null) {
        id = R.id.number_of_comment;
        break missingId;
      }

      TextView numberOfUpvote = ViewBindings.findChildViewById(rootView, R.id.number_of_upvote);
      if (numberOfUpvote == null) {
        id = R.id.number_of_upvote;
        break missingId;
      }

      ImageView share = ViewBindings.findChildViewById(rootView, R.id.share);
      if (share == null) {
        id = R.id.share;
        break missingId;
      }

      FrameLayout shareLayout = ViewBindings.findChildViewById(rootView, R.id.share_layout);
      if (shareLayout == null) {
        id = R.id.share_layout;
        break missingId;
      }

      ImageView upvote = ViewBindings.findChildViewById(rootView, R.id.upvote);
      if (upvote == null) {
        id = R.id.upvote;
        break missingId;
      }

      RelativeLayout upvoteLayout = ViewBindings.findChildViewById(rootView, R.id.upvote_layout);
      if (upvoteLayout == null) {
        id = R.id.upvote_layout;
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; if any fails, nothing found so far is
      // kept.
      return new LayoutAtlasDetailBottomBarBinding((LinearLayout) rootView, bottomBar,
          clickToComment, collect, collectLayout, comment, commentLayout, lineDivider,
          numberOfCollect, numberOfComment, numberOfUpvote, share, shareLayout, upvote,
          upvoteLayout);
    }
    // Only a break gets here, so id is always assigned. The full resource name, such as
    // com.evmerel.android.app:id/share, shows which ID the layout lacks.
    String missingResourceName = rootView.getResources().getResourceName(id);
    // No instance is built on this path, so callers never receive a partly bound bar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
