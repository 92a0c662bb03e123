/*
 * Handles a successful vote response on the path taken when no user unique key is stored: it calls
 * upvote on the bound comment, then records the comment id in the local "upvote" table so the next
 * click sends cancelVote and bindLikeState draws the liked icon.
 */
package com.evmerel.android.app.comment.v4;

import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.event.ObjectEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.sqlitehelper.DBManager;

import org.greenrobot.eventbus.EventBus;

class V4ChildrenCommentAdapter$CommentVoteClickListener$VoteSubscriber extends BaseSubscriber<TResult<Object>> {
  final V4ChildrenCommentAdapter$CommentVoteClickListener listener;

  @Override
  public void onNext(TResult<Object> objectTResult) {
    super.onNext(objectTResult);
    // The comment the vote was sent for, bound with the listener.
    Comment comment = listener.comment;
    if (comment == null) {return;}
    comment.upvote(listener.adapter.currentUserGuid);
    DBManager.getInstance(listener.adapter.context)
        .addIfAbsent("upvote",
            String.valueOf(comment.getComment_id()));
    // The adapter is not refreshed here; any redraw depends on whoever handles the "notify" event.
    EventBus.getDefault().post(new ObjectEvent("notify", comment));
  }

  V4ChildrenCommentAdapter$CommentVoteClickListener$VoteSubscriber(
      V4ChildrenCommentAdapter$CommentVoteClickListener listener) {
    super();
    this.listener = listener;
  }
}
