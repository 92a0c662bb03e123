/*
 * Counterpart of UpvoteSubscriber, used when a user key is present: on a successful vote it marks
 * the comment upvoted in the adapter at the holder's current position and keeps no local record.
 */
package com.evmerel.android.app.adapter.question;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;

class VoteSubscriber extends BaseSubscriber<TResult<Object>> {
    final VoteClickListener listener;

    VoteSubscriber(VoteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(TResult<Object> tResult) {
        super.onNext(tResult);
        listener.adapter.upvote(listener.list, listener.comment, listener.holder.getAdapterPosition());
    }
}
