/*
 * Dispatches each tap on a comment row by view id to a server request whose subscriber updates the
 * shared adapter state on success. The listener captures the adapter, comment, bind-time position
 * and holder, and every subscriber reads them back through it. With no stored user key, the local
 * "upvote" and "downUpvote" tables decide whether a vote tap votes or cancels; logged in, the
 * comment's flags decide, and an opposite vote is cancelled before the new one is sent. Unmatched
 * ids toggle the row's action bar.
 */
package com.evmerel.android.app.comment.v1;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.comment.network.CommentService;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.service.WoZaoService;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

class CommentClickListener implements View.OnClickListener {
  final Comment comment;
  /**
   * Index at bind time; subscribers index adapter.comments with it, so it must still point at this
   * comment when a response arrives.
   */
  final int position;
  final V1CommentListAdapter adapter;
  final RecyclerView.ViewHolder holder;

  CommentClickListener(V1CommentListAdapter adapter, Comment comment, int position, RecyclerView.ViewHolder holder) {
    this.adapter = adapter;
    this.comment = comment;
    this.position = position;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    // Every click is tracked first, labelled by the adapter's commentType.
    ZhugeUtil.getInstance5().trackWithAttrs(V1CommentListAdapter.TYPE_LABELS.get(adapter.commentType),"-评论-点击评论");
    switch (v.getId()){
      case R.id.layout_step:
        // No user key: whether this device already downvoted comes from the local "downUpvote"
        // table keyed by comment id, not from the comment's flags.
        if(TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())){//未登录踩
          if(DBManager.getInstance(adapter.context).existsGuid("downUpvote", String.valueOf(comment.getComment_id()))) {
            // A record exists, so this tap cancels; the context is cast to LifecycleOwner so
            // RxLife ends the subscription with its lifecycle.
            Api.createRX(WoZaoService.class).cancelDownvote(comment.getComment_id())
                    .to(RxLife.to((LifecycleOwner)adapter.context))
                    .subscribe(new CancelDownvoteRecordSubscriber(CommentClickListener.this));

          }else{//添加记录并调取踩的接口

            // No record: downvote, and DownvoteSubscriber adds the record on success.
            Api.createRX(WoZaoService.class).downvote(comment.getComment_id())
                    .to(RxLife.to((LifecycleOwner)adapter.context))
                    .subscribe(new DownvoteSubscriber(CommentClickListener.this));
          }
        }else{//登录情况踩
          // Cancel and downvote are chained, so the downvote is sent only after the cancel
          // succeeds.
          if (comment.getIf_current_user_upvoted()) {//先取消点赞再踩此评论
            Api.createRX(WoZaoService.class).cancelVote(comment.getComment_id())
                    .to(RxLife.to((LifecycleOwner)adapter.context))
                    .subscribe(new CancelUpvoteThenDownvoteSubscriber(CommentClickListener.this));

          } else {//不在点赞状态直接踩
            adapter.downvoteComment((V1CommentListAdapter.ViewHolder) holder, comment, position);
          }
        }

        break;
      case R.id.like:
        // Same pattern as the step button, using the "upvote" table.
        if(TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())){//未登录点赞
          //点赞数据库判断
          if(DBManager.getInstance(adapter.context).existsGuid("upvote", String.valueOf(comment.getComment_id()))){
            //有id证明点过赞了
            Api.createRX(WoZaoService.class).cancelVote(comment.getComment_id())
                    .to(RxLife.to((LifecycleOwner)adapter.context))
                    .subscribe(new CancelUpvoteRecordSubscriber(CommentClickListener.this));


          }else{//点赞事件
            Api.createRX(WoZaoService.class).vote(comment.getComment_id())
                    .to(RxLife.to((LifecycleOwner)adapter.context))
                    .subscribe(new UpvoteSubscriber(CommentClickListener.this));

          }
        }else{//已登录点赞
          // A downvote is cancelled first and CancelDownvoteThenVoteSubscriber then calls
          // upvoteComment; the tracking event fires at once.
          if (comment.getIf_current_user_downvotes()) {
            Api.createRX(WoZaoService.class).cancelDownvote(comment.getComment_id())
                    .to(RxLife.to((LifecycleOwner)adapter.context))
                    .subscribe(new CancelDownvoteThenVoteSubscriber(CommentClickListener.this));
            ZhugeUtil.getInstance5().trackChannelEvent(V1CommentListAdapter.TYPE_LABELS.get(adapter.commentType), "-评论-对评论表态", "操作内容","取消踩");
          } else {
            adapter.upvoteComment(comment,position);
          }
        }

        break;
      case R.id.layout_conversation:
        String reply = comment.getFather_commentator_username();
        // Only replies have a conversation; the literal string "null" counts as no parent.
        if (!TextUtils.isEmpty(reply) && !"null".equals(reply)) {
          Api.createRX(CommentService.class).getConversation(comment.getComment_id())
                  .to(RxLife.to((LifecycleOwner)adapter.context))
                  .subscribe(new ConversationSubscriber(CommentClickListener.this));
          ZhugeUtil.getInstance5().trackChannelEvent(V1CommentListAdapter.TYPE_LABELS.get(adapter.commentType), "－评论－对评论表态", "操作内容","查看对话");
        }
        break;
      case R.id.layout_reply:
        // Replying needs a user key; without one the login flow starts.
        if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
          VerifyLoginUtil.loginWithSource(adapter.context, "评论时");
        } else {
          // The reply editor opens for this comment in the adapter's article; the context must be
          // a BaseActivity.
          CommentFragment commentFragment = CommentFragment.newInstance(adapter.articleId, comment.getComment_id(),"article");
          ((BaseActivity) adapter.context).startFragment(commentFragment, "comment_fragment");

          ZhugeUtil.getInstance5().trackChannelEvent(V1CommentListAdapter.TYPE_LABELS.get(adapter.commentType), "-评论-对评论表态", "操作内容","回复");
        }
        break;
      case R.id.layout_up:

        if(!comment.is_comment_stared()){
          //需要加精
          Api.createRX(CommentService.class).starComment(comment.getComment_id())
                  .to(RxLife.to((LifecycleOwner)adapter.context))
                  .subscribe(new StarCommentSubscriber(CommentClickListener.this));
        }else{
          //取消加精
          Api.createRX(CommentService.class).cancelStarComment(comment.getComment_id())
                  .to(RxLife.to((LifecycleOwner)adapter.context))
                  .subscribe(new CancelStarCommentSubscriber(CommentClickListener.this));
        }

        break;
      case R.id.layout_del:
        Map<String, String> body = new HashMap<>(1);
        body.put("comment_id", comment.getComment_id() + "");
        Api.createRX(CommentService.class).deleteComment(body)
                .to(RxLife.to((LifecycleOwner)adapter.context))
                .subscribe(new DeleteCommentSubscriber(CommentClickListener.this));
        break;
      default:
        // Toggle: nothing expanded, expand this row; this row expanded, collapse to
        // RESET_POSITION; another row expanded, switch here. With row 3 open, tapping 3 gives -2
        // and tapping 5 gives 5.
        adapter.expandedPosition = (adapter.expandedPosition == V1CommentListAdapter.RESET_POSITION) ? position : (adapter.expandedPosition == position) ? V1CommentListAdapter.RESET_POSITION : position;
        // The whole list refreshes so the previously open row also collapses.
        adapter.notifyDataSetChanged();
        break;

    }
  }
}
