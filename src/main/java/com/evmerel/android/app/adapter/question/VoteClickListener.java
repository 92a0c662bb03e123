/*
 * Handles a tap on a comment's like control by sending a vote or cancel-vote request and picking
 * the subscriber that applies the result. Without a user key, the local "upvote" records decide
 * whether the comment counts as upvoted, and the guest subscribers keep those records in step.
 * With a key, the comment's own upvote flag decides. Each request is tied to the lifecycle of the
 * adapter's context, so that context must be a LifecycleOwner.
 */
package com.evmerel.android.app.adapter.question;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.comment.network.CommentService;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.util.AppPreferences;
import com.rxjava.rxlife.RxLife;

import java.util.List;

class VoteClickListener implements View.OnClickListener {
    final ColumnAudioDetailManuAdapter adapter;
    final Comment comment;
    /**
     * The dash-split comment id chain from onBindViewHolder; its last id names the commentMap
     * entry the adapter updates.
     */
    final List list;
    /**
     * Read for its adapter position only when a response arrives, so the row updated is wherever
     * the holder is at that moment.
     */
    final RecyclerView.ViewHolder holder;

    VoteClickListener(ColumnAudioDetailManuAdapter adapter, Comment comment, List list, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.list = list;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // 未登录时以本地记录判断是否已点赞
        if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
            if (DBManager.getInstance(adapter.context).existsGuid("upvote",
                    String.valueOf(comment.getComment_id()))) {
                Api.createRX(CommentService.class).cancelVote(comment.getComment_id())
                        .to(RxLife.to((LifecycleOwner) adapter.context))
                        .subscribe(new CancelUpvoteSubscriber(VoteClickListener.this));
            } else {
                Api.createRX(CommentService.class).vote(comment.getComment_id())
                        .to(RxLife.to((LifecycleOwner) adapter.context))
                        .subscribe(new UpvoteSubscriber(VoteClickListener.this));
            }
        } else {
            if (comment.getIf_current_user_upvoted()) {
                Api.createRX(CommentService.class).cancelVote(comment.getComment_id())
                        .to(RxLife.to((LifecycleOwner) adapter.context))
                        .subscribe(new CancelVoteSubscriber(VoteClickListener.this));
            } else {
                Api.createRX(CommentService.class).vote(comment.getComment_id())
                        .to(RxLife.to((LifecycleOwner) adapter.context))
                        .subscribe(new VoteSubscriber(VoteClickListener.this));
            }
        }
    }
}
