/*
 * Connects each view field of V2CommentViewHolder to its view in the row layout and later releases
 * them. The constructor looks up every id under the source view and casts it to the field's type.
 * Utils.findRequiredViewAsType throws, naming the field in its message, when an id is missing or
 * has the wrong type. unbind clears the same fields so that the holder no longer references the
 * views.
 */
package com.evmerel.android.app.comment.v2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundImageView;

public class V2CommentViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it becomes null after unbind, which marks this binding as cleared.
   */
  private V2CommentViewHolder target;

  /**
   * Annotated for the UI thread; all 18 lookups happen here, so a missing view fails at
   * construction rather than at first use.
   */
  @UiThread
  public V2CommentViewHolder_ViewBinding(V2CommentViewHolder target, View source) {
    this.target = target;

    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    target.leaveMessageLayout = Utils.findRequiredViewAsType(source, R.id.leave_message_layout, "field 'leaveMessageLayout'", RelativeLayout.class);
    // The field named comment is bound to R.id.leave_message, so the field name and the id differ
    // here.
    target.comment = Utils.findRequiredViewAsType(source, R.id.leave_message, "field 'comment'", TextView.class);
    target.leaveAMessage = Utils.findRequiredViewAsType(source, R.id.leave_a_message, "field 'leaveAMessage'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", FrameLayout.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.authorTag = Utils.findRequiredViewAsType(source, R.id.author_tag, "field 'authorTag'", ImageView.class);
    target.isStar = Utils.findRequiredViewAsType(source, R.id.is_star, "field 'isStar'", ImageView.class);
    target.authorLayout = Utils.findRequiredViewAsType(source, R.id.author_layout, "field 'authorLayout'", LinearLayout.class);
    target.likeImage = Utils.findRequiredViewAsType(source, R.id.like_image, "field 'likeImage'", ImageView.class);
    target.numberOfLike = Utils.findRequiredViewAsType(source, R.id.number_of_like, "field 'numberOfLike'", TextView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", LinearLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.parentComments = Utils.findRequiredViewAsType(source, R.id.parent_comments, "field 'parentComments'", RecyclerView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    target.lookAllComments = Utils.findRequiredViewAsType(source, R.id.look_all_comments, "field 'lookAllComments'", TextView.class);
    target.commentContentLayout = Utils.findRequiredViewAsType(source, R.id.comment_content_layout, "field 'commentContentLayout'", LinearLayout.class);
  }

  /**
   * May run once: a second call finds target null and throws IllegalStateException. Overrides must
   * call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    V2CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call fails the check above.
    this.target = null;

    // Nulls the same 18 fields the constructor set, dropping the holder's references to the views.
    target.commentLayout = null;
    target.leaveMessageLayout = null;
    target.comment = null;
    target.leaveAMessage = null;
    target.avatar = null;
    target.imageLayout = null;
    target.author = null;
    target.authorTag = null;
    target.isStar = null;
    target.authorLayout = null;
    target.likeImage = null;
    target.numberOfLike = null;
    target.like = null;
    target.time = null;
    target.parentComments = null;
    target.commentContent = null;
    target.lookAllComments = null;
    target.commentContentLayout = null;
  }
}
