/*
 * Reacts to a result from the upvote request by adding the upvote in the adapter for the
 * listener's comment at its position. It then records the comment id in the local vote store under
 * "upvote". CancelVoteWithCacheSubscriber undoes both steps.
 */
package com.evmerel.android.app.adapter.question;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.prefs.VoteStore;

class VoteWithCacheSubscriber extends BaseSubscriber<Result<Object>> {
    final VoteClickListener voteClickListener;

    VoteWithCacheSubscriber(VoteClickListener voteClickListener) {
        super();
        this.voteClickListener = voteClickListener;
    }

    @Override
    public void onNext(Result<Object> objectResult) {
        super.onNext(objectResult);
        voteClickListener.adapter.addUpvote(voteClickListener.list, voteClickListener.comment, voteClickListener.position);
        //处理缓存
        String type = "upvote";
        VoteStore voteStore = VoteStore.getInstance(voteClickListener.adapter.context);
        // This uses the same type and string id key that CancelVoteWithCacheSubscriber deletes.
        voteStore.insert(type,
                String.valueOf(voteClickListener.comment.getComment_id()));
    }
}
