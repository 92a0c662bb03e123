/*
 * Handles taps on a comment row. A tap on the comment body posts a "reply_comment" event carrying
 * the target id and the comment. A tap on the like area sends a vote or cancel-vote request.
 * Without a user unique key, the direction comes from a local "upvote" record; with a key, it
 * comes from the comment's own upvoted flag. Each request is tied to the adapter context's
 * lifecycle, and its subscriber updates the adapter's comment map and redraws the row held here.
 */
package com.evmerel.android.app.comment.v2;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.comment.network.CommentService;
import com.evmerel.android.app.event.ObjectEvent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class CommentClickListener implements View.OnClickListener {
    final Comment comment;
    /**
     * The row's id split on "-". The subscribers use the last element as the map key of the
     * comment to update.
     */
    final List<String> idParts;
    /**
     * The subscribers cast this to the adapter's row holder, so only comment rows may supply it.
     */
    final RecyclerView.ViewHolder holder;
    final NewCommentListAdapter adapter;

    CommentClickListener(NewCommentListAdapter commentListAdapter, Comment comment,
                         List<String> idParts,RecyclerView.ViewHolder viewHolder ) {
      adapter = commentListAdapter;
      this.comment = comment;
      this.idParts = idParts;
      this.holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
      // 给具体commenttype都点击评论打上点
      if (adapter.commentType != null) {
        // Runs before the switch, so every click on a bound view is tracked, even an id the switch
        // ignores.
        ZhugeUtil.getInstance().trackEvent(adapter.commentType + "-评论-点击评论");
      }

      switch (v.getId()) {
        case R.id.comment_layout:
          // Prefixing an empty string turns a null target id into the text "null" instead of
          // passing null.
          EventBus.getDefault().post(new ObjectEvent("reply_comment", "" + adapter.commentTargetId, comment));
          break;
        case R.id.like:
          // 本地vote
          if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
            // A local record means this device already voted for the comment, so the tap cancels
            // the vote; otherwise it votes.
            if (DBManager.getInstance(adapter.context).existsGuid("upvote", String.valueOf(comment.getComment_id()))) {
              // The context is cast to LifecycleOwner, so the adapter must be built with a
              // lifecycle-aware context or the tap throws.
              Api.createRX(CommentService.class).
                      cancelVote(comment.getComment_id()).to(RxLife.to((LifecycleOwner) adapter.context)).subscribe(new CancelVoteSubscriber(CommentClickListener.this));
            } else {
              Api.createRX(CommentService.class).
                      vote(comment.getComment_id()).to(RxLife.to((LifecycleOwner) adapter.context)).subscribe(new VoteSubscriber(CommentClickListener.this));
            }
          } else {
            if (!TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
              // With a key, the server-supplied flag decides: not upvoted sends a vote, upvoted
              // sends a cancel.
              if (!comment.getIf_current_user_upvoted()) {
                Api.createRX(CommentService.class).
                        vote(comment.getComment_id()).to(RxLife.to((LifecycleOwner) adapter.context)).subscribe(new VoteOnlineSubscriber(CommentClickListener.this));
              } else {
                Api.createRX(CommentService.class).
                        cancelVote(comment.getComment_id()).to(RxLife.to((LifecycleOwner) adapter.context)).subscribe(new CancelVoteOnlineSubscriber(CommentClickListener.this));

              }
            }
            // Only article and video comment types send a like event here, and only on the
            // signed-in path. Other types, audio included, send none.
            if (NewCommentListAdapter.ARTICLE_TYPE.equals(adapter.commentType)) {
              ZhugeUtil.getInstance().trackEventSource("文章－评论－点赞评论", new JSONObject());
            }else if(NewCommentListAdapter.VIDEO_TYPE.equals(adapter.commentType)){
              ZhugeUtil.getInstance().trackEventSource("视频-评论-点赞评论", new JSONObject());
            }
          }
          break;
        default:
          break;
      }
    }

  }
