/*
 * Shows the second-level replies of one top-level comment inside a nested RecyclerView. The rows
 * are not owned here: getList() reads the hot replies of the entry at parentIndex in
 * parentAdapter, and loadMoreReplies appends straight into that shared list. getItemCount caps the
 * rows at visibleCount plus insertedCount unless the parent shows dividers. getItemViewType turns
 * the last row into an unfold row while fewer rows than replyCount are shown. Highlight state
 * comes from parentAdapter's selected index and map, markNewReplyAdded and highlightCommentId, and
 * each holder's flashHandler clears it.
 */
package com.evmerel.android.app.comment.v4;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.comment.base.AbsCommentListAdapter;
import com.evmerel.android.app.comment.network.CommentService;
import com.evmerel.android.app.comment.util.CommentUtil;
import com.evmerel.android.app.comment.util.CommentCache;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.event.ObjectEvent;
import com.evmerel.android.app.network.ApiV4;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.AvatarLoader;
import com.evmerel.android.app.util.Logger;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.WeakReferenceHandler;
import com.evmerel.android.app.util.span.ImageSpanUtil;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.solrito.skin.SkinManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class V4ChildrenCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * VIDEO_SOURCE_TYPE and ARTICLE_SOURCE_TYPE decide which event the vote listener sends for
     * sourceType; any other value sends none.
     */
    public static final String VIDEO_SOURCE_TYPE = "commentVideo";
    public static final String ARTICLE_SOURCE_TYPE = "commentArticle";
    public static String AUDIO_SOURCE_TYPE = "commentAudio";

    final int VIEW_TYPE_COMMENT = 0;
    final int VIEW_TYPE_UNFOLD = 1;

    String sourceId;
    /**
     * Total replies in the thread as set by setReplyCount; showing fewer rows than this makes the
     * last row an unfold row.
     */
    int replyCount = 0;
    boolean isHighlighting = false;
    /**
     * Rows allowed when the parent hides dividers; starts at 1, grows by each loaded page, and
     * drops back to 1 when the parent no longer marks the thread as expanded.
     */
    int visibleCount = 1;
    /**
     * Id of a reply to highlight once; 0 means none, and it is reset to 0 after the first matching
     * bind.
     */
    int highlightCommentId = 0;
    int parentIndex = 0;

    /**
     * Offset sent with the next page request; starts at 1 and advances by the size of each
     * returned page.
     */
    int replyOffset = 1;
    int insertedCount = 0;//一级评论进行回复时添加到头部的评论计数
    /**
     * Non-empty after markNewReplyAdded, which lets the row at the parent's selected index flash;
     * the holder's flash handler clears it.
     */
    String updateStatus;

    //新添加的评论
    Comment newComment;

    /**
     * Compared with each author's user_guid to show the author tag, and passed to upvote and
     * cancelUpvote.
     */
    String currentUserGuid;

    final Context context;
    final String sourceType;
    boolean isCreateOnly;

    AbsCommentListAdapter parentAdapter = null;
    V4CommentListAdapter parentListAdapter = null;

    public V4ChildrenCommentAdapter(Context context, boolean isCreateOnly, String sourceType) {
        this.context = context;
        this.isCreateOnly = isCreateOnly;
        this.sourceType = sourceType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == VIEW_TYPE_COMMENT) {
            Comment comment = getList().get(position);
            ChildCommentViewHolder viewHolder = (ChildCommentViewHolder) holder;
            bindCommentView(comment, viewHolder, position);
            viewHolder.unfoldComment.setVisibility(View.GONE);

            // Flashes only when a status is pending, this position is the parent's selected index
            // and the root id matches the parent's selected comment. Resetting the index to -1 and
            // the status to empty keeps later binds from flashing again.
            if (!TextUtils.isEmpty(updateStatus)&&position==parentAdapter.getSelectedIndex()) {
                if (newComment!=null && comment.getComment_root_id()==parentAdapter.getSelectedComment().getComment_root_id()) {
                    Logger.logError("comment", "二级评论 onBindViewHolder:updateStatus:" + updateStatus);
                    Logger.logError("comment", "二级评论 onBindViewHolder:rootCommentId:" + newComment.getComment_root_id());
                    Logger.logError("comment", "二级评论 onBindViewHolder:position:" + position);
                    bindCommentView(comment, viewHolder, position);
                    viewHolder.flashHandler.sendEmptyMessage(0);
                    parentAdapter.setSelectedIndex(-1);
                    parentAdapter.setUpdateStatus("");
                }
            }

            // One-shot highlight: clearing highlightCommentId stops rebinding from restarting the
            // flash.
            if (comment.getComment_id()==highlightCommentId){
                viewHolder.flashHandler.sendEmptyMessage(0);
                highlightCommentId = 0;
            }
        } else if (getItemViewType(position) == VIEW_TYPE_UNFOLD) {
            Comment comment = getList().get(position);
            ChildCommentViewHolder viewHolder = (ChildCommentViewHolder) holder;
            bindCommentView(comment, viewHolder, position);
            viewHolder.unfoldComment.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(updateStatus)&&position==parentAdapter.getSelectedIndex()) {
                if (newComment!=null && newComment.getComment_root_id()==getList().get(parentAdapter.getSelectedIndex()).getComment_root_id()) {
                    Logger.logError("comment", "二级评论 onBindViewHolder:updateStatus:" + updateStatus);
                    bindCommentView(comment, viewHolder, position);
                    viewHolder.flashHandler.sendEmptyMessage(0);
                    // Uses -2 rather than -1 and leaves the parent's status as it is; this
                    // adapter's updateStatus is cleared only by the holder's flash handler.
                    parentAdapter.setSelectedIndex(-2);
                }
            }

            // If the parent's map has no entry for this root id, the expansion is dropped; for
            // example, a visibleCount of 6 falls back to 1.
            if (visibleCount> 1&&!parentAdapter.getSelectedMap().containsKey(comment.getComment_root_id())){
                visibleCount = 1;
            }

            // Replies still hidden: with replyCount 5 and visibleCount 1 the label offers 4, and
            // at 0 or below the label is hidden.
            int foldCount = replyCount - visibleCount;
            if (foldCount <= 0) {
                viewHolder.unfoldComment.setVisibility(View.GONE);
            } else {
                // After a page has loaded, the map holds true for the root id, and the label
                // switches to fixed text without a count.
                if (parentAdapter!=null&&Boolean.TRUE.equals(parentAdapter.getSelectedMap().get(comment.getComment_root_id()))) {
                    Logger.logError("comment", "baseAdapter.getClickFoldMap():" + parentAdapter.getSelectedMap());
                    viewHolder.unfoldComment.setText("展开更多回复");
                    Logger.logError("comment", "  显示展开更多回复");
                } else {
                    viewHolder.unfoldComment.setText("展开" + foldCount + "条回复");
                }
            }
            viewHolder.unfoldComment.setOnClickListener(view -> {
                loadMoreReplies(comment, view);
            });
        }

    }

    public V4ChildrenCommentAdapter(Context context, boolean isCreateOnly, String sourceType, int highlightCommentId) {
        this(context, isCreateOnly, sourceType);
        this.highlightCommentId = highlightCommentId;
    }

    /**
     * The event is posted only when openAuthorUser reports that it opened the author.
     */
    private void onAuthorClick(User user, View view) {
        if (AuthorFragment.openAuthorUser(context, user)) {
            EventBus.getDefault().post(new ActionEvent("video_comment_to_author"));
        }
    }

    /**
     * Returns true so the long click is consumed and no click follows it.
     */
    private boolean onCommentLongClick(Comment comment, View view) {
        CommentUtil.showV4CommentDialog(context, comment, sourceId, currentUserGuid);
        return true;
    }

    /**
     * The event is sent before the login check, so it fires for logged-out users too, who are sent
     * to login instead of replying; "" + sourceId turns a null id into the text "null".
     */
    private void onReplyClick(Comment comment, View view) {
        ZhugeUtil.getInstance5().sendEvent("文章－点击评论输入框", new JSONObject());
        if (AppPreferences.getInstance().isLoggedIn()) {
            if (isCreateOnly) {
                EventBus.getDefault().post(
                        new ObjectEvent("reply_comment_only_create", "" + sourceId, comment));
            } else {
                EventBus.getDefault().post(new ObjectEvent("reply_comment", "" + sourceId, comment));
            }
        } else {
            //登录后回复评论
            VerifyLoginUtil.loginWithSource(context, "评论时");
        }
    }

    private boolean onItemLongClick(Comment comment, View view) {
        CommentUtil.showV4CommentDialog(context, comment, sourceId, currentUserGuid);
        return true;
    }

    /**
     * Requests up to five replies of the thread starting at replyOffset, leaving out the ids that
     * CommentCache.describeReplies returns when that string is non-empty. Results are appended to
     * getList(), which is the parent's own hot reply list. With offset 1 and a page of 3,
     * visibleCount goes from 1 to 4 and replyOffset from 1 to 4. The root id is then marked true
     * in the parent's map.
     */
    private void loadMoreReplies(Comment comment, View view) {

        Map<String, String> params = new HashMap<>();
        params.put("if_starred_only", "false");
        params.put("offset", replyOffset + "");
        params.put("limit", "5");
        String excludeCommentIds = CommentCache.describeReplies(comment.getComment_root_id());
        if (!TextUtils.isEmpty(excludeCommentIds)) {
            params.put("exclude_comment_ids", excludeCommentIds);
        }

        Logger.logError("comment", "offset:" + replyOffset);
        ApiV4.createRX(CommentService.class)
                .getReplyCommentList(comment.getComment_root_id(), params)
                .subscribe(new BaseSubscriber<TResultList<Comment>>() {
                    @Override
                    public void onNext(TResultList<Comment> commentTResultList) {
                        super.onNext(commentTResultList);

                        getList().addAll(commentTResultList.getResultData());
                        visibleCount += commentTResultList.getResultData().size();
                        replyOffset += commentTResultList.getResultData().size();
                        Logger.logError("comment", "点击展开");
                        parentAdapter.getSelectedMap().put(comment.getComment_root_id(), true);
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * The comment is not added to any list here; notifyItemInserted expects it to be in getList()
     * at position already. Raising insertedCount lifts the row cap in getItemCount by one, so the
     * inserted row is shown.
     */
    public void addCommentToTop(Comment comment,int position) {
        Logger.logError("comment","addCommentToTop");
        newComment = comment;
        insertedCount++;
        Logger.logError("comment","insertCommentCount++");
        notifyItemInserted(position);
    }

    @Override
    public int getItemCount() {
        int dataCount = getList() != null ? getList().size() : 0;

        // With dividers shown, every reply is listed; otherwise 6 replies with visibleCount 1 and
        // insertedCount 1 give min(6, 2) = 2 rows.
        if (parentAdapter.getShowDivider()){
            return dataCount;
        }else{
            return Math.min(dataCount,visibleCount + insertedCount);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With replyCount 5 and 2 rows shown, position 1 is the unfold row; once getItemCount
        // reaches replyCount there is no unfold row.
        if (getItemCount() < replyCount && position == getItemCount() - 1) {
            return VIEW_TYPE_UNFOLD;
        }
        return VIEW_TYPE_COMMENT;
    }

    public List<Comment> getList() {
        // Throws if parentAdapter is unset or parentIndex is outside its comment list.
        return parentAdapter.getComments().get(parentIndex).getHot_replies();
    }

    class ChildCommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.author_tag)
        ImageView authorTag;
        @BindView(R.id.author_layout)
        LinearLayout authorLayout;
        @BindView(R.id.number_of_like)
        TextView numberOfLike;
        @BindView(R.id.like_image)
        ImageView likeImage;
        @BindView(R.id.like)
        LinearLayout like;
        @BindView(R.id.ip)
        TextView ipCity;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.unfold_comment)
        TextView unfoldComment;
        @BindView(R.id.comment_content)
        TextView commentContent;
        @BindView(R.id.comment_content_layout)
        LinearLayout commentContentLayout;

        int flashCount = 0;
        // Flashes the comment background a few times, then clears the highlight state
        WeakReferenceHandler flashHandler = new WeakReferenceHandler(this) {
            @Override
            public void dealWithMessage(Message msg) {
                // Message 0 sets the highlight background and reposts itself after 1000 ms while
                // flashCount is below 3. The fourth message 0, about three seconds after the
                // first, sends message 1 and resets the count.
                if (msg.what == 0) {
                    commentContentLayout.setBackgroundResource(
                            SkinManager.getInstance().getDrawableId(R.drawable.comment_flash_bg));
                    if (flashCount < 3) {
                        sendEmptyMessageDelayed(0, 1000);
                        flashCount++;
                    } else {
                        sendEmptyMessage(1);
                        flashCount = 0;
                    }

                } else {
                    // Message 1 removes the background and clears the adapter's isHighlighting and
                    // updateStatus, so later binds no longer match a pending status.
                    commentContentLayout.setBackground(null);
                    isHighlighting = false;
                    updateStatus = "";
                }
            }
        };

        ChildCommentViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching ViewBinding class, which throws if
            // any id is missing from the row layout.
            ButterKnife.bind(this, itemView);
        }


    }


    /**
     * Fills one row from comment. A null comment leaves the row as it was, and a null user leaves
     * the author, avatar, like state and author clicks as they were.
     */
    public void bindCommentView(Comment comment, ChildCommentViewHolder holder, int position) {
        if (comment == null) {return;}

        User user = comment.getUser();
        if (user!=null) {
            holder.author.setText(user.username);
            AvatarLoader.loadUserAvatar(holder.avatar, user, context);
            // The tag is shown only when the author's user_guid equals currentUserGuid; with no
            // current guid set, it stays hidden.
            holder.authorTag.setVisibility(user.user_guid.equals(currentUserGuid) ? View.VISIBLE : View.GONE);

            //用户点赞
            bindLikeState(holder, comment, position);
            View.OnClickListener openUserListener = v->onAuthorClick(user, v);
            holder.author.setOnClickListener(openUserListener);
            holder.avatar.setOnClickListener(openUserListener);
        }

        holder.itemView.setOnLongClickListener(v -> onCommentLongClick(comment, v));

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Replies with a father comment and a build level above 2 get a prefix and the father
        // commentator's name plus a colon, colored #ff666666, before the text; all others show the
        // text alone.
        if (comment.getComment_father_id() != 0 && comment.getBuild_level() > 2) {
            spannableStringBuilder.append("回复 ");
            int start = spannableStringBuilder.length();
            spannableStringBuilder.append(comment.getFather_commentator_username()).append("：");
            int end = spannableStringBuilder.length();
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff666666")), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(comment.getComment());
        } else {
            spannableStringBuilder.append(comment.getComment());
        }
        // Two spaces are appended and the image span covers only the second one, leaving a gap;
        // for text of length 10, the span runs from 11 to 12.
        if (Boolean.TRUE.equals(comment.is_author_vote())&&context!=null) {
            int start = spannableStringBuilder.length();
            spannableStringBuilder.append("  ");
            spannableStringBuilder.setSpan(ImageSpanUtil.createImageSpan(context, R.drawable.author_liked),
                    start + 1, start + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.commentContent.setText(spannableStringBuilder);
        holder.ipCity.setText(comment.getIpCity());
        holder.time.setText(DateUtils.formatRelativeTime(comment.getTime_created() * 1000L));
        holder.itemView.setOnClickListener(view -> {
            onReplyClick(comment,view);
        });
        // Replaces the long-click listener set earlier in this method; both open the same dialog.
        holder.itemView.setOnLongClickListener(v -> {
            onItemLongClick(comment,v);
            return true;
        });
    }

    public void setCurrentUserGuid(String currentUserGuid) {
        this.currentUserGuid = currentUserGuid;
    }

    public void setParentAdapter(AbsCommentListAdapter parentAdapter) {
        this.parentAdapter = parentAdapter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types share one layout and holder; they differ only in the unfold label.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_child_item_v4, parent, false);
        return new ChildCommentViewHolder(view);
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setParentListAdapter(V4CommentListAdapter parentListAdapter) {
        this.parentListAdapter = parentListAdapter;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * The count is hidden at zero upvotes. Without a user unique key, the liked look comes from
     * the local "upvote" table; with one, it comes from the comment's upvoted flag, matching the
     * paths CommentVoteClickListener takes. A new listener capturing this comment is set on every
     * bind, so a recycled holder votes for the comment it now shows.
     */
    public void bindLikeState(ChildCommentViewHolder viewHolder, Comment comment, int position) {
        viewHolder.numberOfLike.setVisibility(comment.getNumber_of_upvotes() == 0 ? View.GONE : View.VISIBLE);
        viewHolder.numberOfLike.setText(comment.getNumber_of_upvotes() + "");

        if (TextUtils.isEmpty(AppPreferences.getInstance().
                getUserUniqueKey())) {
            if (DBManager.getInstance(context).existsGuid("upvote", String.valueOf(comment.getComment_id()))) {
                viewHolder.numberOfLike.setTextColor(
                        ContextCompat.getColor(context, R.color.colorAccent));
                viewHolder.likeImage.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.comment_liked_red));
            } else {
                viewHolder.numberOfLike.setTextColor(
                        SkinManager.getInstance().getColor(R.color.black));
                viewHolder.likeImage.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.comment_like_gray));
            }
        } else {
            if (comment.getIf_current_user_upvoted()) {
                viewHolder.numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                viewHolder.likeImage.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.comment_liked_red));
            } else {
                viewHolder.numberOfLike.setTextColor(
                        SkinManager.getInstance().getColor(R.color.black));
                viewHolder.likeImage.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.comment_like_gray));
            }
        }

        viewHolder.like.setOnClickListener(new V4ChildrenCommentAdapter$CommentVoteClickListener(this, comment, viewHolder));
    }

    public void setList(List<Comment> list) {
        notifyDataSetChanged();
    }

    /**
     * Sets the pending status and redraws, so the row at the parent's selected index can flash the
     * new reply.
     */
    public void markNewReplyAdded() {
        Logger.logError("comment","V4ChildrenCommentAdapter:一级评论 updateNewReplyComment");
        updateStatus = "add_reply_comment";

        notifyDataSetChanged();
    }
}
