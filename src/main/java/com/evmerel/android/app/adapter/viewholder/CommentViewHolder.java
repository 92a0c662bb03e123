/*
 * Binds one row of an article's comment list. bindComment picks the row's chain of ids from a
 * NewComment and shows the chain's earlier comments through a nested ParentCommentAdapter. It
 * fills the avatar, name, likes, star, time and text from the last comment in the chain. The
 * adapter and the like handlers share one HashMap of comments keyed by id string, so a vote
 * changes that shared entry and then asks the owner, through NotifyListener, to refresh instead of
 * updating views itself. The constructors only wire views and the nested list, so bindComment must
 * run before the row shows any data.
 */
package com.evmerel.android.app.adapter.viewholder;

import com.evmerel.android.app.util.JsonUtil;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.comment.ParentCommentAdapter;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.bean.comment.NewComment;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.network.service.CommentService;
import com.evmerel.android.app.util.AvatarUtil;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.NetworkStateHelper;
import com.evmerel.android.app.util.Preferences;
import com.evmerel.android.app.widget.RoundImageView;
import com.evmerel.android.app.widget.popwindow.BtNewCommentPopWindow;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Nested list of the ancestor comments of this row; each constructor creates it, and
     * bindComment gives it the comment map, the id chain and the article guid.
     */
    public ParentCommentAdapter commentAdapter;
    @BindView(R.id.commentLayout)
    public LinearLayout commentLayout;

    @BindView(R.id.leaveMessageLayout)
    public ConstraintLayout leaveMessageLayout;
    @BindView(R.id.leaveAMessage)
    public ImageView leaveAMessage;

    @BindView(R.id.avatar)
    public RoundImageView avatar;
    @BindView(R.id.imageLayout)
    public FrameLayout imageLayout;

    @BindView(R.id.author)
    public TextView author;

    @BindView(R.id.authorTag)
    public ImageView authorTag;

    @BindView(R.id.isStar)
    public ImageView isStar;

    @BindView(R.id.authorLayout)
    public LinearLayout authorLayout;

    @BindView(R.id.like_image)
    public ImageView likeImage;

    @BindView(R.id.number_of_like)
    public TextView numberOfLike;

    @BindView(R.id.like)
    public LinearLayout like;

    @BindView(R.id.time)
    public TextView time;

    @BindView(R.id.parentComments)
    public RecyclerView parentComments;

    @BindView(R.id.commentContent)
    public TextView commentContent;
    /**
     * Taken from the item view; used for colors, drawables and image loading, and cast to
     * BaseActivity when an author page is opened.
     */
    private Context context;
    /**
     * Optional; while it is null, vote results still update the comment map but nothing is told to
     * redraw.
     */
    private NotifyListener notifyListener;

    /**
     * Seeds the nested adapter with a comment map up front; bindComment replaces that map on every
     * bind anyway.
     */
    public CommentViewHolder(View itemView, HashMap<String, Comment> comments) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        commentAdapter = new ParentCommentAdapter(itemView.getContext());

        commentAdapter.setComments(comments);
        // Vertical and not reversed.
        parentComments.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        parentComments.setAdapter(commentAdapter);
    }

    public void bindComment(NewComment newComment, int position, int leaveAMessagePosition, String articleGuid){
        // The id is a "-" separated chain of parent comment ids ending with this comment's id
        String commentId = newComment.getCommentIds().get(position - leaveAMessagePosition);
        // The row index is offset by leaveAMessagePosition, so with leaveAMessagePosition 2 and
        // position 4 the id at index 2 is used; an id like "12-34-56" splits into three parts,
        // where 56 is this row's comment and 12 and 34 go to the nested list.
        String[] commentIds = commentId.split("-");
        final HashMap<String, Comment> comments = newComment.getComments();
        commentAdapter.setComments(comments);
        final List<String> commentIdList = Arrays.asList(commentIds);
        // A single id means a top-level comment, so the nested list is hidden and its adapter's
        // ids are left as they were.
        if(commentIdList.size() > 1){
            parentComments.setVisibility(View.VISIBLE);
            commentAdapter.setCommentIds(commentIdList);

            commentAdapter.setArticleGuid(articleGuid);
        }else{
            parentComments.setVisibility(View.GONE);
        }

        final Comment currentComment = comments.get(commentIdList.get(commentIdList.size() - 1));

        // On a missing key the method returns here, so every view below keeps what an earlier bind
        // put there.
        if (currentComment == null) return;

        // Only the first comment row, the one at leaveAMessagePosition, shows commentLayout.
        if(position == leaveAMessagePosition){
            commentLayout.setVisibility(View.VISIBLE);
        }else{
            commentLayout.setVisibility(View.GONE);
        }

        // A zero count hides the number; otherwise "" + count turns it into text, so 3 shows as
        // "3".
        if(currentComment.getNumber_of_upvotes() == 0){
            numberOfLike.setVisibility(View.GONE);
        }else {
            numberOfLike.setVisibility(View.VISIBLE);
            numberOfLike.setText("" + currentComment.getNumber_of_upvotes());
        }

        // Selected style when the current user has already upvoted; the else branch restores the
        // plain style, which is needed because holders are reused across rows.
        if (currentComment.getIf_current_user_upvoted()) {
            like.setBackgroundResource(R.drawable.bg_rounded_bt_like_selected);
            numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_like_selected));
        } else {
            like.setBackgroundResource(R.drawable.bg_rounded_bt_article);
            numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.color_black_semitransparent));
            likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_like));
        }

        if(currentComment.is_comment_stared())
            isStar.setVisibility(View.VISIBLE);
        else
            isStar.setVisibility(View.GONE);


        final User user = currentComment.getUser();
        boolean isWifi = NetworkStateHelper.getInstance().isWifiConnected();
        // Images load only when the wifi-only preference is off or wifi is connected. The username
        // is set after this branch either way.
        if ((!Preferences.getInstance().isOnlyWifiLoadImg()) || isWifi) {
            if (user != null){
                // A user guid of "0" gets the bundled default avatar and, further down, no click
                // handler; other users without an avatar string get a default picked from their
                // guid.
                if ("0".equals(user.getUser_guid())) {
                    GlideUtil.loadPic(context, R.drawable.ic_default_avatar, avatar);
                } else {
                    if (TextUtils.isEmpty(user.getAvatarStr())) {
                        GlideUtil.loadPic(context, AvatarUtil.getDefaultAvatar(user.getUser_guid()), avatar);
                    } else {
                        GlideUtil.loadCirclePic(context, user.getAvatarStr(), avatar);
                    }
                }
            }
        }
        if (user != null) {
            author.setText(user.getUsername());
        }

        if (user != null && !"0".equals(user.getUser_guid())) {
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the author page for this user; the item context must be a BaseActivity
                    // for the cast that follows to succeed.
                    AuthorFragment authorFragment = AuthorFragment.Companion.newInstance(user.getUser_guid());
                    ((BaseActivity)context).startFragment(authorFragment, AuthorFragment.class.getName());
                }
            });
        } else {
            // Cleared explicitly so a reused holder does not keep a previous row's author link.
            avatar.setOnClickListener(null);
        }

        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current flag picks vote or cancelVote. On success the map entry keyed by the
                // id as a string gets the flipped flag and a count one higher or lower, so 4
                // becomes 5 after a vote; the views change only when the listener's owner rebinds.
                if(!currentComment.getIf_current_user_upvoted()){
                    Api.createRX(CommentService.class)
                            .vote(currentComment.getComment_id())
                            .subscribe(new BaseSubscriber<Result<Object>>(){
                                @Override
                                public void onNext(Result<Object> objectResult) {
                                    super.onNext(objectResult);
                                    comments.get("" + currentComment.getComment_id()).setIf_current_user_upvoted(true);
                                    comments.get("" + currentComment.getComment_id()).setNumber_of_upvotes(currentComment.getNumber_of_upvotes() + 1);
                                    if(notifyListener != null){
                                        notifyListener.notifyData();
                                    }
                                }
                            });
                }else{
                    Api.createRX(CommentService.class)
                            .cancelVote(currentComment.getComment_id())
                            .subscribe(new BaseSubscriber<Result<Object>>(){
                                @Override
                                public void onNext(Result<Object> objectResult) {
                                    super.onNext(objectResult);
                                    comments.get("" + currentComment.getComment_id()).setIf_current_user_upvoted(false);
                                    comments.get("" + currentComment.getComment_id()).setNumber_of_upvotes(currentComment.getNumber_of_upvotes() - 1);
                                    if(notifyListener != null){
                                        notifyListener.notifyData();
                                    }
                                }
                            });
                }
            }
        });

        // Creation time is in seconds; the long literal 1000L keeps the product in long range,
        // since 1,600,000,000 times 1000 would overflow an int.
        time.setText(DateUtil.formatTime(1000L * currentComment.getTime_created()));

        // Always hidden here, whatever the comment.
        authorTag.setVisibility(View.GONE);

        commentContent.setText(currentComment.getComment());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row opens a comment popup at gravity 0 with no offset, passing the
                // article guid and this comment converted by JsonUtil into the other Comment bean
                // type.
                BtNewCommentPopWindow btCommentPopWindow = new BtNewCommentPopWindow(context, JsonUtil.fromObject(currentComment, com.evmerel.android.app.bean.Comment.class), articleGuid);
                btCommentPopWindow.showAtLocation(v, 0, 0, 0);
            }
        });
    }

    /**
     * May be set before or after bindComment, since the vote callbacks read the field only when
     * they complete.
     */
    public void setNotifyListener(NotifyListener notifyListener){
        this.notifyListener = notifyListener;
    }

    /**
     * Leaves the nested adapter without a comment map until bindComment supplies one.
     */
    public CommentViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        commentAdapter = new ParentCommentAdapter(itemView.getContext());
        parentComments.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        parentComments.setAdapter(commentAdapter);
    }

    /**
     * Implemented by the holder's owner to redraw after a vote changes the shared comment map.
     */
    public interface NotifyListener{
        void notifyData();
    }
}
