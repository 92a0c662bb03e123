/*
 * On a successful cancel-vote response for a guest, clears the comment's upvote in the adapter at
 * the holder's current position. It also deletes the comment id from the local "upvote" records
 * that VoteClickListener checks for guests.
 */
package com.evmerel.android.app.adapter.question;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.sqlitehelper.DBManager;

class CancelUpvoteSubscriber extends BaseSubscriber<TResult<Object>> {
    final VoteClickListener listener;

    CancelUpvoteSubscriber(VoteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(TResult<Object> tResult) {
        super.onNext(tResult);
        listener.adapter.cancelUpvote(listener.list, listener.comment, listener.holder.getAdapterPosition());
        DBManager.getInstance(listener.adapter.context).deleteByGuid("upvote",
                String.valueOf(listener.comment.getComment_id()));
    }
}
