/*
 * When the vote call succeeds, the base subscriber handles the result first. Then the listener's
 * adapter adds the upvote to the listener's comment at the listener's stored position.
 */
package com.evmerel.android.app.adapter.question;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;

class SectionVoteSubscriber  extends BaseSubscriber<TResult<Object>> {
    final CommentVoteListener voteListener;
    @Override
    public void onNext(TResult<Object> objectTResult) {
           super.onNext(objectTResult);
           voteListener.adapter.addUpvote(voteListener.commentIds,voteListener.comment,voteListener.position);

        }

    SectionVoteSubscriber(final CommentVoteListener voteListener) {
        this.voteListener=voteListener;
    }
}
