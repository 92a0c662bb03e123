/*
 * Applies a successful cancel-vote response for a user with no unique key. It clears the upvoted
 * flag and lowers the count on the adapter's map entry, deletes the local "upvote" record for the
 * comment, and redraws the list.
 */
package com.evmerel.android.app.comment.v2;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.sqlitehelper.DBManager;

class CancelVoteSubscriber extends BaseSubscriber<TResult<Object>> {
    final CommentClickListener clickListener;

    CancelVoteSubscriber(CommentClickListener commentClickListener) {

        clickListener = commentClickListener;
    }

    @Override
    public void onNext(TResult<Object> tResult) {
        super.onNext(tResult);
        clickListener.adapter.newComment.getComments().get(clickListener.idParts.get(clickListener.idParts.size() - 1)).setIf_current_user_upvoted(false);
        clickListener.adapter.newComment.getComments().get(clickListener.idParts.get(clickListener.idParts.size() - 1)).setNumber_of_upvotes(clickListener.comment.getNumber_of_upvotes() - 1);
        // The record is keyed by the comment id as text. Removing it makes the row draw the grey
        // like icon. It also makes the next tap send a vote, because without a key both the
        // adapter and the click listener read this record, not the server flag.
        DBManager.getInstance(clickListener.adapter.context).deleteByGuid("upvote", String.valueOf(clickListener.comment.getComment_id()));
        clickListener.adapter.refreshHolder((NewCommentListAdapter.ViewHolder) clickListener.holder);

    }
}
