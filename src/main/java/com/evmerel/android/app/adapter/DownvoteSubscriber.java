/*
 * Completes a downvote made without a login. It sets the flag, adds one to the count of the
 * comment at the listener's position, and records the id in the local "downUpvote" set. If the id
 * is also in the "upvote" set, the like is cancelled next and CancelUpvoteAfterDownvoteSubscriber
 * redraws the row; otherwise the row is redrawn here.
 */
package com.evmerel.android.app.adapter;

import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.WoZaoService;

class DownvoteSubscriber extends BaseSubscriber<Result<Object>> {
  final CommentClickListener clickListener;

  DownvoteSubscriber(CommentClickListener commentClickListener) {
    clickListener = commentClickListener;
  }

  @Override
  public void onNext(Result<Object> result) {
    super.onNext(result);
    clickListener.adapter.comments.get(clickListener.position).setIf_current_user_downvotes(true);
    clickListener.adapter.comments.get(clickListener.position).setNumber_of_downvotes(clickListener.comment.getNumber_of_downvotes() + 1);
    VoteStore.getInstance(clickListener.adapter.context).add("downUpvote", String.valueOf(clickListener.comment.getComment_id()));
    // This check runs after the id is added to "downUpvote", so an existing like is withdrawn once
    // the downvote is in. The redraw is left to the follow-up subscriber in that case.
    if (VoteStore.getInstance(clickListener.adapter.context).contains("upvote", String.valueOf(clickListener.comment.getComment_id()))) {
      Api.createRX(WoZaoService.class).cancelVote(clickListener.comment.getComment_id()).subscribe(new CancelUpvoteAfterDownvoteSubscriber(this));
    } else {
      clickListener.adapter.notifyItemChanged(clickListener.position);
    }
  }
}
