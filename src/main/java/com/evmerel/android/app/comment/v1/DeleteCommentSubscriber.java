/*
 * After deleteComment succeeds, toasts, removes the comment from the adapter list, collapses any
 * open action bar and refreshes the list.
 */
package com.evmerel.android.app.comment.v1;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.widget.ToastUtils2;

class DeleteCommentSubscriber extends BaseSubscriber<TResult<Object>> {
  final CommentClickListener clickListener;

  DeleteCommentSubscriber(CommentClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onNext(TResult<Object> objectTResult) {
    super.onNext(objectTResult);
    ToastUtils2.showShortText2("评论删除成功");
    // Removal is by object, and a full refresh is needed because every later position shifts down
    // by one.
    clickListener.adapter.comments.remove(clickListener.comment);
    clickListener.adapter.expandedPosition = V1CommentListAdapter.RESET_POSITION;
    clickListener.adapter.notifyDataSetChanged();
  }
}
