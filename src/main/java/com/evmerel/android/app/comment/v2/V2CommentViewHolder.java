/*
 * Binds one row of a comment list from a shared map of comment id to Comment, plus a nested
 * vertical RecyclerView for the comment's id path. bindComment picks this row's id path from the
 * NewComment bean and passes the ids to V2ParentCommentAdapter. It then fills the star, user,
 * like, time and text views from the Comment for the last id. A like tap calls vote or cancelVote
 * on CommentService. On success the change is written into the map entry rather than into the
 * views, and NotifyListener.notifyData is called so the owner can redraw rows from the map.
 */
package com.evmerel.android.app.comment.v2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.bean.comment.NewComment;
import com.evmerel.android.app.comment.network.CommentService;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.VerifiedBadgeUtil;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.NetworkUtil2;
import com.evmerel.android.app.util.ViewUtil;
import com.evmerel.android.app.widget.RoundImageView;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.widget.popwindow.comment.BtNewCommentPopWindow;
import com.rxjava.rxlife.RxLife;
import com.solrito.skin.SkinManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class V2CommentViewHolder extends RecyclerView.ViewHolder {
    /**
     * Adapter for the nested list; it gets the same comment map so that the ids it is given
     * resolve to Comment objects.
     */
    public final V2ParentCommentAdapter parentAdapter;
    @BindView(R.id.comment_layout)
    public LinearLayout commentLayout;
    @BindView(R.id.leave_message_layout)
    public RelativeLayout leaveMessageLayout;
    @BindView(R.id.leave_message)
    public TextView comment;
    @BindView(R.id.leave_a_message)
    public ImageView leaveAMessage;
    @BindView(R.id.avatar)
    public RoundImageView avatar;
    @BindView(R.id.image_layout)
    public FrameLayout imageLayout;
    @BindView(R.id.author)
    public TextView author;
    @BindView(R.id.author_tag)
    public ImageView authorTag;
    @BindView(R.id.is_star)
    public ImageView isStar;
    @BindView(R.id.author_layout)
    public LinearLayout authorLayout;
    @BindView(R.id.like_image)
    public ImageView likeImage;
    @BindView(R.id.number_of_like)
    public TextView numberOfLike;
    @BindView(R.id.like)
    public LinearLayout like;
    @BindView(R.id.time)
    public TextView time;
    @BindView(R.id.parent_comments)
    public RecyclerView parentComments;
    @BindView(R.id.comment_content)
    public TextView commentContent;
    @BindView(R.id.look_all_comments)
    public TextView lookAllComments;
    @BindView(R.id.comment_content_layout)
    public LinearLayout commentContentLayout;
    /**
     * The view's context; like requests cast it to LifecycleOwner so RxLife can tie each request
     * to that lifecycle.
     */
    private final Context context;
    /**
     * Null until setNotifyListener is called; a successful like then still updates the map but
     * triggers no redraw.
     */
    private NotifyListener notifyListener;

    /**
     * Binds the views, then attaches a vertical nested list whose adapter starts with the given
     * map; bindComment sets the map again on every bind.
     */
    public V2CommentViewHolder(View view, HashMap<String, Comment> commentMap) {
        super(view);
        ButterKnife.bind(this, view);
        context = view.getContext();
        parentAdapter = new V2ParentCommentAdapter(view.getContext());
        parentAdapter.setCommentMap(commentMap);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(view.getContext(),
                LinearLayoutManager.VERTICAL, false);
        parentComments.setLayoutManager(layoutManager);
        parentComments.setAdapter(parentAdapter);
    }

    /**
     * Same setup without a map; the adapter first gets one when bindComment runs.
     */
    public V2CommentViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        context = view.getContext();
        parentAdapter = new V2ParentCommentAdapter(view.getContext());
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(view.getContext(),
                LinearLayoutManager.VERTICAL, false);
        parentComments.setLayoutManager(layoutManager);
        parentComments.setAdapter(parentAdapter);
    }

    /**
     * Shows the reply popup for this comment with no gravity at offset 0,0 in the anchor's window.
     */
    private void showCommentPopWindow(Comment comment, final String source_id, final View anchor) {
        BtNewCommentPopWindow popWindow =
                new BtNewCommentPopWindow(context, comment, source_id);
        popWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Does nothing for a comment without a user.
     */
    private void onAuthorClick(User user, View view) {
        if (user != null) {
            AuthorFragment.openAuthorUser(context, user);
        }
    }

    private void onAvatarClick(User user, View view) {
        if (user != null) {
            AuthorFragment.openAuthorUser(context, user);
        }
    }

    private void updateStarState(Comment comment) {
        if (comment.is_comment_stared()) {
            isStar.setVisibility(View.VISIBLE);
        } else {
            isStar.setVisibility(View.GONE);
        }
    }

    private void bindUser(final Comment comment) {
        final User user = comment.getUser();
        boolean isWifi = NetworkUtil2.getInstance().isWifi();
        UserSettings userSettings = UserSettings.getInstance();

        // Avatar and author name are set only when images may load: either the wifi-only setting
        // is off or the device is on wifi. The click listeners are set for every row.
        if (!userSettings.isOnlyWifiLoadImg() || isWifi) {
            if (user != null) {
                // A user_guid of "0" gets a fixed drawable avatar, and the author text is not set
                // on this branch.
                if ("0".equals(user.user_guid)) {
                    GlideUtil.loadPic(context, R.drawable.avatar_zero, avatar);
                } else {
                    // With an empty avatar string, a built-in avatar chosen from the guid is shown
                    // instead of loading one over the network.
                    if (TextUtils.isEmpty(user.getAvatarStr())) {
                        avatar.setImageResource(AppCommonUtils.getAvatarResId(user.user_guid));
                    } else {
                        GlideUtil.loadCirclePic(context, user.getAvatarStr(), avatar);
                    }
                    author.setText(user.username);
                }
            }
        }
        // Both listeners capture the user even when it is null; the click handlers then do
        // nothing.
        authorLayout.setOnClickListener(v -> onAuthorClick(user, v));
        imageLayout.setOnClickListener(v -> onAvatarClick(user, v));
    }

    /**
     * Shows the count and the liked state from the Comment, then wires the toggle; 0 upvotes hides
     * the number and 3 shows "3".
     */
    private void bindLikes(final HashMap<String, Comment> commentMap, final Comment comment) {
        if (comment.getNumber_of_upvotes() == 0) {
            numberOfLike.setVisibility(View.GONE);
        } else {
            numberOfLike.setVisibility(View.VISIBLE);
            numberOfLike.setText("" + comment.getNumber_of_upvotes());
        }
        // An upvoted comment gets the accent colour and the red icon; otherwise the skin's black
        // and the gray icon.
        if (comment.getIf_current_user_upvoted()) {
            numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_liked_red));
        } else {
            numberOfLike.setTextColor(SkinManager.getInstance().getColor(R.color.black));
            likeImage.setImageDrawable(ContextCompat.getDrawable(context,
                    R.drawable.comment_like_gray));
        }
        // Enlarges the tap area of the small like control.
        ViewUtil.expandTouchArea(like, 10);
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Direction comes from the state captured at bind time: not yet upvoted sends
                // vote, otherwise cancelVote.
                if (!comment.getIf_current_user_upvoted()) {
                    // RxLife binds the request to the context's lifecycle, so it is disposed when
                    // that owner ends.
                    Api.createRX(CommentService.class)
                            .vote(comment.getComment_id())
                            .to(RxLife.to((LifecycleOwner) context))
                            .subscribe(new BaseSubscriber<TResult<Object>>() {
                                @Override
                                public void onNext(TResult<Object> objectResult) {
                                    super.onNext(objectResult);
                                    // On success only the map entry changes; for example, 4
                                    // upvotes becomes 5 and the flag becomes true, and then the
                                    // listener redraws.
                                    commentMap.get("" + comment.getComment_id()).setIf_current_user_upvoted(true);
                                    commentMap.get("" + comment.getComment_id()).setNumber_of_upvotes(comment.getNumber_of_upvotes() + 1);
                                    if (notifyListener != null) {
                                        notifyListener.notifyData();
                                    }
                                }
                            });
                } else {
                    Api.createRX(CommentService.class)
                            .cancelVote(comment.getComment_id())
                            .to(RxLife.to((LifecycleOwner) context))
                            .subscribe(new BaseSubscriber<TResult<Object>>() {
                                @Override
                                public void onNext(TResult<Object> objectResult) {
                                    super.onNext(objectResult);
                                    // Mirrors the vote path: the flag becomes false and the count
                                    // drops by one, for example 5 to 4.
                                    commentMap.get("" + comment.getComment_id()).setIf_current_user_upvoted(false);
                                    commentMap.get("" + comment.getComment_id()).setNumber_of_upvotes(comment.getNumber_of_upvotes() - 1);
                                    if (notifyListener != null) {
                                        notifyListener.notifyData();
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * position minus parent indexes the bean's id paths, so parent is the list position of the
     * first row; position 7 with parent 5 reads entry 2.
     */
    public void bindComment(final NewComment bean,
                            final int position,
                            final int parent,
                            final String sourceId) {
        // Ids joined by "-": the parent chain first, the last id is the comment itself
        String[] commentIds = bean.getCommentIds().get(position - parent).split("-");
        final HashMap<String, Comment> commentMap = bean.getComments();
        parentAdapter.setCommentMap(commentMap);

        List<String> tails = Arrays.asList(commentIds);
        // A path "12-34-56" has three parts, and the whole list, including the last id, goes to
        // the nested list; a single id hides the list.
        if (tails.size() > 1) {
            parentComments.setVisibility(View.VISIBLE);
            parentAdapter.setList(tails);
            parentAdapter.setSourceId(sourceId);
        } else {
            parentComments.setVisibility(View.GONE);
        }
        // The row's own comment is the last id, "56" in that example; if it is absent from the
        // map, nothing below is bound.
        Comment comment = commentMap.get(tails.get(tails.size() - 1));
        if (comment == null) {
            return;
        }
        // Only the first row, where position equals parent, shows commentLayout.
        if (position == parent) {
            commentLayout.setVisibility(View.VISIBLE);
        } else {
            commentLayout.setVisibility(View.GONE);
        }
        updateStarState(comment);
        bindUser(comment);
        VerifiedBadgeUtil.applyVBadgeToAvatar(avatar, comment.getUser());
        VerifiedBadgeUtil.setAuthorNameSpan(author, comment.getUser());
        bindLikes(commentMap, comment);
        // Creation time is in seconds; multiplying by 1000L gives milliseconds as a long, so 90
        // becomes 90000.
        time.setText(DateUtils.formatRelativeTime(comment.getTime_created() * 1000L));

        // The author tag is hidden on every row.
        authorTag.setVisibility(View.GONE);

        commentContent.setText(comment.getComment());

        // Tapping the content opens the reply popup for this comment and its source id.
        commentContentLayout.setOnClickListener(v -> showCommentPopWindow(comment, sourceId, v));
    }

    /**
     * Set this before a like can succeed; without it the map changes are not redrawn.
     */
    public void setNotifyListener(NotifyListener notifyListener) {
        this.notifyListener = notifyListener;
    }

    /**
     * Implemented by the holder's owner to refresh rows after a like or unlike changes the shared
     * map.
     */
    public interface NotifyListener {
        void notifyData();
    }
}
