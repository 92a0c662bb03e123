/*
 * Reacts to a cancel-vote request sent while no user is logged in: once it emits a result, the
 * base handling runs, then the upvote for the listener's comment is removed in the adapter and its
 * local record deleted.
 */
package com.evmerel.android.app.adapter.question;

import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;

class CancelVoteRecordSubscriber extends BaseSubscriber<Result<Object>> {

    final CommentVoteClickListener listener;

    CancelVoteRecordSubscriber(CommentVoteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(Result<Object> property) {
        super.onNext(property);
        // The position is read when the response arrives, not at click time, so it reflects any
        // changes to the list in between.
        listener.adapter.cancelUpvote(listener.list, listener.comment, listener.holder.getAdapterPosition());
        // Without this record, the next logged-out click on this comment sends a vote instead of a
        // cancel.
        VoteStore.getInstance(listener.adapter.context).removeRecord("upvote", String.valueOf(listener.comment.getComment_id()));
    }
}
