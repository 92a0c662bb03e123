/*
 * Routes each tap a comment row hands it to one action, chosen by the tapped view's id: star or
 * unstar, reply, downvote, delete, view the conversation, like, or, for any other view, open or
 * close the row's action bar. Each network action subscribes one of the subscriber classes, which
 * reads this listener's adapter, comment, position and holder back when the server replies. Votes
 * take two routes. With no user key, the vote state lives in VoteStore. With a key, it comes from
 * the comment's own flags and goes through the adapter's toggle methods.
 */
package com.evmerel.android.app.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Comment;
import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.fragment.CommentFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.service.CommentService;
import com.evmerel.android.app.network.service.WoZaoService;
import com.evmerel.android.app.util.VerifyLoginUtil;
import com.evmerel.android.app.util.Preferences;
import com.evmerel.android.app.util.StatisticsReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class CommentClickListener implements View.OnClickListener {
  final CommentListAdapter adapter;

  final Comment comment;

  /**
   * This is the adapter index at bind time; subscribers use it to index comments when the reply
   * arrives, so it must still match the comment then.
   */
  final int position;

  final RecyclerView.ViewHolder holder;

  CommentClickListener(CommentListAdapter commentListAdapter, Comment comment, int position, RecyclerView.ViewHolder viewHolder) {
    adapter = commentListAdapter;
    this.comment = comment;
    this.position = position;
    holder = viewHolder;
  }

  @Override
  public void onClick(View v) {
    // The event is reported before the switch, so every tap, including the expand toggle, is
    // logged once under the label for the adapter's comment type.
    StatisticsReporter.getInstance().reportEventWithJson(CommentListAdapter.commentTypeLabels.get(adapter.commentType), "-评论-点击评论", new JSONObject());
    switch (v.getId()) {
      case R.id.item_comment_layout_up:
        // The comment's star flag picks the request: starring when it is not starred, and
        // unstarring when it is.
        if (!comment.isIs_comment_stared()) {
          Api.createRX(CommentService.class).starComment(comment.getComment_id()).subscribe(new StarCommentSubscriber(this));
        } else {
          Api.createRX(CommentService.class).cancelStarComment(comment.getComment_id()).subscribe(new UnstarCommentSubscriber(this));
        }
        break;
      case R.id.item_comment_layout_reply:
        // An empty user key means no login, so the reply screen is replaced by the login flow.
        if (TextUtils.isEmpty(Preferences.getInstance().getUserUniqueKey())) {
          VerifyLoginUtil.instance.startVerifyLogin(adapter.context, "评论时");
        } else {
          CommentFragment newFragment = CommentFragment.newInstance(adapter.articleId, comment.getComment_id(), "article");
          ((BaseActivity) adapter.context).startFragment(newFragment, "comment_fragment");
          StatisticsReporter.getInstance().reportEventWithSuffix(CommentListAdapter.commentTypeLabels.get(adapter.commentType), "-评论-对评论表态", "操作内容", "回复");
        }
        break;
      case R.id.item_comment_layout_step:
        // Not logged in: the vote state is kept locally
        if (TextUtils.isEmpty(Preferences.getInstance().getUserUniqueKey())) {
          if (VoteStore.getInstance(adapter.context).contains("downUpvote", String.valueOf(comment.getComment_id()))) {
            Api.createRX(WoZaoService.class).cancelDownvote(comment.getComment_id()).subscribe(new CancelDownvoteSubscriber(this));
          } else {
            Api.createRX(WoZaoService.class).downvote(comment.getComment_id()).subscribe(new DownvoteSubscriber(this));
          }
        } else {
          // A like held by a logged-in user must be cancelled first;
          // CancelUpvoteThenDownvoteSubscriber then calls toggleDownvote.
          if (comment.isIf_current_user_upvoted()) {
            Api.createRX(WoZaoService.class).cancelVote(comment.getComment_id()).subscribe(new CancelUpvoteThenDownvoteSubscriber(this));
          } else {
            adapter.toggleDownvote((CommentListAdapter.ViewHolder) holder, comment, position);
          }
        }
        break;
      case R.id.item_comment_layout_del:
        // The delete request takes a one-entry form map that holds the comment id as a string.
        Map map = new HashMap(1);
        map.put("comment_id", comment.getComment_id() + "");
        Api.createRX(CommentService.class).deleteComment(map).subscribe(new DeleteCommentSubscriber(this));
        break;
      case R.id.item_comment_layout_conversation:
        // Only replies, whose parent commenter name is neither empty nor the text "null", have a
        // conversation to fetch; on other rows the tap does nothing.
        if (!TextUtils.isEmpty(comment.getFather_commentator_username()) && !"null".equals(comment.getFather_commentator_username())) {
          Api.createRX(CommentService.class).getConversation(comment.getComment_id()).subscribe(new ConversationSubscriber(this));
          StatisticsReporter.getInstance().reportEventWithSuffix(CommentListAdapter.commentTypeLabels.get(adapter.commentType), "－评论－对评论表态", "操作内容", "查看对话");
        }
        break;
      case R.id.like:
        if (TextUtils.isEmpty(Preferences.getInstance().getUserUniqueKey())) {
          if (VoteStore.getInstance(adapter.context).contains("upvote", String.valueOf(comment.getComment_id()))) {
            Api.createRX(WoZaoService.class).cancelVote(comment.getComment_id()).subscribe(new CancelUpvoteSubscriber(this));
          } else {
            Api.createRX(WoZaoService.class).vote(comment.getComment_id()).subscribe(new UpvoteSubscriber(this));
          }
        } else {
          // This mirrors the downvote branch: an existing downvote is cancelled first, and
          // CancelDownvoteThenUpvoteSubscriber then sends the upvote.
          if (comment.isIf_current_user_downvotes()) {
            Api.createRX(WoZaoService.class).cancelDownvote(comment.getComment_id()).subscribe(new CancelDownvoteThenUpvoteSubscriber(this));
            StatisticsReporter.getInstance().reportEventWithSuffix(CommentListAdapter.commentTypeLabels.get(adapter.commentType), "-评论-对评论表态", "操作内容", "取消踩");
          } else {
            adapter.toggleUpvote(comment, position);
          }
        }
        break;


      default:
        // Taps elsewhere toggle which row is expanded. If none is open, this row opens. If this
        // row is open, it closes to noPosition. If another row is open, this row replaces it.
        // Example: with selectedPosition 3, tapping row 3 gives noPosition, and tapping row 5
        // gives 5.
        if (adapter.selectedPosition == CommentListAdapter.noPosition) {
          adapter.selectedPosition = position;
        } else {
          if (adapter.selectedPosition == position) {
            adapter.selectedPosition = CommentListAdapter.noPosition;
          } else {
            adapter.selectedPosition = position;
          }
        }
        // A full refresh is used because both the previously expanded row and the new one must be
        // rebound.
        adapter.notifyDataSetChanged();
        break;
    }
  }
}
