/*
 * Counterpart of CancelUpvoteSubscriber, used when a user key is present: on success it clears the
 * upvote in the adapter at the holder's current position and leaves the local "upvote" records
 * alone.
 */
package com.evmerel.android.app.adapter.question;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;

class CancelVoteSubscriber extends BaseSubscriber<TResult<Object>> {
    final VoteClickListener listener;

    CancelVoteSubscriber(VoteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(TResult<Object> tResult) {
        super.onNext(tResult);
        listener.adapter.cancelUpvote(listener.list, listener.comment, listener.holder.getAdapterPosition());
    }
}
