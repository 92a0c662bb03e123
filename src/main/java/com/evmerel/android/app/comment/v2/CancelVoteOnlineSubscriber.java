/*
 * Applies a successful cancel-vote response for a signed-in user to the adapter's comment map,
 * then redraws the list. It clears the upvoted flag and lowers the count on the map entry whose
 * key is the last of the listener's id parts. That is the same key the adapter used when it bound
 * the row.
 */
package com.evmerel.android.app.comment.v2;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;

class CancelVoteOnlineSubscriber extends BaseSubscriber<TResult<Object>> {
    final CommentClickListener clickListener;

    CancelVoteOnlineSubscriber(CommentClickListener clickListener) {
      this.clickListener = clickListener;
    }

    @Override
    public void onNext(TResult<Object> tResult) {
      super.onNext(tResult);
      // The last id part names the comment shown on the row; earlier parts are its parent chain.
      clickListener.adapter.newComment.getComments().get(clickListener.idParts.get(clickListener.idParts.size() - 1)).setIf_current_user_upvoted(false);
      // The new count is the bound comment's count minus one, so 5 becomes 4.
      clickListener.adapter.newComment.getComments().get(clickListener.idParts.get(clickListener.idParts.size() - 1)).setNumber_of_upvotes(clickListener.comment.getNumber_of_upvotes() - 1);
      clickListener.adapter.refreshHolder((NewCommentListAdapter.ViewHolder) clickListener.holder);
    }
  }
