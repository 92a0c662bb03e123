/*
 * Fills the view fields of a comment list row holder from the row's layout and clears them again
 * on unbind. The same holder class can serve layouts that contain only some of these views. Only
 * leaveMesasge, lookAllComments and commentContentLayout must exist, and the constructor throws if
 * any of the three is missing. Every other field stays null when its ID is absent, so code using
 * the holder must null-check those fields.
 */
package com.evmerel.android.app.comment.v4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.AuthorCommentLayout;

public final class V4CommentViewHolder_ViewBinding implements Unbinder {
  private V4CommentViewHolder target;

  @UiThread
  public V4CommentViewHolder_ViewBinding(V4CommentViewHolder target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null rather than throwing when the ID is absent, so rows
    // whose layout lacks this view simply leave the field null.
    target.commentLayout = Utils.findOptionalViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    target.leaveMessageLayout = Utils.findOptionalViewAsType(source, R.id.leave_message_layout, "field 'leaveMessageLayout'", RelativeLayout.class);
    target.leaveMesasge = Utils.findRequiredViewAsType(source, R.id.leave_message, "field 'leaveMesasge'", TextView.class);
    target.avatar = Utils.findOptionalViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.isPro = Utils.findOptionalViewAsType(source, R.id.pro, "field 'isPro'", ImageView.class);
    target.v = Utils.findOptionalViewAsType(source, R.id.v, "field 'v'", ImageView.class);
    target.imageLayout = Utils.findOptionalViewAsType(source, R.id.image_layout, "field 'imageLayout'", FrameLayout.class);
    target.author = Utils.findOptionalViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.authorTag = Utils.findOptionalViewAsType(source, R.id.author_tag, "field 'authorTag'", ImageView.class);
    target.isStar = Utils.findOptionalViewAsType(source, R.id.is_star, "field 'isStar'", ImageView.class);
    target.authorLayout = Utils.findOptionalViewAsType(source, R.id.author_layout, "field 'authorLayout'", LinearLayout.class);
    target.likeImage = Utils.findOptionalViewAsType(source, R.id.like_image, "field 'likeImage'", ImageView.class);
    target.numberOfLike = Utils.findOptionalViewAsType(source, R.id.number_of_like, "field 'numberOfLike'", TextView.class);
    target.like = Utils.findOptionalViewAsType(source, R.id.like, "field 'like'", LinearLayout.class);
    target.time = Utils.findOptionalViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // The nested RecyclerView for child comments is optional too, so layouts without replies can
    // skip it.
    target.childrenComments = Utils.findOptionalViewAsType(source, R.id.children_comments, "field 'childrenComments'", RecyclerView.class);
    target.commentContent = Utils.findOptionalViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    // This and the next binding are required, unlike most here, so every row layout must contain
    // the look_all_comments and comment_content_layout views.
    target.lookAllComments = Utils.findRequiredViewAsType(source, R.id.look_all_comments, "field 'lookAllComments'", TextView.class);
    target.commentContentLayout = Utils.findRequiredViewAsType(source, R.id.comment_content_layout, "field 'commentContentLayout'", LinearLayout.class);
    target.authorCommentLayout = Utils.findOptionalViewAsType(source, R.id.author_comment_layout, "field 'authorCommentLayout'", AuthorCommentLayout.class);
  }

  @Override
  public void unbind() {
    V4CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentLayout = null;
    target.leaveMessageLayout = null;
    target.leaveMesasge = null;
    target.avatar = null;
    target.isPro = null;
    target.v = null;
    target.imageLayout = null;
    target.author = null;
    target.authorTag = null;
    target.isStar = null;
    target.authorLayout = null;
    target.likeImage = null;
    target.numberOfLike = null;
    target.like = null;
    target.time = null;
    target.childrenComments = null;
    target.commentContent = null;
    target.lookAllComments = null;
    target.commentContentLayout = null;
    target.authorCommentLayout = null;
  }
}
