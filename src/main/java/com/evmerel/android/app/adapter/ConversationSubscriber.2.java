/*
 * Opens the conversation screen for a comment once its thread arrives. It passes the comment id
 * and the returned list to ConversationFragment.
 */
package com.evmerel.android.app.adapter;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Comment;
import com.evmerel.android.app.fragment.ConversationFragment;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultList;

class ConversationSubscriber extends BaseSubscriber<ResultList<Comment>> {

    final CommentClickListener listener;

    ConversationSubscriber(CommentClickListener listener) {
        super();
        this.listener = listener;
    }


    @Override
    public void onNext(ResultList<Comment> resultList) {
        // The adapter's context is cast to BaseActivity, so a context of any other type throws
        // ClassCastException here.
        super.onNext(resultList);
        ((BaseActivity) listener.productAdapter.context).startFragment(ConversationFragment.newInstance(listener.comment.getComment_id(), resultList.getResultData()), "conversation");
    }
}
