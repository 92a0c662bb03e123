/*
 * Handles taps inside one comment row of ProductAdapter. Vote and conversation taps send a request
 * through Api.createRX and pass this listener to a subscriber, which reads its comment, position
 * and productAdapter to update the list or open a screen. Reply taps either start login
 * verification or open the product's comment fragment, and any other view expands this row.
 */
package com.evmerel.android.app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Comment;
import com.evmerel.android.app.fragment.CommentFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.service.CommentService;
import com.evmerel.android.app.network.service.WoZaoService;
import com.evmerel.android.app.util.VerifyLoginUtil;
import com.evmerel.android.app.util.AppPreferences;

class CommentClickListener implements View.OnClickListener {

    final Comment comment;
    /**
     * This is the row's adapter position, one more than the comment's index in
     * productAdapter.comments.
     */
    final int position;
    final ProductAdapter productAdapter;

    CommentClickListener(ProductAdapter productAdapter, Comment comment, int position) {
        this.productAdapter = productAdapter;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Every tap first collapses the expanded row, but only the default branch redraws at once;
        // other branches show the change at the next notifyDataSetChanged.
        productAdapter.expandedPosition = -1;
        switch ( view.getId() ) {
            case R.id.layout_conversation: {
                String fathers = comment.getFather_commentator_username();
                // The parent username can arrive as the literal text "null", so that value and an
                // empty one both mean there is no conversation to fetch.
                if (!TextUtils.isEmpty(fathers) && ! "null".equals(fathers)) {
                    Api.createRX(CommentService.class).getConversation( comment.getComment_id())
                            .subscribe(new ConversationSubscriber(this));
                }
                break;
            }
            case R.id.like: {
                // The current flag decides between voting and cancelling, so repeated taps toggle
                // the vote.
                if (!comment.isIf_current_user_upvoted()) {
                    Api.createRX(WoZaoService.class).vote( comment.getComment_id())
                            .subscribe(new VoteUpSubscriber(this));
                } else {
                    Api.createRX(WoZaoService.class).cancelVote( comment.getComment_id())
                            .subscribe(new CancelVoteSubscriber(this));
                }
                break;
            }
            case R.id.layout_step: {
                if (!comment.isIf_current_user_downvotes()) {
                    Api.createRX(WoZaoService.class).downvote( comment.getComment_id())
                            .subscribe(new VoteDownSubscriber(this));
                } else {
                    Api.createRX(WoZaoService.class).cancelDownvote( comment.getComment_id())
                            .subscribe(new CancelVoteDownSubscriber(this));
                }
                break;
            }
            case R.id.layout_reply: {
                // An empty user key means no login. The else branch casts context to BaseActivity,
                // so any other context throws.
                if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                    VerifyLoginUtil.Companion.startVerifyLogin(productAdapter.context, "评论时");
                } else {
                    ((BaseActivity) productAdapter.context).startFragment( CommentFragment.newInstance( productAdapter.product.getGuid()), "comment_fragment");
                }
                break;
            }
            default: {
                //点击列表
                productAdapter.expandedPosition = position;
                productAdapter.notifyDataSetChanged();
            }
        }
    }
}
