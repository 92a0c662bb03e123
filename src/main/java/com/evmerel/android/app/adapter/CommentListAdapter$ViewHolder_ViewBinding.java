/*
 * Connects the comment row's views to the fields of CommentListAdapter.ViewHolder and later
 * releases them. The constructor looks up each view in the inflated row by id and casts it to the
 * field's type; a missing id or a wrong type fails at that point, and the message names the field.
 * unbind clears the stored target and sets every field back to null, so each binding can be
 * released only once.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.evmerel.android.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.widget.RoundImageView;

public class CommentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The target is held from construction until unbind; null marks the binding as cleared.
   */
  private CommentListAdapter.ViewHolder target;

  @UiThread
  public CommentListAdapter$ViewHolder_ViewBinding(CommentListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source, so the row layout must
    // contain every id used below.
    target.isStarBar = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.is_recommend_bar, "field 'isStarBar'", TextView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.image_layout, "field 'imageLayout'", FrameLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.author = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.author, "field 'author'", TextView.class);
    target.is_star = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.is_star, "field 'is_star'", ImageView.class);
    target.numberOfLike = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.number_of_like, "field 'numberOfLike'", TextView.class);
    target.likeImage = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.like_image, "field 'likeImage'", ImageView.class);
    target.like = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.like, "field 'like'", LinearLayout.class);
    // This line uses the imported R, which is the same class as the fully qualified references
    // around it.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.comment_content, "field 'commentContent'", TextView.class);
    target.commentReply = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.comment_reply, "field 'commentReply'", TextView.class);
    target.layoutReply = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.item_comment_layout_reply, "field 'layoutReply'", LinearLayout.class);
    target.numberOfDislike = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.number_of_dislike, "field 'numberOfDislike'", TextView.class);
    target.layoutStep = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.item_comment_layout_step, "field 'layoutStep'", LinearLayout.class);
    target.commentConversation = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.comment_conversation, "field 'commentConversation'", RadioButton.class);
    target.layoutConversation = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.item_comment_layout_conversation, "field 'layoutConversation'", LinearLayout.class);
    target.textUp = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.item_comment_text_up, "field 'textUp'", TextView.class);
    target.layoutUp = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.item_comment_layout_up, "field 'layoutUp'", LinearLayout.class);
    target.textDel = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.item_comment_text_del, "field 'textDel'", TextView.class);
    target.layoutDel = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.item_comment_layout_del, "field 'layoutDel'", LinearLayout.class);
    target.layoutParent = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.item_comment_layout_parent, "field 'layoutParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still
    // reaches the holder.
    CommentListAdapter.ViewHolder target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing every view reference stops the holder from keeping the row's views reachable after
    // unbind.
    target.isStarBar = null;
    target.imageLayout = null;
    target.avatar = null;
    target.author = null;
    target.is_star = null;
    target.numberOfLike = null;
    target.likeImage = null;
    target.like = null;
    target.time = null;
    target.commentContent = null;
    target.commentReply = null;
    target.layoutReply = null;
    target.numberOfDislike = null;
    target.layoutStep = null;
    target.commentConversation = null;
    target.layoutConversation = null;
    target.textUp = null;
    target.layoutUp = null;
    target.textDel = null;
    target.layoutDel = null;
    target.layoutParent = null;
  }
}
