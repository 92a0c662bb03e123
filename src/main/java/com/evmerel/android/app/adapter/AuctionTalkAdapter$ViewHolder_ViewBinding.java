/*
 * Looks up each of the eight views of a talk row by id inside the row's root view and stores it in
 * the matching field of AuctionTalkAdapter.ViewHolder. unbind then clears those fields again. The
 * constructor has to run before unbind, and unbind works only once: it nulls the holder reference,
 * so a second call finds null and throws.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundImageView;

/**
 * Keeps the holder whose fields it filled, so that unbind can null the same fields later.
 */
public class AuctionTalkAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AuctionTalkAdapter.ViewHolder holder;

  @UiThread
  public AuctionTalkAdapter$ViewHolder_ViewBinding(AuctionTalkAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // findRequiredViewAsType throws if the id is not found under source or if the view is not of
    // the given class. The quoted field name is what that error message reports.
    holder.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    holder.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    holder.attitude = Utils.findRequiredViewAsType(source, R.id.attitude, "field 'attitude'", ImageView.class);
    holder.authorLayout = Utils.findRequiredViewAsType(source, R.id.author_layout, "field 'authorLayout'", LinearLayout.class);
    holder.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    holder.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    holder.numberOfUpvote = Utils.findRequiredViewAsType(source, R.id.number_of_upvote, "field 'numberOfUpvote'", TextView.class);
    holder.numberOfComment = Utils.findRequiredViewAsType(source, R.id.number_of_comment, "field 'numberOfComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionTalkAdapter.ViewHolder holder = this.holder;
    // A null holder means unbind has already run, so a repeated call fails loudly instead of doing
    // nothing.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the reference here is what makes the check above catch a second unbind.
    this.holder = null;

    // After this the holder no longer references the row's views.
    holder.avatar = null;
    holder.author = null;
    holder.attitude = null;
    holder.authorLayout = null;
    holder.time = null;
    holder.commentContent = null;
    holder.numberOfUpvote = null;
    holder.numberOfComment = null;
  }
}
