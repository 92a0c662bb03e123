/*
 * After the server confirms a delete, it shows a toast, removes the tapped comment object from the
 * adapter's list, closes any open action bar and redraws the whole list, since every later row
 * moves up by one.
 */
package com.evmerel.android.app.adapter;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.widget.ToastUtils;

class DeleteCommentSubscriber extends BaseSubscriber<Result<Object>> {
  final CommentClickListener clickListener;

  DeleteCommentSubscriber(CommentClickListener commentClickListener) {
    clickListener = commentClickListener;
  }

  @Override
  public void onNext(Result<Object> result) {
    super.onNext(result);
    ToastUtils.showShortToast("评论删除成功");
    clickListener.adapter.comments.remove(clickListener.comment);
    clickListener.adapter.selectedPosition = CommentListAdapter.noPosition;
    clickListener.adapter.notifyDataSetChanged();
  }
}
