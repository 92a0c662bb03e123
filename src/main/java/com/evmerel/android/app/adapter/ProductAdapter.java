/*
 * Shows a product detail screen as a single list: position 0 is a header built from the Product,
 * its images, tags and articles, and each later position is one comment, so a comment's index is
 * its adapter position minus one. Callers hand in data through setProduct, setComments and
 * setArticles and then ask for a redraw. getView sends position 0 to the header code and every
 * other position to renderComment. Taps on a comment go through one CommentClickListener per row;
 * its request subscribers edit the shared comment list and call notifyDataSetChanged so the row
 * redraws from the new values. The Context is cast to BaseActivity, Activity and LifecycleOwner at
 * different points, so it must be all three.
 */
package com.evmerel.android.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.comment.network.CommentService;
import com.evmerel.android.app.comment.v1.CommentFragment;
import com.evmerel.android.app.comment.v1.ConversationFragment;
import com.evmerel.android.app.fragment.ReportedArticleListFragment;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.network.service.WoZaoService;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.AvatarLoader;
import com.evmerel.android.app.util.DateFormatHelper;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.ImagePagerUtils;
import com.evmerel.android.app.util.UiHelper;
import com.evmerel.android.app.widget.ListViewEx;
import com.evmerel.android.app.widget.RoundImageView;
import com.evmerel.android.app.widget.popwindow.comment.BtCommentPopWindow;
import com.rxjava.rxlife.RxLife;
import com.solrito.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：产品页的list的adapter
 */
public class ProductAdapter extends ScrollAwareAdapter {

    
    /**
     * The comment row view most recently bound. renderComment reassigns it on every call, so it
     * only refers to the row being built at that moment.
     */
    View commentView;
    /**
     * The header view last returned for position 0. The product upvote and downvote popups use it
     * as their anchor.
     */
    View topView;

    /**
     * setComments replaces this reference rather than copying the list, and the vote subscribers
     * change entries in it by index.
     */
    List<Comment> comments = new ArrayList<>();
    List<Article> articles = new ArrayList<>();
    Product product;
    /**
     * The adapter position of the tapped comment, whose layoutParent section flips on the next
     * render. -1 means no row is selected; in that case renderComment leaves every row's section
     * as it is.
     */
    int selectedPosition = -1;
    TopViewHolder topHolder;
    ViewHolder commentHolder;
    final Context context;

    /**
     * Like setProduct and setComments, this only swaps the reference. The header uses the new list
     * on its next render, after notifyDataSetChanged.
     */
    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }

    public ProductAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds the header views. ButterKnife.bind fills it through the matching binding class, which
     * fails at construction if any listed id is missing from the inflated header layout.
     */
    static class TopViewHolder {

        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.founder)
        TextView founder;
        @BindView(R.id.stage)
        TextView stage;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.financing_intention)
        TextView financingIntention;
        @BindView(R.id.number_of_hot)
        TextView numberOfHot;
        @BindView(R.id.look_good)
        LinearLayout lookGood;
        @BindView(R.id.not_look_good)
        LinearLayout notLookGood;
        @BindView(R.id.hint)
        TextView hint;
        @BindView(R.id.image_layout)
        LinearLayout imageLayout;
        @BindView(R.id.introduction)
        TextView introduction;
        @BindView(R.id.product_link_layout)
        LinearLayout productLinkLayout;
        @BindView(R.id.product_link)
        TextView productLink;
        @BindView(R.id.tag_layout)
        LinearLayout tagLayout;
        @BindView(R.id.product_content)
        LinearLayout productContent;
        @BindView(R.id.article_list)
        ListViewEx articleList;
        @BindView(R.id.click_to_see_more_report)
        TextView clickToSeeMoreReport;
        @BindView(R.id.no_report_layout)
        LinearLayout noReportLayout;
        @BindView(R.id.is_recommend)
        ImageView isRecommend;

        TopViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    
    /**
     * Opens the product URL in an in-app web view fragment. It is attached only when the URL is
     * non-empty, so product is set by then.
     */
    private void openProductUrl(View v) {
        ((BaseActivity) context).startFragment(
                WebViewFragmentNew.newInstance(product.getProduct_url()),
                WebViewFragmentNew.class.getName());
    }
    
    /**
     * list and position tell the image pager which picture to show first; for example, tapping the
     * third image passes index 2.
     */
    private void openImageViewer(final ArrayList<String> list, final int position, View v) {
        ImagePagerUtils.openImagePagerFromActivity((Activity) context, list,position);
    }

    /**
     * The tag's guid is turned into a string and passed, with an empty string and the literal
     * "tag", to build the tag listing fragment.
     */
    private void openTagFragment(Tag tag,View v) {
        AllTagFragment fragment = AllTagFragment.createForGuid(String.valueOf(tag.getTag_guid()),
                "","tag");
        ((BaseActivity) context).startFragment(fragment, AllTagFragment.class.getName());
    }

    private void openReportedArticles(View v) {
        ReportedArticleListFragment fragment = new ReportedArticleListFragment();
        ((BaseActivity)context).startFragment(fragment, "ReportedArticleListFragment");
    }
    /**
     * Backs the nested list of reported articles inside the header, with one row per article. It
     * keeps the same list reference the outer adapter was given.
     */
    public static class ArticleListAdapter extends ScrollAwareAdapter {

        List<Article> articles;
        final Context context;

        public ArticleListAdapter(Context context, List<Article> articles) {
            this.context = context;
            this.articles = articles;
        }

        public void setArticles(List<Article> articles) {
            this.articles = articles;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getCount() {
            return articles.size();
        }

        @Override
        public Object getItem(int position) {
            return articles.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call instead of using convertView, so each row gets a
            // fresh click listener bound to its own position.
            convertView = LayoutInflater.from(context).inflate(R.layout.product_article_list_item, null);

            ((TextView)(convertView.findViewById(R.id.title))).setText(articles.get(position).getTitle());
            convertView.setOnClickListener(v -> openArticle(position, v));
            return convertView;
        }

        /**
         * Opens the article by its post guid; position must still be within articles when the tap
         * arrives.
         */
        private void openArticle (int position, View v) {
            ArticleContentFragment fragment = ArticleContentFragment.newInstance(articles.get(position).getPostGuid());
            ((BaseActivity)context).startFragment(fragment, "ArticleContentFragment");
        }
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * The extra row is the header, so an empty comment list still gives a count of 1 and the
     * header is shown.
     */
    @Override
    public int getCount() {
        return comments.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the product. A position p of 1 or more maps to comments index p - 1; for
        // example, position 3 returns comments.get(2).
        if (position == 0) return product;
        return comments.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The header is type 0 and comments are type 1, matching getViewTypeCount's 2. The list
     * therefore hands back only a recycled header for position 0 and only a recycled comment row
     * for the others.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            //mainView
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (position == 0) {
            if (convertView == null) {
                topView = LayoutInflater.from(context).inflate(R.layout.fragment_product, null);
                topHolder = new TopViewHolder(topView);

                // The holder is kept as the view's tag so a recycled header can be refilled
                // without finding its views again.
                topView.setTag(topHolder);
            } else {
                topView = convertView;
                topHolder = (TopViewHolder) convertView.getTag();
            }

            // When there is no product yet, the header is returned with whatever the layout or an
            // earlier bind left in it.
            if (product != null) {
                GlideUtil.loadPic(context, product.getLogo(), topHolder.icon);
                if (product.is_financing()) {
                    topHolder.financingIntention.setVisibility(View.VISIBLE);
                } else {
                    topHolder.financingIntention.setVisibility(View.GONE);
                }
                topHolder.title.setText(product.getTitle());
                topHolder.description.setText(product.getSimple_desc());
                // Multiplying by 1000L turns seconds into milliseconds in long arithmetic; for
                // example, 1,600,000,000 becomes 1,600,000,000,000, which would not fit in an int.
                topHolder.time.setText(DateFormatHelper.formatTime(product.getTime_created() * 1000L));
                topHolder.introduction.setText(product.getIntroduction());
                // The link row is hidden when the URL is null or empty. Otherwise it shows the
                // URL, and tapping it opens the web view.
                if (TextUtils.isEmpty(product.getProduct_url())) {
                    topHolder.productLinkLayout.setVisibility(View.GONE);
                } else {
                    topHolder.productLinkLayout.setVisibility(View.VISIBLE);
                    topHolder.productLink.setText(product.getProduct_url());
                    topHolder.productLink.setOnClickListener(v -> openProductUrl(v));
                }
                if (product.isRecommend()) {
                    topHolder.isRecommend.setVisibility(View.VISIBLE);
                } else {
                    topHolder.isRecommend.setVisibility(View.GONE);
                }
                topHolder.founder.setText(product.getFounder());

                // With no stage, the stage text is left untouched and keeps its earlier content.
                if (product.getStage() != null) {
                    topHolder.stage.setText(product.getStage().getStage_name());
                }
                // Concatenating with "" hands setText a string. A bare int would be read as a
                // string resource id.
                topHolder.numberOfHot.setText("" + product.getScore());
                // Upvoting the product needs a logged-in user, judged by a non-empty stored user
                // key. The request is tied to the context's lifecycle through RxLife, and on
                // success a comment popup opens over topView with the "upvote" attitude. Without a
                // key, the user is asked to log in instead.
                topHolder.lookGood.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(!TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                            Api.createRX(WoZaoService.class).lookGood(product.getGuid())
                                    .to(RxLife.to((LifecycleOwner) context))
                                    .subscribe(new BaseSubscriber<TResult<Object>>() {
                                        @Override
                                        public void onNext(TResult<Object> tResult) {
                                            super.onNext(tResult);
                                            new BtCommentPopWindow(context, product.getGuid()
                                                    , "upvote").showAtLocation(topView, Gravity.NO_GRAVITY, 0, 0);
                                        }
                                    });
                        } else {
                            VerifyLoginUtil.promptLogin(context,"评论时");
                        }
                    }


                });
                topHolder.notLookGood.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                            Api.createRX(WoZaoService.class).notLookGood(product.getGuid())
                                    .to(RxLife.to((LifecycleOwner) context))
                                    .subscribe(new BaseSubscriber<TResult<Object>>() {
                                        @Override
                                        public void onNext(TResult<Object> tResult) {
                                            super.onNext(tResult);
                                            // The same flow as the upvote button, but through the
                                            // downvote request, and the popup is opened with "downvote".
                                            new BtCommentPopWindow(context, product.getGuid()
                                                    , "downvote").showAtLocation(topView, Gravity.NO_GRAVITY, 0, 0);
                                        }
                                    });
                        } else {
                            VerifyLoginUtil.promptLogin(context,"评论时");
                        }
                    }
                });

                ArrayList<String> imagesUrl = product.getImagesUrl();
                // Each image is the screen width minus the side margin on both sides; for example,
                // a 1080 px screen with a 40 px margin gives 1000 px. Height wraps the loaded
                // picture.
                final int imagwW = DensityUtil.getScreenWidth() - DensityUtil.sideMargin * 2;
                // The last URL list added is kept as the image layout's tag. Images are appended
                // only when the new list is not equal to that tag, so rebinding the same product
                // does not add a second set, and children already present stay in place.
                if (!imagesUrl.equals(topHolder.imageLayout.getTag())) {
                    for (int i = 0; i < imagesUrl.size(); i++) {
                        ImageView iv_image = new ImageView(context);
                        iv_image.setLayoutParams(new LinearLayout.LayoutParams(imagwW, LinearLayout.LayoutParams.WRAP_CONTENT));
                        iv_image.setScaleType(ImageView.ScaleType.FIT_START);
                        // The 25 px bottom padding leaves a gap between stacked images.
                        iv_image.setPadding(0, 0, 0, 25);
                        // i is copied into a final local because the lambda can only capture an
                        // effectively final value; each image then opens the pager at its own
                        // index.
                        final int index = i;
                        iv_image.setOnClickListener(v -> openImageViewer(imagesUrl, index, v));
                        GlideUtil.loadPic(context, imagesUrl.get(i), iv_image);

                        topHolder.imageLayout.addView(iv_image);
                    }
                    topHolder.imageLayout.setTag(imagesUrl);
                }

                List<Tag> tags = product.getTags();
                // Unlike the images, tags are cleared and rebuilt on every bind, so the chips
                // always match product.getTags() in count and order.
                topHolder.tagLayout.removeAllViews();
                for(int i = 0; i < tags.size(); i++) {
                    TextView tagView = new TextView(context);
                    final Tag tag = tags.get(i);
                    tagView.setText(tag.getTag());
                    tagView.setBackgroundResource(R.drawable.tag);
                    tagView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                    tagView.setPadding(20, 10, 20, 10);
                    tagView.setMinWidth(100);
                    tagView.setOnClickListener(v -> openTagFragment(tag, v));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(10, 10, 10, 10);
                    tagView.setLayoutParams(params);
                    topHolder.tagLayout.addView(tagView);

                }

                // A new ArticleListAdapter is attached on each bind that has articles. With none,
                // the list is hidden and the empty layout offers a link to the full
                // reported-article list.
                if (articles.size() > 0) {
                    topHolder.articleList.setVisibility(View.VISIBLE);
                    topHolder.noReportLayout.setVisibility(View.GONE);
                    ArticleListAdapter adapter = new ArticleListAdapter(context, articles);
                    topHolder.articleList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    topHolder.articleList.setVisibility(View.GONE);
                    topHolder.noReportLayout.setVisibility(View.VISIBLE);
                    topHolder.clickToSeeMoreReport.setOnClickListener(v -> {
                        openReportedArticles(v);
                    });
                }
            }
            return topView;
        }

        // Every position other than 0 is a comment row.
        return renderComment(position, convertView);
    }

    private View renderComment(final int position, View convertView) {
        // getItem maps the position to comments.get(position - 1). convertView is never a header
        // view here, because getItemViewType gives comments their own type.
        Comment comment = (Comment) getItem(position);

        if (convertView == null) {
            commentView = LayoutInflater.from(context).inflate(R.layout.comment_item, null);
            commentHolder = new ViewHolder(commentView);
            commentView.setTag(commentHolder);
        } else {
            commentView = convertView;
            commentHolder = (ViewHolder) commentView.getTag();
        }


        // Only the first comment row shows commentLayout. Every bind sets it one way or the other,
        // because a recycled row may come from either case.
        if (position == 1) {
            commentHolder.commentLayout.setVisibility(View.VISIBLE);
        } else {
            commentHolder.commentLayout.setVisibility(View.GONE);
        }

        // The author text set here is overwritten later in both branches of the reply check.
        commentHolder.author.setText(comment.getUser() != null ? comment.getUser().username : "");
        if (comment.getUser() != null) {
            AvatarLoader.loadUserAvatar(commentHolder.avatar, comment.getUser(), context);
        }
        // The user is checked when the tap happens, so a comment without a user ignores avatar
        // taps.
        commentHolder.avatar.setOnClickListener(v -> {
            if (comment.getUser() != null) {
                AuthorFragment.openAuthorUser(context, comment.getUser());
            }
        });
        // As with the score, concatenating with "" passes text rather than a resource id.
        commentHolder.numberOfLike.setText("" + comment.getNumber_of_upvotes());
        commentHolder.numberOfDislike.setText(comment.getNumber_of_downvotes() + " 踩");

        // A coloured count and a filled icon mark the current user's upvote, and grey marks its
        // absence. Both branches set both values because the row may be recycled from another
        // comment.
        if (comment.getIf_current_user_upvoted()) {
            commentHolder.numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            commentHolder.likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_liked_red));
        } else {
            commentHolder.numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.black));
            commentHolder.likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_like_gray));
        }


        // The comment's attitude chooses the badge: "upvote" and "downvote" each show an icon, and
        // any other value, including null, hides it.
        if ("upvote".equals(comment.getAttitude())) {
            commentHolder.attitude.setVisibility(View.VISIBLE);
            commentHolder.attitude.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_like));
        } else if ("downvote".equals(comment.getAttitude())) {
            commentHolder.attitude.setVisibility(View.VISIBLE);
            commentHolder.attitude.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_normal));
        } else {
            commentHolder.attitude.setVisibility(View.GONE);
        }
        commentHolder.time.setText(DateFormatHelper.formatTime(comment.getTime_created() * 1000L));

        commentHolder.commentContent.setText(comment.getComment());

        // The flip reads the view's current visibility, so tapping the same row again closes its
        // section. selectedPosition stays set after this render, so each later bind of that
        // position flips it again until the next click resets the value to -1. When another row is
        // selected, this row's section is hidden.
        if (position == selectedPosition) {
            if (commentHolder.layoutParent.getVisibility() == View.GONE) {
                commentHolder.layoutParent.setVisibility(View.VISIBLE);
            } else {
                commentHolder.layoutParent.setVisibility(View.GONE);
            }
        } else if (selectedPosition != -1) {
            commentHolder.layoutParent.setVisibility(View.GONE);
        }


        String replyUsername = comment.getFather_commentator_username();
        // A parent username counts only when it is non-empty and not the literal text "null". The
        // click listener uses the same test to decide whether a conversation can be opened.
        if (!TextUtils.isEmpty(replyUsername) && !"null".equals(replyUsername)) {


            SpannableStringBuilder style = new SpannableStringBuilder();
            try {
                //设置文字
               
                 ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent));

                // With no user this line throws, the catch prints the trace, and author is then
                // set to the still-empty builder.
                style.append(comment.getUser().username);

                // Builds "author 回复 target", with the connector in grey after a non-breaking space
                // (&#160;).
                style.append(UiHelper.toSpanned("<font color='#B3B3B3'>&#160;" + "回复 " + "</font>"));
                style.append(replyUsername.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            commentHolder.author.setText(style);
            // The conversation button colour is white for replies and the skin's grey for
            // top-level comments, and each bind resets it for recycled rows.
            commentHolder.commentConversation.setTextColor(Color.WHITE);

        } else {
            commentHolder.author.setText(comment.getUser() != null ? comment.getUser().username : "");
            commentHolder.commentConversation.setTextColor(SkinManager.getInstance().getColor(R.color.little_text_gray));
        }

        // A new listener per bind carries this comment and position. The row and four of its child
        // views share it, and onClick tells them apart by view id.
        CommentClickListener clickListener = new CommentClickListener(comment, position);
        commentView.setOnClickListener(clickListener);
        commentHolder.like.setOnClickListener(clickListener);
        commentHolder.layoutStep.setOnClickListener(clickListener);
        commentHolder.layoutConversation.setOnClickListener(clickListener);

        commentHolder.layoutReply.setOnClickListener(clickListener);
        return commentView;
    }

    static class ViewHolder {
        @BindView(R.id.comment_layout)
        LinearLayout commentLayout;
        @BindView(R.id.image_layout)
        FrameLayout imageLayout;
        @BindView(R.id.avatar)
        RoundImageView avatar;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.attitude)
        ImageView attitude;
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Handles every tap on one comment row. A vote tap sends a request chosen by the comment's
     * current flags, and the matching subscriber changes the list entry and redraws. A tap on the
     * row body selects the row instead.
     */
    class CommentClickListener implements View.OnClickListener {

        final Comment comment;
        final int position;
        
        CommentClickListener(Comment comment, int position) {
            this.comment = comment;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Each click clears the selection first, so only a tap that reaches the default branch
            // leaves a row selected.
            selectedPosition = -1;
            switch (v.getId()) {
                case R.id.like:
                    // The request follows the flag as it stood at bind time: an already upvoted
                    // comment sends cancelVote, otherwise vote is sent.
                    if (!comment.getIf_current_user_upvoted()) {
                        Api.createRX(WoZaoService.class).vote(comment.getComment_id())
                                .to(RxLife.to((LifecycleOwner) context))
                                .subscribe(new UpvoteSubscriber());
                    } else {
                        Api.createRX(WoZaoService.class).cancelVote(comment.getComment_id())
                                .to(RxLife.to((LifecycleOwner) context))
                                .subscribe(new CancelUpvoteSubscriber());
                    }
                    break;
                case R.id.layout_step:
                    //踩
                    if (!comment.getIf_current_user_downvotes()) {
                        // Downvoting follows the same pattern: downvote when not yet downvoted,
                        // cancelDownvote when it is.
                        Api.createRX(WoZaoService.class).downvote(comment.getComment_id())
                                .to(RxLife.to((LifecycleOwner) context))
                                .subscribe(new DownvoteSubscriber());
                    } else {
                        Api.createRX(WoZaoService.class).cancelDownvote(comment.getComment_id())
                                .to(RxLife.to((LifecycleOwner) context))
                                .subscribe(new CancelDownvoteSubscriber());
                    }
                    break;
                case R.id.layout_conversation:
                    String replyUsername = comment.getFather_commentator_username();
                    // Only replies have a conversation, so a tap on a top-level comment does
                    // nothing here.
                    if (!TextUtils.isEmpty(replyUsername) && !"null".equals(replyUsername)) {
                        Api.createRX(CommentService.class)
                                .getConversation(comment.getComment_id())
                                .to(RxLife.to((LifecycleOwner) context))
                                .subscribe(new ConversationSubscriber());
                    }
                    break;
                case R.id.layout_reply:
                    // Replying opens the comment composer for the product as a whole, using the
                    // product guid rather than the comment id, after the same login check as the
                    // header buttons.
                    if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                        VerifyLoginUtil.promptLogin(context, "评论时");
                    } else {
                        ((BaseActivity) (context)).startFragment(
                                CommentFragment.newInstance(product.getGuid()), "comment_fragment");
                    }

                    break;
                // Any other id, which in this listener is the row itself, marks this position as
                // selected and redraws so renderComment flips its section.
                default:
                    selectedPosition = position;
                    notifyDataSetChanged();
                    break;

            }

        }

        /**
         * After a successful upvote, marks the comment upvoted and adds one to its count. A user
         * cannot hold both votes, so an existing downvote is cleared and its count drops by one;
         * for example, 5 up and 2 down with a downvote becomes 6 up and 1 down, upvoted only.
         */
        class UpvoteSubscriber extends BaseSubscriber<TResult<Object>> {

            UpvoteSubscriber() {
                super();
            }

            @Override
            public void onNext(TResult<Object> tResult) {
                super.onNext(tResult);

                // Counts are read from the bound comment and written to the list entry at position
                // - 1; these are the same object as long as setComments has not replaced the list
                // since the bind.
                comments.get(position - 1).setIf_current_user_upvoted(true);
                comments.get(position - 1).setNumber_of_upvotes(comment.getNumber_of_upvotes() + 1);
                if (comment.getIf_current_user_downvotes()) {
                    comments.get(position - 1).setIf_current_user_downvotes(false);
                    comments.get(position - 1).setNumber_of_downvotes(comment.getNumber_of_downvotes() - 1);
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Undoes an upvote: the flag turns off and the count drops by one, for example from 6 to
         * 5. The downvote side is not touched.
         */
        class CancelUpvoteSubscriber extends BaseSubscriber<TResult<Object>> {

            CancelUpvoteSubscriber() {
                super();
            }

            @Override
            public void onNext(TResult<Object> tResult) {
                super.onNext(tResult);

                comments.get(position - 1).setIf_current_user_upvoted(false);
                comments.get(position - 1).setNumber_of_upvotes(comment.getNumber_of_upvotes() - 1);
                notifyDataSetChanged();
            }
        }

        /**
         * Mirror of the upvote case: sets the downvote, adds one, and clears any upvote with one
         * fewer upvote, so 5 up and 2 down with an upvote becomes 4 up and 3 down.
         */
        class DownvoteSubscriber extends BaseSubscriber<TResult<Object>> {

            DownvoteSubscriber() {
                super();
            }

            @Override
            public void onNext(TResult<Object> tResult) {
                super.onNext(tResult);
                comments.get(position - 1).setIf_current_user_downvotes(true);
                comments.get(position - 1).setNumber_of_downvotes(comment.getNumber_of_downvotes() + 1);
                if (comment.getIf_current_user_upvoted()) {
                    comments.get(position - 1).setIf_current_user_upvoted(false);
                    comments.get(position - 1).setNumber_of_upvotes(comment.getNumber_of_upvotes() - 1);
                }

                notifyDataSetChanged();
            }
        }

        /**
         * Undoes a downvote: the flag turns off and the downvote count drops by one, while upvotes
         * stay as they are.
         */
        class CancelDownvoteSubscriber extends BaseSubscriber<TResult<Object>> {

            CancelDownvoteSubscriber() {
                super();
            }

            @Override
            public void onNext(TResult<Object> tResult) {
                super.onNext(tResult);

                comments.get(position - 1).setIf_current_user_downvotes(false);
                comments.get(position - 1).setNumber_of_downvotes(comment.getNumber_of_downvotes() - 1);
                notifyDataSetChanged();
            }
        }

        /**
         * On success, opens the conversation screen with this comment's id and the list of
         * comments carried in the response.
         */
        class ConversationSubscriber extends BaseSubscriber<TResultList<Comment>> {

            ConversationSubscriber() {
                super();
            }

            @Override
            public void onNext(TResultList<Comment> conversation) {
                super.onNext(conversation);
                ((BaseActivity) (context)).startFragment(
                        ConversationFragment.newInstance(comment.getComment_id(), conversation.getResultData()),
                        "conversation");
            }
        }

    }

}
