/*
 * Handles a successful cancel-vote response on the path CommentVoteClickListener takes when no
 * user unique key is stored. It calls cancelUpvote on the bound comment for currentUserGuid, and
 * deletes the comment id from the local "upvote" table that the listener and bindLikeState read as
 * vote state. It then posts a "notify" event rather than refreshing the adapter itself.
 */
package com.evmerel.android.app.comment.v4;

import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.event.ObjectEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.sqlitehelper.DBManager;

import org.greenrobot.eventbus.EventBus;

class V4ChildrenCommentAdapter$CommentVoteClickListener$CancelVoteSubscriber extends BaseSubscriber<TResult<Object>> {
  final V4ChildrenCommentAdapter$CommentVoteClickListener listener;

  @Override
  public void onNext(TResult<Object> objectTResult) {
    super.onNext(objectTResult);
    // Uses the comment the cancel was sent for, bound with the listener, so the holder need not
    // still be bound.
    Comment comment = listener.comment;
    if (comment == null) {return;}
    comment.cancelUpvote(listener.adapter.currentUserGuid);

    DBManager.getInstance(listener.adapter.context)
        .deleteByGuid("upvote",
            String.valueOf(comment.getComment_id()));

    EventBus.getDefault().post(new ObjectEvent("notify", comment));
  }

  V4ChildrenCommentAdapter$CommentVoteClickListener$CancelVoteSubscriber(
      V4ChildrenCommentAdapter$CommentVoteClickListener listener) {
    super();
    this.listener = listener;
  }
}
