/*
 * Connects each view field of CommentModel.ViewHolder to its view inside an inflated comment row,
 * and later releases those views. The constructor looks up all twenty-two views under source by id
 * and expected type and writes them into the holder. unbind() nulls the same fields and drops the
 * holder reference, so each binding can be cleared only once.
 */
package com.evmerel.android.app.autotype.models.comment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundImageView;

public class CommentModel$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). A null value is what marks this binding as already
   * cleared.
   */
  private CommentModel.ViewHolder holder;

  /**
   * Each lookup throws an IllegalStateException, naming the quoted field, if source lacks the id
   * or the view has another type. So the row layout must contain every one of these ids with a
   * matching view class.
   */
  @UiThread
  public CommentModel$ViewHolder_ViewBinding(CommentModel.ViewHolder holder, View source) {
    this.holder = holder;

    holder.isStarBar = Utils.findRequiredViewAsType(source, R.id.is_star_bar, "field 'isStarBar'", TextView.class);
    holder.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    holder.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", FrameLayout.class);
    holder.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    holder.isStar = Utils.findRequiredViewAsType(source, R.id.is_star, "field 'isStar'", ImageView.class);
    holder.authorLayout = Utils.findRequiredViewAsType(source, R.id.author_layout, "field 'authorLayout'", LinearLayout.class);
    holder.likeImage = Utils.findRequiredViewAsType(source, R.id.like_image, "field 'likeImage'", ImageView.class);
    holder.numberOfLike = Utils.findRequiredViewAsType(source, R.id.number_of_like, "field 'numberOfLike'", TextView.class);
    holder.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", LinearLayout.class);
    holder.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    holder.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    holder.commentReply = Utils.findRequiredViewAsType(source, R.id.comment_reply, "field 'commentReply'", TextView.class);
    holder.layoutReply = Utils.findRequiredViewAsType(source, R.id.layout_reply, "field 'layoutReply'", LinearLayout.class);
    holder.numberOfDislike = Utils.findRequiredViewAsType(source, R.id.number_of_dislike, "field 'numberOfDislike'", TextView.class);
    holder.layoutStep = Utils.findRequiredViewAsType(source, R.id.layout_step, "field 'layoutStep'", LinearLayout.class);
    holder.commentConversation = Utils.findRequiredViewAsType(source, R.id.comment_conversation, "field 'commentConversation'", RadioButton.class);
    holder.layoutConversation = Utils.findRequiredViewAsType(source, R.id.layout_conversation, "field 'layoutConversation'", LinearLayout.class);
    holder.textUp = Utils.findRequiredViewAsType(source, R.id.text_up, "field 'textUp'", TextView.class);
    holder.layoutUp = Utils.findRequiredViewAsType(source, R.id.layout_up, "field 'layoutUp'", LinearLayout.class);
    holder.textDel = Utils.findRequiredViewAsType(source, R.id.text_del, "field 'textDel'", TextView.class);
    holder.layoutDel = Utils.findRequiredViewAsType(source, R.id.layout_del, "field 'layoutDel'", LinearLayout.class);
    holder.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied into a local so this.holder can be nulled first while the fields are
    // still reachable.
    CommentModel.ViewHolder holder = this.holder;
    // A second call finds the reference already null and fails here, rather than passing silently.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Nulling every view field stops the holder from keeping the row's views reachable after
    // unbinding.
    holder.isStarBar = null;
    holder.avatar = null;
    holder.imageLayout = null;
    holder.author = null;
    holder.isStar = null;
    holder.authorLayout = null;
    holder.likeImage = null;
    holder.numberOfLike = null;
    holder.like = null;
    holder.time = null;
    holder.commentContent = null;
    holder.commentReply = null;
    holder.layoutReply = null;
    holder.numberOfDislike = null;
    holder.layoutStep = null;
    holder.commentConversation = null;
    holder.layoutConversation = null;
    holder.textUp = null;
    holder.layoutUp = null;
    holder.textDel = null;
    holder.layoutDel = null;
    holder.layoutParent = null;
  }
}
