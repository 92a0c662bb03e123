/*
 * Binds the item_comment_v4 layout, a LinearLayout-rooted comment row with an AuthorCommentLayout,
 * a content area, and leave-message and look-all-comments views. Unlike flatter rows, its content
 * area is an included layout, so it is exposed as a nested CommentItemArticleContentV4Binding
 * rather than a plain view. The inflate overloads end in bind, which resolves each child in a
 * fixed order and either returns a fully populated binding or throws naming the first missing id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.AuthorCommentLayout;

public final class ItemCommentV4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AuthorCommentLayout authorCommentLayout;

  /**
   * Holds a whole nested binding, not a view; reach the content area's own children through this
   * object.
   */
  @NonNull
  public final CommentItemArticleContentV4Binding commentContentLayout;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final TextView leaveMessage;

  @NonNull
  public final RelativeLayout leaveMessageLayout;

  @NonNull
  public final TextView lookAllComments;

  private ItemCommentV4Binding(@NonNull LinearLayout rootView,
      @NonNull AuthorCommentLayout authorCommentLayout,
      @NonNull CommentItemArticleContentV4Binding commentContentLayout,
      @NonNull LinearLayout commentLayout, @NonNull TextView leaveMessage,
      @NonNull RelativeLayout leaveMessageLayout, @NonNull TextView lookAllComments) {
    this.rootView = rootView;
    this.authorCommentLayout = authorCommentLayout;
    this.commentContentLayout = commentContentLayout;
    this.commentLayout = commentLayout;
    this.leaveMessage = leaveMessage;
    this.leaveMessageLayout = leaveMessageLayout;
    this.lookAllComments = lookAllComments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns this row's root and not the parent; with
    // attachToParent true the root is added by hand and parent must not be null.
    View root = inflater.inflate(R.layout.item_comment_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentV4Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.author_comment_layout;
      AuthorCommentLayout authorCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorCommentLayout == null) {
        break missingId;
      }

      id = R.id.comment_content_layout;
      // Fetched as a plain View because the nested binding's bind takes the included root and does
      // its own typed lookups.
      View commentContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentContentLayout == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups; if a later child is missing, the
      // exception below leaves this nested binding unused.
      CommentItemArticleContentV4Binding binding_commentContentLayout = CommentItemArticleContentV4Binding.bind(commentContentLayout);

      id = R.id.comment_layout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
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

      id = R.id.look_all_comments;
      TextView lookAllComments = ViewBindings.findChildViewById(rootView, id);
      if (lookAllComments == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemCommentV4Binding((LinearLayout) rootView, authorCommentLayout,
          binding_commentContentLayout, commentLayout, leaveMessage, leaveMessageLayout,
          lookAllComments);
    }
    // id still names the lookup that failed, since each id is assigned just before its lookup; a
    // missing look_all_comments yields that resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
