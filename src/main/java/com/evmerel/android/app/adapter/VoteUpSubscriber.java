/*
 * Applies a successful upvote to the clicked comment in the adapter's list and then redraws. It
 * also keeps an upvote and a downvote from both being set.
 */
package com.evmerel.android.app.adapter;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;

class VoteUpSubscriber extends BaseSubscriber<Result<Object>> {

    final CommentClickListener listener;

    VoteUpSubscriber(CommentClickListener listener) {
        super();
        this.listener = listener;
    }


    @Override
    public void onNext(Result<Object> o) {
        super.onNext(o);
        listener.productAdapter.comments.get(listener.position - 1).setIf_current_user_upvoted(true);
        listener.productAdapter.comments.get(listener.position - 1).setNumber_of_upvotes(listener.comment.getNumber_of_upvotes() + 1);
        // An upvote replaces an existing downvote. A captured comment that is downvoted, with 4
        // upvotes and 1 downvote, ends with 5 upvotes and 0 downvotes and is marked upvoted only.
        if (listener.comment.isIf_current_user_downvotes()) {
            listener.productAdapter.comments.get(listener.position - 1).setIf_current_user_downvotes(false);
            listener.productAdapter.comments.get(listener.position - 1).setNumber_of_downvotes(listener.comment.getNumber_of_downvotes() - 1);
        }
        listener.productAdapter.notifyDataSetChanged();
    }
}
