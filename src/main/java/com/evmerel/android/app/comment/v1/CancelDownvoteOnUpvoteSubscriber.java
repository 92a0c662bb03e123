/*
 * Finishes a like made with no stored user key when a local downvote record also existed: after
 * UpvoteSubscriber's cancelDownvote succeeds, the comment at the listener's position loses its
 * downvote flag and one down count, the "downUpvote" record is deleted and that row is redrawn.
 */
package com.evmerel.android.app.comment.v1;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.sqlitehelper.DBManager;

class CancelDownvoteOnUpvoteSubscriber extends BaseSubscriber<TResult<Object>> {
  final UpvoteSubscriber upvoteSubscriber;

  CancelDownvoteOnUpvoteSubscriber(UpvoteSubscriber upvoteSubscriber) {
    this.upvoteSubscriber = upvoteSubscriber;
  }

  @Override
  public void onNext(TResult<Object> objectTResult) {
    super.onNext(objectTResult);
    upvoteSubscriber.clickListener.adapter.comments.get(upvoteSubscriber.clickListener.position).setIf_current_user_downvotes(false);
    // The new count comes from the captured comment, so 5 downs become 4.
    upvoteSubscriber.clickListener.adapter.comments.get(upvoteSubscriber.clickListener.position).setNumber_of_downvotes(upvoteSubscriber.clickListener.comment.getNumber_of_downvotes() - 1);

    DBManager.getInstance(upvoteSubscriber.clickListener.adapter.context).deleteByGuid("downUpvote",  String.valueOf(upvoteSubscriber.clickListener.comment.getComment_id()));

    upvoteSubscriber.clickListener.adapter.notifyItemChanged(upvoteSubscriber.clickListener.position);

  }
}
