/*
 * After starComment succeeds, toasts, relabels the star button to its cancel text and moves the
 * comment to the top of the list, growing the starred block by one.
 */
package com.evmerel.android.app.comment.v1;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.widget.ToastUtils2;

class StarCommentSubscriber extends BaseSubscriber<TResult<Object>> {
  final CommentClickListener clickListener;

  StarCommentSubscriber(CommentClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onNext(TResult<Object> objectTResult) {
    super.onNext(objectTResult);
    ToastUtils2.showShortText2("加精成功");
    ((V1CommentListAdapter.ViewHolder)clickListener.holder).textUp.setText("取消加精");
    clickListener.comment.set_comment_stared(true);
    clickListener.adapter.comments.remove(clickListener.comment);
    // Index 0 puts it at the head of the starred block; both markers of the first non-starred row
    // shift down by one, e.g. 2 becomes 3.
    clickListener.adapter.comments.add(0,clickListener.comment);
    clickListener.adapter.latestPosition ++;
    clickListener.adapter.starredCount ++;
    clickListener.adapter.expandedPosition = V1CommentListAdapter.RESET_POSITION;
    clickListener.adapter.notifyDataSetChanged();
  }
}
