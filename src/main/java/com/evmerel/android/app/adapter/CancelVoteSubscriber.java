/*
 * Handles a successful cancel-vote response for a user who is not logged in: it clears the upvote
 * flag on the comment in the adapter's map, lowers its count by one, removes the local upvote
 * record and redraws the row.
 */
package com.evmerel.android.app.adapter;

import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;

class CancelVoteSubscriber extends BaseSubscriber<Result<Object>> {
    final NewCommentClickListener clickListener;

    CancelVoteSubscriber(NewCommentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onNext(Result<Object> result) {
        super.onNext(result);
        // The last id in commentPath is the clicked comment itself; for a path ["12", "34"] the
        // map entry under "34" is the one updated.
        this.clickListener.adapter.newComment.getComments().get(this.clickListener.commentPath.get(clickListener.commentPath.size() - 1)).setIf_current_user_upvoted(false);
        this.clickListener.adapter.newComment.getComments().get(this.clickListener.commentPath.get(clickListener.commentPath.size() - 1)).setNumber_of_upvotes(this.clickListener.comment.getNumber_of_upvotes() - 1);
        VoteStore.getInstance(this.clickListener.adapter.context).removeRecord("upvote", String.valueOf(this.clickListener.comment.getComment_id()));
        clickListener.adapter.refreshAfterVote((NewCommentListAdapter.ViewHolder) this.clickListener.holder);
    }
}
