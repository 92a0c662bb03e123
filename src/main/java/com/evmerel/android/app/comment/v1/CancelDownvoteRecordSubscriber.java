/*
 * Handles a successful cancelDownvote sent for a tap on the step button with no stored user key
 * and an existing local record: clears the downvote flag, lowers the down count by one and redraws
 * the row.
 */
package com.evmerel.android.app.comment.v1;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.sqlitehelper.DBManager;

class CancelDownvoteRecordSubscriber extends BaseSubscriber<TResult<Object>> {
  final CommentClickListener clickListener;

  CancelDownvoteRecordSubscriber(CommentClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onNext(TResult<Object> objectTResult) {
    super.onNext(objectTResult);

    clickListener.adapter.comments.get(clickListener.position).setIf_current_user_downvotes(false);
    clickListener.adapter.comments.get(clickListener.position).setNumber_of_downvotes(clickListener.comment.getNumber_of_downvotes() - 1);

    // Deleting the record makes the next tap send downvote again.
    DBManager.getInstance(clickListener.adapter.context).deleteByGuid("downUpvote",String.valueOf(clickListener.comment.getComment_id()));

    clickListener.adapter. notifyItemChanged(clickListener.position);

  }
}
