/*
 * Shows a comment list in a RecyclerView. The list has one row per comment id plus a trailing
 * footer, or a single empty-state row when there are no ids. The data is a NewComment: an ordered
 * id list plus a map from id to Comment. An id like "a-b-c" shows comment "c" and hands the whole
 * id list to a nested reply list. The footer is a load-more row in unlimited mode, or a "see all"
 * link when a visible cap is set. Like taps go through CommentClickListener, whose subscribers
 * change the map and call refreshHolder.
 */
package com.evmerel.android.app.comment.v2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.bean.comment.NewComment;
import com.evmerel.android.app.comment.util.CommentUtil;
import com.evmerel.android.app.comment.viewholder.EmptyCommentViewHolder;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.AvatarLoader;
import com.evmerel.android.app.util.ClipboardUtil;
import com.evmerel.android.app.util.DateFormatHelper;
import com.evmerel.android.app.util.VerifiedBadgeUtil;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.widget.popwindow.comment.BtNewCommentPopWindow;
import com.solrito.skin.SkinManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewCommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String VIDEO_TYPE = "commentVideo";
    public static final String ARTICLE_TYPE = "commentArticle";
    public static String AUDIO_TYPE = "commentAudio";
    /**
     * Passed to reply adapters, comment creation and event tracking, so it labels everything this
     * list reports.
     */
    final String commentType;

    public interface OnClickLookAllCommentListener {
        void onClick(View v);
    }

    /**
     * These values are returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder, so all three must stay distinct.
     */
    final int TYPE_COMMENT = 0;
    final int TYPE_EMPTY = 1;
    final int TYPE_PROGRESS = 2;

    private final Map<String, String> stringCache = new HashMap<>();

    /**
     * Read only in onCreateViewHolder, so a new id affects only empty-state holders created
     * afterwards.
     */
    int emptyLayoutId = R.layout.item_empty_comment;
    final Context context;
    String commentTargetId;
    /**
     * Null means empty state. The like subscribers write into this object's map, so replacing it
     * drops their pending updates.
     */
    NewComment newComment;
    String currentUserGuid;
    /**
     * Inserted as-is into the "see all" footer text; left unset, it shows as "null".
     */
    String totalCommentCount;
    /**
     * Integer.MAX_VALUE means unlimited paging with a load-more footer. Any other value caps the
     * comment rows and makes the footer a "see all" link.
     */
    int maxVisibleComments = Integer.MAX_VALUE;

    /**
     * Read only by the unlimited footer, and only when the id count is a multiple of 10. The ||
     * check skips it otherwise.
     */
    RecyclerViewUtil recyclerViewUtil;
    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    /**
     * Without data this adapter shows the empty row until setNewComment supplies some.
     */
    public NewCommentListAdapter(Context context, String commentType) {
        this.context = context;
        this.commentType = commentType; // 加一个commentType方便打点
    }

    public NewCommentListAdapter(Context context, NewComment newComment, String commentType) {
        this.context = context;
        this.newComment = newComment;
        this.commentType = commentType;
    }

    /**
     * Only one listener is held; adding another replaces it.
     */
    OnClickLookAllCommentListener lookAllListener;
    public void addOnClickLookAllCommentListener(OnClickLookAllCommentListener listener) {
        lookAllListener = listener;
    }
    /**
     * With no listener set, the "see all" tap does nothing.
     */
    private void onLookAllClick(View view) {
        if (lookAllListener != null) {
            lookAllListener.onClick(view);
        }
    }
    /**
     * Both the add button and the empty-state area open comment creation for the current target
     * id, which is null if never set.
     */
    private void onAddCommentClick(View view){
        CommentUtil.createComment(context, commentTargetId, commentType);
    }
    private void onEmptyStateClick(View view) {
        CommentUtil.createComment(context, commentTargetId, commentType);
    }
    private void onAuthorClick(Comment comment, View v) {
        // The navigation event is posted only when the author page actually opened.
        boolean result = AuthorFragment.openAuthorUser(context, comment.getUser());
        if (result) {
            EventBus.getDefault().post(new ActionEvent("video_comment_to_author"));
        }
    }
    /**
     * Ignored until data exists, so the first page must come through the constructor or
     * setNewComment. It does not notify the RecyclerView, so the caller must.
     */
    public void appendComments(NewComment newComment) {
        if (null == this.newComment) return;

        this.newComment.addCommentIds(newComment.getCommentIds());
        this.newComment.addComments(newComment.getComments());
    }
    /**
     * The trailing footer adds one row. Example: 3 ids, unlimited, gives 4. 25 ids with a cap of 5
     * gives 6. 0 ids or no data gives 1.
     */
    @Override
    public int getItemCount() {
        if (null == newComment || null == newComment.getCommentIds()) {
            return 1; // 空态heder
        }
        if(maxVisibleComments == Integer.MAX_VALUE) {
            return newComment.getCommentIds().size() > 0 ? newComment.getCommentIds().size() + 1 : 1; // 加上progressbar
        }
        if (newComment.getCommentIds().size() > 0) {
            int commentCount = Math.min(newComment.getCommentIds().size(), maxVisibleComments);
            return commentCount + 1; // 加上显示全部评论的progressbar
        } else {
            return 1; // 空态header
        }
    }

    /**
     * Must agree with getItemCount: the footer sits at the index equal to the number of shown
     * comments. With a cap of 5 and 25 ids, positions 0–4 are comments and 5 is the footer; with 3
     * ids it sits at 3.
     */
    @Override
    public int getItemViewType(int position) {
        if (null == newComment || null == newComment.getCommentIds() || newComment.getCommentIds().size() == 0) {
            return TYPE_EMPTY; // 空态样式
        }
        if(maxVisibleComments == Integer.MAX_VALUE) {
            return position == newComment.getCommentIds().size() ? TYPE_PROGRESS : TYPE_COMMENT;
        }
        if (position == Math.min(maxVisibleComments, newComment.getCommentIds().size())) {
            return TYPE_PROGRESS;
        } else {
            return TYPE_COMMENT;
        }

    }
    /**
     * Compared with each author's guid to show the author tag. It is also copied into a reply
     * adapter when a holder is created, so set it before the list is shown.
     */
    public void setCurrentUserGuid(String currentUserGuid) {
        this.currentUserGuid = currentUserGuid;
    }
    public void setEmptyLayoutId(int emptyLayoutId) {
        this.emptyLayoutId = emptyLayoutId;
    }
    public void setCommentTargetId(String commentTargetId) {
        this.commentTargetId = commentTargetId;
    }
    /**
     * Does not notify; row count and footer change only on the next layout pass or refresh.
     */
    public void setMaxVisibleComments(int maxVisibleComments) {
        this.maxVisibleComments = maxVisibleComments;
    }
    public void setNewComment(NewComment newComment) {
        this.newComment = newComment;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's current adapter position is used, not the position argument.
        int viewType = getItemViewType(holder.getAdapterPosition());
        if (viewType == TYPE_COMMENT) {
            if (holder instanceof ViewHolder) {
                // For example, "12-34-56" gives ["12","34","56"]. Comment "56" fills this row, and
                // the full list goes to the nested reply adapter. A single part hides the nested
                // list.
                List<String> idParts = Arrays.asList(newComment.getCommentIds().get(holder.getAdapterPosition()).split("-"));
                if (idParts.size() > 1) {
                    ((ViewHolder) holder).parentComments.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).replyAdapter.setCommentMap(newComment.getComments()); // 设置评论信息,用于查找reply具体内容
                    ((ViewHolder) holder).replyAdapter.setList(idParts); // 设置reply ids
                    ((ViewHolder) holder).replyAdapter.setSourceId(commentTargetId);
                    ((ViewHolder) holder).replyAdapter.notifyDataSetChanged(); // 重新绘制,刷新子评论内容

                } else {
                    ((ViewHolder) holder).parentComments.setVisibility(View.GONE);
                }

                // If the map has no entry for the id, binding stops here, and a recycled holder
                // keeps what its previous comment set.
                final Comment comment = newComment.getComments().get(idParts.get(idParts.size() - 1));
                if (comment == null){
                    return;
                }

                if (comment.is_comment_stared()) {
                    ((ViewHolder) holder).isStar.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).isStar.setVisibility(View.GONE);
                }
                // Reset first so that a comment without a user gets null listeners, clearing any
                // listener a recycled holder still carries.
                authorClickListener = null;
                if (comment.getUser() != null) {
                    ((ViewHolder) holder).authorTag.setVisibility(comment.getUser().user_guid.equals(currentUserGuid) ? View.VISIBLE : View.GONE);
                    AvatarLoader.loadUserAvatar(((ViewHolder) holder).avatar, comment.getUser(), context);
                    ((ViewHolder) holder).pro.setVisibility(comment.getUser().isPro() ? View.VISIBLE : View.GONE);
                    VerifiedBadgeUtil.setUsernameWithBadge(((ViewHolder) holder).author, comment.getUser());
                    authorClickListener = (v) -> {
                        onAuthorClick(comment, v);
                    };
                }

                ((ViewHolder) holder).avatar.setOnClickListener(authorClickListener);
                ((ViewHolder) holder).author.setOnClickListener(authorClickListener);

                ((ViewHolder) holder).numberOfLike.setText(comment.getNumber_of_upvotes() != 0 ? comment.getNumber_of_upvotes() + "" : "");
                // The like state uses the same source as CommentClickListener: the local record
                // without a key, the server flag with one. Row and tap therefore agree.
                if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                    if (DBManager.getInstance(context).existsGuid("upvote", String.valueOf(comment.getComment_id()))) {
                        ((ViewHolder) holder).numberOfLike.setTextColor(SkinManager.getInstance().getColor(R.color.colorAccent));
                        ((ViewHolder) holder).likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_liked_red));
                    } else {
                        ((ViewHolder) holder).numberOfLike.setTextColor(SkinManager.getInstance().getColor(R.color.black));
                        ((ViewHolder) holder).likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_like_gray));
                    }
                } else {
                    if (comment.getIf_current_user_upvoted()) {
                        ((ViewHolder) holder).numberOfLike.setTextColor(SkinManager.getInstance().getColor(R.color.colorAccent));
                        ((ViewHolder) holder).likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_liked_red));
                    } else {
                        ((ViewHolder) holder).numberOfLike.setTextColor(SkinManager.getInstance().getColor(R.color.black));
                        ((ViewHolder) holder).likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_like_gray));
                    }
                }

                // time_created is in seconds. Being a long, multiplying by 1000 keeps the
                // millisecond value from wrapping in int arithmetic.
                Long timestamp = comment.getTime_created() * 1000;
                // Example: 1,700,000,000 seconds becomes 1,700,000,000,000 ms before formatting.
                String time = DateFormatHelper.formatTime(timestamp);
                ((ViewHolder) holder).time.setText(time);
                ((ViewHolder) holder).commentContent.setText(comment.getComment());
                // One listener serves both the comment body and the like area; its onClick tells
                // them apart by view id.
                likeClickListener = new CommentClickListener(NewCommentListAdapter.this, comment, idParts,
                        holder
                );
                ((ViewHolder) holder).commentLayout.setOnClickListener(likeClickListener);
                ((ViewHolder) holder).commentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The long press copies the comment text unless the "MY_IS_DEL_COMMENT"
                        // preference is set. When set, it opens the comment popup, passing the
                        // target id only when it is non-empty.
                        if (!AppPreferences.getInstance().getBoolean("MY_IS_DEL_COMMENT")) {
                            ClipboardUtil.copy(v.getContext(), comment.getComment(), true);
                        } else {
                            BtNewCommentPopWindow popupWindow = TextUtils.isEmpty(commentTargetId) ? new BtNewCommentPopWindow(context, comment) : new BtNewCommentPopWindow(context, comment, commentTargetId);
                            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);                        }

                        // Returning true consumes the long press, so the click listener on the
                        // same layout does not also fire.
                        return true;
                    }
                });
                ((ViewHolder) holder).like.setOnClickListener(likeClickListener);

            }
        } else if (getItemViewType(holder.getBindingAdapterPosition()) == TYPE_EMPTY) {
            // The cast relies on onCreateViewHolder having built an EmptyCommentViewHolder for
            // this type.
            EmptyCommentViewHolder viewHolder = (EmptyCommentViewHolder) holder;
            View addComment = viewHolder.writeComment;
            if (addComment != null) {
                addComment.setOnClickListener(this::onAddCommentClick);
            }
            View targetView = viewHolder.noContentLayout;
            if (targetView != null) {
                targetView.setOnClickListener(this::onEmptyStateClick);
            }
        } else if (getItemViewType(holder.getAdapterPosition()) == TYPE_PROGRESS) {
            // In unlimited mode it passes true when the id count is not a multiple of 10 or the
            // util reports loading complete. For example, 23 ids gives true directly; 20 ids
            // depends on getLoadComplete.
            if (maxVisibleComments == Integer.MAX_VALUE) {
                ((ProgressBarViewHolder) holder).setLoading(
                        newComment.getCommentIds().size() %10 !=0 || recyclerViewUtil.getLoadComplete());
            }else {
                ((ProgressBarViewHolder) holder).setLoading(true);
                ((ProgressBarViewHolder) holder).getLoadAll().setTextSize(12);
                ((ProgressBarViewHolder) holder).getLoadAll().setText("查看全部" + totalCommentCount + "条评论");
                ((ProgressBarViewHolder) holder).getLoadAll().setTextColor(SkinManager.getInstance().getColor(R.color.colorAccent));
                ((BaseActivity)this.context).updateSkinItem(((ProgressBarViewHolder) holder).getLoadAll(), "textColor", R.color.colorAccent);
                ((ProgressBarViewHolder) holder).getLoadAll().setOnClickListener(v -> {
                    this.onLookAllClick(v);
                });
            }
        }
    }

    /**
     * Shared fields, overwritten on each bind. Each row keeps the listener instance it was given
     * when bound.
     */
    View.OnClickListener likeClickListener;
    View.OnClickListener authorClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than comment or empty gets a progress footer.
        if (viewType == TYPE_COMMENT) {
            View view = LayoutInflater.from(context).inflate(R.layout.comment_item_article_content_v2, parent, false);
            return new ViewHolder(view);
        } else if (viewType == TYPE_EMPTY) {
            View view = LayoutInflater.from(context).inflate(emptyLayoutId, parent, false);
            return new EmptyCommentViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(view);
        }
    }

    /**
     * An inner class, so at creation it reads the adapter's commentType and currentUserGuid.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.image_layout)
        FrameLayout imageLayout;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.pro)
        ImageView pro;
        @BindView(R.id.author_tag)
        ImageView authorTag;
        @BindView(R.id.is_star)
        ImageView isStar;
        @BindView(R.id.author_layout)
        LinearLayout authorLayout;
        @BindView(R.id.like_image)
        ImageView likeImage;
        @BindView(R.id.number_of_like)
        TextView numberOfLike;
        @BindView(R.id.like)
        LinearLayout like;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.parent_comments)
        RecyclerView parentComments;
        @BindView(R.id.comment_layout)
        LinearLayout commentLayout;
        @BindView(R.id.comment_content)
        TextView commentContent;
        /**
         * Created once per holder and reused across bindings; onBindViewHolder and refreshHolder
         * feed it new data.
         */
        final V2ParentCommentAdapter replyAdapter;

        ViewHolder(View view) {
            super(view);
            // Binding must come first, because parentComments is used two lines below.
            ButterKnife.bind(this, view);
            this.replyAdapter = new V2ParentCommentAdapter(view.getContext(),commentType);
            // Copied at creation, so later setCurrentUserGuid calls do not reach reply adapters of
            // existing holders.
            replyAdapter.setCurrentUserGuid(currentUserGuid);
            parentComments.setLayoutManager(new MyLinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
            parentComments.setAdapter(replyAdapter);

        }
    }

    public void setTotalCommentCount(String totalCommentCount) {
        this.totalCommentCount = totalCommentCount;
    }

    /**
     * 刷新指定的ViewHolder，包括子评论列表
     */

    void refreshHolder(ViewHolder viewHolder) {
        // Redraws every row, then gives this holder's reply adapter the current map and redraws
        // it, so nested replies show the changed counts.
        this.notifyDataSetChanged();
        viewHolder.replyAdapter.setCommentMap(newComment.getComments());
        viewHolder.replyAdapter.notifyDataSetChanged();
    }
}
