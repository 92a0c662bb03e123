/*
 * Feeds a RecyclerView with comment rows plus one loading footer and hosts the logged-in vote
 * requests. The comments list, expandedPosition, starredCount and latestPosition are shared state:
 * onBindViewHolder reads them to draw headers, vote highlights and the action bar, and attaches a
 * CommentClickListener whose subscribers change the same fields and then notify the adapter.
 * downvoteComment and upvoteComment toggle a vote by the comment's own flags and change local
 * state only after the server replies. The context must act as a LifecycleOwner for RxLife and as
 * a BaseActivity for opening fragments.
 */
package com.evmerel.android.app.comment.v1;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.WoZaoService;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.UiHelper;
import com.evmerel.android.app.util.AvatarLoader;
import com.evmerel.android.app.util.DateFormatHelper;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.RoundImageView;
import com.evmerel.android.app.widget.ColorClickableSpan;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.rxjava.rxlife.RxLife;
import com.solrito.skin.SkinManager;

import java.util.List;

/**
 * Marks the class as needing API 19, which android.util.ArrayMap used by TYPE_LABELS also
 * requires.
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class V1CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Read only when binding the footer with a list size that is a multiple of ten, so it must be
   * set through setRecyclerViewUtil before then.
   */
  RecyclerViewUtil recyclerViewUtil;
  Context context;
  /**
   * The click listener and its subscribers add, remove and edit items here directly; the footer
   * sits at index comments.size().
   */
  List<Comment> comments;

  /**
   * These keys match TYPE_LABELS, which turns them into tracking labels.
   */
  public static final String TYPE_ARTICLE = "commentArticle";
  public static final String TYPE_VIDEO = "commentVideo";
  public static final String TYPE_AUDIO = "commentAudio";
  public static final String TYPE_ATLAS = "commentAtlas";

  public static int defaultSelection = -1;
  /**
   * Passed to CommentFragment when replying; 0 until setArticleId runs.
   */
  int articleId = 0;

  /**
   * Row whose action bar is shown; it starts at -1 and returns to RESET_POSITION (-2) on collapse,
   * and neither matches any row.
   */
  public int expandedPosition = -1;
  public static final int RESET_POSITION = -2;

  /**
   * starredCount and latestPosition both mark the first non-starred row: bind sets them together
   * and the star subscribers move them together.
   */
  public int starredCount = 0;
  public int latestPosition = -1;
  /**
   * Key into TYPE_LABELS; left null by the two-argument constructor.
   */
  String commentType;

  final static ArrayMap<String, String> TYPE_LABELS = new ArrayMap<String, String>();
  static{
    TYPE_LABELS.put("commentArticle","文章");
    TYPE_LABELS.put("commentVideo","视频");
    TYPE_LABELS.put("commentAudio","音频");
    TYPE_LABELS.put("commentAtlas","图集");
  }

  /**
   * Comment rows and the single footer row, chosen by getItemViewType.
   */
  final int viewTypeComment = 0;
  final int viewTypeFooter = 1;

  public V1CommentListAdapter(Context context, List<Comment> comments) {
    this.context = context;
    this.comments = comments;
  }

  public V1CommentListAdapter(Context context, List<Comment> comments, String commentType) {
    this.context = context;
    this.comments = comments;
    this.commentType = commentType;
  }

  /**
   * Avatar taps open the comment author's profile.
   */
  private void onAvatarClick(Comment comment, View v) {
    AuthorFragment.openAuthorUser(context, comment.getUser());
  }

  /**
   * Logged-in downvote toggle keyed on the comment's own flag; flags and counts change only in
   * onNext after the server accepts, while the tracking event fires as soon as the request is
   * sent.
   */
  public void downvoteComment(ViewHolder holder, Comment comment, int position) {
    if (comment.getIf_current_user_downvotes()) {
      Api.createRX(WoZaoService.class).cancelDownvote(comment.getComment_id())
          .to(RxLife.to((LifecycleOwner) context))
          .subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> objectTResult) {
              super.onNext(objectTResult);
              comments.get(position).setIf_current_user_downvotes(false);
              // Counts derive from the passed comment, so 4 downs become 3.
              comments.get(position).setNumber_of_downvotes(comment.getNumber_of_downvotes() - 1);
              notifyItemChanged(position);
            }
          });
      ZhugeUtil.getInstance5().trackChannelEvent(TYPE_LABELS.get(commentType), "－评论－对评论表态", "操作内容","取消踩");
    } else {
      Api.createRX(WoZaoService.class).downvote(comment.getComment_id())
          .to(RxLife.to((LifecycleOwner) context))
          .subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> objectTResult) {
              super.onNext(objectTResult);
              comments.get(position).setIf_current_user_downvotes(true);
              comments.get(position).setNumber_of_downvotes(comment.getNumber_of_downvotes() + 1);
              // Writes the holder directly; notifyItemChanged below rebinds the row from the
              // updated counts anyway.
              holder.numberOfDislike.setText( comments.get(position).getNumber_of_downvotes() + "踩");
              // A downvote also drops an active like locally, so 7 ups become 6 with the like
              // turned off.
              if (comment.getIf_current_user_upvoted()) {
                comments.get(position).setIf_current_user_upvoted(false);
                comments.get(position).setNumber_of_upvotes(comment.getNumber_of_upvotes() - 1);
              }
              notifyItemChanged(position);
            }
          });
      ZhugeUtil.getInstance5().trackChannelEvent(TYPE_LABELS.get(commentType), "－评论－对评论表态", "操作内容","踩");
    }
  }

  /**
   * Does nothing without a stored user key; logged-out likes go through CommentClickListener and
   * the local table instead.
   */
  public void upvoteComment(Comment comment, int position) {
    if (!TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {//已登录
    if (comment.getIf_current_user_upvoted()) {
        //取消点赞
        Api.createRX(WoZaoService.class).cancelVote(comment.getComment_id())
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                  @Override
                  public void onNext(TResult<Object> objectTResult) {
                    super.onNext(objectTResult);
                    comments.get(position).setIf_current_user_upvoted(false);
                    comments.get(position).setNumber_of_upvotes(comment.getNumber_of_upvotes() - 1);
                    notifyItemChanged(position);
                  }
                });
      } else {
        //点赞
        Api.createRX(WoZaoService.class).vote(comment.getComment_id())
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                  @Override
                  public void onNext(TResult<Object> objectTResult) {
                    super.onNext(objectTResult);
                    comments.get(position).setIf_current_user_upvoted(true);
                    comments.get(position).setNumber_of_upvotes(comment.getNumber_of_upvotes() + 1);
                    // Mirrors downvoteComment: a like clears an active downvote, e.g. 2 downs
                    // become 1.
                    if (comment.getIf_current_user_downvotes()) {
                      comments.get(position).setIf_current_user_downvotes(false);
                      comments.get(position).setNumber_of_downvotes(comment.getNumber_of_downvotes() - 1);
                    }
                    notifyItemChanged(position);
                  }
                });
        // Only a new like is tracked here; a cancel is not.
        ZhugeUtil.getInstance5().trackWithAttrs(TYPE_LABELS.get(commentType),"-评论-点赞评论");
      }
    }
  }

  public void setArticleId(int articleId) {
    this.articleId = articleId;
  }

  /**
   * One footer row follows a non-empty list and none an empty one: 10 comments give 11 items, 0
   * give 0.
   */
  @Override
  public int getItemCount() {
    if (comments.size() > 0) {
      return comments.size() + 1;
    } else {
      return comments.size();
    }
  }

  @Override
  public int getItemViewType(int position) {
    int pos = comments.size();
    // Only the index just past the last comment is the footer.
    return position == pos ? viewTypeFooter : viewTypeComment;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    // Anything else is the footer, whose setLoading flag is true when the size is not a multiple
    // of ten or recyclerViewUtil reports load complete: 23 comments give true without asking it,
    // 20 comments ask it.
    if (holder instanceof ViewHolder) {
      final ViewHolder holder1 = (ViewHolder) holder;
      final Comment comment = comments.get(position);
      // Row 0 starred shows the starred header. Otherwise the first non-starred row bound while
      // latestPosition is -1 becomes the latest header and fixes both markers at its index, so the
      // result depends on binding from the top: with 2 starred comments, row 2 sets both to 2.
      if (position == 0 && comment.is_comment_stared()) {
        holder1.isStarBar.setVisibility(View.VISIBLE);
        holder1.isStarBar.setText("加精评论");
      } else {
        if (latestPosition == -1 && !comment.is_comment_stared()) {
          holder1.isStarBar.setVisibility(View.VISIBLE);
          holder1.isStarBar.setText("最新评论");
          latestPosition = position;
          starredCount = position;
        } else if (latestPosition == position) {
          holder1.isStarBar.setVisibility(View.VISIBLE);
          holder1.isStarBar.setText("最新评论");
        } else {
          holder1.isStarBar.setVisibility(View.GONE);
        }
      }

      if (comment.is_comment_stared()) {
        holder1.is_star.setVisibility(View.VISIBLE);
      } else {
        holder1.is_star.setVisibility(View.GONE);
      }

      holder1.author.setText(comment.getUser().username);
      if (comment.getUser() != null) {
        AvatarLoader.loadUserAvatar(holder1.avatar, comment.getUser(), context);
      }
      View.OnClickListener listener = v -> {
        onAvatarClick(comment, v);
      };
      holder1.avatar.setOnClickListener(listener);
      Comment authorComment = comment;
      // Zero likes shows no number rather than 0.
      if (authorComment.getNumber_of_upvotes() != 0) {
        holder1.numberOfLike.setText(authorComment.getNumber_of_upvotes() + "");
      } else {
        holder1.numberOfLike.setText("");
      }
      holder1.numberOfDislike.setText(comment.getNumber_of_downvotes() + " 踩");

      // With no user key the like highlight comes from the local "upvote" table; logged in, from
      // the server flag.
      if(TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())){//未登录情况

        if(DBManager.getInstance(context).existsGuid("upvote", String.valueOf(comment.getComment_id()))){
          holder1.numberOfLike.setTextColor(SkinManager.getInstance().getColor(R.color.white));
          holder1.likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_liked_red));
        } else {
          holder1.numberOfLike.setTextColor(SkinManager.getInstance().getColor(R.color.black));
          holder1.likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_like_gray));
        }

      }else{//登录情况
        if (authorComment.getIf_current_user_upvoted()) {
          holder1.numberOfLike.setTextColor(SkinManager.getInstance().getColor(R.color.white));
          holder1.likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_liked_red));
        } else {
          holder1.numberOfLike.setTextColor(SkinManager.getInstance().getColor(R.color.black));
          holder1.likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_like_gray));
        }

      }
      // The created time is multiplied by 1000L so the millisecond value is computed in long
      // arithmetic.
      holder1.time.setText(DateFormatHelper.formatRelativeTime(comment.getTime_created() * 1000L));
      holder1.commentContent.setText(comment.getComment());

      // Only the expanded row shows its action bar, and its delete and star buttons also need the
      // matching stored permission flags.
      if (position == expandedPosition) {
        holder1.layoutParent.setVisibility(View.VISIBLE);

        if (AppPreferences.getInstance().getBooleanByKey("MY_IS_DEL_COMMENT")) {
          holder1.layoutDel.setVisibility(View.VISIBLE);
        } else {
          holder1.layoutDel.setVisibility(View.GONE);
        }
        if (AppPreferences.getInstance().getBooleanByKey("MY_IS_REC_COMMENT")) {
          holder1.layoutUp.setVisibility(View.VISIBLE);
          if (comment.is_comment_stared()) {
            holder1.textUp.setText("取消加精");
          } else {
            holder1.textUp.setText("加精");
          }
        } else {
          holder1.layoutUp.setVisibility(View.GONE);
        }

      } else {
        holder1.layoutParent.setVisibility(View.GONE);
      }

      // Author line: the author name as a clickable span, then, for replies, a grey label and the
      // parent commentator's name.
      SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
      String author = comment.getUser().username;
      if (!TextUtils.isEmpty(author) && !"null".equals(author)) {
        // A user_guid of "0" opens no profile.
        ColorClickableSpan spToAuthor = new ColorClickableSpan(context) {
          @Override
          public void onClick(View widget) {
            if (!"0".equals(comment.getUser().user_guid)) {
              AuthorFragment.openAuthorUser(context, comment.getUser());
            }
          }
        };

        ColorClickableSpan spClick = new ColorClickableSpan(context) {
          @Override
          public void onClick(View widget) {
            if (!"0".equals(comment.getUser().user_guid)) {
              AuthorFragment.openAuthorUser(context, comment.getUser());
            }
          }
        };

        spannableStringBuilder.append(author);
        if (!"0".equals(comment.getUser().user_guid)) {
          spannableStringBuilder.setSpan(spToAuthor, 0, author.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
          spannableStringBuilder.setSpan(spClick, 0, author.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
      }

      String reply = comment.getFather_commentator_username();
      if (!TextUtils.isEmpty(reply) && !"null".equals(reply)) {
        try {
          // &#160; is a non-breaking space, so the gap before the grey label is not collapsed when
          // the HTML is parsed.
          spannableStringBuilder.append(UiHelper.toSpanned("<font color='#B3B3B3'>&#160;" + "回复 " + "</font>"));
          ColorClickableSpan spToReply = new ColorClickableSpan(context) {
            @Override
            public void onClick(View widget) {
              AuthorFragment.openAuthorByGuidWithPage(context, String.valueOf(comment.getFather_commentator_id()), comment.getFather_commentator_user_group_id());
            }
          };
          ColorClickableSpan spClick = new ColorClickableSpan(context) {
            @Override
            public void onClick(View widget) {
              //不处理
            }
          };

          // The start is taken before the append so the span covers exactly the name: with 10
          // chars already built and a 3-char name it spans 10 to 13.
          int replySpanAt = spannableStringBuilder.length();
          spannableStringBuilder.append(reply);
          // A parent id of 0 gets a span that ignores taps, so the name opens no profile.
          if (comment.getFather_commentator_id() != 0) {
            spannableStringBuilder.setSpan(spToReply, replySpanAt, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          } else {
            spannableStringBuilder.setSpan(spClick, replySpanAt, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        // The conversation button is white for replies, which are the only rows
        // CommentClickListener fetches a conversation for, and half white otherwise.
        holder1.commentConversation.setTextColor(Color.WHITE);
      } else {
        holder1.commentConversation.setTextColor(SkinManager.getInstance().getColor(R.color.half_white));
      }

      holder1.author.setText(spannableStringBuilder);
      // Needed for the clickable spans to receive taps.
      holder1.author.setMovementMethod(LinkMovementMethod.getInstance());

      // A fresh listener per bind captures this position and holder; every tappable view shares
      // it, and the item view's id falls through to the expand toggle unless it matches a case.
      CommentClickListener clickListener = new CommentClickListener(this, comment, position, holder);
      holder.itemView.setOnClickListener(clickListener);
      holder1.like.setOnClickListener(clickListener);
      holder1.layoutStep.setOnClickListener(clickListener);
      holder1.layoutConversation.setOnClickListener(clickListener);
      holder1.layoutReply.setOnClickListener(clickListener);
      holder1.layoutUp.setOnClickListener(clickListener);
      holder1.layoutDel.setOnClickListener(clickListener);
    } else {
      ((ProgressBarViewHolder) holder).setLoading(comments.size() % 10 != 0 || recyclerViewUtil.getLoadComplete());
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Comment rows use the article comment layout; anything else gets the progress bar footer.
    if (viewType == viewTypeComment) {
      View view = LayoutInflater.from(context).inflate(R.layout.comment_item_article_content, parent, false);
      return new ViewHolder(view);
    } else {
      View view = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false);
      return new ProgressBarViewHolder(view);
    }
  }

  public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
    this.recyclerViewUtil = recyclerViewUtil;
  }


  /**
   * ButterKnife.bind fills these fields from the inflated row, and every id must exist in that
   * layout with the declared type.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.is_star_bar)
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
}
