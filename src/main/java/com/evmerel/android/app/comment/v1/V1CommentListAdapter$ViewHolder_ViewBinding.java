/*
 * Binds and clears the view fields of V1CommentListAdapter.ViewHolder. The constructor looks up
 * each view by id inside the row's view and stores it in the holder; unbind nulls every one of
 * those fields and drops the holder reference. The two run once each, in that order: unbind throws
 * if called a second time.
 */
package com.evmerel.android.app.comment.v1;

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

public class V1CommentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; null after unbind, which is how a repeated unbind is detected.
   */
  private V1CommentListAdapter.ViewHolder target;

  @UiThread
  public V1CommentListAdapter$ViewHolder_ViewBinding(V1CommentListAdapter.ViewHolder target,
      View source) {
    // Kept so unbind clears the same holder it filled.
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; the quoted
    // field name appears in the exception thrown when the view is missing or of another type, so
    // the layout must contain every id with a matching type.
    target.isStarBar = Utils.findRequiredViewAsType(source, R.id.is_star_bar, "field 'isStarBar'", TextView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", FrameLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.is_star = Utils.findRequiredViewAsType(source, R.id.is_star, "field 'is_star'", ImageView.class);
    target.numberOfLike = Utils.findRequiredViewAsType(source, R.id.number_of_like, "field 'numberOfLike'", TextView.class);
    target.likeImage = Utils.findRequiredViewAsType(source, R.id.like_image, "field 'likeImage'", ImageView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", LinearLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    target.commentReply = Utils.findRequiredViewAsType(source, R.id.comment_reply, "field 'commentReply'", TextView.class);
    target.layoutReply = Utils.findRequiredViewAsType(source, R.id.layout_reply, "field 'layoutReply'", LinearLayout.class);
    target.numberOfDislike = Utils.findRequiredViewAsType(source, R.id.number_of_dislike, "field 'numberOfDislike'", TextView.class);
    target.layoutStep = Utils.findRequiredViewAsType(source, R.id.layout_step, "field 'layoutStep'", LinearLayout.class);
    // This id must be a RadioButton; the adapter changes its text color for reply comments.
    target.commentConversation = Utils.findRequiredViewAsType(source, R.id.comment_conversation, "field 'commentConversation'", RadioButton.class);
    target.layoutConversation = Utils.findRequiredViewAsType(source, R.id.layout_conversation, "field 'layoutConversation'", LinearLayout.class);
    // Star subscribers cast the listener's holder and set this label after a star change.
    target.textUp = Utils.findRequiredViewAsType(source, R.id.text_up, "field 'textUp'", TextView.class);
    target.layoutUp = Utils.findRequiredViewAsType(source, R.id.layout_up, "field 'layoutUp'", LinearLayout.class);
    target.textDel = Utils.findRequiredViewAsType(source, R.id.text_del, "field 'textDel'", TextView.class);
    target.layoutDel = Utils.findRequiredViewAsType(source, R.id.layout_del, "field 'layoutDel'", LinearLayout.class);
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    V1CommentListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind hits the check above and throws.
    this.target = null;

    // Nulling each view field leaves the holder with no references to the row's views after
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
