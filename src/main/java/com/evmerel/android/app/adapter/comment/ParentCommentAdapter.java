/*
 * Feeds a RecyclerView with the parent comments of a comment, drawn from a map of comments keyed
 * by id and an ordered id list whose last id never gets a row. When more than four ids are set and
 * the list is collapsed, four rows are shown, and the third is a footer that expands the list when
 * tapped. Each comment row shows the author, the text and the vote state, and its like button
 * toggles a vote through CommentService. The reply updates the entry in the shared map and posts a
 * CommentEvent2 carrying the whole map.
 */
package com.evmerel.android.app.adapter.comment;

import com.evmerel.android.app.util.JsonUtil;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.event.CommentEvent2;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.CommentService;
import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.util.Analytics;
import com.evmerel.android.app.util.Preferences;
import com.evmerel.android.app.util.VerifyLoginUtil;
import com.evmerel.android.app.widget.popwindow.BtNewCommentPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ParentCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for VoteStore, resources and the reply pop-up window.
     */
    Context context;
    /**
     * Comments keyed by id string. Rows look their ids up here, so an id missing from the map
     * gives a null comment and a row left unbound.
     */
    HashMap<String, Comment> comments;
    /**
     * Ordered ids owned by the adapter: setCommentIds copies into this list, so later changes to
     * the caller's list do not reach the rows.
     */
    List<String> commentIds = new ArrayList<>();
    String articleGuid;
    /**
     * View type codes: 0 for comment rows, 1 for the expand footer.
     */
    int commentViewType = 0;
    int footerViewType = 1;
    /**
     * Starts collapsed. Within this class only the footer click sets it to false.
     */
    boolean collapsed = true;
    String currentUserGuid;
    String commentType;
    /**
     * Compared with commentType to pick which analytics event a logged-in upvote sends. Any other
     * value, including the null left by the one-argument constructor, sends no event.
     */
    public static String articleType = "commentArticle";
    public static String videoType = "commentVideo";

    public ParentCommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Maps a row to its comment by using the row index as the id index. When collapsed with more
     * than four ids, rows 0, 1 and 3 resolve and row 2, the footer, yields null; for example, with
     * 6 ids row 3 reads ids[3]. Otherwise every row resolves.
     */
    public Comment getCommentAt(int position) {
        if (collapsed && commentIds.size() > 4) {
            if (position == 0 || position == 1 || position == getItemCount()-1) {
                return comments.get(commentIds.get(position));
            }
        } else {
            return comments.get(commentIds.get(position));
        }
        return null;
    }

    public ParentCommentAdapter(Context context, String commentType) {
        this.context = context;
        this.commentType = commentType;
    }

    public void setCurrentUserGuid(String currentUserGuid) {
        this.currentUserGuid = currentUserGuid;
    }

    public void setComments(HashMap<String, Comment> comments) {
        this.comments = comments;
    }

    public void setArticleGuid(String articleGuid) {
        this.articleGuid = articleGuid;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    /**
     * Replaces the ids and redraws. The rows then read the map, so the map has to be set by the
     * time they bind.
     */
    public void setCommentIds(List<String> commentIds) {
        this.commentIds.clear();
        this.commentIds.addAll(commentIds);
        notifyDataSetChanged();
    }

    /**
     * Finds the map entry for the same comment by comparing ids as strings along commentIds, and
     * returns the first match or null. The subscribers update this entry rather than the object
     * captured at bind time.
     */
    private Comment commentOf(Comment comment) {
        String id = String.valueOf(comment.getComment_id());
        for (String key : commentIds) {
            Comment c = comments.get(key);
            if (c != null && id.equals(String.valueOf(c.getComment_id()))) {
                return c;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Collapsing applies only beyond four ids: 6 ids collapsed gives 4 rows. Otherwise the
        // count is one less than the number of ids (the last id is the comment itself), and 0 for
        // no ids.
        if (commentIds.size() > 4 && collapsed) {
            return 4;
        } else {
            return Math.max(commentIds.size() - 1, 0);
        }
    }

    /**
     * Only a collapsed adapter with four rows has a footer, and it is always at row 2. A collapsed
     * list of four or fewer ids has at most three rows and takes the outer else. Example: 6 ids
     * collapsed gives rows comment, comment, footer, comment.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItemCount() > 3) {
            if (collapsed) {
                if (position == 0 || position == 1 || position == getItemCount()-1) {
                    return commentViewType;
                } else {
                    return footerViewType;
                }
            } else {
                return commentViewType;
            }
        } else {
            return commentViewType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read for the holder's current adapter position, while the comment comes from
        // the position argument.
        if (getItemViewType(holder.getAdapterPosition()) == commentViewType) {
            Comment comment = getCommentAt(position);
            // A null comment (an id absent from the map) leaves the row showing whatever it showed
            // before.
            if (comment == null) {
                return;
            }
            User user = comment.getUser();
            // Without a user, the author, text and like views are not updated, yet the row click
            // below is still set.
            if (user != null) {
                ((ParentViewHolder)holder).author.setText(user.getUsername());
                ((ParentViewHolder)holder).authorTag.setVisibility(user.getUser_guid().equals(currentUserGuid)? View.VISIBLE:View.GONE);
                // Deleted comments show grey placeholder text and hide the like button. The other
                // branch restores the darker colour and the visibility, which a recycled row would
                // otherwise keep.
                if (comment.is_del()) {
                    ((ParentViewHolder)holder).parentCommentContentItem.setTextColor(0xffcccccc);
                    ((ParentViewHolder)holder).parentCommentContentItem.setText("该楼层内容已失联~");
                    ((ParentViewHolder)holder).like.setVisibility(View.GONE);
                } else {
                    ((ParentViewHolder)holder).parentCommentContentItem.setTextColor(0xff666666);
                    ((ParentViewHolder)holder).like.setVisibility(View.VISIBLE);
                    ((ParentViewHolder)holder).parentCommentContentItem.setText(comment.getComment());
                }

                ((ParentViewHolder)holder).numberOfLike.setVisibility(comment.getNumber_of_upvotes() == 0? View.GONE:View.VISIBLE);
                ((ParentViewHolder)holder).numberOfLike.setText(comment.getNumber_of_upvotes()+"");

                // 是否登录
                if (TextUtils.isEmpty(Preferences.getInstance().getUserUniqueKey())) {
                    // An empty unique key means no logged-in user, so the liked state comes from
                    // the local VoteStore set of upvoted ids. For a logged-in user, the state
                    // comes from the server flag on the comment.
                    if(VoteStore.getInstance(context).contains("upvote", String.valueOf(comment.getComment_id()))){
                        ((ParentViewHolder) holder).like.setBackgroundResource(R.drawable.liked_solid_bg);
                        ((ParentViewHolder) holder).numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.white));
                        ((ParentViewHolder) holder).likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_liked_red));
                    }else{
                        ((ParentViewHolder) holder).like.setBackgroundResource(R.drawable.gray_like);
                        ((ParentViewHolder) holder).numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.title_black));
                        ((ParentViewHolder) holder).likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_like));
                    }
                } else {
                    if (comment.getIf_current_user_upvoted()) {
                        ((ParentViewHolder) holder).like.setBackgroundResource(R.drawable.liked_solid_bg);
                        ((ParentViewHolder) holder).numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.white));
                        ((ParentViewHolder) holder).likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_liked_red));
                    } else {
                        ((ParentViewHolder) holder).like.setBackgroundResource(R.drawable.unliked_stroke_bg);
                        ((ParentViewHolder) holder).numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.title_black));
                        ((ParentViewHolder) holder).likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_like));
                    }
                }
                ((ParentViewHolder) holder).like.setOnClickListener(new CommentVoteClickListener(comment));
            }

            // Tapping the row sends an analytics event. If logged in, it opens a reply window for
            // this comment, converted to the other Comment bean through JsonUtil; otherwise it
            // starts login verification.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.getInstance().sendEvent("文章－点击评论输入框", new JSONObject());
                    if (Preferences.getInstance().isLoggedIn()) {
                        new BtNewCommentPopWindow(context, JsonUtil.fromObject(comment, com.evmerel.android.app.bean.Comment.class), articleGuid).showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                    } else {
                        VerifyLoginUtil.instance.startVerifyLogin(context, "评论时");
                    }
                }
            });
        } else if (getItemViewType(holder.getAdapterPosition()) == footerViewType) {
            ((FooterViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expanding changes getItemCount to the number of ids minus one and removes
                    // the footer. A full redraw is needed because the type and the comment of
                    // every row change.
                    setCollapsed(false);
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Toggles the vote on one comment. The subscribers find the comment by its id when the
     * reply arrives, as the rows may have been rebound by then.
     */
    class CommentVoteClickListener implements View.OnClickListener {

        /**
         * Captured at bind time. Its vote count is the base for the new count, so 5 becomes 6 on a
         * vote or 4 on a cancel.
         */
        private final Comment comment;

        CommentVoteClickListener(Comment comment) {
            this.comment = comment;
        }

        @Override
        public void onClick(View view) {
            // 是否登录
            if (TextUtils.isEmpty(Preferences.getInstance().getUserUniqueKey())) {
                // Anonymous path: the local VoteStore decides whether this tap cancels or adds the
                // vote, and the matching subscribers keep that store in step.
                if(VoteStore.getInstance(context).contains("upvote", String.valueOf(comment.getComment_id()))){
                    Api.createRX(CommentService.class)
                            .cancelVote(comment.getComment_id())
                            .subscribe(new CancelVoteSubscriber(this));
                }else{
                    Api.createRX(CommentService.class)
                            .vote(comment.getComment_id())
                            .subscribe(new VoteSubscriber(this));
                }
            } else {
                if (!TextUtils.isEmpty(Preferences.getInstance().getUserUniqueKey())) {
                    // Logged-in path: the server flag decides. Only a new vote sends an analytics
                    // event, chosen by commentType.
                    if (!comment.getIf_current_user_upvoted()) {
                        Api.createRX(CommentService.class)
                                .vote(comment.getComment_id())
                                .subscribe(new VoteNotifySubscriber(this));
                        if(articleType.equals(commentType)){
                            Analytics.getInstance().sendEvent("文章－评论－点赞评论", new JSONObject());
                        }else if(videoType.equals(commentType)){
                            Analytics.getInstance().sendEvent("视频-评论-点赞评论", new JSONObject());
                        }
                    } else {
                        Api.createRX(CommentService.class)
                                .cancelVote(comment.getComment_id())
                                .subscribe(new CancelVoteNotifySubscriber(this));
                    }
                }
            }
        }

        /**
         * Reply to an anonymous vote: records the id in VoteStore even if the comment is no longer
         * listed, then updates the listed entry and posts the map. It does not redraw the adapter
         * itself.
         */
        class VoteSubscriber extends BaseSubscriber<Result<Object>> {

            final CommentVoteClickListener listener;

            VoteSubscriber(CommentVoteClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onNext(Result<Object> listResult) {
                super.onNext(listResult);
                VoteStore.getInstance(context).add("upvote", String.valueOf(listener.comment.getComment_id()));
                Comment mComment = commentOf(listener.comment);
                if (mComment != null) {
                    mComment.setIf_current_user_upvoted(true);
                    mComment.setNumber_of_upvotes(listener.comment.getNumber_of_upvotes() + 1);
                    EventBus.getDefault().post(new CommentEvent2(CommentEvent2.TYPE_VOTE_CHANGED, comments));
                }
            }
        }

        class CancelVoteSubscriber extends BaseSubscriber<Result<Object>> {

            final CommentVoteClickListener listener;

            CancelVoteSubscriber(CommentVoteClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onNext(Result<Object> listResult) {
                super.onNext(listResult);
                // Removes the id from the local store so the next tap votes again.
                VoteStore.getInstance(context).remove("upvote", String.valueOf(listener.comment.getComment_id()));
                Comment mComment = commentOf(listener.comment);
                if (mComment != null) {
                    mComment.setIf_current_user_upvoted(false);
                    mComment.setNumber_of_upvotes(listener.comment.getNumber_of_upvotes() - 1);
                    EventBus.getDefault().post(new CommentEvent2(CommentEvent2.TYPE_VOTE_CHANGED, comments));
                }
            }
        }

        /**
         * Reply to a logged-in vote: VoteStore is left untouched. The listed entry is updated if
         * found, and the adapter redraws and posts the map either way.
         */
        class VoteNotifySubscriber extends BaseSubscriber<Result<Object>> {

            final CommentVoteClickListener listener;

            VoteNotifySubscriber(CommentVoteClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onNext(Result<Object> listResult) {
                super.onNext(listResult);
                Comment mComment = commentOf(listener.comment);
                if (mComment != null) {
                    mComment.setIf_current_user_upvoted(true);
                    mComment.setNumber_of_upvotes(listener.comment.getNumber_of_upvotes() + 1);
                }

                ParentCommentAdapter.this.notifyDataSetChanged();
                EventBus.getDefault().post(new CommentEvent2(CommentEvent2.TYPE_VOTE_CHANGED, comments));
            }
        }

        /**
         * Same as VoteNotifySubscriber for a cancelled vote: the flag goes to false and the count
         * drops by one.
         */
        class CancelVoteNotifySubscriber extends BaseSubscriber<Result<Object>> {
            final CommentVoteClickListener listener;

            CancelVoteNotifySubscriber(CommentVoteClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onNext(Result<Object> listResult) {
                super.onNext(listResult);
                Comment mComment = commentOf(listener.comment);
                if (mComment != null) {
                    mComment.setIf_current_user_upvoted(false);
                    mComment.setNumber_of_upvotes(listener.comment.getNumber_of_upvotes() - 1);
                }

                ParentCommentAdapter.this.notifyDataSetChanged();
                EventBus.getDefault().post(new CommentEvent2(CommentEvent2.TYPE_VOTE_CHANGED, comments));
            }
        }
    }

    /**
     * Type 0 gets a comment row holder bound through ButterKnife. Any other type gets a footer
     * holder with no bound views.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == commentViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558829, parent, false);
            return new ParentViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558488, parent, false);
            return new FooterViewHolder(view);
        }
    }

    /**
     * The fields are filled by ParentCommentAdapter$ParentViewHolder_ViewBinding when
     * ButterKnife.bind runs in the constructor.
     */
    static class ParentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.authorTag)
        ImageView authorTag;
        @BindView(R.id.authorLayout)
        LinearLayout authorLayout;
        @BindView(R.id.like_image)
        ImageView likeImage;
        @BindView(R.id.number_of_like)
        TextView numberOfLike;
        @BindView(R.id.like)
        LinearLayout like;
        @BindView(R.id.parentCommentContentItem)
        TextView parentCommentContentItem;

        ParentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Holds the expand footer. Its click listener is set in onBindViewHolder.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
