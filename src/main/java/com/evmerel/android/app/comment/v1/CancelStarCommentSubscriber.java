/*
 * After cancelStarComment succeeds, toasts, relabels the star button and moves the comment to the
 * end of the starred block at the top of the list, shrinking that block.
 */
package com.evmerel.android.app.comment.v1;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.widget.ToastUtils2;

class CancelStarCommentSubscriber extends BaseSubscriber<TResult<Object>> {
  final CommentClickListener clickListener;

  CancelStarCommentSubscriber(CommentClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onNext(TResult<Object> objectTResult) {
    super.onNext(objectTResult);
    ToastUtils2.showShortText2("取消加精成功");
    ((V1CommentListAdapter.ViewHolder)clickListener.holder).textUp.setText("加精");
    clickListener.comment.set_comment_stared(false);
    clickListener.adapter.comments.remove(clickListener.comment);
    // After removal, index starredCount - 1 is just past the remaining starred items: with 3
    // starred, the comment lands at index 2 and the count becomes 2.
    clickListener.adapter.comments.add(clickListener.adapter.starredCount - 1, clickListener.comment);
    clickListener.adapter.starredCount --;
    clickListener.adapter.latestPosition --;
    clickListener.adapter.expandedPosition = V1CommentListAdapter.RESET_POSITION;
    clickListener.adapter.notifyDataSetChanged();
  }
}
