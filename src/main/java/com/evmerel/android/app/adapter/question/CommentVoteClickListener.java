/*
 * Handles taps on a comment's upvote control by sending either a vote or a cancel-vote request
 * through CommentService, then passing the response to one of four subscribers that update the
 * adapter. When no user key is stored, a local upvote record decides whether to cancel; otherwise
 * the comment's own upvoted flag decides.
 */
package com.evmerel.android.app.adapter.question;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.bean.Comment;
import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.service.CommentService;
import com.evmerel.android.app.util.Preferences;

import java.util.List;

class CommentVoteClickListener implements View.OnClickListener {

    /**
     * These fields are package-visible so the subscribers can reach the adapter, list, comment and
     * holder when the response arrives.
     */
    final ColumnAudioDetailManuAdapter adapter;
    final Comment comment;
    final RecyclerView.ViewHolder holder;
    final List list;

    CommentVoteClickListener(ColumnAudioDetailManuAdapter adapter, Comment comment, List list, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.list = list;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Without a logged-in user, the vote state is kept in the local store
        if (TextUtils.isEmpty(Preferences.getInstance().getUserUniqueKey())) {
            // The record is keyed by the comment id as a string under "upvote", which is the same
            // key the record subscribers add and remove.
            if (VoteStore.getInstance(adapter.context).hasRecord("upvote", String.valueOf(comment.getComment_id()))) {
                Api.createRX(CommentService.class).cancelVote(comment.getComment_id())
                        .subscribe(new CancelVoteRecordSubscriber(this));
            } else {
                Api.createRX(CommentService.class).vote(comment.getComment_id())
                        .subscribe(new VoteRecordSubscriber(this));
            }
        } else {
            // For a logged-in user the local store is not consulted.
            if (comment.isIf_current_user_upvoted()) {
                Api.createRX(CommentService.class).cancelVote(comment.getComment_id())
                        .subscribe(new CancelVoteSubscriber(this));
            } else {
                Api.createRX(CommentService.class).vote(comment.getComment_id())
                        .subscribe(new VoteSubscriber(this));
            }
        }
    }
}
