/*
 * Finishes the second step of an upvote made without a login, once the server confirms that the
 * earlier downvote is cancelled. It clears the downvote flag on the comment at the listener's
 * position, takes one off its downvote count and redraws that row. It reaches the list, position
 * and context through the UpvoteSubscriber that started this request.
 */
package com.evmerel.android.app.adapter;

import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;

class CancelDownvoteAfterUpvoteSubscriber extends BaseSubscriber<Result<Object>> {
  final UpvoteSubscriber upvoteSubscriber;

  CancelDownvoteAfterUpvoteSubscriber(UpvoteSubscriber subscriber) {
    upvoteSubscriber = subscriber;
  }

  @Override
  public void onNext(Result<Object> result) {
    super.onNext(result);
    upvoteSubscriber.clickListener.adapter.comments.get(upvoteSubscriber.clickListener.position).setIf_current_user_downvotes(false);
    upvoteSubscriber.clickListener.adapter.comments.get(upvoteSubscriber.clickListener.position).setNumber_of_downvotes(upvoteSubscriber.clickListener.comment.getNumber_of_downvotes() - 1);
    // Removing the id from the local "downUpvote" set keeps it in step with the server, so the
    // next tap on the step button downvotes again instead of cancelling.
    VoteStore.getInstance(upvoteSubscriber.clickListener.adapter.context).remove("downUpvote", String.valueOf(upvoteSubscriber.clickListener.comment.getComment_id()));
    upvoteSubscriber.clickListener.adapter.notifyItemChanged(upvoteSubscriber.clickListener.position);
  }
}
