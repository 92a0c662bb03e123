/*
 * Handles a successful cancel-vote response for a logged-in user: it clears the upvote flag on the
 * comment in the adapter's map, lowers its count by one and redraws the row, leaving local vote
 * records alone because the comment's own flag drives the display here.
 */
package com.evmerel.android.app.adapter;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;

class LoggedInCancelSubscriber extends BaseSubscriber<Result<Object>> {
    final NewCommentClickListener clickListener;

    LoggedInCancelSubscriber(NewCommentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onNext(Result<Object> result) {
        super.onNext(result);
        this.clickListener.adapter.newComment.getComments().get(this.clickListener.commentPath.get(clickListener.commentPath.size() - 1)).setIf_current_user_upvoted(false);
        // The new count is one less than the count held by the listener's comment.
        this.clickListener.adapter.newComment.getComments().get(this.clickListener.commentPath.get(clickListener.commentPath.size() - 1)).setNumber_of_upvotes(this.clickListener.comment.getNumber_of_upvotes() - 1);
        clickListener.adapter.refreshAfterVote((NewCommentListAdapter.ViewHolder) this.clickListener.holder);
    }
}
