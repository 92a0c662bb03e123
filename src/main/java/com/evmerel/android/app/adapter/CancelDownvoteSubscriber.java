/*
 * Handles the server's reply to cancelling a downvote made without a login. It clears the downvote
 * flag, takes one off the downvote count of the comment at the listener's position, removes the
 * comment id from the local "downUpvote" set so the next tap downvotes again, and redraws that
 * row.
 */
package com.evmerel.android.app.adapter;

import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;

class CancelDownvoteSubscriber extends BaseSubscriber<Result<Object>> {
  final CommentClickListener clickListener;

  CancelDownvoteSubscriber(CommentClickListener commentClickListener) {
    clickListener = commentClickListener;
  }

  @Override
  public void onNext(Result<Object> result) {
    super.onNext(result);
    clickListener.adapter.comments.get(clickListener.position).setIf_current_user_downvotes(false);
    clickListener.adapter.comments.get(clickListener.position).setNumber_of_downvotes(clickListener.comment.getNumber_of_downvotes() - 1);
    VoteStore.getInstance(clickListener.adapter.context).remove("downUpvote", String.valueOf(clickListener.comment.getComment_id()));
    clickListener.adapter.notifyItemChanged(clickListener.position);
  }
}
