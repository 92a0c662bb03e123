/*
 * Runs after a downvote sent with no stored user key succeeds: sets the downvote flag, adds one to
 * the down count and records the comment id in the local "downUpvote" table. If a local "upvote"
 * record also exists, it cancels that like, and CancelUpvoteOnDownvoteSubscriber, given this
 * subscriber, finishes the update and redraw.
 */
package com.evmerel.android.app.comment.v1;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.WoZaoService;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.rxjava.rxlife.RxLife;

class DownvoteSubscriber extends BaseSubscriber<TResult<Object>> {
  final CommentClickListener clickListener;

  DownvoteSubscriber(CommentClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onNext(TResult<Object> objectTResult) {
    super.onNext(objectTResult);

    clickListener.adapter.comments.get(clickListener.position).setIf_current_user_downvotes(true);
    clickListener.adapter.comments.get(clickListener.position).setNumber_of_downvotes(clickListener.comment.getNumber_of_downvotes() + 1);

    // Recorded before the check below, so a later tap sees this comment as downvoted.
    DBManager.getInstance(clickListener.adapter.context).addIfAbsent("downUpvote", String.valueOf(clickListener.comment.getComment_id()));
    if(DBManager.getInstance(clickListener.adapter.context).existsGuid("upvote", String.valueOf(clickListener.comment.getComment_id()))){
      Api.createRX(WoZaoService.class).cancelVote(clickListener.comment.getComment_id())
              .to(RxLife.to((LifecycleOwner) clickListener.adapter.context))
              .subscribe(new CancelUpvoteOnDownvoteSubscriber(this));
    }else{
      // Redraw only when nothing is chained; otherwise the chained subscriber redraws after its
      // own change.
      clickListener.adapter. notifyItemChanged(clickListener.position);
    }
  }
}
