/*
 * Gives typed access to the item_auction_comment layout, whose LinearLayout root holds ten
 * children for a comment entry. These include the avatar, author name and author layout, comment
 * text, image container, the upvote and comment counts, the time, an attitude image and a view
 * named line. inflate creates the tree and bind resolves every child by id. The binding is
 * returned only when all ten are found, so callers can use any field without null checks.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundImageView;

public final class ItemAuctionCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView attitude;

  @NonNull
  public final TextView author;

  @NonNull
  public final LinearLayout authorLayout;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final TextView commentContent;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final TextView line;

  @NonNull
  public final TextView numberOfComment;

  @NonNull
  public final TextView numberOfUpvote;

  @NonNull
  public final TextView time;

  private ItemAuctionCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView attitude,
      @NonNull TextView author, @NonNull LinearLayout authorLayout,
      @NonNull RoundImageView avatar, @NonNull TextView commentContent,
      @NonNull FrameLayout imageLayout, @NonNull TextView line, @NonNull TextView numberOfComment,
      @NonNull TextView numberOfUpvote, @NonNull TextView time) {
    this.rootView = rootView;
    this.attitude = attitude;
    this.author = author;
    this.authorLayout = authorLayout;
    this.avatar = avatar;
    this.commentContent = commentContent;
    this.imageLayout = imageLayout;
    this.line = line;
    this.numberOfComment = numberOfComment;
    this.numberOfUpvote = numberOfUpvote;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are not applied against a
    // container; pass the parent through the other overload when one exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can build layout params; attach=false keeps the inflated
    // item as the root given to bind. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_auction_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionCommentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Children are checked in the order listed, from attitude to time. The first absent one
      // stops the search and is the only id reported.
      id = R.id.attitude;
      ImageView attitude = ViewBindings.findChildViewById(rootView, id);
      if (attitude == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      // authorLayout is typed as LinearLayout, so a view of another class under author_layout
      // fails with ClassCastException at assignment, not with the missing-view error.
      id = R.id.author_layout;
      LinearLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comment_content;
      TextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.image_layout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      // The view under id line is bound as a TextView, as declared in the field.
      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.number_of_comment;
      TextView numberOfComment = ViewBindings.findChildViewById(rootView, id);
      if (numberOfComment == null) {
        break missingId;
      }

      id = R.id.number_of_upvote;
      TextView numberOfUpvote = ViewBindings.findChildViewById(rootView, id);
      if (numberOfUpvote == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The constructor's argument order must match its parameter list; several arguments are
      // TextViews, so swapping two of them would still compile but bind the wrong views.
      return new ItemAuctionCommentBinding((LinearLayout) rootView, attitude, author, authorLayout,
          avatar, commentContent, imageLayout, line, numberOfComment, numberOfUpvote, time);
    }
    // Converts the failing numeric id into its resource name, e.g. a missing number_of_upvote
    // appears by that name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
