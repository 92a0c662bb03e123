/*
 * Renders one article comment row in a list adapter and handles every action on it. setContext,
 * setComment and setArticleGuid feed the state that bind reads. bind sets the section header, the
 * avatar, the vote counts, the time, the comment text and a clickable author/reply name line, then
 * attaches one shared click listener. A click either toggles the row's action panel through
 * comment_position or calls a comment or vote service. The success callbacks change the Comment
 * and ask the bound adapter to redraw. Header placement depends on the per-instance counters
 * newPosition and starCommentCount, which the star actions shift.
 */
package com.evmerel.android.app.adapter.models.comment;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.recyclerview.ViewModel;
import com.evmerel.android.app.bean.Comment;
import com.evmerel.android.app.fragment.CommentFragment;
import com.evmerel.android.app.fragment.ConversationFragment;
import com.evmerel.android.app.account.fragment.LoginFragment;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.network.service.CommentService;
import com.evmerel.android.app.network.service.WoZaoService;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.TimeUtil;
import com.evmerel.android.app.util.Utils;
import com.evmerel.android.app.util.VersionCompat;
import com.evmerel.android.app.util.ZhugeUtil;
import com.evmerel.android.app.widget.BtToast;
import com.evmerel.android.app.widget.NoLineClickSpan;
import com.evmerel.android.app.widget.RoundImageView;
import com.sina.weibo.sdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One instance holds one comment. Apart from CLOSE and STILL, the fields belong to that instance
 * and are not shared between rows.
 */
public class CommentModel extends ViewModel<CommentModel.ViewHolder> {
    /**
     * Cast to BaseActivity on every click that opens a fragment, so it must be a BaseActivity. It
     * must be set before bind, because colors and drawables are resolved through it.
     */
    Context mContext;
    public Comment item;
    /**
     * Position whose action panel is open. It starts at STILL, CLOSE marks the panel shut, and
     * bind compares it with the bound position.
     */
    public int comment_position = -1;
    /**
     * Both markers are negative, so neither can equal a real adapter position.
     */
    public static int CLOSE = -2;
    public static int STILL = -1;
    /**
     * Set to the same value as newPosition on the first non-starred bind, then moved by one
     * together with it whenever a comment is starred or unstarred.
     */
    public int starCommentCount = 0;
    /**
     * Position at which this model first bound as a non-starred comment, or -1 until that happens.
     * The "最新评论" header is shown only at this position.
     */
    public int newPosition = -1;
    /**
     * Passed to CommentFragment when replying. It stays 0 unless setArticleGuid is called.
     */
    int article_guid;

    public void setContext(Context context) {
        mContext = context;
    }

    public void setComment(Comment comment) {
        this.item = comment;
    }

    public void setArticleGuid(int article_guid) {
        this.article_guid = article_guid;
    }

    /**
     * attachToRoot is false because the list attaches the row itself. The holder binds its views
     * in its own constructor.
     */
    @Override
    public ViewHolder createHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new ViewHolder(layoutInflater.inflate(R.layout.comment_item_article_content, viewGroup, false));
    }

    /**
     * Rebuilds the whole row from item on every call, because holders are reused. The click
     * listener created here captures this call's position and holder.
     */
    @Override
    public void bind(ViewHolder holder, int position) {
        // Starred rows get the "加精评论" header only at position 0. Any other starred row falls
        // through to the later branches.
        if (position == 0&&item.isIs_comment_stared()){
            holder.isStarBar.setVisibility(View.VISIBLE);
            holder.isStarBar.setText("加精评论");
        }else if (newPosition == -1&&!item.isIs_comment_stared()){
            holder.isStarBar.setVisibility(View.VISIBLE);
            holder.isStarBar.setText("最新评论");
            newPosition = position;
            starCommentCount = position;
        }else if (newPosition == position){
            holder.isStarBar.setVisibility(View.VISIBLE);
            holder.isStarBar.setText("最新评论");
        }else {
            holder.isStarBar.setVisibility(View.GONE);
        }
        // The final visibility repeats the header rule above. The header text chosen above is
        // left as it is.
        if (item.isIs_comment_stared()) {
            holder.isStarBar.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        } else {
            //普通评论
            holder.isStarBar.setVisibility(newPosition == position ? View.VISIBLE : View.GONE);
        }
        // With no user, the name and avatar are not set here. The name is replaced by the span
        // text further down.
        if (item.getUser() != null) {
            holder.author.setText(item.getUser().getUsername());
            // A guid of "0" gets a fixed avatar and is never linked to a profile. Otherwise an
            // empty avatar string falls back to a local drawable chosen from the guid, and a
            // non-empty one is loaded with Glide.
            if ("0".equals(item.getUser().getUser_guid())) {
                holder.avatar.setImageResource(R.drawable.avatar_zero);
            } else if (TextUtils.isEmpty(item.getUser().getAvatarStr())) {
                holder.avatar.setImageResource(Utils.getAvatar(item.getUser().getUser_guid()));
            } else {
                GlideUtil.loadPic(mContext, item.getUser().getAvatarStr(), holder.avatar);
            }
        }
        // Reads item when the click happens, so it follows whichever comment this model holds at
        // that moment.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"0".equals(item.getUser().getUser_guid())) {
                    AuthorFragment authorFragment = AuthorFragment.Companion.newInstance(item.getUser().getUser_guid());
                    ((BaseActivity) mContext).startFragment(authorFragment, "AuthorFragment");
                }
            }
        };
        holder.avatar.setOnClickListener(clickListener);

        if (item.isIf_current_user_upvoted()) {
            holder.like.setBackgroundResource(R.drawable.green_solid_circle);
        }


        // Concatenating with "" turns the int count into text.
        holder.numberOfLike.setText("" + item.getNumber_of_upvotes());
        holder.numberOfDislike.setText("" + item.getNumber_of_downvotes() + " 踩");

        // Both branches set the background, the count color and the icon, so a reused holder never
        // keeps the other state.
        if (item.isIf_current_user_upvoted()) {
            holder.like.setBackgroundResource(R.drawable.green_solid_circle);
            holder.numberOfLike.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.likeImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.comment_like_white));
        } else {
            holder.like.setBackgroundResource(R.drawable.gray_stroke_circle);
            holder.numberOfLike.setTextColor(ContextCompat.getColor(mContext, R.color.title_black));
            holder.likeImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.comment_like_gray));
        }

        // time_created is in seconds. The 1000L factor makes the product a long, so 2,000,000,000
        // seconds becomes 2,000,000,000,000 ms without int overflow.
        holder.time.setText(TimeUtil.newTimeDisparity(1000L * (item.getTime_created())));

        holder.commentContent.setText(item.getComment());
        // Hidden first so that only the row whose position equals comment_position shows its
        // panel. While comment_position is CLOSE or STILL, no row matches.
        holder.layoutParent.setVisibility(View.GONE);
        if (position == comment_position) {
            holder.layoutParent.setVisibility(View.VISIBLE);
            // The delete and star entries each depend on a stored flag that is read on every bind,
            // so a changed flag takes effect at the next redraw.
            if (SharedPMananger.getInstance().getBoolean("MY_IS_DEL_COMMENT")) {
                holder.layoutDel.setVisibility(View.VISIBLE);
            } else {
                holder.layoutDel.setVisibility(View.GONE);
            }
            if (SharedPMananger.getInstance().getBoolean("MY_IS_REC_COMMENT")) {
                holder.layoutUp.setVisibility(View.VISIBLE);
                // The button text offers the opposite of the comment's current star state.
                if(item.isIs_comment_stared()){
                    holder.textUp.setText("取消加精");
                }else {
                    holder.textUp.setText("加精");
                }
            } else {
                holder.layoutUp.setVisibility(View.GONE);
            }
        } else {
            holder.layoutParent.setVisibility(View.GONE);
        }

        // Builds "author 回复 replied-to name" as one spannable, so that each name can carry its own
        // link.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        String author = item.getUser() != null ? item.getUser().getUsername() : null;
        // An empty name and the literal text "null" are both treated as absent, which leaves the
        // builder empty.
        if (!TextUtils.isEmpty(author) && !"null".equals(author)) {
            NoLineClickSpan clickableSpan_father = new NoLineClickSpan(author, mContext) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(mContext, R.color.text_green));
                    ds.setUnderlineText(false);    //去除超链接的下划线
                }

                @Override
                public void onClick(View widget) {
                    if (!"0".equals(item.getUser().getUser_guid())) {
                        AuthorFragment authorFragment = AuthorFragment.Companion.newInstance(item.getUser().getUser_guid());
                        ((BaseActivity) mContext).startFragment(authorFragment, "AuthorFragment");
                    }
                }
            };
            NoLineClickSpan clickableSpan_father1 = new NoLineClickSpan(author, mContext) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(mContext, R.color.text_green));
                    ds.setUnderlineText(false);    //去除超链接的下划线
                }

                @Override
                public void onClick(View widget) {
                    if (!"0".equals(item.getUser().getUser_guid())) {
                        AuthorFragment authorFragment = AuthorFragment.Companion.newInstance(item.getUser().getUser_guid());
                        ((BaseActivity) mContext).startFragment(authorFragment, "AuthorFragment");
                    }
                }
            };
            spannableString.append(author);
            // Both spans open the author's profile only for a guid other than "0", so a "0" user
            // is shown as colored text that does nothing when clicked.
            if (!"0".equals(item.getUser().getUser_guid())) {
                spannableString.setSpan(clickableSpan_father, 0, author.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(clickableSpan_father1, 0, author.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }


        String father_commentator_username = item.getFather_commentator_username();
        // Uses the same absence rule as for the author. The reply part is appended only when there
        // is a replied-to name, and the conversation toggle is colored to match.
        if (!TextUtils.isEmpty(father_commentator_username) && !"null".equals(father_commentator_username)) {
            try {
                // &#160; is a non-breaking space, so the gap before "回复" is not collapsed when the
                // HTML is parsed.
                String str_replay = "<font color='#B3B3B3'>&#160;回复 </font>";
                // fromHtml turns the grey font tag into styled text before it is appended after
                // the author name.
                Spanned replay = VersionCompat.fromHtml(str_replay);
                spannableString.append(replay);


                //点击可以访问的回复用户名
                NoLineClickSpan clickableSpan_father = new NoLineClickSpan(author, mContext) {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(mContext, R.color.text_green));
                        ds.setUnderlineText(false);    //去除超链接的下划线
                    }

                    @Override
                    public void onClick(View widget) {
                        // Opens the profile by the replied-to commentator id, not the author's
                        // guid. An id of 0 leads to no profile.
                        if (!(item.getFather_commentator_id() == 0)) {
                            AuthorFragment authorFragment = AuthorFragment.Companion.newInstance(String.valueOf(item.getFather_commentator_id()));
                            ((BaseActivity) mContext).startFragment(authorFragment, "AuthorFragment");
                            Log.d("commentator_id", item.getFather_commentator_id() + "");
                        }
                    }
                };

                //点击不可以访问的回复用户名
                NoLineClickSpan clickableSpan_father1 = new NoLineClickSpan(author, mContext) {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(mContext, R.color.text_green));
                        ds.setUnderlineText(false);    //去除超链接的下划线
                    }

                    @Override
                    public void onClick(View widget) {

                    }
                };


                // The length taken before appending marks where the name starts. With 7 characters
                // already present and the name "Bob", the span covers 7 to 10.
                int length = spannableString.length();
                spannableString.append(father_commentator_username);
                if (!(item.getFather_commentator_id() == 0)) {
                    spannableString.setSpan(clickableSpan_father, length, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(clickableSpan_father1, length, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                // Any failure while building the reply part is logged, and the author line is
                // shown as far as it was built.
                e.printStackTrace();
                LogUtil.e("commentAdapter", e.getMessage());
            }
            // White when there is a replied-to name and half_white otherwise. In the half_white
            // case the conversation click makes no request.
            holder.commentConversation.setTextColor(Color.WHITE);
        } else {
            holder.commentConversation.setTextColor(ContextCompat.getColor(mContext, R.color.half_white));
        }

        // Replaces the plain username set earlier with the span text. With neither an author nor a
        // reply name, the text becomes empty.
        holder.author.setText(spannableString);
        //必须有这句才能设置点击事件生效
        holder.author.setMovementMethod(LinkMovementMethod.getInstance());

        // One listener serves the row and six action views, dispatching on the clicked view id.
        // Any id not listed, such as the row itself, toggles the action panel. Every click logs an
        // analytics event first.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhugeUtil.getInstance().usualEvent("文章－评论－点击评论", new JSONObject());
                switch (v.getId()) {
                    case R.id.layout_del:
                        Map<String, String> map = new HashMap<>(1);
                        map.put("comment_id", "" + item.getComment_id());
                        // Sends only the comment id. On success the panel closes and the whole
                        // list redraws, but the comment is not removed from any data here.
                        Api.createRX(CommentService.class).deleteComment(map).subscribe(new BaseSubscriber<Result<Object>>() {
                            @Override
                            public void onNext(Result<Object> data) {
                                super.onNext(data);
                                BtToast.makeText("评论删除成功");
                                comment_position = CLOSE;
                                getBoundAdapter().notifyDataSetChanged();
                            }
                        });
                        break;
                    case R.id.layout_up:
                        // Chooses star or unstar from the current flag. The flag, the counters and
                        // the panel change only after the server replies.
                        if (!item.isIs_comment_stared()) {
                            Api.createRX(CommentService.class).starComment(item.getComment_id()).subscribe(new BaseSubscriber<Result<Object>>() {
                                @Override
                                public void onNext(Result<Object> data) {
                                    super.onNext(data);
                                    BtToast.makeText("加精成功");
                                    holder.textUp.setText("取消加精");
                                    item.setIs_comment_stared(true);
                                    // newPosition and starCommentCount move one step up here and
                                    // one step down on unstar, which shifts where this model shows
                                    // the "最新评论" header.
                                    newPosition++;
                                    starCommentCount++;
                                    comment_position = CLOSE;
                                    getBoundAdapter().notifyDataSetChanged();
                                }
                            });
                        } else {
                            Api.createRX(CommentService.class).cancelStarComment(item.getComment_id()).subscribe(new BaseSubscriber<Result<Object>>() {
                                @Override
                                public void onNext(Result<Object> data) {
                                    super.onNext(data);
                                    BtToast.makeText("取消加精成功");
                                    holder.textUp.setText("加精");
                                    item.setIs_comment_stared(false);
                                    starCommentCount--;
                                    newPosition--;
                                    comment_position = CLOSE;
                                    getBoundAdapter().notifyDataSetChanged();
                                }
                            });
                        }
                        break;
                    case R.id.layout_conversation:
                        String fatherCommentTor = item.getFather_commentator_username();
                        // No request is made when there is no replied-to name.
                        if (TextUtils.isEmpty(fatherCommentTor) || "null".equals(fatherCommentTor)) {
                        } else {
                            Api.createRX(CommentService.class).getConversation(item.getComment_id()).subscribe(new BaseSubscriber<ResultList<Comment>>() {
                                @Override
                                public void onNext(ResultList<Comment> commentList) {
                                    super.onNext(commentList);
                                    ((BaseActivity) mContext).startFragment(ConversationFragment.newInstance(item.getComment_id(), commentList.getResultData()), "conversation");
                                }
                            });
                            // Logged as soon as the request is sent, not after it succeeds.
                            ZhugeUtil.getInstance().oneElementObject("文章－评论－对评论表态", "操作内容", "查看对话");
                        }
                        break;
                    case R.id.layout_reply:
                        // With no stored user key the login screen opens instead of the reply
                        // editor.
                        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                            LoginFragment fragment = LoginFragment.Companion.createInstance(false, false, "评论时");
                            ((BaseActivity) mContext).startFragment(fragment, LoginFragment.class.getName());
                        } else {
                            // Opens the reply editor for this article guid and this comment id.
                            CommentFragment commentFragment = CommentFragment.newInstance(article_guid, item.getComment_id(), "article");
                            ((BaseActivity) mContext).startFragment(commentFragment, "comment_fragment");
                            ZhugeUtil.getInstance().oneElementObject("文章－评论－对评论表态", "操作内容", "回复");
                        }
                        break;
                    case R.id.layout_step:
                        // Downvote and upvote exclude each other. Downvoting clears an existing
                        // upvote and lowers its count, and upvoting clears an existing downvote
                        // the same way.
                        if (!item.isIf_current_user_downvotes()) {
                            Api.createRX(WoZaoService.class).downvote(item.getComment_id()).subscribe(new BaseSubscriber<Result<Object>>() {
                                @Override
                                public void onNext(Result<Object> data) {
                                    super.onNext(data);
                                    item.setIf_current_user_downvotes(true);
                                    item.setNumber_of_downvotes(item.getNumber_of_downvotes() + 1);
                                    // Only the dislike text is updated in place. The row is
                                    // redrawn only when an upvote was also cleared.
                                    holder.numberOfDislike.setText("" + item.getNumber_of_downvotes() + "踩");
                                    if (item.isIf_current_user_upvoted()) {
                                        item.setIf_current_user_upvoted(false);
                                        item.setNumber_of_upvotes(item.getNumber_of_upvotes() - 1);
                                        // position is the value captured at bind time, so the
                                        // redraw targets the index this listener was attached at.
                                        getBoundAdapter().notifyItemChanged(position);
                                    }
                                }
                            });

                            ZhugeUtil.getInstance().oneElementObject("文章－评论－对评论表态", "操作内容", "踩");
                        } else {
                            Api.createRX(WoZaoService.class).cancelDownvote(item.getComment_id()).subscribe(new BaseSubscriber<Result<Object>>() {
                                @Override
                                public void onNext(Result<Object> data) {
                                    super.onNext(data);
                                    item.setIf_current_user_downvotes(false);
                                    item.setNumber_of_downvotes(item.getNumber_of_downvotes() - 1);
                                    getBoundAdapter().notifyItemChanged(position);
                                }
                            });

                            ZhugeUtil.getInstance().oneElementObject("文章－评论－对评论表态", "操作内容", "取消踩");
                        }
                        break;
                    case R.id.like:
                        // For example, with 5 upvotes on a downvoted comment, success raises
                        // upvotes to 6, clears the downvote, lowers the downvote count by 1 and
                        // redraws the row.
                        if (!item.isIf_current_user_upvoted()) {
                            Api.createRX(WoZaoService.class).vote(item.getComment_id()).subscribe(new BaseSubscriber<Result<Object>>() {
                                @Override
                                public void onNext(Result<Object> result) {
                                    super.onNext(result);
                                    item.setIf_current_user_upvoted(true);
                                    item.setNumber_of_upvotes(item.getNumber_of_upvotes() + 1);
                                    if (item.isIf_current_user_downvotes()) {
                                        item.setIf_current_user_downvotes(false);
                                        item.setNumber_of_downvotes(item.getNumber_of_downvotes() - 1);
                                    }

                                    getBoundAdapter().notifyItemChanged(position);
                                }
                            });
                            // Logged when the request is sent, and only for a new upvote, never
                            // for a cancel.
                            ZhugeUtil.getInstance().usualEvent("文章－评论－点赞评论", new JSONObject());
                        } else {
                            Api.createRX(WoZaoService.class).cancelVote(item.getComment_id()).subscribe(new BaseSubscriber<Result<Object>>() {
                                @Override
                                public void onNext(Result<Object> result) {
                                    super.onNext(result);
                                    item.setIf_current_user_upvoted(false);
                                    item.setNumber_of_upvotes(item.getNumber_of_upvotes() - 1);
                                    getBoundAdapter().notifyItemChanged(position);
                                }
                            });
                        }
                        break;
                    default:
                        // Toggle examples: with the panel closed or STILL, clicking row 2 gives 2
                        // (open). Clicking row 2 again gives CLOSE. Clicking row 5 while 2 is open
                        // gives 5. STILL takes the else branch but ends with the same result as
                        // CLOSE.
                        if (comment_position == CLOSE) {
                            comment_position = position;
                        } else {
                            comment_position = comment_position == position ? CLOSE : position;
                        }
                        // A full redraw is needed because the previously open row must also hide
                        // its panel.
                        getBoundAdapter().notifyDataSetChanged();
                        break;
                }
            }
        };

        // The header and the comment body get no listener of their own, and the avatar keeps the
        // profile listener set above.
        holder.mItemView.setOnClickListener(onClickListener);
        holder.like.setOnClickListener(onClickListener);
        holder.layoutStep.setOnClickListener(onClickListener);
        holder.layoutConversation.setOnClickListener(onClickListener);
        holder.layoutReply.setOnClickListener(onClickListener);
        holder.layoutUp.setOnClickListener(onClickListener);
        holder.layoutDel.setOnClickListener(onClickListener);
    }

    /**
     * Fields are filled from comment_item_article_content when the holder is built. mItemView,
     * used for row clicks, comes from the base ViewModel.ViewHolder.
     */
    static class ViewHolder extends ViewModel.ViewHolder {
        @BindView(R.id.avatar)
        RoundImageView avatar;
        @BindView(R.id.image_layout)
        FrameLayout imageLayout;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.is_star)
        ImageView isStar;
        @BindView(R.id.is_star_bar)
        TextView isStarBar;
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
            // Runs the generated binding, which looks up every @BindView field under itemView. A
            // missing id fails at this point.
            ButterKnife.bind(this, itemView);
        }
    }
}
