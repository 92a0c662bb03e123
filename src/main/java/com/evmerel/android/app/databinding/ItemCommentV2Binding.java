/*
 * Gives typed access to the eighteen child views of the item_comment_v2 layout, a
 * LinearLayout-rooted comment row. The children are the author line and tag, avatar, content text,
 * like and leave-message controls, a nested BaseRecyclerView and the time text. The inflate
 * overloads funnel into bind, which is the only way to build an instance because the constructor
 * is private. bind fails on the first absent child, so a returned binding never holds a null view
 * and holders can use the fields directly without further findViewById calls.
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
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.widget.RoundImageView;

public final class ItemCommentV2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot so the ViewBinding interface can hand out the root as
   * a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final LinearLayout authorLayout;

  @NonNull
  public final ImageView authorTag;

  /**
   * RoundImageView is this app's own widget; the layout must declare exactly that class under
   * R.id.avatar or binding fails.
   */
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final TextView commentContent;

  @NonNull
  public final LinearLayout commentContentLayout;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final ImageView isStar;

  @NonNull
  public final ImageView leaveAMessage;

  @NonNull
  public final TextView leaveMessage;

  @NonNull
  public final RelativeLayout leaveMessageLayout;

  @NonNull
  public final LinearLayout like;

  @NonNull
  public final ImageView likeImage;

  @NonNull
  public final TextView lookAllComments;

  @NonNull
  public final TextView numberOfLike;

  /**
   * A custom RecyclerView type held as a field, so the code that shows this row can attach an
   * adapter to it without looking it up again.
   */
  @NonNull
  public final BaseRecyclerView parentComments;

  @NonNull
  public final TextView time;

  /**
   * Private, so instances come only from bind, after all nineteen views are known to be non-null.
   */
  private ItemCommentV2Binding(@NonNull LinearLayout rootView, @NonNull TextView author,
      @NonNull LinearLayout authorLayout, @NonNull ImageView authorTag,
      @NonNull RoundImageView avatar, @NonNull TextView commentContent,
      @NonNull LinearLayout commentContentLayout, @NonNull LinearLayout commentLayout,
      @NonNull FrameLayout imageLayout, @NonNull ImageView isStar, @NonNull ImageView leaveAMessage,
      @NonNull TextView leaveMessage, @NonNull RelativeLayout leaveMessageLayout,
      @NonNull LinearLayout like, @NonNull ImageView likeImage, @NonNull TextView lookAllComments,
      @NonNull TextView numberOfLike, @NonNull BaseRecyclerView parentComments,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.author = author;
    this.authorLayout = authorLayout;
    this.authorTag = authorTag;
    this.avatar = avatar;
    this.commentContent = commentContent;
    this.commentContentLayout = commentContentLayout;
    this.commentLayout = commentLayout;
    this.imageLayout = imageLayout;
    this.isStar = isStar;
    this.leaveAMessage = leaveAMessage;
    this.leaveMessage = leaveMessage;
    this.leaveMessageLayout = leaveMessageLayout;
    this.like = like;
    this.likeImage = likeImage;
    this.lookAllComments = lookAllComments;
    this.numberOfLike = numberOfLike;
    this.parentComments = parentComments;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so any layout_width and layout_height on the root are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater size the root for that
    // container; the root is then added by hand only when asked, so bind still receives the row's
    // own root.
    View root = inflater.inflate(R.layout.item_comment_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentV2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup breaks out of this labeled block to the one error path after it; a
    // successful pass returns from inside the block and never reaches that path.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.author_layout;
      LinearLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.author_tag;
      ImageView authorTag = ViewBindings.findChildViewById(rootView, id);
      if (authorTag == null) {
        break missingId;
      }

      id = R.id.avatar;
      // The lookup is generic, so the type of the variable picks the cast; a view of another class
      // under this id throws ClassCastException here rather than returning null.
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comment_content;
      TextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.comment_content_layout;
      LinearLayout commentContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentContentLayout == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.image_layout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.is_star;
      ImageView isStar = ViewBindings.findChildViewById(rootView, id);
      if (isStar == null) {
        break missingId;
      }

      id = R.id.leave_a_message;
      ImageView leaveAMessage = ViewBindings.findChildViewById(rootView, id);
      if (leaveAMessage == null) {
        break missingId;
      }

      id = R.id.leave_message;
      TextView leaveMessage = ViewBindings.findChildViewById(rootView, id);
      if (leaveMessage == null) {
        break missingId;
      }

      id = R.id.leave_message_layout;
      RelativeLayout leaveMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (leaveMessageLayout == null) {
        break missingId;
      }

      id = R.id.like;
      LinearLayout like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.like_image;
      ImageView likeImage = ViewBindings.findChildViewById(rootView, id);
      if (likeImage == null) {
        break missingId;
      }

      id = R.id.look_all_comments;
      TextView lookAllComments = ViewBindings.findChildViewById(rootView, id);
      if (lookAllComments == null) {
        break missingId;
      }

      id = R.id.number_of_like;
      TextView numberOfLike = ViewBindings.findChildViewById(rootView, id);
      if (numberOfLike == null) {
        break missingId;
      }

      id = R.id.parent_comments;
      // Same typed lookup as the avatar: the id must name a BaseRecyclerView, not a plain
      // RecyclerView.
      BaseRecyclerView parentComments = ViewBindings.findChildViewById(rootView, id);
      if (parentComments == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, matching the type of the rootView
      // field.
      return new ItemCommentV2Binding((LinearLayout) rootView, author, authorLayout, authorTag,
          avatar, commentContent, commentContentLayout, commentLayout, imageLayout, isStar,
          leaveAMessage, leaveMessage, leaveMessageLayout, like, likeImage, lookAllComments,
          numberOfLike, parentComments, time);
    }
    // id is set just before each lookup, so here it still names the lookup that failed; if
    // like_image is absent, id equals R.id.like_image and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull promise.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
