/*
 * Finishes the second step of a downvote made without a login, once the server confirms that the
 * earlier upvote is cancelled. It clears the upvoted flag on the comment at the position captured
 * by the DownvoteSubscriber's click listener, takes one off its upvote count and redraws that row.
 */
package com.evmerel.android.app.adapter;

import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;

class CancelUpvoteAfterDownvoteSubscriber extends BaseSubscriber<Result<Object>> {
  final DownvoteSubscriber downvoteSubscriber;

  CancelUpvoteAfterDownvoteSubscriber(DownvoteSubscriber subscriber) {
    downvoteSubscriber = subscriber;
  }

  @Override
  public void onNext(Result<Object> result) {
    super.onNext(result);
    downvoteSubscriber.clickListener.adapter.comments.get(downvoteSubscriber.clickListener.position).setIf_current_user_upvoted(false);
    downvoteSubscriber.clickListener.adapter.comments.get(downvoteSubscriber.clickListener.position).setNumber_of_upvotes(downvoteSubscriber.clickListener.comment.getNumber_of_upvotes() - 1);
    // Dropping the id from the local "upvote" set makes onBindViewHolder draw the like button in
    // its unselected style for a user who is not logged in.
    VoteStore.getInstance(downvoteSubscriber.clickListener.adapter.context).remove("upvote", String.valueOf(downvoteSubscriber.clickListener.comment.getComment_id()));
    downvoteSubscriber.clickListener.adapter.notifyItemChanged(downvoteSubscriber.clickListener.position);
  }
}
