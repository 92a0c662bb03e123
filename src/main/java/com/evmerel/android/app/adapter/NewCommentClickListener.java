/*
 * Reacts to taps on a comment row's body and its like button. A body tap opens a
 * BtNewCommentPopWindow for that comment; a like tap sends a vote or cancel-vote request and hands
 * the response to one of four subscribers, picked by login state and current vote state. Those
 * subscribers reach back through the fields here to update the adapter's comment map and redraw
 * the row held in holder.
 */
package com.evmerel.android.app.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.Comment;
import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.service.CommentService;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.widget.popwindow.BtNewCommentPopWindow;

import java.util.List;

import org.json.JSONObject;

class NewCommentClickListener implements View.OnClickListener {
    final NewCommentListAdapter adapter;
    final Comment comment;
    /**
     * The ids split from a row id such as "a-b-c"; the last entry is this comment's key in the
     * adapter's comment map.
     */
    final List commentPath;
    final RecyclerView.ViewHolder holder;

    NewCommentClickListener(NewCommentListAdapter adapter, Comment comment, List commentPath, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.commentPath = commentPath;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        BtNewCommentPopWindow popo;
        // A null commentType sends no event; any value other than commentTypeArticle sends the
        // video event.
        if (adapter.commentType != null) {
            if (adapter.commentType.equals(NewCommentListAdapter.commentTypeArticle)) {
                StatisticsReporter.getInstance().sendEvent("文章－评论－点击评论", new JSONObject());
            } else {
                StatisticsReporter.getInstance().sendEvent("视频-评论-点击评论", new JSONObject());
            }
        }
        switch (v.getId()) {
            case R.id.comment_content:
                // targetId is handed to the pop-up only when it is non-empty.
                if (!TextUtils.isEmpty(adapter.targetId)) {
                    popo = new BtNewCommentPopWindow(adapter.context, this.comment, adapter.targetId);
                } else {
                    popo = new BtNewCommentPopWindow(adapter.context, this.comment);
                }
                // Shown with no gravity at offset 0,0, anchored to the tapped view.
                popo.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.like:


                // Without a logged-in user the local upvote record picks the action: a record
                // present means cancel, none means vote.
                if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                    if (VoteStore.getInstance(adapter.context).hasRecord("upvote", String.valueOf(this.comment.getComment_id()))) {
                        Api.createRX(CommentService.class).cancelVote(this.comment.getComment_id()).subscribe(new CancelVoteSubscriber(this));
                    } else {
                        Api.createRX(CommentService.class).vote(this.comment.getComment_id()).subscribe(new VoteSubscriber(this));
                    }

                } else {
                    if (!TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                        // For a logged-in user the comment's own upvote flag picks the action
                        // instead.
                        if (!this.comment.isIf_current_user_upvoted()) { // vote
                            Api.createRX(CommentService.class)
                                    .vote(this.comment.getComment_id()).subscribe(new LoggedInVoteSubscriber(this));
                        } else {
                            Api.createRX(CommentService.class).cancelVote(this.comment.getComment_id()).subscribe(new LoggedInCancelSubscriber(this));
                        }
                    }
                    // The like statistics event is sent only in the logged-in branch, and only for
                    // the two known comment types.
                    if (NewCommentListAdapter.commentTypeArticle.equals(adapter.commentType)) {
                        StatisticsReporter.getInstance().sendEvent("文章－评论－点赞评论", new JSONObject());
                    } else if (NewCommentListAdapter.commentTypeVideo.equals(adapter.commentType)) {
                        StatisticsReporter.getInstance().sendEvent("视频-评论-点赞评论", new JSONObject());
                    }
                }
                break;
            default:
                break;
        }
    }
}
