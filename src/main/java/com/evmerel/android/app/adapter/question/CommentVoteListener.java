/*
 * Click handler for a comment's like button that sends a vote or cancel-vote request and picks the
 * subscriber that applies the reply. With no user unique key stored, the current vote state comes
 * from the local "upvote" table keyed by comment id, and the two Db subscribers keep that table in
 * step. Otherwise the comment's own upvoted flag decides, and the Section subscribers handle the
 * reply. The adapter, comment, id chain and row position are kept so any of those subscribers can
 * update the right row.
 */
package com.evmerel.android.app.adapter.question;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.comment.network.CommentService;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.util.UserSettings;
import com.rxjava.rxlife.RxLife;

import java.util.List;

class CommentVoteListener   implements View.OnClickListener {
    final SectionDetailAdapter adapter;
    final Comment comment;
    /**
     * Holds the row's dash-split id chain as passed by the adapter; the subscribers hand it back
     * to addUpvote or removeUpvote to find the comment by its last id.
     */
    final List commentIds;
    final int position;

    CommentVoteListener(SectionDetailAdapter adapter, Comment comment, List commentIds, int position) {
         this.adapter=adapter;
        this.comment = comment;
        this.commentIds = commentIds;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // TextUtils.isEmpty is true for both null and "", so either case takes the local-table
        // path.
        if(TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())){
            if (DBManager.getInstance(adapter.context).existsGuid("upvote", String.valueOf(comment.getComment_id())))
            {
                // RxLife ties the request to the activity's lifecycle, so adapter.context must be
                // a LifecycleOwner or this cast throws.
                Api.createRX(CommentService.class).cancelVote(comment.getComment_id())
                        .to(RxLife.to((LifecycleOwner) adapter.context))
                        .subscribe(new CancelVoteDbSubscriber(this));

            }
            else {
                Api.createRX(CommentService.class).vote(comment.getComment_id())
                        .to(RxLife.to((LifecycleOwner) adapter.context))
                        .subscribe( new VoteDbSubscriber(this));
               }

        }
        else {
            if (comment.getIf_current_user_upvoted())
            {
                Api.createRX(CommentService.class).cancelVote(comment.getComment_id())
                        .to(RxLife.to((LifecycleOwner) adapter.context))
                        .subscribe(new SectionCancelVoteSubscriber(this));
            }   else {
                Api.createRX(CommentService.class).vote(comment.getComment_id())
                        .to(RxLife.to((LifecycleOwner) adapter.context))
                        .subscribe(new SectionVoteSubscriber(this));
            }

        }

    }



}
