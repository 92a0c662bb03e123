/*
 * Undoes the user's downvote on one comment after the cancel request succeeds, then redraws the
 * list.
 */
package com.evmerel.android.app.adapter;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;

class CancelVoteDownSubscriber extends BaseSubscriber<Result<Object>> {

    final CommentClickListener listener;

    CancelVoteDownSubscriber(CommentClickListener listener) {
        super();
        this.listener = listener;
    }


    @Override
    public void onNext(Result<Object> o) {
        super.onNext(o);
        // Adapter positions run one ahead of the comments list, so position 3 edits
        // comments.get(2); the new count is based on the comment captured at click time, so 5
        // downvotes become 4.
        listener.productAdapter.comments.get(listener.position - 1).setIf_current_user_downvotes(false);
        listener.productAdapter.comments.get(listener.position - 1).setNumber_of_downvotes(listener.comment.getNumber_of_downvotes() - 1);
        listener.productAdapter.notifyDataSetChanged();
    }
}
