/*
 * Finishes a downvote made with no stored user key when a local upvote record also existed: after
 * DownvoteSubscriber's cancelVote succeeds, the comment at the listener's position loses its
 * upvote flag and one up count, the "upvote" record is deleted and the row is redrawn.
 */
package com.evmerel.android.app.comment.v1;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.sqlitehelper.DBManager;

class CancelUpvoteOnDownvoteSubscriber extends BaseSubscriber<TResult<Object>> {
  final DownvoteSubscriber downvoteSubscriber;

  CancelUpvoteOnDownvoteSubscriber(DownvoteSubscriber downvoteSubscriber) {
    this.downvoteSubscriber = downvoteSubscriber;
  }

  @Override
  public void onNext(TResult<Object> objectTResult) {
    super.onNext(objectTResult);

    downvoteSubscriber.clickListener.adapter.comments.get(downvoteSubscriber.clickListener.position).setIf_current_user_upvoted(false);
    downvoteSubscriber.clickListener.adapter.comments.get(downvoteSubscriber.clickListener.position).setNumber_of_upvotes(downvoteSubscriber.clickListener.comment.getNumber_of_upvotes() - 1);
    // Without this deletion onBindViewHolder would still show the like as active, since logged-out
    // rows read that table.
    DBManager.getInstance(downvoteSubscriber.clickListener.adapter.context).deleteByGuid("upvote",String.valueOf(downvoteSubscriber.clickListener.comment.getComment_id()));

    downvoteSubscriber.clickListener.adapter. notifyItemChanged(downvoteSubscriber.clickListener.position);

  }
}
