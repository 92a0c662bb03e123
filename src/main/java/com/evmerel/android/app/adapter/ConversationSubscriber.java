/*
 * Opens the conversation screen once the server returns the reply chain for a comment. It builds a
 * ConversationFragment from the tapped comment's id and the returned comment list, and starts it
 * through the adapter's context, which must be a BaseActivity.
 */
package com.evmerel.android.app.adapter;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Comment;
import com.evmerel.android.app.fragment.ConversationFragment;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultList;

class ConversationSubscriber extends BaseSubscriber<ResultList<Comment>> {
  final CommentClickListener clickListener;

  ConversationSubscriber(CommentClickListener commentClickListener) {
    clickListener = commentClickListener;
  }

  @Override
  public void onNext(ResultList<Comment> resultList) {
    super.onNext(resultList);
    ConversationFragment conversationFragment = ConversationFragment.newInstance
            (clickListener.comment.getComment_id(), resultList.getResultData());
    ((BaseActivity) clickListener.adapter.context).startFragment(conversationFragment, "conversation");
  }
}
