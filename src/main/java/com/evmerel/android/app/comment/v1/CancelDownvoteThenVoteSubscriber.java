/*
 * Runs for a logged-in like on a downvoted comment once cancelDownvote succeeds: the downvote flag
 * and one down count are cleared locally, then upvoteComment sends the vote.
 */
package com.evmerel.android.app.comment.v1;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;

class CancelDownvoteThenVoteSubscriber extends BaseSubscriber<TResult<Object>> {
  final CommentClickListener clickListener;

  CancelDownvoteThenVoteSubscriber(CommentClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onNext(TResult<Object> objectTResult) {
    super.onNext(objectTResult);
    clickListener.adapter.comments.get(clickListener.position).setIf_current_user_downvotes(false);
    clickListener.adapter.comments.get(clickListener.position).setNumber_of_downvotes(clickListener.comment.getNumber_of_downvotes() - 1);
    // No redraw here; upvoteComment redraws when its own request succeeds.
    clickListener.adapter.upvoteComment(clickListener.comment, clickListener.position);
  }
}
