/*
 * Completes a like made without a login. It sets the flag, adds one to the upvote count at the
 * listener's position, and records the id in the local "upvote" set. If the id is also in
 * "downUpvote", the downvote is cancelled next and CancelDownvoteAfterUpvoteSubscriber redraws the
 * row; otherwise the row is redrawn here.
 */
package com.evmerel.android.app.adapter;

import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.WoZaoService;

class UpvoteSubscriber extends BaseSubscriber<Result<Object>> {
  final CommentClickListener clickListener;

  UpvoteSubscriber(CommentClickListener commentClickListener) {
    clickListener = commentClickListener;
  }

  @Override
  public void onNext(Result<Object> result) {
    super.onNext(result);
    clickListener.adapter.comments.get(clickListener.position).setIf_current_user_upvoted(true);
    clickListener.adapter.comments.get(clickListener.position).setNumber_of_upvotes(clickListener.comment.getNumber_of_upvotes() + 1);
    VoteStore.getInstance(clickListener.adapter.context).add("upvote", String.valueOf(clickListener.comment.getComment_id()));
    // This check runs after the id is added to "upvote", so an existing downvote is withdrawn once
    // the like is in. The redraw is left to the follow-up subscriber in that case.
    if (VoteStore.getInstance(clickListener.adapter.context).contains("downUpvote", String.valueOf(clickListener.comment.getComment_id()))) {
      Api.createRX(WoZaoService.class).cancelDownvote(clickListener.comment.getComment_id()).subscribe(new CancelDownvoteAfterUpvoteSubscriber(this));
    } else {
      clickListener.adapter.notifyItemChanged(clickListener.position);
    }
  }
}
