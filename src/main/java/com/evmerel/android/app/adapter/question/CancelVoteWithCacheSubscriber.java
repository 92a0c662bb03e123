/*
 * Reacts to a result from the cancel-upvote request by removing the upvote from the adapter for
 * the listener's comment and position. It then deletes that comment's entry from the local vote
 * store under the "upvote" type.
 */
package com.evmerel.android.app.adapter.question;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.prefs.VoteStore;

class CancelVoteWithCacheSubscriber extends BaseSubscriber<Result<Object>> {
    final VoteClickListener voteClickListener;

    CancelVoteWithCacheSubscriber(VoteClickListener voteClickListener) {
        super();
        this.voteClickListener = voteClickListener;
    }

    @Override
    public void onNext(Result<Object> objectResult) {
        super.onNext(objectResult);
        // Every input comes from the listener passed to the constructor, so it must already hold
        // its adapter, list, comment and position.
        voteClickListener.adapter.cancelUpvote(voteClickListener.list, voteClickListener.comment, voteClickListener.position);
        //清除缓存
        String type = "upvote";
        VoteStore voteStore = VoteStore.getInstance(voteClickListener.adapter.context);
        // The comment id is turned into a string, matching the key that VoteWithCacheSubscriber
        // inserts.
        voteStore.delete(type,
                String.valueOf(voteClickListener.comment.getComment_id()));
    }
}
