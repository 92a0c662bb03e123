/*
 * Handles a logged-in user who taps like on a downvoted comment. After the server cancels the
 * downvote, it clears the flag, lowers the count by one, and then asks the adapter to send the
 * upvote.
 */
package com.evmerel.android.app.adapter;

import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;

class CancelDownvoteThenUpvoteSubscriber extends BaseSubscriber<Result<Object>> {
  final CommentClickListener clickListener;

  CancelDownvoteThenUpvoteSubscriber(CommentClickListener commentClickListener) {
    clickListener = commentClickListener;
  }

  @Override
  public void onNext(Result<Object> result) {
    super.onNext(result);
    clickListener.adapter.comments.get(clickListener.position).setIf_current_user_downvotes(false);
    clickListener.adapter.comments.get(clickListener.position).setNumber_of_downvotes(clickListener.comment.getNumber_of_downvotes() - 1);
    // There is no redraw here, because toggleUpvote's own success callback calls
    // notifyItemChanged, and the flag is now false so that callback skips its downvote branch.
    clickListener.adapter.toggleUpvote(clickListener.comment, clickListener.position);
  }
}
