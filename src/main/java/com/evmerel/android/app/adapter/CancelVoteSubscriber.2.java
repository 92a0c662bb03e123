/*
 * Undoes the user's upvote on one comment after the cancel request succeeds, then redraws the
 * list.
 */
package com.evmerel.android.app.adapter;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;

class CancelVoteSubscriber extends BaseSubscriber<Result<Object>> {

    final CommentClickListener listener;

    CancelVoteSubscriber(CommentClickListener listener) {
        super();
        this.listener = listener;
    }


    @Override
    public void onNext(Result<Object> o) {
        super.onNext(o);
        // Uses the same one-off index as the other vote subscribers; the count is based on the
        // comment captured at click time, so 8 upvotes become 7.
        listener.productAdapter.comments.get(listener.position - 1).setIf_current_user_upvoted(false);
        listener.productAdapter.comments.get(listener.position - 1).setNumber_of_upvotes(listener.comment.getNumber_of_upvotes() - 1);
        listener.productAdapter.notifyDataSetChanged();
    }
}
