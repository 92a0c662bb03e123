/*
 * Wires the views of one child comment row into a ChildCommentViewHolder and later releases them.
 * The constructor looks up twelve ids under the row's root view and stores each into the matching
 * holder field, so all are set before the holder is used. unbind() nulls those same twelve fields
 * and drops the target, so it can succeed only once per binding.
 */
package com.evmerel.android.app.comment.v4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class V4ChildrenCommentAdapter$ChildCommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by unbind(), which is how a second unbind() is detected.
   */
  private V4ChildrenCommentAdapter.ChildCommentViewHolder target;

  @UiThread
  public V4ChildrenCommentAdapter$ChildCommentViewHolder_ViewBinding(
      V4ChildrenCommentAdapter.ChildCommentViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, quoting the field description, if the id is
    // missing under source or the view is not of the given class; note that ipCity is read from
    // R.id.ip.
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.authorTag = Utils.findRequiredViewAsType(source, R.id.author_tag, "field 'authorTag'", ImageView.class);
    target.authorLayout = Utils.findRequiredViewAsType(source, R.id.author_layout, "field 'authorLayout'", LinearLayout.class);
    target.likeImage = Utils.findRequiredViewAsType(source, R.id.like_image, "field 'likeImage'", ImageView.class);
    target.numberOfLike = Utils.findRequiredViewAsType(source, R.id.number_of_like, "field 'numberOfLike'", TextView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", LinearLayout.class);
    target.ipCity = Utils.findRequiredViewAsType(source, R.id.ip, "field 'ipCity'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.unfoldComment = Utils.findRequiredViewAsType(source, R.id.unfold_comment, "field 'unfoldComment'", TextView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    target.commentContentLayout = Utils.findRequiredViewAsType(source, R.id.comment_content_layout, "field 'commentContentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    V4ChildrenCommentAdapter.ChildCommentViewHolder target = this.target;
    // A second call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding stops referencing the holder.
    this.target = null;

    target.author = null;
    target.avatar = null;
    target.authorTag = null;
    target.authorLayout = null;
    target.likeImage = null;
    target.numberOfLike = null;
    target.like = null;
    target.ipCity = null;
    target.time = null;
    target.unfoldComment = null;
    target.commentContent = null;
    target.commentContentLayout = null;
  }
}
