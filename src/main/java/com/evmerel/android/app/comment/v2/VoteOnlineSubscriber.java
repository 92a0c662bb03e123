/*
 * Applies a successful vote response for a signed-in user. It sets the upvoted flag and raises the
 * count on the adapter's map entry keyed by the last id part, then redraws the list. The count is
 * taken from the comment captured when the row was bound.
 */
package com.evmerel.android.app.comment.v2;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;

class VoteOnlineSubscriber extends BaseSubscriber<TResult<Object>> {
    final CommentClickListener clickListener;

    VoteOnlineSubscriber(CommentClickListener commentClickListener) {
      clickListener = commentClickListener;
    }

    @Override
    public void onNext(TResult<Object> tResult) {
      super.onNext(tResult);
      clickListener.adapter.newComment.getComments().get(clickListener.idParts.get(clickListener.idParts.size() - 1)).setIf_current_user_upvoted(true);
      // The new count is the bound comment's count plus one, so 4 becomes 5.
      clickListener.adapter.newComment.getComments().get(clickListener.idParts.get(clickListener.idParts.size() - 1)).setNumber_of_upvotes(clickListener.comment.getNumber_of_upvotes() + 1);
      clickListener.adapter.refreshHolder((NewCommentListAdapter.ViewHolder) clickListener.holder);
    }
  }
