/*
 * Feeds a RecyclerView from a NewComment, whose id list orders the rows and whose comment map
 * holds each comment's data. One extra row always follows: an empty-state view when there are no
 * ids, otherwise a loading row at the end. Each comment row shows author, avatar, like count and
 * vote state, plus a nested list of parent comments when its id names a chain. Taps go to
 * NewCommentClickListener, whose vote subscribers change the map and call refreshAfterVote.
 * setNewComment must come before appendComments, and setRecyclerViewUtil before a loading row
 * binds.
 */
package com.evmerel.android.app.adapter;

import com.evmerel.android.app.util.JsonUtil;
import android.content.Context;
import android.text.TextUtils;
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
import com.evmerel.android.app.adapter.comment.ParentCommentAdapter;
import com.evmerel.android.app.adapter.viewholder.EmptyCommentViewHolder;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.bean.comment.NewComment;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.AvatarUtil;
import com.evmerel.android.app.util.CommentUtil;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;
import com.evmerel.android.app.widget.popwindow.CreateCommentDialogFragement;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewCommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    NewComment newComment;
    LoadMoreHelper pagingHelper;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    int typeComment = 0;
    int typeEmpty = 1;
    int typeProgress = 2;
    /**
     * Rows whose author guid equals this show the author tag; each holder's parent adapter
     * receives the value when the holder is created.
     */
    String currentUserGuid;
    /**
     * Id of the article or video; handed to the comment pop-up, the parent adapter and the comment
     * dialog.
     */
    String targetId;
    /**
     * Expected to be commentTypeArticle or commentTypeVideo; it picks statistics events and the
     * comment dialog type.
     */
    String commentType;
    /**
     * Extra values handed to the comment dialog opened from the empty row.
     */
    private Map<String, String> extras = new HashMap<>();
    public static String commentTypeArticle = "commentArticle";
    public static String commentTypeVideo = "commentVideo";
    /**
     * Layout for the empty row; change it with setEmptyLayoutRes before that row's holder is
     * created.
     */
    int emptyLayoutRes = R.layout.item_empty_comment;
    View.OnClickListener likeClickListener;
    View.OnClickListener authorClickListener;

    public NewCommentListAdapter(Context context, String commentType) {
        this.context = context;
        this.commentType = commentType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * Adds a further page's ids and comments onto the current ones; if setNewComment has not been
     * called yet, the page is dropped.
     */
    public void appendComments(NewComment newComment) {
        if (this.newComment != null) {
            this.newComment.addCommentIds(newComment.getCommentIds());
            this.newComment.addComments(newComment.getComments());
        }
    }

    public void setNewComment(NewComment newComment) {
        this.newComment = newComment;
    }

    public void setCurrentUserGuid(String currentUserGuid) {
        this.currentUserGuid = currentUserGuid;
    }

    /**
     * Counts the ids plus one extra row: 3 ids give 4, and no NewComment or no ids give 1.
     */
    @Override
    public int getItemCount() {
        int count = 1;
        if (newComment != null && newComment.getCommentIds() != null && newComment.getCommentIds().size() > 0) {
            count += newComment.getCommentIds().size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // A count of 1 returns before newComment is dereferenced, so a null NewComment never
        // reaches the later calls. With 3 ids, positions 0 to 2 are comments and position 3, equal
        // to the size, is the loading row.
        if (getItemCount() == 1 || (newComment.getCommentIds() == null)) {
            return typeEmpty;
        } else if (position == newComment.getCommentIds().size()) {
            return typeProgress;
        }
        return typeComment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own layout and holder class; any value other than comment or
        // empty gets the loading row.
        if (viewType == typeComment) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_comm_new, parent, false);
            return new ViewHolder(view);
        } else if (viewType == typeEmpty) {
            View view = LayoutInflater.from(context).inflate(emptyLayoutRes, parent, false);
            return new EmptyCommentViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_progressbar_loadmore, parent, false);
            return new ProgressBarViewHolder(view);
        }

    }

    public void setEmptyLayoutRes(int emptyLayoutRes) {
        this.emptyLayoutRes = emptyLayoutRes;
    }


    /**
     * Called by the vote subscribers after the comment map changes. The whole list is redrawn,
     * then the clicked row's nested adapter receives the map again so its parent comments show the
     * new vote state.
     */
    void refreshAfterVote(NewCommentListAdapter.ViewHolder viewHolder) {
        notifyDataSetChanged();
        viewHolder.parentAdapter.setComments(newComment.getComments());
        viewHolder.parentAdapter.notifyDataSetChanged();
    }

    /**
     * The creation time is multiplied by 1000 before formatting, so a stored 60 is passed as
     * 60000.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Uses the holder's current adapter position, not the position argument, to pick the row
        // type and id.
        if (getItemViewType(holder.getAdapterPosition()) == typeComment) {
            if (holder instanceof ViewHolder) {
                // an id of the form "a-b-c" lists the parent comments, the last one is this comment
                List<String> parentComm = Arrays.asList(newComment.getCommentIds().get(holder.getAdapterPosition()).split("-"));
                // An id with more than one part shows the nested parent list; the nested adapter
                // receives the whole comment map plus the split ids.
                if (parentComm.size() > 1) {
                    ((ViewHolder) holder).parentComments.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).parentAdapter.setComments(newComment.getComments());
                    ((ViewHolder) holder).parentAdapter.setCommentIds(parentComm);
                    ((ViewHolder) holder).parentAdapter.setArticleGuid(targetId);
                    ((ViewHolder) holder).parentAdapter.notifyDataSetChanged();
                } else {
                    ((ViewHolder) holder).parentComments.setVisibility(View.GONE);
                }
                // The last part of the id keys this comment; for "12-34" it is "34". A missing
                // entry ends the bind here, after the nested list was already set.
                Comment comment = newComment.getComments().get(parentComm.get(parentComm.size() - 1));
                if(comment == null) {
                    return;
                }
                if(comment.is_comment_stared()) {
                    ((ViewHolder) holder).isStar.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).isStar.setVisibility(View.GONE);
                }
                ((ViewHolder) holder).author.setText(comment.getUser() != null ? comment.getUser().getUsername() : "");
                if (comment.getUser() != null && comment.getUser().getUser_guid().equals(currentUserGuid)) {
                    ((ViewHolder) holder).authorTag.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).authorTag.setVisibility(View.GONE);
                }

                User user = comment.getUser();
                if (user != null) {
                    // A user guid of "0" gets the fixed default icon, an empty avatar string gets
                    // a default chosen by AvatarUtil from the guid, and any other avatar is loaded
                    // with GlideUtil.loadCirclePic.
                    if ("0".equals(comment.getUser().getUser_guid())) {
                        ((ViewHolder) holder).avatar.setImageResource(R.drawable.default_avatar_icon);
                    }else if (TextUtils.isEmpty(comment.getUser().getAvatarStr())) {
                        ((ViewHolder) holder).avatar.setImageResource(AvatarUtil.getDefaultAvatar(comment.getUser().getUser_guid()));
                    } else {
                        GlideUtil.loadCirclePic(context, comment.getUser().getAvatarStr(), ((ViewHolder) holder).avatar);
                    }
                }
                // Starts an AuthorFragment for the user's guid on avatar or name taps, except for
                // a missing user or guid "0"; context must be a BaseActivity for the cast to
                // succeed, and a MessageEvent is posted on EventBus afterwards.
                authorClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (comment.getUser() != null && !"0".equals(comment.getUser().getUser_guid())) {
                            AuthorFragment authorFragment = AuthorFragment.Companion.newInstance(comment.getUser().getUser_guid());
                            ((BaseActivity) context).startFragment(authorFragment, "AuthorFragment");
                            EventBus.getDefault().post(new MessageEvent("video_comment_to_author"));
                        }
                    }
                };
                ((ViewHolder) holder).avatar.setOnClickListener(authorClickListener);
                ((ViewHolder) holder).author.setOnClickListener(authorClickListener);

                ((ViewHolder) holder).numberOfLike.setText(comment.getNumber_of_upvotes() == 0 ? "0" : comment.getNumber_of_upvotes() + "");

                // without a logged-in user the upvotes are remembered locally
                if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                    if(VoteStore.getInstance(context).hasRecord("upvote", String.valueOf(comment.getComment_id()))) {
                        ((ViewHolder) holder).like.setBackgroundResource(R.drawable.ic_vote_active);
                        ((ViewHolder) holder).numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.white));
                        ((ViewHolder) holder).likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_thumb_up_white_24dp));
                    } else {
                        ((ViewHolder) holder).like.setBackgroundResource(R.drawable.ic_thumb_up_grey_bg);
                        ((ViewHolder) holder).numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.grey_font));
                        ((ViewHolder) holder).likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_thumb_up_grey_24dp));
                    }
                } else {
                    // For a logged-in user the vote state comes from the comment's upvote flag;
                    // both branches apply the same active and grey styles as above.
                    if (comment.getIf_current_user_upvoted()) {
                        ((ViewHolder) holder).like.setBackgroundResource(R.drawable.ic_vote_active);
                        ((ViewHolder) holder).numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.white));
                        ((ViewHolder) holder).likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_thumb_up_white_24dp));
                    } else {
                        ((ViewHolder) holder).like.setBackgroundResource(R.drawable.ic_thumb_up_grey_bg);
                        ((ViewHolder) holder).numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.grey_font));
                        ((ViewHolder) holder).likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_thumb_up_grey_24dp));
                    }
                }

                ((ViewHolder) holder).time.setText(DateUtil.formatTime(comment.getTime_created() * 1000));

                ((ViewHolder) holder).commentContent.setText(comment.getComment());

                // One listener serves both the comment body and the like button; it gets the
                // comment converted to the bean.Comment type, the split id path and this holder,
                // which the vote subscribers use to find and redraw the row.
                likeClickListener = new NewCommentClickListener(this, JsonUtil.fromObject(comment, com.evmerel.android.app.bean.Comment.class), parentComm, holder);
                ((ViewHolder) holder).commentLayout.setOnClickListener(likeClickListener);
                ((ViewHolder) holder).like.setOnClickListener(likeClickListener);
            }
        } else if (getItemViewType(holder.getAdapterPosition()) == typeEmpty) {
            // When the empty layout has no emptyImage, no tap handler is attached.
            if (((EmptyCommentViewHolder) holder).emptyImage != null) {
                ((EmptyCommentViewHolder) holder).emptyImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the comment dialog for targetId as an article or video comment; a
                        // null commentType does nothing.
                        if (commentType != null) {
                            if (commentType.equals(commentTypeArticle)) {
                                CommentUtil.showCommentDialog(v, targetId, CreateCommentDialogFragement.TYPE_ARTICLE, extras);
                            } else {
                                CommentUtil.showCommentDialog(v, targetId, CreateCommentDialogFragement.TYPE_VIDEO, extras);
                            }
                        }
                    }
                });
            }
        } else {
            // pages hold 10 comments; a full page means more may follow
            if (newComment.getCommentIds().size() % 10 == 0 && !pagingHelper.isLoadEnded()) {
                ((ProgressBarViewHolder) holder).setLoading(false);
            } else {
                ((ProgressBarViewHolder) holder).setLoading(true);
            }
        }

    }

    /**
     * Holder for one comment row, with its views filled in by ButterKnife and its own nested
     * adapter for parent comments.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.image_layout)
        FrameLayout imageLayout;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.author_tag)
        ImageView authorTag;
        @BindView(R.id.is_star)
        ImageView isStar;
        @BindView(R.id.author_content)
        LinearLayout authorLayout;
        @BindView(R.id.like_image)
        ImageView likeImage;
        @BindView(R.id.numberOfLike)
        TextView numberOfLike;
        @BindView(R.id.like)
        LinearLayout like;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.parent_comments)
        RecyclerView parentComments;
        @BindView(R.id.comment_content)
        LinearLayout commentLayout;
        @BindView(R.id.comment_content_child)
        TextView commentContent;
        ParentCommentAdapter parentAdapter;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The nested adapter takes commentType and currentUserGuid as they are now, so
            // setCurrentUserGuid reaches only holders created after it is called.
            parentAdapter = new ParentCommentAdapter(view.getContext(), commentType);
            parentAdapter.setCurrentUserGuid(currentUserGuid);
            parentComments.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
            parentComments.setAdapter(parentAdapter);

        }

    }

    /**
     * Supplies the helper read when the loading row binds: with 20 ids and loading not ended,
     * setLoading(false) is called; with 23 ids, or once loading has ended, setLoading(true).
     */
    public void setRecyclerViewUtil(LoadMoreHelper pagingHelper) {
        this.pagingHelper = pagingHelper;
    }

}
