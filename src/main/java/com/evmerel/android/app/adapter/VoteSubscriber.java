/*
 * Handles a successful vote response for a user who is not logged in: it marks the comment in the
 * adapter's map as upvoted, raises its count by one, adds a local upvote record keyed by the
 * comment id and redraws the row.
 */
package com.evmerel.android.app.adapter;

import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;

class VoteSubscriber extends BaseSubscriber<Result<Object>> {
    final NewCommentClickListener clickListener;

    VoteSubscriber(NewCommentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onNext(Result<Object> result) {
        super.onNext(result);
        this.clickListener.adapter.newComment.getComments().get(this.clickListener.commentPath.get(clickListener.commentPath.size() - 1)).setIf_current_user_upvoted(true);
        this.clickListener.adapter.newComment.getComments().get(this.clickListener.commentPath.get(clickListener.commentPath.size() - 1)).setNumber_of_upvotes(this.clickListener.comment.getNumber_of_upvotes() + 1);

        // This record is what the adapter and NewCommentClickListener check later to show the
        // active style and to choose cancel over vote.
        VoteStore.getInstance(this.clickListener.adapter.context).addRecord(
                "upvote",
                String.valueOf(this.clickListener.comment.getComment_id()));

        clickListener.adapter.refreshAfterVote((NewCommentListAdapter.ViewHolder) this.clickListener.holder);

    }
}
