/*
 * Wires the fields of the comment row holder to the views in an inflated row, and releases them
 * later. The constructor looks up each id under the given view and casts it to the field's type.
 * If a view is absent or of another type, it fails with a message naming the field. unbind may run
 * once; it clears the stored holder first, so a second call throws.
 */
package com.evmerel.android.app.comment.v2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class NewCommentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewCommentListAdapter.ViewHolder holder;

  @UiThread
  public NewCommentListAdapter$ViewHolder_ViewBinding(NewCommentListAdapter.ViewHolder holder,
      View view) {
    // The holder is kept only so that unbind can reach its fields and detect a repeated call.
    this.holder = holder;

    // Every lookup searches the passed row view, so all these ids must exist in the row layout the
    // adapter inflates.
    holder.avatar = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'avatar'", ImageView.class);
    holder.imageLayout = Utils.findRequiredViewAsType(view, R.id.image_layout, "field 'imageLayout'", FrameLayout.class);
    holder.author = Utils.findRequiredViewAsType(view, R.id.author, "field 'author'", TextView.class);
    holder.pro = Utils.findRequiredViewAsType(view, R.id.pro, "field 'pro'", ImageView.class);
    holder.authorTag = Utils.findRequiredViewAsType(view, R.id.author_tag, "field 'authorTag'", ImageView.class);
    holder.isStar = Utils.findRequiredViewAsType(view, R.id.is_star, "field 'isStar'", ImageView.class);
    holder.authorLayout = Utils.findRequiredViewAsType(view, R.id.author_layout, "field 'authorLayout'", LinearLayout.class);
    holder.likeImage = Utils.findRequiredViewAsType(view, R.id.like_image, "field 'likeImage'", ImageView.class);
    holder.numberOfLike = Utils.findRequiredViewAsType(view, R.id.number_of_like, "field 'numberOfLike'", TextView.class);
    holder.like = Utils.findRequiredViewAsType(view, R.id.like, "field 'like'", LinearLayout.class);
    holder.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);
    // This field must be bound before the holder constructor gives it a layout manager and the
    // reply adapter.
    holder.parentComments = Utils.findRequiredViewAsType(view, R.id.parent_comments, "field 'parentComments'", RecyclerView.class);
    holder.commentLayout = Utils.findRequiredViewAsType(view, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    holder.commentContent = Utils.findRequiredViewAsType(view, R.id.comment_content, "field 'commentContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local first so that the field can be nulled before the holder's
    // views are cleared.
    NewCommentListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling here is what makes a second unbind reach the exception above.
    this.holder = null;

    // After this, any use of these holder fields fails with a null reference, so unbind must come
    // after the row's last use.
    holder.avatar = null;
    holder.imageLayout = null;
    holder.author = null;
    holder.pro = null;
    holder.authorTag = null;
    holder.isStar = null;
    holder.authorLayout = null;
    holder.likeImage = null;
    holder.numberOfLike = null;
    holder.like = null;
    holder.time = null;
    holder.parentComments = null;
    holder.commentLayout = null;
    holder.commentContent = null;
  }
}
