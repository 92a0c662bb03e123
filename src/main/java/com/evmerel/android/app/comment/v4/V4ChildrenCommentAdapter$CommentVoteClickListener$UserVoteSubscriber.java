/*
 * Handles a successful vote response on the path taken when a user unique key is stored: it calls
 * upvote on the listener's comment for currentUserGuid, redraws the adapter so bindLikeState
 * recolors the like button from the comment's upvoted flag, and posts a "notify" event.
 */
package com.evmerel.android.app.comment.v4;

import com.evmerel.android.app.event.ObjectEvent;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;

import org.greenrobot.eventbus.EventBus;

class V4ChildrenCommentAdapter$CommentVoteClickListener$UserVoteSubscriber extends BaseSubscriber<TResult<Object>> {
  final V4ChildrenCommentAdapter$CommentVoteClickListener listener;

  @Override
  public void onNext(TResult<Object> objectTResult) {
    super.onNext(objectTResult);
    listener.comment.upvote(listener.adapter.currentUserGuid);
    listener.adapter.notifyDataSetChanged();

    EventBus.getDefault().post(new ObjectEvent("notify", listener.comment));
  }

  V4ChildrenCommentAdapter$CommentVoteClickListener$UserVoteSubscriber(
      V4ChildrenCommentAdapter$CommentVoteClickListener listener) {
    super();
    this.listener = listener;
  }
}
