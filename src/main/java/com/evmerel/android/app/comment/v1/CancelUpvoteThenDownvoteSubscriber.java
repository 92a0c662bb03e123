/*
 * Runs for a logged-in tap on the step button of an upvoted comment once cancelVote succeeds:
 * clears the upvote flag and one up count, redraws the row, then downvoteComment sends the
 * downvote.
 */
package com.evmerel.android.app.comment.v1;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;

class CancelUpvoteThenDownvoteSubscriber extends BaseSubscriber<TResult<Object>> {
  final CommentClickListener clickListener;

  CancelUpvoteThenDownvoteSubscriber(CommentClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onNext(TResult<Object> objectTResult) {
    super.onNext(objectTResult);
    clickListener.adapter.comments.get(clickListener.position).setIf_current_user_upvoted(false);
    clickListener.adapter.comments.get(clickListener.position).setNumber_of_upvotes(clickListener.comment.getNumber_of_upvotes() - 1);
    clickListener.adapter. notifyItemChanged(clickListener.position);
    // downvoteComment toggles on the downvote flag, so a comment already downvoted would have that
    // downvote cancelled here.
    clickListener.adapter.downvoteComment((V1CommentListAdapter.ViewHolder) clickListener.holder, clickListener.comment, clickListener.position);
  }
}
