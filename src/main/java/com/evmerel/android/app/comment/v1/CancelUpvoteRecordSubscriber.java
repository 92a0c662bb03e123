/*
 * Handles a successful cancelVote sent for a like tap with no stored user key and an existing
 * local "upvote" record: clears the upvote flag, lowers the up count by one and redraws the row.
 */
package com.evmerel.android.app.comment.v1;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.sqlitehelper.DBManager;

class CancelUpvoteRecordSubscriber extends BaseSubscriber<TResult<Object>> {
  final CommentClickListener clickListener;

  CancelUpvoteRecordSubscriber(CommentClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onNext(TResult<Object> objectTResult) {
    super.onNext(objectTResult);
    clickListener.adapter.comments.get(clickListener.position).setIf_current_user_upvoted(false);
    clickListener.adapter.comments.get(clickListener.position).setNumber_of_upvotes(clickListener.comment.getNumber_of_upvotes() - 1);


    // With the record gone, the next like tap sends vote again.
    DBManager.getInstance(clickListener.adapter.context).deleteByGuid("upvote",String.valueOf(clickListener.comment.getComment_id()));

    clickListener.adapter.notifyItemChanged(clickListener.position);

  }
}
