/*
 * Applies a successful vote response for a user with no unique key. It sets the upvoted flag and
 * raises the count on the adapter's map entry, records the vote locally, and redraws the list. The
 * local record is what later binds and taps read to treat the comment as liked.
 */
package com.evmerel.android.app.comment.v2;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.sqlitehelper.DBManager;

class VoteSubscriber extends BaseSubscriber<TResult<Object>> {
    final CommentClickListener clickListener;

    VoteSubscriber(CommentClickListener clickListener) {
      this.clickListener = clickListener;
    }

    @Override
    public void onNext(TResult<Object> tResult) {
      super.onNext(tResult);
      clickListener.adapter.newComment.getComments().get(clickListener.idParts.get(clickListener.idParts.size() - 1)).setIf_current_user_upvoted(true);
      clickListener.adapter.newComment.getComments().get(clickListener.idParts.get(clickListener.idParts.size() - 1)).setNumber_of_upvotes(clickListener.comment.getNumber_of_upvotes() + 1);
      // addIfAbsent keys the record by the comment id as text, so a repeated success does not
      // store a duplicate.
      DBManager.getInstance(clickListener.adapter.context).addIfAbsent("upvote", String.valueOf(clickListener.comment.getComment_id()));
      clickListener.adapter.refreshHolder((NewCommentListAdapter.ViewHolder) clickListener.holder);
    }
  }
