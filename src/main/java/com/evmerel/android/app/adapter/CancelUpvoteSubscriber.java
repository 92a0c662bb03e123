/*
 * Handles the server's reply to withdrawing a like made without a login. It clears the upvoted
 * flag, takes one off the upvote count of the comment at the listener's position, removes the id
 * from the local "upvote" set so the next tap likes again, and redraws the row.
 */
package com.evmerel.android.app.adapter;

import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;

class CancelUpvoteSubscriber extends BaseSubscriber<Result<Object>> {
  final CommentClickListener clickListener;

  CancelUpvoteSubscriber(CommentClickListener commentClickListener) {
    clickListener = commentClickListener;
  }

  @Override
  public void onNext(Result<Object> result) {
    super.onNext(result);
    clickListener.adapter.comments.get(clickListener.position).setIf_current_user_upvoted(false);
    clickListener.adapter.comments.get(clickListener.position).setNumber_of_upvotes(clickListener.comment.getNumber_of_upvotes() - 1);
    VoteStore.getInstance(clickListener.adapter.context).remove("upvote", String.valueOf(clickListener.comment.getComment_id()));
    clickListener.adapter.notifyItemChanged(clickListener.position);
  }
}
