/*
 * Receives the conversation fetched for a reply comment and opens ConversationFragment with the
 * comment id and the returned list under the tag "conversation"; the adapter context is cast to
 * BaseActivity, so it must be one.
 */
package com.evmerel.android.app.comment.v1;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;

class ConversationSubscriber extends BaseSubscriber<TResultList<Comment>> {
  final CommentClickListener clickListener;

  ConversationSubscriber(CommentClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onNext(TResultList<Comment> commentTResultList) {
    super.onNext(commentTResultList);
    ((BaseActivity)clickListener.adapter.context)
            .startFragment(ConversationFragment.newInstance(clickListener.comment.getComment_id(), commentTResultList.getResultData()), "conversation");
  }
}
