/*
 * Runs when a signed-out user's cancel-vote request emits its result. It clears the vote on the
 * comment's row through the adapter, then deletes the comment id from the local "upvote" table, so
 * CommentVoteListener's next click on that comment sends a vote instead.
 */
package com.evmerel.android.app.adapter.question;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.sqlitehelper.DBManager;

class CancelVoteDbSubscriber  extends BaseSubscriber<TResult<Object>> {
    final CommentVoteListener voteListener;
    @Override
    public void onNext(TResult<Object> objectTResult) {
        super.onNext(objectTResult);
        voteListener.adapter.removeUpvote(voteListener.commentIds,voteListener.comment,voteListener.position);
        DBManager.getInstance(voteListener.adapter.context).deleteByGuid("upvote",
                String.valueOf(voteListener.comment.getComment_id()));

    }

    CancelVoteDbSubscriber(final CommentVoteListener voteListener) {
        this.voteListener = voteListener;
    }
}
