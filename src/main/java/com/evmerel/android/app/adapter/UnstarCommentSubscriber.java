/*
 * After the server confirms an unstar, it shows a toast, relabels the row's button, clears the
 * star flag and moves the comment to the end of the starred block. It then shrinks the header
 * bookkeeping, closes the action bar and redraws everything.
 */
package com.evmerel.android.app.adapter;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.widget.ToastUtils;

class UnstarCommentSubscriber extends BaseSubscriber<Result<Object>> {
  final CommentClickListener clickListener;

  UnstarCommentSubscriber(CommentClickListener commentClickListener) {
    clickListener = commentClickListener;
  }

  @Override
  public void onNext(Result<Object> result) {
    super.onNext(result);
    ToastUtils.showShortToast("取消加精成功");
    ((CommentListAdapter.ViewHolder) clickListener.holder).textUp.setText("加精");
    clickListener.comment.setIs_comment_stared(false);
    clickListener.adapter.comments.remove(clickListener.comment);
    // The comment is reinserted at starredCount - 1, the last slot once it is removed. Example:
    // with starredCount 3 and latestPosition 3, the comment goes to index 2 and both values become
    // 2, so that comment takes the 最新评论 header.
    clickListener.adapter.comments.add(clickListener.adapter.starredCount - 1, clickListener.comment);
    clickListener.adapter.starredCount--;
    clickListener.adapter.latestPosition--;
    clickListener.adapter.selectedPosition = CommentListAdapter.noPosition;
    clickListener.adapter.notifyDataSetChanged();
  }
}
