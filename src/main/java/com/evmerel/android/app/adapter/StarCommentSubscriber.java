/*
 * After the server confirms a star, it shows a toast, relabels the row's button, marks the comment
 * starred and moves it to the top of the list. It then shifts the header bookkeeping, closes the
 * action bar and redraws everything.
 */
package com.evmerel.android.app.adapter;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.widget.ToastUtils;

class StarCommentSubscriber extends BaseSubscriber<Result<Object>> {
  final CommentClickListener clickListener;

  StarCommentSubscriber(CommentClickListener commentClickListener) {
    clickListener = commentClickListener;
  }

  @Override
  public void onNext(Result<Object> result) {
    super.onNext(result);
    ToastUtils.showShortToast("加精成功");
    ((CommentListAdapter.ViewHolder) clickListener.holder).textUp.setText("取消加精");
    clickListener.comment.setIs_comment_stared(true);
    clickListener.adapter.comments.remove(clickListener.comment);
    // Index 0 keeps starred comments at the front. latestPosition and starredCount each grow by
    // one because the unstarred block moves down; for example, latestPosition 2 becomes 3.
    clickListener.adapter.comments.add(0, clickListener.comment);
    clickListener.adapter.latestPosition++;
    clickListener.adapter.starredCount++;
    clickListener.adapter.selectedPosition = CommentListAdapter.noPosition;
    clickListener.adapter.notifyDataSetChanged();
  }
}
