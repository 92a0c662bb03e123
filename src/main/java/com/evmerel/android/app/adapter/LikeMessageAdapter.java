/*
 * Shows a list of like notifications in a RecyclerView, followed by a single loading footer row.
 * For each message, onBindViewHolder serializes the raw data to JSON and reparses it both as a
 * JSONObject and as LikeMessageData. It then branches on the type and subtype fields to decide
 * which parts of the shared item layout are visible, what text they show and which click handler
 * the row gets. The handle*Click methods share one rule: deleted content shows a toast, and
 * anything else opens the matching detail screen. context is captured in onCreateViewHolder, so it
 * is set before any bind, and recyclerViewUtil must be set before a footer row binds.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.evmerel.android.app.bean.LikeMessageData;
import com.evmerel.android.app.bean.MessageBean;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.comment.util.CommentUtil;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.square.bean.Attitude;
import com.evmerel.android.app.square.fragment.AttitudeDetailFragment;
import com.evmerel.android.app.util.VerifiedBadgeUtil;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.util.AvatarLoader;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.video.util.VideoActions;
import com.evmerel.android.app.widget.ToastUtils2;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeMessageAdapter extends RecyclerView.Adapter {

    /**
     * View type codes, returned by getItemViewType and tested in onCreateViewHolder.
     */
    private static final int TYPE_MESSAGE = 0;
    private static final int TYPE_PROGRESS = 1;

    /**
     * The backing list. setList replaces this reference without copying it, so the adapter sees
     * later changes the caller makes to the same list.
     */
    private List<MessageBean> messages = new ArrayList<>();

    /**
     * Taken from the parent in onCreateViewHolder. Binding and the click handlers use it to load
     * images and start screens.
     */
    private Context context;
    /**
     * Supplies the load-complete flag for the footer. It is read only when a footer row binds.
     */
    private RecyclerViewUtil recyclerViewUtil;

    /**
     * An empty list gives zero rows, so no footer appears. For example, 10 messages give 11 rows:
     * positions 0 to 9 are messages and 10 is the footer.
     */
    @Override
    public int getItemCount() {
        // one extra item at the end for the progress footer
        return messages.size() > 0 ? messages.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last message is the footer, which matches the extra row
        // counted in getItemCount.
        if (position == messages.size()) {
            return TYPE_PROGRESS;
        } else {
            return TYPE_MESSAGE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a ViewHolder is the footer. It is passed true when the message
        // count is not a multiple of 10; otherwise it gets the load-complete flag. For example, 23
        // messages pass true, while 20 pass recyclerViewUtil.getLoadComplete().
        if (holder instanceof ViewHolder) {
            final MessageBean message = messages.get(position);
            // The data is round-tripped through JSON so it can be read both as an untyped
            // JSONObject (for nested fields such as banner) and as a typed LikeMessageData.
            String s = JsonUtil.toJson(message.getData());
            JSONObject messageData;
            // A parse failure is only logged, and messageData is left null.
            try {
                messageData = new JSONObject(s);
            } catch (JSONException e) {
                e.printStackTrace();
                messageData = null;
            }
            final LikeMessageData likeMessage = JsonUtil.fromJson(s, LikeMessageData.class);
            // isPro is shown only when there is a voting user flagged as pro. Every other case
            // hides it, because a recycled holder keeps the visibility of its previous row.
            if (likeMessage.getVote_user() != null && likeMessage.getVote_user().isPro()) {
                ((ViewHolder) holder).isPro.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).isPro.setVisibility(View.GONE);
            }
            // Shared by the avatar and the author name. When the vote user guid is "0", a tap does
            // nothing.
            View.OnClickListener voteUserClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!"0".equals(likeMessage.getVote_user_guid())) {
                        AuthorFragment.openAuthorUser(context, likeMessage.getVote_user());
                    }
                }
            };
            ((ViewHolder) holder).avatar.setOnClickListener(voteUserClickListener);
            ((ViewHolder) holder).author.setOnClickListener(voteUserClickListener);
            VerifiedBadgeUtil.applyProBadgeForUser(((ViewHolder) holder).v, likeMessage.getVote_user());
            // The anonymous label and placeholder avatar are used when the voter is missing, has
            // guid "0" or has an empty user_guid. The weitaidu branch below may overwrite the
            // author text again.
            if (likeMessage.getVote_user() == null || "0".equals(likeMessage.getVote_user_guid())
                    || TextUtils.isEmpty(likeMessage.getVote_user().user_guid)) {
                ((ViewHolder) holder).author.setText("匿名用户");
                GlideUtil.loadCirclePic(context, R.drawable.ic_anonymous_avatar, ((ViewHolder) holder).avatar, R.drawable.default_circle_bg);
            } else {
                ((ViewHolder) holder).author.setText(likeMessage.getVote_user().username);
                AvatarLoader.loadUserAvatar(((ViewHolder) holder).avatar, likeMessage.getVote_user(), context);
            }
            // time_created is in seconds. Multiplying by 1000L gives milliseconds in long
            // arithmetic, so 90 becomes 90000 with no risk of int overflow.
            String time = DateUtils.formatRelativeTime(message.getTime_created() * 1000L);
            ((ViewHolder) holder).commentContent.setVisibility(View.GONE);
            ((ViewHolder) holder).bottomLayout.setVisibility(View.VISIBLE);
            // Clears any row click listener left on a recycled holder. Only the branches that open
            // content set a new one.
            holder.itemView.setOnClickListener(null);
            // A message whose raw data map is empty is treated as a batch of upvotes. The branches
            // then hide the preview and attach no row click. This cast requires getData to hold a
            // Gson LinkedTreeMap.
            final boolean batchUpvote = ((LinkedTreeMap) message.getData()).size() == 0;
            // type, subtype and is_deleted are read from the re-serialized LikeMessageData.
            // Missing keys give "" and false, so a message with no type falls to the default
            // branch.
            final JSONObject object = JsonUtil.toJsonObject(likeMessage);
            final String type = object.optString("type");
            final String subtype = object.optString("subtype");
            final boolean isDeleted = object.optBoolean("is_deleted");
            // upvote_entity picks its layout by subtype, upvote_comment shows the liked comment,
            // and any other type shows only the comment text with the bottom area hidden.
            switch (type) {
                case "upvote_entity":
                    switch (subtype) {
                        case "post":
                            // A batch upvote of a post shows only the caption line. A single
                            // upvote adds the thumbnail, the title and a click that opens the
                            // article.
                            if (batchUpvote) {
                                ((ViewHolder) holder).play.setVisibility(View.INVISIBLE);
                                ((ViewHolder) holder).time.setText(time + "·点赞了文章");
                                final Article article = JsonUtil.fromJson(object.toString(), Article.class);
                                ((ViewHolder) holder).imageEntityLayout.setVisibility(View.GONE);
                                ((ViewHolder) holder).replyCommentLayout.setVisibility(View.GONE);
                                ((ViewHolder) holder).attitudeLayout.setVisibility(View.GONE);
                            } else {
                                ((ViewHolder) holder).play.setVisibility(View.INVISIBLE);
                                ((ViewHolder) holder).time.setText(time + "·点赞了文章");
                                final Article article = JsonUtil.fromJson(object.toString(), Article.class);
                                ((ViewHolder) holder).imageEntityLayout.setVisibility(View.VISIBLE);
                                ((ViewHolder) holder).replyCommentLayout.setVisibility(View.GONE);
                                ((ViewHolder) holder).attitudeLayout.setVisibility(View.GONE);
                                GlideUtil.loadPic(context, article.getThumbImageUrl(), ((ViewHolder) holder).image);
                                ((ViewHolder) holder).entityTitle.setText(article.getTitle());
                                // The lambda captures this row's isDeleted and article, so a click
                                // acts on the values bound here.
                                holder.itemView.setOnClickListener(view -> handleArticleClick(isDeleted, article, view));
                            }
                            break;
                        case "video_article":
                            ((ViewHolder) holder).play.setVisibility(View.VISIBLE);
                            ((ViewHolder) holder).time.setText(time + "·点赞了视频");
                            Video video = JsonUtil.fromJson(object.toString(), Video.class);
                            if (batchUpvote) {
                                ((ViewHolder) holder).imageEntityLayout.setVisibility(View.GONE);
                                ((ViewHolder) holder).replyCommentLayout.setVisibility(View.GONE);
                                ((ViewHolder) holder).attitudeLayout.setVisibility(View.GONE);
                            } else {
                                ((ViewHolder) holder).imageEntityLayout.setVisibility(View.VISIBLE);
                                ((ViewHolder) holder).replyCommentLayout.setVisibility(View.GONE);
                                ((ViewHolder) holder).attitudeLayout.setVisibility(View.GONE);
                                // The thumbnail comes from the first URL in the banner object of
                                // the raw data, and the title comes from post_title.
                                GlideUtil.loadPic(context, JsonUtil.getFirstUrl(messageData.optJSONObject("banner")), ((ViewHolder) holder).image);
                                ((ViewHolder) holder).entityTitle.setText(object.optString("post_title"));
                                holder.itemView.setOnClickListener(view -> handleVideoClick(isDeleted, object, view));
                            }
                            break;
                        case "weitaidu":
                            ((ViewHolder) holder).play.setVisibility(View.INVISIBLE);
                            ((ViewHolder) holder).time.setText(time + "·点赞了微钛度");
                            final Attitude attitude = JsonUtil.fromJson(object.toString(), Attitude.class);
                            ((ViewHolder) holder).imageEntityLayout.setVisibility(View.GONE);
                            ((ViewHolder) holder).replyCommentLayout.setVisibility(View.GONE);
                            if (batchUpvote) {
                                ((ViewHolder) holder).attitudeLayout.setVisibility(View.GONE);
                            } else {
                                ((ViewHolder) holder).attitudeLayout.setVisibility(View.VISIBLE);
                                ((ViewHolder) holder).attitudeAuthor.setVisibility(View.VISIBLE);
                                ((ViewHolder) holder).attitudeContent.setText(likeMessage.getPost_title());
                                // Names the first user of the attitude, or the name from
                                // UserSettings when the attitude has no first user.
                                if (attitude.getFirstUser() != null) {
                                    ((ViewHolder) holder).attitudeAuthor.setText("@" + attitude.getFirstUser().username);
                                } else {
                                    ((ViewHolder) holder).attitudeAuthor.setText("@" + UserSettings.getInstance().getUserName());
                                }
                                // Replaces the author text set earlier with vote_user_name,
                                // keeping the anonymous label when the guid is "0".
                                if ("0".equals(likeMessage.getVote_user_guid())) {
                                    ((ViewHolder) holder).author.setText("匿名用户");
                                } else {
                                    ((ViewHolder) holder).author.setText(likeMessage.getVote_user_name());
                                }
                                holder.itemView.setOnClickListener(view -> handleAttitudeClick(isDeleted, attitude, view));
                            }
                            break;
                        // Other subtypes get no row click and hide attitudeAuthor. Long titles are
                        // cut to two lines with an ellipsis at the end.
                        default:
                            ((ViewHolder) holder).play.setVisibility(View.INVISIBLE);
                            ((ViewHolder) holder).time.setText(time + "·点赞了");
                            ((ViewHolder) holder).imageEntityLayout.setVisibility(View.GONE);
                            ((ViewHolder) holder).replyCommentLayout.setVisibility(View.GONE);
                            ((ViewHolder) holder).attitudeAuthor.setVisibility(View.GONE);
                            if (batchUpvote) {
                                ((ViewHolder) holder).attitudeLayout.setVisibility(View.GONE);
                            } else {
                                ((ViewHolder) holder).attitudeLayout.setVisibility(View.VISIBLE);
                                ((ViewHolder) holder).attitudeContent.setMaxLines(2);
                                ((ViewHolder) holder).attitudeContent.setEllipsize(TextUtils.TruncateAt.END);
                                ((ViewHolder) holder).attitudeContent.setText(likeMessage.getPost_title());
                                ((ViewHolder) holder).author.setText(likeMessage.getVote_user_name());
                            }
                            break;
                    }
                    break;
                case "upvote_comment":
                    // The comment's is_del flag swaps the liked text for a deleted notice. The
                    // message's own is_deleted flag is what decides the click outcome.
                    final Comment comment = JsonUtil.fromJson(object.toString(), Comment.class);
                    ((ViewHolder) holder).imageEntityLayout.setVisibility(View.GONE);
                    ((ViewHolder) holder).attitudeLayout.setVisibility(View.GONE);
                    ((ViewHolder) holder).replyComment.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).replyComment.setText(likeMessage.getComment());
                    ((ViewHolder) holder).time.setText(time + "·点赞了你的评论");
                    if (comment.is_del()) {
                        ((ViewHolder) holder).replyComment.setText("该点赞已删除");
                    }
                    ((ViewHolder) holder).replyCommentLayout.setVisibility(View.VISIBLE);
                    // subtype and post_guid are passed together with the comment id to
                    // CommentUtil.openCommentList.
                    holder.itemView.setOnClickListener(view -> handleCommentClick(isDeleted, subtype, object, comment, view));
                    break;
                // Unknown types hide the preview and the bottom area, put the comment text in
                // commentContent and show the time with no caption suffix. The row keeps no click
                // listener, because the reset above cleared it.
                default:
                    ((ViewHolder) holder).imageEntityLayout.setVisibility(View.GONE);
                    ((ViewHolder) holder).bottomLayout.setVisibility(View.GONE);
                    ((ViewHolder) holder).commentContent.setText(likeMessage.getComment());
                    ((ViewHolder) holder).time.setText(time);
                    break;

            }
        } else {
            ((ProgressBarViewHolder) holder)
                    .setLoading(messages.size() % 10 != 0 || recyclerViewUtil.getLoadComplete());
        }
    }

    /**
     * Shows a toast for deleted content; otherwise it starts the article screen using the post
     * guid.
     */
    private void handleArticleClick(boolean isDeleted, Article article, View view) {
        if (isDeleted) {
            ToastUtils2.showShortText2("该内容已删除");
        } else {
            ArticleContentFragment.newInstance(article.getPostGuid())
                    .start(context);
        }
    }

    /**
     * Opens the video detail by the post_guid in the message JSON, not through a parsed Video
     * object.
     */
    private void handleVideoClick(boolean isDeleted, JSONObject object, View view) {
        if (isDeleted) {
            ToastUtils2.showShortText2("该内容已删除");
        } else {
            VideoActions.showVideoDetail(object.optString("post_guid"), context);
        }
    }

    /**
     * Opens the attitude detail screen for the attitude's guid, unless the content was deleted.
     */
    private void handleAttitudeClick(boolean isDeleted, Attitude attitude, View view) {
        if (isDeleted) {
            ToastUtils2.showShortText2("该内容已删除");
        } else {
            AttitudeDetailFragment
                    .newInstance(attitude.getGuid()).start(context);
        }
    }


    /**
     * Opens the comment list for the content identified by subtype and post_guid, passing the
     * liked comment's id.
     */
    private void handleCommentClick(boolean isDeleted, String subtype, JSONObject object, Comment comment, View view) {
        if (isDeleted) {
            ToastUtils2.showShortText2("该内容已删除");
        } else {
            CommentUtil.openCommentList(context, subtype,
                    object.optString("post_guid"), comment.getComment_id());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is refreshed each time a holder is created, so bindings and clicks use the
        // parent's context.
        context = parent.getContext();
        // Any view type other than TYPE_MESSAGE gets the progress footer layout.
        if (viewType == TYPE_MESSAGE) {
            View view = LayoutInflater.from(context).inflate(R.layout.bt_list_comment_message_item, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(view);
        }
    }

    /**
     * Only swaps the reference. The caller must notify the adapter for the rows to refresh.
     */
    public void setList(List<MessageBean> messages) {
        this.messages = messages;
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    /**
     * Holds the views of one message row. The fields are filled through the generated binding,
     * which throws at construction if an id is missing from the layout.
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


        public ViewHolder(View view) {
            super(view);
            // Binding runs once per holder. Later rebinds only change the view state in
            // onBindViewHolder.
            ButterKnife.bind(this, view);
        }
    }
}
