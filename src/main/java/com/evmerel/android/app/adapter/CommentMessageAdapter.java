/*
 * Shows a user's comment messages in a list, with one row per comment plus a trailing loading
 * footer. Each row is bound in onBindViewHolder: the comment's type and the item type of the
 * commented entity decide which preview blocks are visible, which label follows the time, and
 * which click handler the row gets. Every row click handler leads to openCommentEntity, which
 * opens the entity's comment list or reports it deleted, while avatar and name taps open the
 * author. The list comes from setList, and the footer needs the RecyclerViewUtil from
 * setRecyclerViewUtil to tell whether more pages remain.
 */
package com.evmerel.android.app.adapter;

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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.bean.comment.CommentMessageEntity;
import com.evmerel.android.app.comment.util.CommentUtil;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.square.bean.Attitude;
import com.evmerel.android.app.util.VerifiedBadgeUtil;
import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.util.AvatarLoader;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.util.span.ImageSpanUtil;
import com.evmerel.android.app.widget.ToastUtils2;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentMessageAdapter extends RecyclerView.Adapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_PROGRESS = 1;
    /**
     * Comments shown in order: positions 0 to size-1 are rows and position size is the footer.
     * setList replaces this reference, so later changes to the caller's list show up here after a
     * notify.
     */
    private List<Comment> comments = new ArrayList<>();
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder is
     * created; binding, author taps and openCommentEntity all use it.
     */
    private Context context;
    /**
     * Consulted only by the footer, and only when the comment count is a multiple of ten.
     */
    private RecyclerViewUtil recyclerViewUtil;

    @Override
    public int getItemCount() {
        // An empty list gives no items at all, footer included; three comments give four items,
        // the last one being the footer.
        if (comments.size() > 0) {
            return comments.size() + 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last comment is the footer, so a list of 5 gives type 0
        // at positions 0 to 4 and type 1 at position 5.
        if (position == comments.size()) {
            return TYPE_PROGRESS;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            Comment comment = comments.get(position);
            // A comment without a user gets the anonymous avatar, no pro mark, and the anonymous
            // label as its author name.
            if (comment.getUser() == null) {
                ((ViewHolder) holder).avatar.setImageResource(R.drawable.ic_anonymous_avatar);
            } else {
                AvatarLoader.loadUserAvatar(((ViewHolder) holder).avatar, comment.getUser(), context);
            }
            if (comment.getUser() != null) {
                if (comment.getUser().isPro()) {
                    ((ViewHolder) holder).isPro.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).isPro.setVisibility(View.GONE);
                }
            } else {
                ((ViewHolder) holder).isPro.setVisibility(View.GONE);
            }

            // Called for every row, including rows whose user is null.
            VerifiedBadgeUtil.applyProBadgeForUser(((ViewHolder) holder).v, comment.getUser());
            if (comment.getUser() == null) {
                ((ViewHolder) holder).author.setText("匿名用户");

            } else {
                ((ViewHolder) holder).author.setText(comment.getUser().username);
            }

            // The creation time is taken as seconds. The long literal makes the product a long, so
            // 1,700,000,000 s becomes 1,700,000,000,000 ms without overflowing int.
            String time = DateUtils.formatRelativeTime(comment.getTime_created() * 1000L);

            // Starred comments get the mark drawable appended at the end of their text; other
            // comments show the plain text.
            if(comment.is_comment_stared()){
                ImageSpanUtil.appendDrawable(R.drawable.mark_comment, comment.getComment(),
                        ((ViewHolder) holder).commentContent, Gravity.END, 6.0F);
            }else{
                ((ViewHolder) holder).commentContent.setText(comment.getComment());
            }

            // True only when data is present as a map with no entries, and then the preview block
            // of the matching branch is hidden. Non-null data must be a LinkedTreeMap for this
            // cast to succeed.
            boolean attitudeIsEmpty = comment.getData() != null && ((LinkedTreeMap) comment.getData()).size() == 0;
            // Without data there is no item type to read, so the row gets the article label, no
            // previews and no click action, and binding stops here.
            if (comment.getData() == null) {
                ((ViewHolder) holder).time.setText(time + "·" + "评论了文章");
                ((ViewHolder) holder).hideOptionalLayouts();
                ((ViewHolder) holder).play.setVisibility(View.INVISIBLE);
                // Clearing the listener matters because holders are recycled: a row that earlier
                // had a click action would otherwise keep it.
                holder.itemView.setOnClickListener(null);
                return;
            }
            JSONObject jsonObject = JsonUtil.toJsonObject(comment.getData());
            // The comment type picks the outer branch; the item type picks the preview within the
            // my_work and my_comment branches.
            String comment_type = comment.getComment_type();
            CommentMessageEntity commentMessageEntity = comment.getEntity();
            // The entity's own item type wins. Otherwise the item_type field of the data is used,
            // which optString returns as an empty string when it is absent, so the inner switch
            // then falls to its default.
            String item_type = commentMessageEntity != null && commentMessageEntity.getItem_type() != null ? commentMessageEntity.getItem_type() : jsonObject.optString("item_type");
            // Every branch sets the visibility of the optional layouts and the click listener
            // itself, so nothing from a recycled row's earlier binding stays behind.
            switch (comment_type) {
                case "my_work":
                case "my_comment":
                    // When the entity is null, the row shows no preview and a tap does nothing.
                    if (commentMessageEntity != null) {
                        // The data is parsed into the model of the matching item type to fill the
                        // preview, for example a video's banner image and title.
                        switch (item_type) {
                            case "video_article":
                                ((ViewHolder) holder).play.setVisibility(View.VISIBLE);
                                ((ViewHolder) holder).time.setText(time + "·" + "评论了视频");
                                Video video = JsonUtil.fromJson(jsonObject.toString(), Video.class);
                                ((ViewHolder) holder).replyCommentLayout.setVisibility(View.GONE);
                                ((ViewHolder) holder).attitudeLayout.setVisibility(View.GONE);
                                // An empty data map hides the preview here, while the video label
                                // and the click action stay.
                                if (attitudeIsEmpty) {
                                    ((ViewHolder) holder).imageEntityLayout.setVisibility(View.GONE);
                                } else {
                                    ((ViewHolder) holder).imageEntityLayout.setVisibility(View.VISIBLE);
                                    GlideUtil.loadPic(context, video.getBannerUrl(), ((ViewHolder) holder).image);
                                    ((ViewHolder) holder).entityTitle.setText(video.getTitle());
                                }
                                holder.itemView.setOnClickListener(view -> onVideoClick(commentMessageEntity, item_type, comment, view));
                                break;
                            case "post":
                                Article article = JsonUtil.fromJson(jsonObject.toString(), Article.class);
                                ((ViewHolder) holder).play.setVisibility(View.INVISIBLE);
                                ((ViewHolder) holder).time.setText(time + "·" + "评论了文章");
                                ((ViewHolder) holder).replyCommentLayout.setVisibility(View.GONE);
                                ((ViewHolder) holder).attitudeLayout.setVisibility(View.GONE);
                                if (attitudeIsEmpty) {
                                    ((ViewHolder) holder).imageEntityLayout.setVisibility(View.GONE);
                                } else {
                                    ((ViewHolder) holder).imageEntityLayout.setVisibility(View.VISIBLE);
                                    GlideUtil.loadPic(context, article.getThumbImageUrl(), ((ViewHolder) holder).image);
                                    ((ViewHolder) holder).entityTitle.setText(article.getTitle());
                                }
                                holder.itemView.setOnClickListener(view -> onArticleClick(commentMessageEntity, item_type, comment, view));
                                break;
                            case "word":
                                ((ViewHolder) holder).play.setVisibility(View.INVISIBLE);
                                ((ViewHolder) holder).time.setText(time + "·" + "评论了快报");
                                Word word = JsonUtil.fromJson(jsonObject.toString(), Word.class);
                                ((ViewHolder) holder).replyCommentLayout.setVisibility(View.GONE);
                                ((ViewHolder) holder).attitudeLayout.setVisibility(View.GONE);
                                if (attitudeIsEmpty) {
                                    ((ViewHolder) holder).imageEntityLayout.setVisibility(View.GONE);
                                } else {
                                    ((ViewHolder) holder).imageEntityLayout.setVisibility(View.VISIBLE);
                                    GlideUtil.loadPic(context, word.getWordCoverImage(), ((ViewHolder) holder).image);
                                    ((ViewHolder) holder).entityTitle.setText(word.getTitle());
                                }
                                holder.itemView.setOnClickListener(view -> onWordClick(commentMessageEntity, item_type, comment, view));
                                break;
                            case "weitaidu":
                                ((ViewHolder) holder).play.setVisibility(View.INVISIBLE);
                                ((ViewHolder) holder).time.setText(time + "·" + "评论了微钛度");
                                // For this item type the data is read as an Attitude, and its text
                                // goes into the attitude block instead of the image preview.
                                Attitude attitude = JsonUtil.fromJson(jsonObject.toString(), Attitude.class);
                                ((ViewHolder) holder).imageEntityLayout.setVisibility(View.GONE);
                                ((ViewHolder) holder).replyCommentLayout.setVisibility(View.GONE);
                                if (attitudeIsEmpty) {
                                    ((ViewHolder) holder).attitudeLayout.setVisibility(View.GONE);
                                } else {
                                    ((ViewHolder) holder).attitudeLayout.setVisibility(View.VISIBLE);
                                    // An attitude without content leaves the attitude block
                                    // hidden.
                                    if (TextUtils.isEmpty(attitude.getContent())) {
                                        ((ViewHolder) holder).attitudeLayout.setVisibility(View.GONE);
                                        ((ViewHolder) holder).attitudeAuthor.setVisibility(View.VISIBLE);
                                    } else {
                                        ((ViewHolder) holder).attitudeLayout.setVisibility(View.VISIBLE);
                                        User attitudeFirstUser = attitude.getFirstUser();
                                        // The first user's name is shown as "@name" only when that
                                        // user exists and the name is non-empty.
                                        if (attitudeFirstUser != null && !TextUtils.isEmpty(attitudeFirstUser.username)) {
                                            ((ViewHolder) holder).attitudeAuthor.setVisibility(View.VISIBLE);
                                            ((ViewHolder) holder).attitudeAuthor.setText("@" + attitudeFirstUser.username);
                                        } else {
                                            ((ViewHolder) holder).attitudeAuthor.setVisibility(View.GONE);
                                        }
                                        ((ViewHolder) holder).attitudeContent.setText(attitude.getContent());
                                    }
                                }

                                holder.itemView.setOnClickListener(view -> onAttitudeClick(commentMessageEntity, item_type, comment, view));
                                break;
                            // Unknown item types show a bare label, no previews and no click
                            // action.
                            default:
                                ((ViewHolder) holder).play.setVisibility(View.INVISIBLE);
                                ((ViewHolder) holder).time.setText(time + "·" + "评论了");
                                ((ViewHolder) holder).replyCommentLayout.setVisibility(View.GONE);
                                ((ViewHolder) holder).attitudeLayout.setVisibility(View.GONE);
                                ((ViewHolder) holder).imageEntityLayout.setVisibility(View.GONE);
                                holder.itemView.setOnClickListener(null);
                        }
                    } else {
                        ((ViewHolder) holder).play.setVisibility(View.INVISIBLE);
                        ((ViewHolder) holder).time.setText(time + "·" + "评论了");
                        ((ViewHolder) holder).hideOptionalLayouts();
                        holder.itemView.setOnClickListener(null);
                    }
                    break;
                case "my_reply":
                    // For replies the data holds the comment that was replied to. Its text is
                    // quoted in replyComment, or a deleted placeholder is shown when that comment
                    // is marked deleted.
                    Comment myReply = JsonUtil.fromJson(jsonObject.toString(), Comment.class);
                    ((ViewHolder) holder).imageEntityLayout.setVisibility(View.GONE);
                    ((ViewHolder) holder).attitudeLayout.setVisibility(View.GONE);
                    ((ViewHolder) holder).replyComment.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).replyComment.setText(myReply.getComment());
                    ((ViewHolder) holder).time.setText(time + "·" + "回复了评论");
                    if (myReply.is_del()) {
                        ((ViewHolder) holder).replyComment.setText("该评论已删除");
                    }
                    // The quoted-comment layout is shown only below the first level and hidden
                    // otherwise.
                    if (comment.getBuild_level() > 1) {
                        ((ViewHolder) holder).replyCommentLayout.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder) holder).replyCommentLayout.setVisibility(View.GONE);
                    }

                    // The entity may be null here; the tap then reaches openCommentEntity and does
                    // nothing.
                    holder.itemView.setOnClickListener(view -> onMyReplyClick(commentMessageEntity, item_type, comment, view));
                    break;
                case "reply_my":
                    // Same as the my_reply branch except for the label after the time.
                    Comment replyMy = JsonUtil.fromJson(jsonObject.toString(), Comment.class);
                    ((ViewHolder) holder).imageEntityLayout.setVisibility(View.GONE);
                    ((ViewHolder) holder).attitudeLayout.setVisibility(View.GONE);
                    ((ViewHolder) holder).replyComment.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).replyComment.setText(replyMy.getComment());
                    if (replyMy.is_del()) {
                        ((ViewHolder) holder).replyComment.setText("该评论已删除");
                    }
                    if (comment.getBuild_level() > 1) {
                        ((ViewHolder) holder).replyCommentLayout.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder) holder).replyCommentLayout.setVisibility(View.GONE);
                    }
                    ((ViewHolder) holder).time.setText(time + "·" + "回复了你的评论");
                    holder.itemView.setOnClickListener(view -> onReplyMyClick(commentMessageEntity, item_type, comment, view));
                    break;
                // Any other comment type shows only the comment text and the bare time.
                default:
                    ((ViewHolder) holder).imageEntityLayout.setVisibility(View.GONE);
                    ((ViewHolder) holder).hideOptionalLayouts();
                    ((ViewHolder) holder).commentContent.setText(comment.getComment());
                    ((ViewHolder) holder).time.setText(time);
                    holder.itemView.setOnClickListener(view -> onDefaultClick(commentMessageEntity, item_type, comment, view));
                    break;
            }
        } else {
            // The footer reports everything loaded when the count is not a multiple of ten, for
            // example 23 comments (23 % 10 = 3), without consulting recyclerViewUtil. At 20
            // comments the answer comes from getLoadComplete, so the util must be set by then.
            boolean allLoaded = comments.size() % 10 != 0 || recyclerViewUtil.getLoadComplete();
            ((ProgressBarViewHolder) holder).setLoading(allLoaded);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is refreshed on every holder creation and later reused for binding and taps.
        context = parent.getContext();
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.bt_list_comment_message_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            // One listener per holder serves both the avatar and the name. It reads the position
            // at tap time, so a recycled holder opens the user of its current row.
            View.OnClickListener authorClickListener = v -> {
                onAuthorClick(viewHolder, v);
            };
            viewHolder.avatar.setOnClickListener(authorClickListener);
            viewHolder.author.setOnClickListener(authorClickListener);
            return viewHolder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(view);
        }
    }

    /**
     * Each per-type click handler passes the same three values to openCommentEntity, so all rows
     * open in the same way.
     */
    private void onArticleClick(CommentMessageEntity commentMessageEntity, String item_type, Comment comment, View view) {
        openCommentEntity(commentMessageEntity, item_type, comment);
    }

    private void onVideoClick(CommentMessageEntity commentMessageEntity, String item_type, Comment comment, View view) {
        openCommentEntity(commentMessageEntity, item_type, comment);
    }

    private void onWordClick(CommentMessageEntity commentMessageEntity, String item_type, Comment comment, View view) {
        openCommentEntity(commentMessageEntity, item_type, comment);
    }

    private void onAttitudeClick(CommentMessageEntity commentMessageEntity, String item_type, Comment comment, View view) {
        openCommentEntity(commentMessageEntity, item_type, comment);
    }

    private void onMyReplyClick(CommentMessageEntity commentMessageEntity, String item_type, Comment comment, View view) {
        openCommentEntity(commentMessageEntity, item_type, comment);
    }

    private void onReplyMyClick(CommentMessageEntity commentMessageEntity, String item_type, Comment comment, View view) {
        openCommentEntity(commentMessageEntity, item_type, comment);
    }

    private void onDefaultClick(CommentMessageEntity commentMessageEntity, String item_type, Comment comment, View view) {
        openCommentEntity(commentMessageEntity, item_type, comment);
    }

    private void onAuthorClick(ViewHolder viewHolder, View v) {
        // NO_POSITION means the holder is not bound to an item at that moment, for example during
        // a removal, and the tap is dropped.
        int position = viewHolder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Only item holders carry this listener, so the position is always below the comment count
        // here.
        Comment comment = comments.get(position);

        AuthorFragment.openAuthorUser(context, comment.getUser());
    }

    /**
     * A null entity means there is nothing to open, and the call does nothing. A deleted entity
     * shows a short toast. Otherwise the entity's comment list is opened for its guid and item
     * type, with this comment's id passed along.
     */
    public void openCommentEntity(CommentMessageEntity commentMessageEntity, String item_type, Comment comment) {
        if (commentMessageEntity != null) {
            {
                if (commentMessageEntity.is_deleted()) {
                    ToastUtils2.showShortText2("该内容已删除");
                } else {
                    CommentUtil.openCommentList(context, item_type, commentMessageEntity.getGuid(), comment.getComment_id());
                }
            }
        }
    }

    /**
     * Holds the row's views. ButterKnife.bind fills the annotated fields through the generated
     * binding class, which looks up each annotation's id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.is_pro)
        ImageView isPro;
        @BindView(R.id.v)
        ImageView v;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.play)
        ImageView play;
        @BindView(R.id.image_entity_layout)
        LinearLayout imageEntityLayout;
        @BindView(R.id.reply_comment)
        TextView replyComment;
        @BindView(R.id.report_comment_layout)
        LinearLayout replyCommentLayout;
        @BindView(R.id.bottom_layout)
        FrameLayout bottomLayout;
        @BindView(R.id.entity_title)
        TextView entityTitle;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.comment_content)
        TextView commentContent;
        @BindView(R.id.attitude_layout)
        LinearLayout attitudeLayout;
        @BindView(R.id.attitude_content)
        TextView attitudeContent;
        @BindView(R.id.attitude_author)
        TextView attitudeAuthor;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        /**
         * Hides the three optional blocks together; the play icon and the replyComment text are
         * left to the caller.
         */
        public void hideOptionalLayouts() {
            imageEntityLayout.setVisibility(View.GONE);
            replyCommentLayout.setVisibility(View.GONE);
            attitudeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the caller's list without notifying the adapter, so the caller must trigger a
     * refresh.
     */
    public void setList(List<Comment> comments) {
        this.comments = comments;
    }

    /**
     * Must be set before a footer is bound with a comment count that is a multiple of ten.
     */
    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }
}
