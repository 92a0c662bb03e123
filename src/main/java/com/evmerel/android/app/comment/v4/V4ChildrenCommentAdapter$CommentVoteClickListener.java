/*
 * Click handler for a reply's like button, built by bindLikeState for one comment and holder. With
 * no user unique key stored, it treats the local "upvote" table as the vote state, sending
 * cancelVote when the comment id is listed and vote otherwise. With a key, it uses the comment's
 * upvoted flag instead. Each request is tied to the lifecycle of adapter.context and answered by
 * one of four subscribers, which read comment and adapter back from this listener.
 */
package com.evmerel.android.app.comment.v4;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.comment.network.CommentService;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.rxjava.rxlife.RxLife;

import org.json.JSONObject;

class V4ChildrenCommentAdapter$CommentVoteClickListener implements View.OnClickListener {
  final Comment comment;

  final V4ChildrenCommentAdapter.ChildCommentViewHolder holder;

  final V4ChildrenCommentAdapter adapter;

  V4ChildrenCommentAdapter$CommentVoteClickListener(V4ChildrenCommentAdapter adapter,
      Comment comment,
      V4ChildrenCommentAdapter.ChildCommentViewHolder holder) {
    this.adapter = adapter;
    this.comment = comment;
    this.holder = holder;
  }

  @Override public void onClick(View v) {
    // The key is read on every click, so logging in or out between clicks switches paths without
    // rebuilding the listener.
    if (TextUtils.isEmpty(AppPreferences.getInstance().
        getUserUniqueKey())) {
      if (DBManager.getInstance(adapter.context).existsGuid("upvote",
          String.valueOf(comment.getComment_id()))) {
        Api.createRX(CommentService.class)
            .cancelVote(comment.getComment_id())
            .to(RxLife.to((LifecycleOwner) adapter.context))
            .subscribe(new V4ChildrenCommentAdapter$CommentVoteClickListener$CancelVoteSubscriber(this));
      } else {
        Api.createRX(CommentService.class)
            .vote(comment.getComment_id())
            .to(RxLife.to((LifecycleOwner) adapter.context))
            .subscribe(new V4ChildrenCommentAdapter$CommentVoteClickListener$VoteSubscriber(this));
      }
    } else if (!TextUtils.isEmpty(
        AppPreferences.getInstance().getUserUniqueKey())) {

      if (!comment.getIf_current_user_upvoted()) {
        Api.createRX(CommentService.class)
            .vote(comment.getComment_id())
            .to(RxLife.to((LifecycleOwner) adapter.context))
            .subscribe(new V4ChildrenCommentAdapter$CommentVoteClickListener$UserVoteSubscriber(this));
        // An event is sent only for the article and video source types and only when voting, not
        // when cancelling; it goes out without waiting for the request's outcome.
        if (V4ChildrenCommentAdapter.ARTICLE_SOURCE_TYPE.equals(adapter.sourceType)) {
          ZhugeUtil.getInstance5().sendEvent("文章－评论－点赞评论", new JSONObject());
        } else if (V4ChildrenCommentAdapter.VIDEO_SOURCE_TYPE.equals(adapter.sourceType)) {
          ZhugeUtil.getInstance5().sendEvent("视频-评论-点赞评论", new JSONObject());
        }

      } else {
        Api.createRX(CommentService.class)
            .cancelVote(comment.getComment_id())
            .to(RxLife.to((LifecycleOwner) adapter.context))
            .subscribe(new V4ChildrenCommentAdapter$CommentVoteClickListener$UserCancelVoteSubscriber(this));
      }
    }
  }
}
