/*
 * Handles the logged-out vote path: once the vote request emits a result, the base handling runs,
 * then an upvote is added in the adapter at the holder's current position.
 */
package com.evmerel.android.app.adapter.question;

import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;

class VoteRecordSubscriber extends BaseSubscriber<Result<Object>> {

    final CommentVoteClickListener listener;

    VoteRecordSubscriber(CommentVoteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(Result<Object> property) {
        super.onNext(property);
        listener.adapter.addUpvote(listener.list, listener.comment, listener.holder.getAdapterPosition());
        // Storing the record makes the next logged-out click on this comment send a cancel instead
        // of another vote.
        VoteStore.getInstance(listener.adapter.context).addRecord("upvote", String.valueOf(listener.comment.getComment_id()));
    }
}
