/*
 * Looks up the seven child views of one parent-comment row by resource id and stores them in the
 * matching ParentViewHolder fields. It clears those fields again in unbind.
 * Utils.findRequiredViewAsType fails when a view is missing or has another type, and the quoted
 * field name goes into that error.
 */
package com.evmerel.android.app.comment.v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class V2ParentCommentAdapter$ParentViewHolder_ViewBinding implements Unbinder {
  private V2ParentCommentAdapter.ParentViewHolder holder;

  @UiThread
  public V2ParentCommentAdapter$ParentViewHolder_ViewBinding(V2ParentCommentAdapter.ParentViewHolder holder,
      View source) {
    this.holder = holder;
    holder.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    holder.authorTag = Utils.findRequiredViewAsType(source, R.id.author_tag, "field 'authorTag'", ImageView.class);
    holder.authorLayout = Utils.findRequiredViewAsType(source, R.id.author_layout, "field 'authorLayout'", LinearLayout.class);
    holder.likeImage = Utils.findRequiredViewAsType(source, R.id.like_image, "field 'likeImage'", ImageView.class);
    holder.numberOfLike = Utils.findRequiredViewAsType(source, R.id.number_of_like, "field 'numberOfLike'", TextView.class);
    holder.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", LinearLayout.class);
    holder.parentCommentContentItem = Utils.findRequiredViewAsType(source, R.id.parent_comment_content_item, "field 'parentCommentContentItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    V2ParentCommentAdapter.ParentViewHolder holder = this.holder;
    // A second unbind finds the holder reference already null and throws instead of silently doing
    // nothing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the views are cleared, so any later unbind on this object
    // throws, even if clearing is interrupted.
    this.holder = null;

    holder.author = null;
    holder.authorTag = null;
    holder.authorLayout = null;
    holder.likeImage = null;
    holder.numberOfLike = null;
    holder.like = null;
    holder.parentCommentContentItem = null;
  }
}
