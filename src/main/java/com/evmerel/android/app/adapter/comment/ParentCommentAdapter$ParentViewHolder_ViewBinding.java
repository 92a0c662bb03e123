/*
 * Wires a ParentViewHolder to the views of one inflated comment row and later lets them go. The
 * constructor looks up seven child views in the given source view by id and stores each in the
 * matching holder field. unbind sets those fields back to null so the holder no longer keeps the
 * row's views.
 */
package com.evmerel.android.app.adapter.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class ParentCommentAdapter$ParentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set to null on the first unbind, and that null is how a repeated
   * unbind is detected.
   */
  private ParentCommentAdapter.ParentViewHolder holder;

  @UiThread
  public ParentCommentAdapter$ParentViewHolder_ViewBinding(ParentCommentAdapter.ParentViewHolder holder,
                                                           View source) {
    this.holder = holder;

    // Each lookup is required: ButterKnife throws if the id is absent from the source or its view
    // is not of the stated class, and names the field in the message.
    holder.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    holder.authorTag = Utils.findRequiredViewAsType(source, R.id.authorTag, "field 'authorTag'", ImageView.class);
    holder.authorLayout = Utils.findRequiredViewAsType(source, R.id.authorLayout, "field 'authorLayout'", LinearLayout.class);
    holder.likeImage = Utils.findRequiredViewAsType(source, R.id.like_image, "field 'likeImage'", ImageView.class);
    holder.numberOfLike = Utils.findRequiredViewAsType(source, R.id.number_of_like, "field 'numberOfLike'", TextView.class);
    holder.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", LinearLayout.class);
    holder.parentCommentContentItem = Utils.findRequiredViewAsType(source, R.id.parentCommentContentItem, "field 'parentCommentContentItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentCommentAdapter.ParentViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields so that any later unbind call fails the null
    // check above instead of clearing the fields again.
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
