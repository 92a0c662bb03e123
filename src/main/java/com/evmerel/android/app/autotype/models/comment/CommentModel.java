/*
 * Binds one Comment to a row in a typed list and handles every tap on that row. bindViewHolder
 * fills in the header bar, the author line with clickable name spans, vote counts, relative time
 * and an expandable action bar. It then attaches one click listener to the row and six of its
 * child views. That listener dispatches by view id to remote calls or screens, updates the comment
 * on success and asks the notifier to redraw. expandedPosition, latestCommentIndex and
 * starredCount are read during binding and changed by the callbacks. setContext and setComment
 * must run before binding, since both are used without null checks.
 */
package com.evmerel.android.app.autotype.models.comment;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.autotype.recyclerview.TypedItem;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.comment.network.CommentService;
import com.evmerel.android.app.comment.v1.CommentFragment;
import com.evmerel.android.app.comment.v1.ConversationFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.WoZaoService;
import com.evmerel.android.app.util.AvatarLoader;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.UiHelper;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.widget.ColorClickableSpan;
import com.evmerel.android.app.widget.RoundImageView;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.rxjava.rxlife.RxLife;
import com.solrito.skin.SkinManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommentModel extends TypedItem<CommentModel.ViewHolder> {
    /**
     * The comment shown by this row. The vote and star callbacks change its flags and counts in
     * place.
     */
    public Comment comment;

    /**
     * Position whose action bar is open. It starts at -1, which matches no row, and is set to
     * REFRESH_POSITION after an action so every bar is closed on the next redraw.
     */
    public int expandedPosition = -1;
    public static int defaultPosition = -1;
    /**
     * Value given to expandedPosition to close all bars. The row-tap toggle treats it as nothing
     * being open.
     */
    public static final int REFRESH_POSITION = -2;
    /**
     * Set to the position of the first non-starred row when that row is bound, then moved by one
     * on each star or unstar.
     */
    public int starredCount = 0;
    /**
     * Position that shows the latest-comments header. It stays -1 until the first non-starred
     * comment is bound, is kept after that, and shifts by one on each star change.
     */
    public int latestCommentIndex = -1;

    /**
     * Used for resources, navigation and request lifetimes. The click actions cast it to both
     * LifecycleOwner and BaseActivity, so it must be both.
     */
    Context context;
    /**
     * Passed to the reply editor as the article that the reply belongs to.
     */
    int articleId;

    /**
     * Avatar tap handler: hands the comment's user to AuthorFragment.openAuthorUser.
     */
    private void onAvatarClick(View v) {
        AuthorFragment.openAuthorUser(context, comment.getUser());
    }

    /**
     * Rebuilds the whole row from comment on every call, because the holder may be recycled from
     * another position. The position is also captured by the click callbacks below.
     */
    @Override
    public void bindViewHolder(final ViewHolder holder, final int position) {
        // Header choice. At position 0, a starred comment gets the starred label. The first
        // non-starred comment bound while latestCommentIndex is -1 claims the latest label; for
        // example, if it is first bound at position 3, latestCommentIndex and starredCount both
        // become 3. Later binds of position 3 show the latest label again, and every other row
        // hides the bar.
        if (position == 0 && comment.is_comment_stared()) {
            holder.isStarBar.setVisibility(View.VISIBLE);
            holder.isStarBar.setText("加精评论");
        } else if (latestCommentIndex == -1 && !comment.is_comment_stared()) {
            holder.isStarBar.setVisibility(View.VISIBLE);
            holder.isStarBar.setText("最新评论");
            latestCommentIndex = position;
            starredCount = position;
        }  else if (latestCommentIndex == position) {
            holder.isStarBar.setVisibility(View.VISIBLE);
            holder.isStarBar.setText("最新评论");
        } else {
            holder.isStarBar.setVisibility(View.GONE);
        }

        // Visibility is decided again from the star flag alone. Starred rows show the bar only at
        // position 0, and others only at latestCommentIndex. This overrides the visibility chosen
        // above, while the text set there stays.
        if (comment.is_comment_stared()) {
            holder.isStarBar.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        } else {
            holder.isStarBar.setVisibility(latestCommentIndex == position ? View.VISIBLE : View.GONE);
        }

        // Name and avatar are set only when a user is present. The name is replaced by the span
        // text further down.
        if (comment.getUser() != null) {
            holder.author.setText(comment.getUser().username);
            AvatarLoader.loadUserAvatar(holder.avatar, comment.getUser(), context);
        }

        holder.avatar.setOnClickListener(this::onAvatarClick);

        // Concatenating with an empty string turns the count into text. A bare int passed to
        // setText would be read as a string resource id.
        holder.numberOfLike.setText(comment.getNumber_of_upvotes() + "");
        holder.numberOfDislike.setText(comment.getNumber_of_downvotes() + " 踩");

        // Both branches set colour and icon, so a recycled row never keeps the previous comment's
        // upvote look.
        if (comment.getIf_current_user_upvoted()) {
            holder.numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            holder.likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_liked_red));
        } else {
            holder.numberOfLike.setTextColor(SkinManager.getInstance().getColor(R.color.black));
            holder.likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_like_gray));
        }

        // Creation time is in seconds. The long literal makes the product use long arithmetic: for
        // example, 3,000,000 seconds times 1000 would exceed the int range.
        holder.time.setText(DateUtils.formatRelativeTime(comment.getTime_created() * 1000L));

        holder.commentContent.setText(comment.getComment());

        // Hidden first, so a recycled row never shows a bar that was opened for another position.
        holder.layoutParent.setVisibility(View.GONE);
        // Only the expanded row shows the action bar. Inside it, the delete and star actions
        // appear only when their user setting is true.
        if (position == expandedPosition) {
            holder.layoutParent.setVisibility(View.VISIBLE);
            if (UserSettings.getInstance().getBooleanByKey("MY_IS_DEL_COMMENT")) {
                holder.layoutDel.setVisibility(View.VISIBLE);
            } else {
                holder.layoutDel.setVisibility(View.GONE);
            }

            if (UserSettings.getInstance().getBooleanByKey("MY_IS_REC_COMMENT")) {
                holder.layoutUp.setVisibility(View.VISIBLE);
                // The star action's label follows the current flag, offering to unstar a comment
                // that is already starred.
                if (comment.is_comment_stared()) {
                    holder.textUp.setText("取消加精");
                } else {
                    holder.textUp.setText("加精");
                }
            } else {
                holder.layoutUp.setVisibility(View.GONE);
            }
        } else {
            holder.layoutParent.setVisibility(View.GONE);
        }

        // Author line: the author's name, then, for replies, a grey label and the replied-to name.
        // Each name carries its own click span.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        String authorName = comment.getUser() != null ? comment.getUser().username : null;
        // Empty names and the literal text "null" are skipped, so such a comment's line starts
        // without an author.
        if (!TextUtils.isEmpty(authorName) && !"null".equals(authorName)) {

            ColorClickableSpan authorSpan = new ColorClickableSpan(context) {
                @Override
                public void onClick(View widget) {
                    AuthorFragment.openAuthorUser(context, comment.getUser());
                }
            };

            // Used only when user_guid is "0". It keeps the name styled, but opens a profile only
            // if the guid is no longer "0" at the time of the tap.
            ColorClickableSpan authorSpan0 = new ColorClickableSpan(context) {
                @Override
                public void onClick(View widget) {
                    if (!"0".equals(comment.getUser().user_guid)) {
                        AuthorFragment.openAuthorUser(context, comment.getUser());
                    }
                }
            };

            sb.append(authorName);
            // Either span covers exactly the name, from 0 to its length. Inclusive-exclusive means
            // text appended at the end stays outside the span, so the reply label does not become
            // clickable.
            if (!"0".equals(comment.getUser().user_guid)) {
                sb.setSpan(authorSpan, 0, authorName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                sb.setSpan(authorSpan0, 0, authorName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        // Replies carry the parent commenter's name, checked with the same empty and "null" rules
        // as the author.
        String fatherUsername = comment.getFather_commentator_username();
        if (!TextUtils.isEmpty(fatherUsername) && !"null".equals(fatherUsername)) {
            try {
                // The &#160; entity keeps a visible gap before the reply label, which a plain
                // leading space could lose during HTML parsing.
                sb.append(UiHelper.toSpanned("<font color='#B3B3B3'>&#160;" + "回复" + " </font>"));

                ColorClickableSpan fatherAuthorSpan = new ColorClickableSpan(context) {
                    @Override
                    public void onClick(View widget) {
                        // A zero parent id leaves no page to open, so the tap is ignored.
                        // Otherwise the id and the user group id open the author page.
                        if (comment.getFather_commentator_id() != 0) {
                            AuthorFragment.openAuthorByGuidWithPage(context, comment.getFather_commentator_id() + "", comment.getFather_commentator_user_group_id());
                        }
                    }
                };

                // Empty handler: keeps the replied-to name styled like the others but inert when
                // the parent id is 0.
                ColorClickableSpan fatherAuthorSpan0 = new ColorClickableSpan(context) {
                    @Override
                    public void onClick(View widget) {

                    }
                };

                // The start is taken after the label, so the span covers only the replied-to name.
                // For example, with 7 characters before it, the span runs from 7 to 7 plus the
                // name's length.
                int start = sb.length();
                sb.append(fatherUsername);
                if (comment.getFather_commentator_id() != 0) {
                    sb.setSpan(fatherAuthorSpan, start, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    sb.setSpan(fatherAuthorSpan0, start, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 有对话时，展开对话选项为活动色
            holder.commentConversation.setTextColor(0xFFFFFFFF);
        } else {
            // 没有对话时，展开对话选项为不活动色
            holder.commentConversation.setTextColor(SkinManager.getInstance().getColor(R.color.half_white));
        }


        // Replaces the plain name set earlier. With no named user and no parent name, the text
        // becomes empty.
        holder.author.setText(sb);

        // 使用户名片段可以响应点击
        holder.author.setMovementMethod(LinkMovementMethod.getInstance());
        // One listener serves the row and six child views and branches on the tapped view's id.
        // Every tap sends the same analytics event first.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZhugeUtil.getInstance5().sendEvent("文章－评论－点击评论", new JSONObject());
                switch (view.getId()) {
                    case R.id.layout_conversation:
                        String fatherUsername = comment.getFather_commentator_username();
                        // The conversation is fetched only for replies. The request is tied to the
                        // context's lifecycle through RxLife, and on success it opens
                        // ConversationFragment with the returned list.
                        if (!TextUtils.isEmpty(fatherUsername) && !"null".equals(fatherUsername)) {
                            Api.createRX(CommentService.class)
                                    .getConversation(comment.getComment_id())
                                    .to(RxLife.to((LifecycleOwner) context))
                                    .subscribe(new BaseSubscriber<TResultList<Comment>>() {
                                        @Override
                                        public void onNext(TResultList<Comment> commentTResultList) {
                                            super.onNext(commentTResultList);
                                            ((BaseActivity) context).startFragment(ConversationFragment.newInstance(comment.getComment_id(), commentTResultList.getResultData()), "conversation");
                                        }
                                    });
                            ZhugeUtil.getInstance5().trackWithAttrs("文章－评论－对评论表态","操作内容", "查看对话");
                        }
                        break;
                    case R.id.layout_reply:
                        // Without a stored user key, the login flow starts. Otherwise the reply
                        // editor opens for this article, with this comment as the parent.
                        if (TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
                            VerifyLoginUtil.loginWithSource(context, "评论时");
                        } else {
                            CommentFragment fragment = CommentFragment.newInstance(articleId, comment.getComment_id(), "article");
                            ((BaseActivity) context).startFragment(fragment, "comment_fragment");
                            ZhugeUtil.getInstance5().trackWithAttrs("文章－评论－对评论表态","操作内容",   "回复");
                        }
                        break;
                    case R.id.layout_up:
                        // The star toggle picks its request from the current flag. On success the
                        // flag and label flip, and latestCommentIndex and starredCount shift by
                        // one; for example, a latest header at 3 moves to 4 after a star. All bars
                        // then close and the whole list redraws, since header rows move.
                        if (!comment.is_comment_stared()) {
                            Api.createRX(CommentService.class)
                                    .starComment(comment.getComment_id())
                                    .to(RxLife.to((LifecycleOwner) context))
                                    .subscribe(new BaseSubscriber<TResult<Object>>() {
                                        @Override
                                        public void onNext(TResult<Object> objectTResult) {
                                            super.onNext(objectTResult);
                                            ToastUtils2.showShortText2("加精成功");
                                            holder.textUp.setText("取消加精");
                                            comment.set_comment_stared(true);
                                            latestCommentIndex++;
                                            starredCount++;
                                            expandedPosition = REFRESH_POSITION;
                                            getNotifier().notifyDataSetChanged();
                                        }
                                    });
                        } else {
                            Api.createRX(CommentService.class)
                                    .cancelStarComment(comment.getComment_id())
                                    .to(RxLife.to((LifecycleOwner) context))
                                    .subscribe(new BaseSubscriber<TResult<Object>>() {
                                        @Override
                                        public void onNext(TResult<Object> objectTResult) {
                                            super.onNext(objectTResult);
                                            ToastUtils2.showShortText2("取消加精成功");
                                            holder.textUp.setText("加精");
                                            comment.set_comment_stared(false);
                                            starredCount--;
                                            latestCommentIndex--;
                                            expandedPosition = REFRESH_POSITION;
                                            getNotifier().notifyDataSetChanged();
                                        }
                                    });
                        }
                        break;
                    case R.id.layout_del:
                        // Deletion sends the id as a one-entry form map. Success only shows a
                        // toast, closes the bars and redraws the list; comment itself is left
                        // unchanged.
                        Map<String, String> params = new HashMap<>(1);
                        params.put("comment_id", comment.getComment_id() + "");
                        Api.createRX(CommentService.class)
                                .deleteComment(params)
                                .to(RxLife.to((LifecycleOwner) context))
                                .subscribe(new BaseSubscriber<TResult<Object>>() {
                                    @Override
                                    public void onNext(TResult<Object> objectTResult) {
                                        super.onNext(objectTResult);
                                        ToastUtils2.showShortText2( "评论删除成功");
                                        expandedPosition = REFRESH_POSITION;
                                        getNotifier().notifyDataSetChanged();
                                    }
                                });
                        break;
                    case R.id.layout_step:
                        // The downvote toggle is chosen from the current downvote flag. A new
                        // downvote raises the count and writes it straight into the view. If the
                        // user had upvoted, it also withdraws that upvote and redraws this
                        // position. Cancelling lowers the count and redraws.
                        if (!comment.getIf_current_user_downvotes()) {
                            Api.createRX(WoZaoService.class)
                                    .downvote(comment.getComment_id())
                                    .to(RxLife.to((LifecycleOwner) context))
                                    .subscribe(new BaseSubscriber<TResult<Object>>() {
                                        @Override
                                        public void onNext(TResult<Object> objectTResult) {
                                            super.onNext(objectTResult);

                                            comment.setIf_current_user_downvotes(true);
                                            comment.setNumber_of_downvotes(comment.getNumber_of_downvotes() + 1);
                                            holder.numberOfDislike.setText(comment.getNumber_of_downvotes() + "踩");

                                            if (comment.getIf_current_user_upvoted()) {
                                                comment.setIf_current_user_upvoted(false);
                                                comment.setNumber_of_upvotes(comment.getNumber_of_upvotes() - 1);
                                                getNotifier().notifyItemChanged(position);
                                            }
                                        }
                                    });
                            ZhugeUtil.getInstance5().trackWithAttrs("文章－评论－对评论表态","操作内容",   "踩");
                        } else {
                            Api.createRX(WoZaoService.class)
                                    .cancelDownvote(comment.getComment_id())
                                    .to(RxLife.to((LifecycleOwner) context))
                                    .subscribe(new BaseSubscriber<TResult<Object>>() {
                                        @Override
                                        public void onNext(TResult<Object> objectTResult) {
                                            super.onNext(objectTResult);
                                            comment.setIf_current_user_downvotes(false);
                                            comment.setNumber_of_downvotes(comment.getNumber_of_downvotes() - 1);
                                            getNotifier().notifyItemChanged(position);
                                        }
                                    });
                            ZhugeUtil.getInstance5().trackWithAttrs("文章－评论－对评论表态","操作内容",   "取消踩");
                        }

                        break;
                    case R.id.like:
                        // Mirrors the downvote toggle: a new upvote also clears an existing
                        // downvote. For example, 5 up and 2 down with a prior downvote become 6
                        // and 1, and then this position is redrawn.
                        if (!comment.getIf_current_user_upvoted()) {
                            Api.createRX(WoZaoService.class)
                                    .vote(comment.getComment_id())
                                    .to(RxLife.to((LifecycleOwner) context))
                                    .subscribe(new BaseSubscriber<TResult<Object>>() {
                                        @Override
                                        public void onNext(TResult<Object> objectTResult) {
                                            super.onNext(objectTResult);

                                            comment.setIf_current_user_upvoted(true);
                                            comment.setNumber_of_upvotes(comment.getNumber_of_upvotes() + 1);

                                            if (comment.getIf_current_user_downvotes()) {
                                                comment.setIf_current_user_downvotes(false);
                                                comment.setNumber_of_downvotes(comment.getNumber_of_downvotes() - 1);
                                            }
                                            getNotifier().notifyItemChanged(position);
                                        }
                                    });
                            ZhugeUtil.getInstance5().sendEvent("文章－评论－点赞评论", new JSONObject());
                        } else {
                            Api.createRX(WoZaoService.class)
                                    .cancelVote(comment.getComment_id())
                                    .to(RxLife.to((LifecycleOwner) context))
                                    .subscribe(new BaseSubscriber<TResult<Object>>() {
                                        @Override
                                        public void onNext(TResult<Object> objectTResult) {
                                            super.onNext(objectTResult);
                                            comment.setIf_current_user_upvoted(false);
                                            comment.setNumber_of_upvotes(comment.getNumber_of_upvotes() - 1);
                                            getNotifier().notifyItemChanged(position);
                                        }
                                    });
                        }
                        break;
                    // Row tap toggle. From REFRESH_POSITION or another row it opens this position,
                    // and tapping the open row closes it: from -1, tapping 4 gives 4, tapping 4
                    // again gives -2, and tapping 5 gives 5. The full redraw collapses the
                    // previously open row.
                    default:
                        // 点击条目本身时展开或收起操作栏
                        expandedPosition = expandedPosition == REFRESH_POSITION
                                ? position
                                : (expandedPosition == position ? REFRESH_POSITION : position);
                        getNotifier().notifyDataSetChanged();
                        break;
                }
            }
        };

        // Taps on the row itself reach the default toggle unless its id matches one of the cases.
        holder.itemView.setOnClickListener(onClickListener);
        holder.like.setOnClickListener(onClickListener);
        holder.layoutStep.setOnClickListener(onClickListener);
        holder.layoutConversation.setOnClickListener(onClickListener);
        holder.layoutReply.setOnClickListener(onClickListener);
        holder.layoutUp.setOnClickListener(onClickListener);
        holder.layoutDel.setOnClickListener(onClickListener);
    }

    /**
     * Inflates without attaching. The list attaches the row itself, and parent only supplies the
     * layout params.
     */
    @Override
    public ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.comment_item_article_content, parent, false));
    }

    static class ViewHolder extends TypedItem.ItemHolder {
        @BindView(R.id.is_star_bar)
        TextView isStarBar;
        @BindView(R.id.avatar)
        RoundImageView avatar;
        @BindView(R.id.image_layout)
        FrameLayout imageLayout;
        @BindView(R.id.author)
        TextView author;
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
        @BindView(R.id.comment_content)
        TextView commentContent;
        @BindView(R.id.comment_reply)
        TextView commentReply;
        @BindView(R.id.layout_reply)
        LinearLayout layoutReply;
        @BindView(R.id.number_of_dislike)
        TextView numberOfDislike;
        @BindView(R.id.layout_step)
        LinearLayout layoutStep;
        @BindView(R.id.comment_conversation)
        RadioButton commentConversation;
        @BindView(R.id.layout_conversation)
        LinearLayout layoutConversation;
        @BindView(R.id.text_up)
        TextView textUp;
        @BindView(R.id.layout_up)
        LinearLayout layoutUp;
        @BindView(R.id.text_del)
        TextView textDel;
        @BindView(R.id.layout_del)
        LinearLayout layoutDel;
        @BindView(R.id.layout_parent)
        LinearLayout layoutParent;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Must be called before binding. The value must be a LifecycleOwner and a BaseActivity,
     * because the click actions cast it to both.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Read only when a reply is opened, so it can be set any time before that tap.
     */
    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    /**
     * Replaces the shown comment. The row reflects it on the next bind.
     */
    public void setComment(Comment comment) {
        this.comment = comment;
    }
}
