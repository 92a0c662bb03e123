/*
 * Runs after a vote sent with no stored user key succeeds: sets the upvote flag, adds one to the
 * up count and records the comment id in the local "upvote" table. If a local "downUpvote" record
 * also exists, it cancels that downvote and CancelDownvoteOnUpvoteSubscriber finishes the update
 * and redraw.
 */
package com.evmerel.android.app.comment.v1;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.WoZaoService;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.rxjava.rxlife.RxLife;

class UpvoteSubscriber extends BaseSubscriber<TResult<Object>> {
  final CommentClickListener clickListener;

  UpvoteSubscriber(CommentClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onNext(TResult<Object> objectTResult) {
    super.onNext(objectTResult);
    clickListener.adapter.comments.get(clickListener.position).setIf_current_user_upvoted(true);
    clickListener.adapter.comments.get(clickListener.position).setNumber_of_upvotes(clickListener.comment.getNumber_of_upvotes() + 1);

    //将点赞的记录保存到数据库表
    DBManager.getInstance(clickListener.adapter.context).addIfAbsent("upvote", String.valueOf(clickListener.comment.getComment_id()));
    // Keeps the comment from holding a like and a downvote at once on this device.
    if (DBManager.getInstance(clickListener.adapter.context).existsGuid("downUpvote", String.valueOf(clickListener.comment.getComment_id()))) {
      Api.createRX(WoZaoService.class).cancelDownvote(clickListener.comment.getComment_id())
          .to(RxLife.to((LifecycleOwner) clickListener.adapter.context))
          .subscribe(new CancelDownvoteOnUpvoteSubscriber(this));
    } else {
      // Redraw here only when no cancel is chained.
      clickListener.adapter.notifyItemChanged(clickListener.position);
    }
  }
}
