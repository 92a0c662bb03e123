/*
 * Handles a successful cancel-vote response on the path taken when a user unique key is stored: it
 * calls cancelUpvote on the listener's comment for currentUserGuid, redraws every row of the
 * adapter and posts a "notify" event; no local table is touched, since that path reads the
 * comment's upvoted flag.
 */
package com.evmerel.android.app.comment.v4;

import com.evmerel.android.app.event.ObjectEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;

import org.greenrobot.eventbus.EventBus;

class V4ChildrenCommentAdapter$CommentVoteClickListener$UserCancelVoteSubscriber extends BaseSubscriber<TResult<Object>> {
  final V4ChildrenCommentAdapter$CommentVoteClickListener listener;

  @Override
  public void onNext(TResult<Object> objectTResult) {
    super.onNext(objectTResult);
    listener.comment.cancelUpvote(listener.adapter.currentUserGuid);
    listener.adapter.notifyDataSetChanged();

    EventBus.getDefault().post(new ObjectEvent("notify", listener.comment));
  }

  V4ChildrenCommentAdapter$CommentVoteClickListener$UserCancelVoteSubscriber(
      V4ChildrenCommentAdapter$CommentVoteClickListener listener) {
    super();
    this.listener = listener;
  }
}
