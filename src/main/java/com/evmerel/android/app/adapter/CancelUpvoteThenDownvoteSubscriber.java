/*
 * Handles a logged-in user who taps the step button on a comment they liked. After the server
 * cancels the like, it clears the flag, lowers the upvote count by one, redraws the row and then
 * sends the downvote through the adapter.
 */
package com.evmerel.android.app.adapter;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;

class CancelUpvoteThenDownvoteSubscriber extends BaseSubscriber<Result<Object>> {
  final CommentClickListener clickListener;

  CancelUpvoteThenDownvoteSubscriber(CommentClickListener commentClickListener) {
    clickListener = commentClickListener;
  }

  @Override
  public void onNext(Result<Object> result) {
    super.onNext(result);
    clickListener.adapter.comments.get(clickListener.position).setIf_current_user_upvoted(false);
    clickListener.adapter.comments.get(clickListener.position).setNumber_of_upvotes(clickListener.comment.getNumber_of_upvotes() - 1);
    clickListener.adapter.notifyItemChanged(clickListener.position);
    // The cast holds because CommentListAdapter creates click listeners only for rows whose holder
    // is its own ViewHolder.
    clickListener.adapter.toggleDownvote((CommentListAdapter.ViewHolder) clickListener.holder,
            clickListener.comment, clickListener.position);
  }
}
