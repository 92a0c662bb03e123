/*
 * Shows the replies nested under one comment as rows in a RecyclerView. `items` holds keys into
 * the shared `comments` map, and each row looks its comment up by key. With more than four keys
 * the list starts folded: four rows, with a fold row in the third slot, until that row is tapped.
 * Tapping a row posts a reply event or asks for login, and a long press opens the comment dialog.
 * The like button calls vote or cancelVote. Its subscribers update the matching comment in the map
 * and post a "notify" event on EventBus. setComments or setCommentMap and setList must be called
 * before rows are bound.
 */
package com.evmerel.android.app.comment.v2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.comment.network.CommentService;
import com.evmerel.android.app.comment.util.CommentUtil;
import com.evmerel.android.app.event.ObjectEvent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.rxjava.rxlife.RxLife;
import com.solrito.skin.SkinManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class V2ParentCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String ARTICLE_COMMENT_TYPE = "commentArticle";
    public static final String VIDEO_COMMENT_TYPE = "commentVideo";
    public static String AUDIO_COMMENT_TYPE = "commentAudio";

    final Context context;
    /**
     * Shared with the caller. The vote subscribers change comments in it in place and post the
     * whole map in their "notify" events.
     */
    HashMap<String, Comment> comments;
    /**
     * Ordered keys into `comments`. It is owned by the adapter and only replaced through setList.
     */
    final List<String> items = new ArrayList<>();
    /**
     * The view-type values 0 and 1 tell onCreateViewHolder which layout to inflate.
     */
    final int parentViewType = 0;
    final int foldViewType = 1;
    String sourceId;
    String currentUserGuid;
    String sourceType;
    /**
     * Starts true, and only unfold or setFolded changes it; setList does not reset it.
     */
    boolean folded = true;


    public V2ParentCommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * `sourceType` is only set here. Left null, it makes a like send no analytics event.
     */
    public V2ParentCommentAdapter(Context context, String sourceType) {
        this.context = context;
        this.sourceType = sourceType;
    }

    public void setComments(HashMap<String, Comment> comments) {
        this.comments = comments;
    }

    /**
     * Expects position below getItemCount. When folded, only positions 0, 1 and the last row map
     * to a key, and the last row uses the key at its own index. With 6 keys the rows are 0..3:
     * rows 0, 1 and 3 show keys 0, 1 and 3, and row 2 returns null. A key with no map entry also
     * gives null.
     */
    public Comment getComment(int position) {
        if (folded && items.size() > 4) {
            if (position != 0 && position != 1 && position != getItemCount() - 1) {
                return null;
            } else {
                return comments.get(items.get(position));
            }
        } else {
            return comments.get(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (items.size() > 4 && folded) {
            return 4;
        }
        // Otherwise there is one row fewer than there are keys, e.g. 3 keys give 2 rows: the last
        // key is the comment that the outer row shows itself. No keys give no rows.
        return Math.max(items.size() - 1, 0);
    }

    /**
     * The fold row exists only while folded with more than three rows. That happens with five or
     * more keys, which gives four rows and a fold at position 2. Four keys give three rows, all of
     * them parent rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItemCount() > 3) {
            if (!folded) {
                return parentViewType;
            } else {
                if (position == 0 || position == 1 || position == getItemCount() - 1) {
                    return parentViewType;
                } else {
                    return foldViewType;
                }
            }
        } else {
            return parentViewType;
        }
    }

    public void setCurrentUserGuid(String currentUserGuid) {
        this.currentUserGuid = currentUserGuid;
    }

    public void setCommentMap(HashMap<String, Comment> comments) {
        this.comments = comments;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Parent and fold rows use different layouts and holder classes. onBindViewHolder casts by
     * view type, so the two must stay in step.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == parentViewType) {
            View container = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.comment_parent_item_v2,
                            parent, false);
            return new ParentViewHolder(container);
        } else {
            View container = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.comment_fold_item,
                            parent, false);
            return new FoldViewHolder(container);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int bindPosition) {
        // View type and comment are looked up from the holder's current adapter position. The
        // `bindPosition` argument is only handed on to the like listener.
        int position = holder.getBindingAdapterPosition();
        if (getItemViewType(position) == parentViewType) {
            Comment comment = getComment(position);
            // A null comment returns before any text or listener is set for this row.
            if (comment == null) {
                return;
            }
            User user = comment.getUser();

            // With no user, the author, content and like views are not bound, but the click and
            // long-click listeners below are still attached.
            if (user != null) {
                ParentViewHolder viewHolder = (ParentViewHolder) holder;
                viewHolder.author.setText(user.username);
                // The tag shows only when the comment's author guid equals the current user's
                // guid. A null currentUserGuid compares unequal, so the tag is hidden.
                viewHolder.authorTag.setVisibility(user.user_guid.equals(currentUserGuid) ? View.VISIBLE : View.GONE);
                // A deleted comment shows grey placeholder text and hides the like button. The
                // content color is set in both branches so a recycled row never keeps the other
                // state's color.
                if (comment.is_del()) {
                    ((ParentViewHolder) holder).parentCommentContentItem.setTextColor(Color.LTGRAY);
                    ((ParentViewHolder) holder).parentCommentContentItem.setText("该楼层内容已失联~");
                    ((ParentViewHolder) holder).like.setVisibility(View.GONE);
                } else {
                    ((ParentViewHolder) holder).parentCommentContentItem.setTextColor(0xFF666666);
                    ((ParentViewHolder) holder).like.setVisibility(View.VISIBLE);
                    ((ParentViewHolder) holder).parentCommentContentItem.setText(comment.getComment());
                }

                // Runs for deleted comments too, so the hidden button still gets a current
                // listener.
                bindLikeButton((ParentViewHolder) holder, comment, bindPosition);
            }
            holder.itemView.setOnClickListener(v -> {
                openReplyInput(comment, v);
            });

            holder.itemView.setOnLongClickListener(v -> {
                return showCommentMenu(comment, v);
            });
        } else if (getItemViewType(position) == foldViewType) {
            // The fold row has no data of its own; its only job is to unfold the list.
            holder.itemView.setOnClickListener(this::unfold);
        }
    }

    /**
     * Sends an analytics event on every tap. A logged-in user gets a "reply_comment" event
     * carrying the source id and the comment, and anyone else gets the login flow. A null
     * `sourceId` is sent as the text "null".
     */
    private void openReplyInput(Comment comment, View v) {
        ZhugeUtil.getInstance().sendEvent("文章－点击评论输入框", new JSONObject());
        if (AppPreferences.getInstance().isLoggedIn()) {
            EventBus.getDefault().post(new ObjectEvent("reply_comment", "" + sourceId, comment));
        } else {
            VerifyLoginUtil.loginWithSource(context, "评论时");
        }
    }

    /**
     * Returning true consumes the long press, so Android does not also deliver a click that would
     * open the reply input.
     */
    private boolean showCommentMenu(Comment comment, View v) {
        CommentUtil.showV4CommentDialog(context, comment, sourceId);
        return true;
    }

    public void setFolded(boolean folded) {
        this.folded = folded;
    }

    /**
     * A full refresh is needed because both the row count and the view types change: 6 keys go
     * from 4 rows to 5, and position 2 turns from a fold row into a parent row.
     */
    private void unfold(View view) {
        setFolded(false);
        notifyDataSetChanged();
    }

    /**
     * The count text is hidden at zero upvotes. The liked color and icon come from one of two
     * sources: without a user key, from whether the local "upvote" table holds the comment id;
     * with one, from the comment's own upvoted flag.
     */
    public void bindLikeButton(ParentViewHolder holder, Comment comment, int position) {
        holder.numberOfLike.setVisibility(comment.getNumber_of_upvotes() == 0 ? View.GONE : View.VISIBLE);
        holder.numberOfLike.setText(comment.getNumber_of_upvotes() + "");

        // Without a user key the upvote state is kept in the local database
        if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
            boolean isCached = DBManager.getInstance(context).existsGuid("upvote", String.valueOf(comment.getComment_id()));
            if (isCached) {
                holder.numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                holder.likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_liked_red));
            } else {
                holder.numberOfLike.setTextColor(SkinManager.getInstance().getColor(R.color.black));
                holder.likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_like_gray));
            }
        } else {
            if (comment.getIf_current_user_upvoted()) {
                holder.numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                holder.likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_liked_red));
            } else {
                holder.numberOfLike.setTextColor(SkinManager.getInstance().getColor(R.color.black));
                holder.likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_like_gray));
            }
        }
        // The listener keeps this bind-time position; the subscribers find the comment by its id when
        // the reply arrives.
        holder.like.setOnClickListener(new LikeClickListener(comment, holder, position));
    }

    /**
     * Compares ids as strings and returns the first entry under the current keys whose id matches,
     * or null. Because it reads the map at reply time, it finds the entry even when setCommentMap
     * has swapped the map since the click.
     */
    private Comment commentOf(Comment comment) {
        String id = String.valueOf(comment.getComment_id());
        for (String key : items) {
            Comment c = comments.get(key);
            if (c != null && id.equals(String.valueOf(c.getComment_id()))) {
                return c;
            }
        }
        return null;
    }

    /**
     * Copies the keys into the adapter's own list, so later changes to `list` do not reach the
     * adapter. Then it redraws every row.
     */
    public void setList(List<String> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * One listener per bind. It holds that bind's comment and holder, and the subscribers reach
     * the comment through it.
     */
    class LikeClickListener implements View.OnClickListener {
        final Comment comment;
        final ParentViewHolder holder;
        final int position;

        LikeClickListener(Comment comment, ParentViewHolder holder, int position) {
            this.comment = comment;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Without a user key, the local "upvote" table decides between vote and cancelVote.
            // With a key, the comment's upvoted flag decides, and only a new vote sends the
            // article or video analytics event.
            if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                boolean isCached = DBManager.getInstance(context).existsGuid("upvote", String.valueOf(comment.getComment_id()));
                if (!isCached) {
                    // `context` must be a LifecycleOwner or this cast throws. RxLife ties the
                    // request to that owner's lifecycle.
                    Api.createRX(CommentService.class)
                            .vote(comment.getComment_id())
                            .to(RxLife.to((LifecycleOwner) context))
                            .subscribe(new VoteSubscriber(this));
                } else {
                    Api.createRX(CommentService.class)
                            .cancelVote(comment.getComment_id())
                            .to(RxLife.to((LifecycleOwner) context))
                            .subscribe(new CancelVoteSubscriber(this));
                }
            } else {
                if (!TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                    if (!comment.getIf_current_user_upvoted()) {
                        Api.createRX(CommentService.class)
                                .vote(comment.getComment_id())
                                .to(RxLife.to((LifecycleOwner) context))
                                .subscribe(new VoteRefreshSubscriber(this));
                        if (ARTICLE_COMMENT_TYPE.equals(sourceType)) {
                            ZhugeUtil.getInstance().sendEvent("文章－评论－点赞评论", new JSONObject());
                        } else if (VIDEO_COMMENT_TYPE.equals(sourceType)) {
                            ZhugeUtil.getInstance().sendEvent("视频-评论-点赞评论", new JSONObject());
                        }
                    } else {
                        Api.createRX(CommentService.class)
                                .cancelVote(comment.getComment_id())
                                .to(RxLife.to((LifecycleOwner) context))
                                .subscribe(new CancelVoteRefreshSubscriber(this));
                    }
                }
            }
        }
    }

    /**
     * Used when there is no user key. It removes the id from the local "upvote" table, then lowers
     * the map entry's own count by one. It does not redraw rows here; the "notify" event receiver
     * is left to react.
     */
    class CancelVoteSubscriber extends BaseSubscriber<TResult<Object>> {
        final LikeClickListener listener;

        CancelVoteSubscriber(LikeClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onNext(TResult<Object> objectTResult) {
            super.onNext(objectTResult);
            DBManager.getInstance(context).deleteByGuid("upvote", String.valueOf(listener.comment.getComment_id()));
            Comment c = commentOf(listener.comment);
            if (c != null) {
                c.setIf_current_user_upvoted(false);
                c.setNumber_of_upvotes(c.getNumber_of_upvotes() - 1);
                EventBus.getDefault().post(new ObjectEvent("notify", comments));
            }
        }
    }

    /**
     * The mirror of CancelVoteSubscriber. addIfAbsent keeps a repeated success from storing the id
     * twice, while the count still rises from the map entry's current value.
     */
    class VoteSubscriber extends BaseSubscriber<TResult<Object>> {
        final LikeClickListener listener;

        VoteSubscriber(LikeClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onNext(TResult<Object> objectTResult) {
            super.onNext(objectTResult);
            DBManager.getInstance(context).addIfAbsent("upvote", String.valueOf(listener.comment.getComment_id()));
            Comment c = commentOf(listener.comment);
            if (c != null) {
                c.setIf_current_user_upvoted(true);
                c.setNumber_of_upvotes(c.getNumber_of_upvotes() + 1);
                EventBus.getDefault().post(new ObjectEvent("notify", comments));
            }
        }
    }

    /**
     * Used when a user key is set. The new count comes from the comment captured at click time,
     * not from the map entry: captured 3 gives 4. All rows are then redrawn and "notify" is
     * posted, even when no entry matched.
     */
    class VoteRefreshSubscriber extends BaseSubscriber<TResult<Object>> {
        final LikeClickListener listener;

        VoteRefreshSubscriber(LikeClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onNext(TResult<Object> objectTResult) {
            super.onNext(objectTResult);
            Comment c = commentOf(listener.comment);
            if (c != null) {
                c.setIf_current_user_upvoted(true);
                c.setNumber_of_upvotes(listener.comment.getNumber_of_upvotes() + 1);
            }
            V2ParentCommentAdapter.this.notifyDataSetChanged();
            EventBus.getDefault().post(new ObjectEvent("notify", comments));
        }
    }

    /**
     * Like VoteRefreshSubscriber but lowers the count: captured 3 gives 2. It leaves the local
     * "upvote" table untouched, since the server-side flag drives the display when a user key
     * exists.
     */
    class CancelVoteRefreshSubscriber extends BaseSubscriber<TResult<Object>> {
        final LikeClickListener listener;

        CancelVoteRefreshSubscriber(LikeClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onNext(TResult<Object> objectTResult) {
            super.onNext(objectTResult);
            Comment c = commentOf(listener.comment);
            if (c != null) {
                c.setIf_current_user_upvoted(false);
                c.setNumber_of_upvotes(listener.comment.getNumber_of_upvotes() - 1);
            }
            V2ParentCommentAdapter.this.notifyDataSetChanged();
            EventBus.getDefault().post(new ObjectEvent("notify", comments));
        }
    }

    /**
     * Its views are filled by ButterKnife.bind in the constructor, so every field is usable as
     * soon as the holder exists.
     */
    static class ParentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.author_tag)
        ImageView authorTag;
        @BindView(R.id.author_layout)
        LinearLayout authorLayout;
        @BindView(R.id.like_image)
        ImageView likeImage;
        @BindView(R.id.number_of_like)
        TextView numberOfLike;
        @BindView(R.id.like)
        LinearLayout like;
        @BindView(R.id.parent_comment_content_item)
        TextView parentCommentContentItem;

        ParentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds no child views. Its only behavior is the unfold click attached in onBindViewHolder.
     */
    static class FoldViewHolder extends RecyclerView.ViewHolder {

        FoldViewHolder(View view) {
            super(view);
        }
    }
}
