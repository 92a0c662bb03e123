/*
 * Inflates or wraps the comment_item layout and exposes its LinearLayout root plus 25 child views
 * as typed fields. Callers either go through inflate, which inflates the layout and may attach it
 * to a parent, or call bind directly on an existing view tree. Both paths end in bind, which looks
 * up each child by id and only then calls the private constructor. A binding is therefore either
 * complete, with every field non-null, or never created, because a missing child ends bind with a
 * NullPointerException naming that child's resource.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundImageView;

public final class CommentItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and handed out through getRoot; it must be a
   * LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The child fields are public and final, so callers read them directly; each holds the view that
   * bind found under the matching R.id and never changes afterwards.
   */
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
  public final RadioButton commentConversation;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final TextView commentReply;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final LinearLayout layoutConversation;

  @NonNull
  public final LinearLayout layoutDel;

  @NonNull
  public final LinearLayout layoutParent;

  @NonNull
  public final LinearLayout layoutReply;

  @NonNull
  public final LinearLayout layoutStep;

  @NonNull
  public final LinearLayout layoutUp;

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
  public final TextView numberOfDislike;

  @NonNull
  public final TextView numberOfLike;

  @NonNull
  public final TextView textDel;

  @NonNull
  public final TextView textUp;

  @NonNull
  public final TextView time;

  /**
   * Private, so bind is the only way to build a binding; its arguments follow the field order, and
   * the parameter list and the call in bind must be changed together whenever a view is added or
   * removed.
   */
  private CommentItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView attitude,
      @NonNull TextView author, @NonNull LinearLayout authorLayout, @NonNull RoundImageView avatar,
      @NonNull TextView commentContent, @NonNull RadioButton commentConversation,
      @NonNull LinearLayout commentLayout, @NonNull TextView commentReply,
      @NonNull FrameLayout imageLayout, @NonNull LinearLayout layoutConversation,
      @NonNull LinearLayout layoutDel, @NonNull LinearLayout layoutParent,
      @NonNull LinearLayout layoutReply, @NonNull LinearLayout layoutStep,
      @NonNull LinearLayout layoutUp, @NonNull ImageView leaveAMessage,
      @NonNull TextView leaveMessage, @NonNull RelativeLayout leaveMessageLayout,
      @NonNull LinearLayout like, @NonNull ImageView likeImage, @NonNull TextView numberOfDislike,
      @NonNull TextView numberOfLike, @NonNull TextView textDel, @NonNull TextView textUp,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.attitude = attitude;
    this.author = author;
    this.authorLayout = authorLayout;
    this.avatar = avatar;
    this.commentContent = commentContent;
    this.commentConversation = commentConversation;
    this.commentLayout = commentLayout;
    this.commentReply = commentReply;
    this.imageLayout = imageLayout;
    this.layoutConversation = layoutConversation;
    this.layoutDel = layoutDel;
    this.layoutParent = layoutParent;
    this.layoutReply = layoutReply;
    this.layoutStep = layoutStep;
    this.layoutUp = layoutUp;
    this.leaveAMessage = leaveAMessage;
    this.leaveMessage = leaveMessage;
    this.leaveMessageLayout = leaveMessageLayout;
    this.like = like;
    this.likeImage = likeImage;
    this.numberOfDislike = numberOfDislike;
    this.numberOfLike = numberOfLike;
    this.textDel = textDel;
    this.textUp = textUp;
    this.time = time;
  }

  /**
   * Returns the same LinearLayout that bind received, not a copy or a wrapper.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against any
   * container and the returned view is left detached.
   */
  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Hands the parent to LayoutInflater but always with attachToRoot false, so the parent only
   * supplies layout parameters and attaching is done separately below; when attachToParent is
   * true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comment_item, parent, false);
    // Attaching here rather than through inflate keeps root equal to the inflated layout; with
    // attachToRoot true, LayoutInflater would return the parent instead, and bind would search the
    // wrong tree and cast the wrong root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayout and whose descendants carry all 25 ids;
   * findChildViewById skips the root itself, so the root cannot stand in for one of them.
   */
  @NonNull
  public static CommentItemBinding bind(@NonNull View rootView) {
    // Look up every required child; the first one missing is reported by its resource name.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call to the error path
    // while id still holds the value that failed.
    missingId: {
      // id is set before each lookup so that after a break it names the absent child; the checks
      // run in field order, so when several children are missing only the first is reported.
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

      id = R.id.author_layout;
      LinearLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      // findChildViewById is generic, so its result is checked against RoundImageView at this
      // assignment; a different view type under this id raises ClassCastException instead of the
      // missing-view error.
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comment_content;
      TextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.comment_conversation;
      RadioButton commentConversation = ViewBindings.findChildViewById(rootView, id);
      if (commentConversation == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.comment_reply;
      TextView commentReply = ViewBindings.findChildViewById(rootView, id);
      if (commentReply == null) {
        break missingId;
      }

      id = R.id.image_layout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.layout_conversation;
      LinearLayout layoutConversation = ViewBindings.findChildViewById(rootView, id);
      if (layoutConversation == null) {
        break missingId;
      }

      id = R.id.layout_del;
      LinearLayout layoutDel = ViewBindings.findChildViewById(rootView, id);
      if (layoutDel == null) {
        break missingId;
      }

      id = R.id.layout_parent;
      LinearLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.layout_reply;
      LinearLayout layoutReply = ViewBindings.findChildViewById(rootView, id);
      if (layoutReply == null) {
        break missingId;
      }

      id = R.id.layout_step;
      LinearLayout layoutStep = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep == null) {
        break missingId;
      }

      id = R.id.layout_up;
      LinearLayout layoutUp = ViewBindings.findChildViewById(rootView, id);
      if (layoutUp == null) {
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

      id = R.id.number_of_dislike;
      TextView numberOfDislike = ViewBindings.findChildViewById(rootView, id);
      if (numberOfDislike == null) {
        break missingId;
      }

      id = R.id.number_of_like;
      TextView numberOfLike = ViewBindings.findChildViewById(rootView, id);
      if (numberOfLike == null) {
        break missingId;
      }

      id = R.id.text_del;
      TextView textDel = ViewBindings.findChildViewById(rootView, id);
      if (textDel == null) {
        break missingId;
      }

      id = R.id.text_up;
      TextView textUp = ViewBindings.findChildViewById(rootView, id);
      if (textUp == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded; the cast throws ClassCastException rather than
      // the NullPointerException below if the root is not a LinearLayout.
      return new CommentItemBinding((LinearLayout) rootView, attitude, author, authorLayout, avatar,
          commentContent, commentConversation, commentLayout, commentReply, imageLayout,
          layoutConversation, layoutDel, layoutParent, layoutReply, layoutStep, layoutUp,
          leaveAMessage, leaveMessage, leaveMessageLayout, like, likeImage, numberOfDislike,
          numberOfLike, textDel, textUp, time);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing time
    // view shows up in the message as <package>:id/time instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull return honest: the caller never receives a partial binding or
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
