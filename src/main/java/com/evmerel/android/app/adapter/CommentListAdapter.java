/*
 * Shows a list of comments followed by one footer row, and wires each comment row's vote, star,
 * reply and delete controls. Rows are bound from the shared comments list. CommentClickListener
 * and the subscriber classes change that list and the fields selectedPosition, starredCount and
 * latestPosition, then ask for a redraw. The header bars rely on starred comments being kept at
 * the front of the list. Vote styles come from local VoteStore state when no user key exists, and
 * from the comment's own flags otherwise.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.Comment;
import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.network.service.WoZaoService;
import com.evmerel.android.app.util.Preferences;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.AvatarUtil;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;
import com.evmerel.android.app.util.HtmlUtil;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.widget.RoundImageView;
import com.evmerel.android.app.widget.LinkSpan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * The value is -2, which matches no adapter index, so assigning it to selectedPosition closes
   * every row's action bar.
   */
  public static int noPosition = -0b0000000000000000000000000000000010;
  public static String commentArticleKey = "commentArticle";
  public static String commentVideoKey = "commentVideo";
  public static String commentAudioKey = "commentAudio";
  public static String commentAtlasKey = "commentAtlas";

  /**
   * Maps a comment type key to the label used in statistics events; a commentType outside these
   * four keys gives a null label.
   */
  static ArrayMap<String, String> commentTypeLabels = new ArrayMap<>();

  static {
    commentTypeLabels.put(commentArticleKey, "文章");
    commentTypeLabels.put(commentVideoKey, "视频");
    commentTypeLabels.put(commentAudioKey, "音频");
    commentTypeLabels.put(commentAtlasKey, "图集");
  }

  /**
   * The context must be a BaseActivity, because avatar, name, reply and conversation taps cast it
   * to start fragments.
   */
  Context context;

  /**
   * This helper is read only when the footer is bound, so setRecyclerViewUtil must be called
   * before the footer can appear.
   */
  LoadMoreHelper recyclerViewUtil;
  /**
   * The constructor replaces this with the caller's list itself, so changes made here and by the
   * caller are seen by both.
   */
  List<Comment> comments = new ArrayList<>();
  int articleId = 0;
  /**
   * Holds the index of the row whose action bar is open, or -1 or noPosition when none is open.
   */
  public int selectedPosition = -1;
  /**
   * Set to the index of the first unstarred row when its header is placed, which is the number of
   * starred comments at the front; star and unstar subscribers adjust it.
   */
  public int starredCount = 0;
  /**
   * Holds the index of the row showing the 最新评论 header; it stays -1 until the first unstarred row
   * is bound.
   */
  public int latestPosition = -1;
  String commentType;
  /**
   * typeFooter is used only for the index equal to comments.size(); every lower index is a comment
   * row.
   */
  int typeComment = 0;
  int typeFooter = 1;

  public CommentListAdapter(Context context, List<Comment> list, String commentType) {
    this.context = context;
    this.comments = list;
    this.commentType = commentType;
  }

  @Override
  public int getItemCount() {
    // A footer is added only when there is at least one comment, so an empty list shows nothing.
    // Example: 10 comments give 11 items, with the footer at index 10.
    return comments.size() > 0 ? comments.size() + 1 : comments.size();
  }

  @Override
  public int getItemViewType(int position) {
    return position == comments.size() ? typeFooter : typeComment;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    if (viewHolder instanceof ViewHolder) {
      Comment comment = comments.get(i);
      // Row 0 shows 加精评论 when it is starred. The first unstarred row bound while latestPosition is
      // -1 shows 最新评论 and records its index, and keeps that header on rebinding. Every other row
      // hides the bar. Example: starred, starred, plain gives headers at 0 and 2, and
      // latestPosition and starredCount both become 2.
      if (i == 0 && comment.isIs_comment_stared()) {
        ((ViewHolder) viewHolder).isStarBar.setVisibility(View.VISIBLE);
        ((ViewHolder) viewHolder).isStarBar.setText("加精评论");
      } else if (latestPosition == -1 && !comment.isIs_comment_stared()) {
        ((ViewHolder) viewHolder).isStarBar.setVisibility(View.VISIBLE);
        ((ViewHolder) viewHolder).isStarBar.setText("最新评论");
        latestPosition = i;
        starredCount = i;
      } else if (latestPosition == i) {
        ((ViewHolder) viewHolder).isStarBar.setVisibility(View.VISIBLE);
        ((ViewHolder) viewHolder).isStarBar.setText("最新评论");
      } else {
        ((ViewHolder) viewHolder).isStarBar.setVisibility(View.GONE);
      }
      if (comment.isIs_comment_stared()) {
        ((ViewHolder) viewHolder).is_star.setVisibility(View.VISIBLE);
      } else {
        ((ViewHolder) viewHolder).is_star.setVisibility(View.GONE);
      }
      ((ViewHolder) viewHolder).author.setText(comment.getUser().getUsername());
      // A user_guid of "0" gets the anonymous image; any other user gets the avatar URL loaded by
      // Glide, or a default picked from the guid when the URL is empty.
      if (comment.getUser() != null) {
        if ("0".equals(comment.getUser().getUser_guid())) {
          ((ViewHolder) viewHolder).avatar.setImageResource(R.drawable.avatar_anonymous);
        } else {
          if (TextUtils.isEmpty(comment.getUser().getAvatarStr())) {
            (((ViewHolder) viewHolder).avatar).setImageResource(AvatarUtil.getDefaultAvatar
                    (comment.getUser().getUser_guid()));
          } else {
            GlideUtil.loadPic(context, comment.getUser().getAvatarStr(), (((ViewHolder) viewHolder).avatar));
          }
        }
      }

      // A tap on an anonymous user's avatar (guid "0") does nothing; any other user's author page
      // opens.
      View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (!"0".equals(comment.getUser().getUser_guid())) {
            AuthorFragment authorFragment = AuthorFragment.Companion.newInstance(comment.getUser().getUser_guid());
            ((BaseActivity) context).startFragment(authorFragment, "AuthorFragment");
          }
        }
      };
      ((ViewHolder) viewHolder).avatar.setOnClickListener(avatarClickListener);

      ((ViewHolder) viewHolder).numberOfLike.setText(comment.getNumber_of_upvotes() + "");
      ((ViewHolder) viewHolder).numberOfDislike.setText(comment.getNumber_of_downvotes() + " 踩");
      // Not logged in: the vote state is kept locally
      if (TextUtils.isEmpty(Preferences.getInstance().getUserUniqueKey())) {
        // A comment id in the local "upvote" set gets the filled background, white count and red
        // icon; any other id gets the outlined style.
        if (VoteStore.getInstance(context).contains("upvote", String.valueOf(comment.getComment_id()))) {
          ((ViewHolder) viewHolder).like.setBackgroundResource(R.drawable.liked_solid_bg);
          ((ViewHolder) viewHolder).numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.white));
          ((ViewHolder) viewHolder).likeImage.setImageDrawable(ContextCompat.getDrawable
                  (context, R.drawable.comment_liked_red));
        } else {
          ((ViewHolder) viewHolder).like.setBackgroundResource(R.drawable.unliked_stroke_bg);
          ((ViewHolder) viewHolder).numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.title_black));
          ((ViewHolder) viewHolder).likeImage.setImageDrawable(ContextCompat.getDrawable
                  (context, R.drawable.comment_like));
        }
      } else {
        // For a logged-in user, the server's upvoted flag chooses between the same two styles used
        // in the local branch.
        if (comment.isIf_current_user_upvoted()) {
          ((ViewHolder) viewHolder).like.setBackgroundResource(R.drawable.liked_solid_bg);
          ((ViewHolder) viewHolder).numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.white));
          ((ViewHolder) viewHolder).likeImage.setImageDrawable(ContextCompat.getDrawable
                  (context, R.drawable.comment_liked_red));
        } else {
          ((ViewHolder) viewHolder).like.setBackgroundResource(R.drawable.unliked_stroke_bg);
          ((ViewHolder) viewHolder).numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.title_black));
          ((ViewHolder) viewHolder).likeImage.setImageDrawable(ContextCompat.getDrawable
                  (context, R.drawable.comment_like));
        }
      }
      ((ViewHolder) viewHolder).time.setText(DateUtil.formatCommentTime(comment.getTime_created() * 1000L));
      ((ViewHolder) viewHolder).commentContent.setText(comment.getComment());

      // Only the selected row shows the action bar. Inside it, the delete and star buttons appear
      // only when MY_IS_DEL_COMMENT and MY_IS_REC_COMMENT are true in preferences, and the star
      // label follows the comment's current star state.
      if (i == selectedPosition) {
        ((ViewHolder) viewHolder).layoutParent.setVisibility(View.VISIBLE);
        if (Preferences.getInstance().getBooleanForKey("MY_IS_DEL_COMMENT")) {
          (((ViewHolder) viewHolder).layoutDel).setVisibility(View.VISIBLE);
        } else {
          (((ViewHolder) viewHolder).layoutDel).setVisibility(View.GONE);
        }
        if (Preferences.getInstance().getBooleanForKey("MY_IS_REC_COMMENT")) {
          (((ViewHolder) viewHolder).layoutUp).setVisibility(View.VISIBLE);
          if (comment.isIs_comment_stared()) {
            (((ViewHolder) viewHolder).textUp).setText("取消加精");
          } else {
            (((ViewHolder) viewHolder).textUp).setText("加精");
          }
        } else {
          (((ViewHolder) viewHolder).layoutUp).setVisibility(View.GONE);
        }
      } else {
        ((ViewHolder) viewHolder).layoutParent.setVisibility(View.GONE);
      }

      // Builds the author line. It holds the username as a tappable span and, for replies, a grey
      // 回复 followed by the parent commenter's name as a second span.
      SpannableStringBuilder authorName = new SpannableStringBuilder();
      final String username = comment.getUser().getUsername();
      if (!TextUtils.isEmpty(username) && !"null".equals(username)) {
        // Both spans open the author page only when the guid is not "0", and the guid picks which
        // one is attached.
        LinkSpan authorClick = new LinkSpan(username, context) {
          @Override
          public void onClick(View widget) {
            if (!"0".equals(comment.getUser().getUser_guid())) {
              AuthorFragment authorFragment = AuthorFragment.Companion.newInstance(comment.getUser().getUser_guid());
              ((BaseActivity) context).startFragment(authorFragment, "AuthorFragment");
            }
          }

          @Override
          public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Colours the name with the theme colour and removes the default link underline.
            ds.setColor(ContextCompat.getColor(context, R.color.theme_color_primary));
            ds.setUnderlineText(false);
          }
        };
        LinkSpan authorClick1 = new LinkSpan(username, context) {
          @Override
          public void onClick(View widget) {
            if (!"0".equals(comment.getUser().getUser_guid())) {
              AuthorFragment authorFragment = AuthorFragment.Companion.newInstance(comment.getUser().getUser_guid());
              ((BaseActivity) context).startFragment(authorFragment, "AuthorFragment");
            }
          }

          @Override
          public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(context, R.color.theme_color_primary));
            ds.setUnderlineText(false);
          }
        };
        int authorNameStart = 0;
        authorName.append(username);
        if (!"0".equals(comment.getUser().getUser_guid())) {
          authorName.setSpan(authorClick, authorNameStart, authorName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
          authorName.setSpan(authorClick1, authorNameStart, authorName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
      }
      String father_commentator_username = comment.getFather_commentator_username();
      // Reply case: the parent name is skipped when it is empty or the text "null", and this same
      // test picks white or grey for the conversation button.
      if (!TextUtils.isEmpty(father_commentator_username) && !"null".equals(father_commentator_username)) {
        // Any exception while building the reply part is printed and otherwise ignored, so the row
        // still shows whatever was appended before it.
        try {
          // &#160; is a non-breaking space, so the gap before 回复 is not collapsed when the HTML is
          // parsed.
          authorName.append(HtmlUtil.fromHtml("<font color='#B3B3B3'>&#160;回复 </font>"));
          // Opens the parent commenter's page by numeric id. An id of 0 gets authorClick3 instead,
          // whose onClick does nothing, so the name is coloured but inert.
          LinkSpan authorClick2 = new LinkSpan(username, context) {
            @Override
            public void onClick(View widget) {
              if (comment.getFather_commentator_id() != 0) {
                AuthorFragment authorFragment = AuthorFragment.Companion.newInstance(String.valueOf(comment.getFather_commentator_id()));
                ((BaseActivity) context).startFragment(authorFragment, "AuthorFragment");
                Log.d("commentator_id", comment.getFather_commentator_id() + "");
              }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
              super.updateDrawState(ds);
              ds.setColor(ContextCompat.getColor(context, R.color.theme_color_primary));
              ds.setUnderlineText(false);
            }
          };
          LinkSpan authorClick3 = new LinkSpan(username, context) {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
              super.updateDrawState(ds);
              ds.setColor(ContextCompat.getColor(context, R.color.theme_color_primary));
              ds.setUnderlineText(false);
            }
          };
          // The span start is taken before the parent name is appended, so the span covers exactly
          // that name.
          int authorRepayEnd = authorName.length();
          authorName.append(father_commentator_username);
          if (comment.getFather_commentator_id() != 0) {
            authorName.setSpan(authorClick2, authorRepayEnd, authorName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          } else {
            authorName.setSpan(authorClick3, authorRepayEnd, authorName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        ((ViewHolder) viewHolder).commentConversation.setTextColor(Color.WHITE);
      } else {
        ((ViewHolder) viewHolder).commentConversation.setTextColor(ContextCompat.getColor(context, R.color.c_86_86_86));
      }
      (((ViewHolder) viewHolder).author).setText(authorName);
      (((ViewHolder) viewHolder).author).setMovementMethod(LinkMovementMethod.getInstance());
      // A new listener is made on every bind so that it captures this row's comment and index. One
      // instance serves the row and all six action views, and it tells them apart by view id.
      CommentClickListener clickListener = new CommentClickListener(this, comment, i, viewHolder);
      viewHolder.itemView.setOnClickListener(clickListener);
      ((ViewHolder) viewHolder).like.setOnClickListener(clickListener);
      ((ViewHolder) viewHolder).layoutStep.setOnClickListener(clickListener);
      ((ViewHolder) viewHolder).layoutConversation.setOnClickListener(clickListener);
      ((ViewHolder) viewHolder).layoutReply.setOnClickListener(clickListener);
      ((ViewHolder) viewHolder).layoutUp.setOnClickListener(clickListener);
      ((ViewHolder) viewHolder).layoutDel.setOnClickListener(clickListener);
    } else {
      // The footer is set to loading=true when the comment count is not a multiple of 10 or the
      // helper reports that loading ended. Example: 23 comments give true; 20 comments with
      // loading not ended give false.
      if (comments.size() % 10 != 0 || recyclerViewUtil.isLoadEnded()) {
        ((ProgressBarViewHolder) viewHolder).setLoading(true);
      } else {
        ((ProgressBarViewHolder) viewHolder).setLoading(false);
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // inflate takes these numbers as layout resource ids. The first layout must contain every id
    // that ViewHolder binds, and the second is wrapped by ProgressBarViewHolder.
    if (viewType == typeComment) {
      View view = LayoutInflater.from(context).inflate(2131558490, viewGroup, false);
      return new ViewHolder(view);
    } else {
      View view = LayoutInflater.from(context).inflate(2131558864, viewGroup, false);
      return new ProgressBarViewHolder(view);
    }
  }

  /**
   * Holds the views of one comment row. Its package-private fields are bound in the constructor
   * and read directly by the click listener and subscribers, for example textUp by the star
   * subscribers.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.is_recommend_bar)
    TextView isStarBar;

    @BindView(R.id.image_layout)
    FrameLayout imageLayout;

    @BindView(R.id.avatar)
    RoundImageView avatar;

    @BindView(R.id.author)
    TextView author;

    @BindView(R.id.is_star)
    ImageView is_star;

    @BindView(R.id.number_of_like)
    TextView numberOfLike;

    @BindView(R.id.like_image)
    ImageView likeImage;
    @BindView(R.id.like)
    LinearLayout like;

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.comment_content)
    TextView commentContent;

    @BindView(R.id.comment_reply)
    TextView commentReply;

    @BindView(R.id.item_comment_layout_reply)
    LinearLayout layoutReply;

    @BindView(R.id.number_of_dislike)
    TextView numberOfDislike;

    @BindView(R.id.item_comment_layout_step)
    LinearLayout layoutStep;

    @BindView(R.id.comment_conversation)
    RadioButton commentConversation;

    @BindView(R.id.item_comment_layout_conversation)
    LinearLayout layoutConversation;

    @BindView(R.id.item_comment_text_up)
    TextView textUp;

    @BindView(R.id.item_comment_layout_up)
    LinearLayout layoutUp;

    @BindView(R.id.item_comment_text_del)
    TextView textDel;

    @BindView(R.id.item_comment_layout_del)
    LinearLayout layoutDel;

    @BindView(R.id.item_comment_layout_parent)
    LinearLayout layoutParent;

    ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Likes or unlikes a comment for a logged-in user, chosen by the comment's upvoted flag; with no
   * user key it does nothing. On success it updates the flag and count at position, removes a
   * standing downvote, and redraws the row. Example: 5 up and 1 down while downvoted become 6 up
   * and 0 down.
   */
  public void toggleUpvote(Comment comment, int position) {
    if (!TextUtils.isEmpty(Preferences.getInstance().getUserUniqueKey())) {
      if (!comment.isIf_current_user_upvoted()) {
        Api.createRX(WoZaoService.class).vote(comment.getComment_id()).subscribe(new BaseSubscriber<Result<Object>>() {
          @Override
          public void onNext(Result<Object> result) {
            super.onNext(result);
            comments.get(position).setIf_current_user_upvoted(true);
            comments.get(position).setNumber_of_upvotes(comment.getNumber_of_upvotes() + 1);

            if (comment.isIf_current_user_downvotes()) {
              comments.get(position).setIf_current_user_downvotes(false);
              comments.get(position).setNumber_of_downvotes(comment.getNumber_of_downvotes() - 1);
            }

            notifyItemChanged(position);
          }
        });
        // The event is reported when the request is sent, not when it succeeds.
        StatisticsReporter.getInstance().reportEventWithJson(commentTypeLabels.get(commentType), "-评论-点赞评论", new JSONObject());
      } else {
        Api.createRX(WoZaoService.class).cancelVote(comment.getComment_id()).subscribe(new BaseSubscriber<Result<Object>>() {
          @Override
          public void onNext(Result<Object> result) {
            super.onNext(result);
            comments.get(position).setIf_current_user_upvoted(false);
            comments.get(position).setNumber_of_upvotes(comment.getNumber_of_upvotes() - 1);
            notifyItemChanged(position);
          }
        });
      }
    }
  }

  /**
   * Downvotes or cancels the downvote, chosen by the comment's flag, with no login check of its
   * own; its callers in the listener reach it only for logged-in users. On success it updates the
   * flag and count, removes a standing like, and redraws the row.
   */
  public void toggleDownvote(ViewHolder holder, Comment comment, int position) {
    if (!comment.isIf_current_user_downvotes()) {
      Api.createRX(WoZaoService.class).downvote(comment.getComment_id()).subscribe(new BaseSubscriber<Result<Object>>() {
        @Override
        public void onNext(Result<Object> result) {
          super.onNext(result);

          comments.get(position).setIf_current_user_downvotes(true);
          comments.get(position).setNumber_of_downvotes(comment.getNumber_of_downvotes() + 1);

          // The new count is also written straight to the holder, and the notifyItemChanged below
          // then rebinds the row with its own format.
          holder.numberOfDislike.setText(comments.get(position).getNumber_of_downvotes() + "踩");

          if (comment.isIf_current_user_upvoted()) {
            comments.get(position).setIf_current_user_upvoted(false);
            comments.get(position).setNumber_of_upvotes(comment.getNumber_of_upvotes() - 1);
          }

          notifyItemChanged(position);
        }
      });
      // Reported when the request is sent, before the server answers.
      StatisticsReporter.getInstance().reportEventWithSuffix(commentTypeLabels.get(commentType), "－评论－对评论表态", "操作内容", "踩");

    } else {
      Api.createRX(WoZaoService.class).cancelDownvote(comment.getComment_id()).subscribe(new BaseSubscriber<Result<Object>>() {
        @Override
        public void onNext(Result<Object> result) {
          super.onNext(result);
          comments.get(position).setIf_current_user_downvotes(false);
          comments.get(position).setNumber_of_downvotes(comment.getNumber_of_downvotes() - 1);
          notifyItemChanged(position);
        }
      });
      StatisticsReporter.getInstance().reportEventWithSuffix(commentTypeLabels.get(commentType), "－评论－对评论表态", "操作内容", "取消踩");
    }
  }

  public void setArticleId(int articleId) {
    this.articleId = articleId;
  }

  public void setRecyclerViewUtil(LoadMoreHelper helper) {
    this.recyclerViewUtil = helper;
  }
}
