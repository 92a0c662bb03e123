/*
 * Renders one full-width, large-image feed row for many content kinds (ads, auctions, audio,
 * courses, events, atlases, articles, special tags and videos) and opens the matching detail
 * screen when the row is tapped. Callers build a holder through create or a constructor, then call
 * one bind method per display. Each bind fills the shared child views, sets which of them are
 * visible, starts an image load, and installs a click listener that calls a private open method.
 * The open methods either start a fragment on the hosting BaseActivity, hand off to AdToDetail or
 * UrlRouter, or start a video flip screen. Some of them also send ZhugeUtil tracking events when
 * the page source is HOME_CATEGORY.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Auction;
import com.evmerel.android.app.bean.Event;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.ad.Ad;
import com.evmerel.android.app.bean.ad.AdToDetail;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment;
import com.evmerel.android.app.fragment.auction.AuctionFragment2;
import com.evmerel.android.app.fragment.question.ColumnAudioDetailFragment;
import com.evmerel.android.app.fragment.question.CourseDetailFragment;
import com.evmerel.android.app.fragment.question.SectionDetailFragment;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.network.glide.GlideOptions;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.Logger;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.video.fragment.VideoFlipFragment;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.json.JSONObject;

import app.router.UrlRouter;

/**
 * Holders are reused by RecyclerView, so every bind method sets the visibility of each optional
 * child view and replaces the item click listener; leaving one out would let a recycled row show
 * the previous item's play button, counts or tag.
 */
public class BigImageViewHolder extends RecyclerView.ViewHolder {
  /**
   * Passed unchanged to AdToDetail.toAdDetail by the three ad open methods; nothing else in the
   * class reads it.
   */
  private final boolean fromDetail;

  /**
   * The open methods that start fragments cast this to BaseActivity, so tapping such a row with
   * any other Context type throws ClassCastException; the ad, event and video paths don't cast.
   */
  final Context context;
  /**
   * Target size for most image loads here; ad superscripts are sized to 18 dp instead, and the
   * bindAdWithSource and bindArticle covers pass no size.
   */
  final int imageWidth;
  final int imageHeight;
  /**
   * Filled by ButterKnife.bind in the constructor from these ids, so every id must exist in the
   * inflated layout.
   */
  @BindView(R.id.image) public ImageView image;
  @BindView(R.id.image_mask) public ImageView imageMask;
  @BindView(R.id.title) public TextView title;
  @BindView(R.id.play) public ImageView play;
  @BindView(R.id.tag) public ImageView tag;
  @BindView(R.id.number_of_view) public TextView numberOfView;
  @BindView(R.id.time) public TextView time;
  @BindView(R.id.play_view) public FrameLayout playerViewContainer;

  public BigImageViewHolder(View convertView, Context context) {
    this(convertView, context, false);
  }

  public BigImageViewHolder(View convertView, Context context, boolean fromDetail) {
    super(convertView);
    // Binding must come before any bind method runs, because all the view fields are null until it
    // does.
    ButterKnife.bind(this, convertView);
    this.context = context;
    this.imageWidth = DensityUtil.screenWidth();
    // Computed once per holder as 16:9 of the screen width with integer division, e.g. a 1080 px
    // width gives 9720 / 16 = 607 px.
    this.imageHeight = imageWidth * 9 / 16;
    this.fromDetail = fromDetail;
  }

  /**
   * Inflates recommend_big_image_item without attaching it, since RecyclerView attaches item views
   * itself; fromDetail is a boxed Boolean, so passing null throws NullPointerException when it is
   * unboxed for the constructor.
   */
  public static BigImageViewHolder create(ViewGroup parent, Boolean fromDetail) {
    Context context = parent.getContext();
    View convertView = LayoutInflater.from(context).inflate(R.layout.recommend_big_image_item, parent, false);
    return new BigImageViewHolder(convertView, context, fromDetail);
  }

  /**
   * Records pageTitle on the ad at bind time; the title comes from getTitle rather than
   * getItem_title as in the other ad binds, and the cover loads with no explicit size.
   */
  public void bindAdWithSource(Ad ad, String pageTitle) {
    ad.setExtraPageTitle(pageTitle);

    //标题
    if (ad.haveTitle()) {
      title.setVisibility(View.VISIBLE);
      title.setText(ad.getTitle());
      imageMask.setVisibility(View.VISIBLE);
    } else {
      title.setVisibility(View.GONE);
      imageMask.setVisibility(View.GONE);
    }
    //左上角图标
    if (ad.is_hidd_superscrip()) {
      tag.setVisibility(View.GONE);
    } else {
      tag.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(ad.getSuperscrip())) {
        GlideUtil.loadPic(new GlideOptions().context(context).url(ad.getSuperscrip()).imageView(tag).width(DensityUtil.dpToPxInt(18)));
      } else {
        tag.setImageResource(R.drawable.tag_ad);
      }
    }
    //--无用数据--
    {
      play.setVisibility(View.GONE);
      time.setVisibility(View.GONE);
      numberOfView.setVisibility(View.GONE);
      playerViewContainer.setVisibility(View.GONE);
    }

    //图片
    boolean bannerImageTagIsNotEmpty = !TextUtils.isEmpty(ad.getAdImageUrl());
    if (bannerImageTagIsNotEmpty) {
      GlideUtil.loadPic(context, ad.getAdImageUrl(), image);
    } else {
      Glide.with(context)
          .load(R.drawable.global_bg)
          .into(image);
    }

    // The lambda captures this ad, so a tap opens whichever ad was bound to this holder last.
    itemView.setOnClickListener(v -> openAd(ad, v));
  }

  /**
   * Auction row with a fixed auction tag, a count line built from post and talk counts, and a
   * background image at the full 16:9 size.
   */
  public void bindAuction(final Auction auction) {
    //左上角图标
    {
      tag.setVisibility(View.VISIBLE);
      tag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tag_auction));
    }

    //标题
    {
      title.setVisibility(View.VISIBLE);
      title.setText(auction.getTitle());
      imageMask.setVisibility(View.VISIBLE);
    }

    //--无用数据--
    {
      play.setVisibility(View.GONE);
      time.setVisibility(View.GONE);
      playerViewContainer.setVisibility(View.GONE);
    }

    // Each count appears only when above 5, and the separator only when both do; e.g. 12 posts and
    // 3 talks give just the formatted 12 with its post label, while 3 and 4 leave the text empty
    // even though numberOfView stays visible.
    StringBuilder strBuilder = new StringBuilder();
    if (auction.getNumber_of_posts() > 5) {
      strBuilder.append(NumberFormatUtil.formatWanCount(auction.getNumber_of_posts()));
      strBuilder.append("篇文章");
    }

    if (auction.getNumber_of_posts() > 5 && auction.getNumber_of_talks() > 5) {
      strBuilder.append(" | ");
    }

    if (auction.getNumber_of_talks() > 5) {
      strBuilder.append(NumberFormatUtil.formatWanCount(auction.getNumber_of_talks()));
      strBuilder.append("条讨论");
    }

    //次数
    {
      numberOfView.setVisibility(View.VISIBLE);
      numberOfView.setText(strBuilder.toString());
    }

    //图片
    {
      GlideUtil.loadPic(new GlideOptions().context(context)
          .url(auction.getAuctionSpecialBackgroundImageUrl())
          .imageView(image).width(imageWidth).height(imageHeight));
    }

    itemView.setOnClickListener(v -> openAuction(auction, v));
  }

  /**
   * Audio rows show no tag or counts; the tap is routed by own_type in openAudio.
   */
  public void bindAudio(final Audio audio) {
    tag.setVisibility(View.GONE);

    //标题
    {
      title.setVisibility(View.VISIBLE);
      title.setText(audio.getItem_title());
      imageMask.setVisibility(View.VISIBLE);
    }

    //--无用数据--
    {
      play.setVisibility(View.GONE);
      time.setVisibility(View.GONE);
      numberOfView.setVisibility(View.GONE);
      playerViewContainer.setVisibility(View.GONE);
    }

    //图片
    {
      GlideUtil.loadPic(new GlideOptions()
          .context(context)
          .url(audio.getAudio_image())
          .imageView(image)
          .width(imageWidth)
          .height(imageHeight));
    }

    itemView.setOnClickListener(v -> openAudio(audio, v));
  }

  /**
   * Course row with a fixed course tag; the tap opens CourseDetailFragment by guid.
   */
  public void bindCourse(final Course course) {
    //左上角图标
    {
      tag.setVisibility(View.VISIBLE);
      tag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tag_course));
    }

    //标题
    {
      title.setVisibility(View.VISIBLE);
      title.setText(course.getItem_title());
      imageMask.setVisibility(View.VISIBLE);
    }

    //--无用数据--
    {
      play.setVisibility(View.GONE);
      time.setVisibility(View.GONE);
      numberOfView.setVisibility(View.GONE);
      playerViewContainer.setVisibility(View.GONE);
    }

    //图片
    {
      GlideUtil.loadPic(new GlideOptions()
          .context(context)
          .url(course.getTopicImageUrl())
          .imageView(image)
          .width(imageWidth)
          .height(imageHeight));
    }

    itemView.setOnClickListener(v -> openCourse(course, v));
  }

  /**
   * Loads the banner first, falling back to global_bg for a null or empty URL; the superscript
   * below loads without a placeholder, unlike the ad binds.
   */
  public void bindEvent(final Event event) {
    //图片
    {
      if (!TextUtils.isEmpty(event.getEventBannerUrl())) {
        GlideUtil.loadPic(new GlideOptions()
            .context(context)
            .url(event.getEventBannerUrl())
            .imageView(image)
            .width(imageWidth)
            .height(imageHeight));
      } else {
        Glide.with(context)
            .load(R.drawable.global_bg)
            .into(image);
      }
    }

    //--无用数据--
    {
      play.setVisibility(View.GONE);
      time.setVisibility(View.GONE);
    }

    //左上角图标
    {
      if (event.is_hidd_superscrip()) {
        tag.setVisibility(View.GONE);
      } else {
        tag.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(event.getSuperscrip())) {
          GlideUtil.loadPicWithOutPlaceHolder(context, event.getSuperscrip(), tag);
        } else {
          tag.setImageResource(R.drawable.tag_event);
        }
      }
    }

    //标题
    {
      title.setVisibility(View.VISIBLE);
      title.setText(event.getItem_title());
      imageMask.setVisibility(View.VISIBLE);
    }

    //次数
    {
      // Events never show counts; hiding the view here matters because a recycled holder may come
      // from a row that showed them.
      numberOfView.setVisibility(View.GONE);
    }

    //--无用数据--
    {
      playerViewContainer.setVisibility(View.GONE);
    }

    itemView.setOnClickListener(v -> openEvent(event, v));
  }

  /**
   * Uses page source OTHER and an empty column name, so a tap never sends the home-category
   * tracking event.
   */
  public void bindAtlas(final Atlas atlas) {
    bindAtlasWithSource(atlas, OTHER, "");
  }

  /**
   * pageSource and columnName are not used for display; they are captured for openAtlas, which
   * tracks the tap when pageSource is HOME_CATEGORY.
   */
  public void bindAtlasWithSource(final Atlas atlas,@PageSource String pageSource ,String columnName) {
    //标题
    {
      title.setVisibility(View.VISIBLE);
      title.setText(atlas.getItem_title());
    }

    //图集标签
    {
      tag.setVisibility(View.VISIBLE);
      tag.setImageResource(R.drawable.ic_tag_atlas);
    }

    //遮罩
    {
      imageMask.setVisibility(View.VISIBLE);
    }

    //图片
    {
      GlideUtil.loadPic(new GlideOptions()
          .context(context)
          .url(atlas.getAtlasCoverImage())
          .imageView(image)
          .width(imageWidth)
          .height(imageHeight));
    }

    //次数
    {
      numberOfView.setVisibility(View.VISIBLE);

      // Reads and bookmarks are always both shown, joined by " | ", with no threshold, unlike the
      // auction counts.
      String readNum = NumberFormatUtil.formatWanCount(atlas.getNumberOfReads()) + "阅读";
      String bookmarkNum = " | " + NumberFormatUtil.formatWanCount(atlas.getNumberOfBookmarks()) + "收藏";
      numberOfView.setText(readNum + bookmarkNum);
    }

    //--无用数据--
    {
      play.setVisibility(View.GONE);
      time.setVisibility(View.GONE);
      playerViewContainer.setVisibility(View.GONE);
    }

    itemView.setOnClickListener(v -> openAtlas(atlas, pageSource, columnName, v));
  }

  /**
   * The tag is chosen in priority order: a promoted article (isPopularize 1) gets the ad tag and
   * no counts; otherwise a getProBigRes other than -1 is used as the drawable; otherwise a
   * recommended article gets the recommend tag; any remaining article hides the tag.
   */
  public void bindArticle(final Article article) {
    //左上角图标
    if (article.isPopularize() == 1) {
      tag.setVisibility(View.VISIBLE);
      tag.setImageResource(R.drawable.tag_ad);
      numberOfView.setVisibility(View.GONE);
    } else {
      // Any value other than -1 goes straight to setImageResource, so it must be a valid drawable
      // id.
      if (article.getProBigRes() != -1) {
        tag.setVisibility(View.VISIBLE);
        tag.setImageResource(article.getProBigRes());
      } else if (article.is_recommend_type()) { // 首页推荐显示推荐
        tag.setVisibility(View.VISIBLE);
        tag.setImageResource(R.drawable.home_tag_recommend);
      } else {
        tag.setVisibility(View.GONE);
      }

      //次数
      {
        numberOfView.setVisibility(View.VISIBLE);
        String readNum = NumberFormatUtil.formatWanCount(article.getNumberOfReads()) + "阅读";
        String bookmarkNum = " | " + NumberFormatUtil.formatWanCount(article.getNumberOfBookmarks()) + "收藏";
        numberOfView.setText(readNum + bookmarkNum);
      }
    }

    //--无用数据--
    {
      play.setVisibility(View.GONE);
      time.setVisibility(View.GONE);
      playerViewContainer.setVisibility(View.GONE);
    }

    //标题
    {
      title.setVisibility(View.VISIBLE);
      title.setText(article.getTitle());
      imageMask.setVisibility(View.VISIBLE);
    }

    //图片
    {
      // Loaded without an explicit width or height, unlike the other full-size binds.
      GlideUtil.loadPic(context, article.getBigImageTwoUrl(), image);
    }

    itemView.setOnClickListener(v -> openArticle(article, v));
  }

  public void bindSpecialTag(final TagSpecial tagSpecial) {
    //左上角图标
    {
      tag.setVisibility(View.VISIBLE);
      tag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tag_special));
    }

    //--无用数据--
    {
      time.setVisibility(View.GONE);
    }

    //标题
    {
      title.setVisibility(View.VISIBLE);
      // The item title is used only for recommended entries whose title is non-empty; in every
      // other case the tag name is shown.
      if (tagSpecial.is_recommend_type() && !TextUtils.isEmpty(tagSpecial.getItem_title())) {
        title.setText(tagSpecial.getItem_title());
      } else {
        title.setText(tagSpecial.getTag());
      }
      imageMask.setVisibility(View.VISIBLE);
    }

    //--无用数据--
    {
      play.setVisibility(View.GONE);
    }

    //次数
    {
      numberOfView.setVisibility(View.VISIBLE);
      // The people_has_follow string is appended directly after the formatted follower count, with
      // no separator.
      numberOfView.setText(NumberFormatUtil.formatWanCount(tagSpecial.getNumber_of_followers()) + context.getResources().getString(R.string.people_has_follow));
    }

    //图片
    {
      // Only null falls back to the default background; an empty string is still passed to the loader.
      if (tagSpecial.getTagSpecialBackgroundImageUrl() != null) {
        GlideUtil.loadPic(new GlideOptions().context(context)
            .url(tagSpecial.getTagSpecialBackgroundImageUrl())
            .imageView(image)
            .width(imageWidth)
            .height(imageHeight));
      } else {
        Glide.with(context)
            .load(R.drawable.global_bg)
            .into(image);
      }
    }

    //--无用数据--
    {
      playerViewContainer.setVisibility(View.GONE);
    }

    itemView.setOnClickListener(v -> openSpecialTag(tagSpecial, v));
  }

  /**
   * Same defaults as bindAtlas: OTHER and an empty column name, so a tap sends no tracking event.
   */
  public void bindVideo(final Video video) {
    bindVideoWithSource(video, OTHER, "");
  }

  /**
   * Shows the play icon and the duration formatted by DateUtils.formatDurationColon; the count
   * line uses a different reads label from the one used for articles and atlases.
   */
  public void bindVideoWithSource(final Video video, @PageSource String pageSource, String columnName) {
    //左上角图标
    {
      tag.setVisibility(View.VISIBLE);
      tag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tag_video));
    }

    //标题
    {
      title.setVisibility(View.VISIBLE);
      title.setText(video.getItem_title());
      imageMask.setVisibility(View.VISIBLE);
    }

    //显示播放按钮
    {
      play.setVisibility(View.VISIBLE);
      time.setVisibility(View.VISIBLE);
      time.setText(DateUtils.formatDurationColon(video.getDuration()));
    }

    //次数
    {
      numberOfView.setVisibility(View.VISIBLE);
      String readNum = NumberFormatUtil.formatWanCount(video.getNumber_of_reads()) + "浏览";
      String bookmarkNum = " | " + NumberFormatUtil.formatWanCount(video.getNumber_of_bookmarks()) + "收藏";
      numberOfView.setText(readNum + bookmarkNum);
    }

    //图片
    {
      GlideUtil.loadPic(new GlideOptions()
          .context(context)
          .url(video.getBannerUrl())
          .imageView(image)
          .width(imageWidth)
          .height(imageHeight));
    }

    //--无用数据--
    {
      playerViewContainer.setVisibility(View.GONE);
    }

    itemView.setOnClickListener(v -> openVideo(video, pageSource, columnName, v));
  }

  /**
   * Like bindVideoWithSource, but titled with getTitle instead of getItem_title, and a tap opens a
   * flip screen over videoList positioned at this video rather than a single video.
   */
  public void bindVideoInList(final Video video, List<Video> videoList) {
    //左上角图标
    {
      tag.setVisibility(View.VISIBLE);
      tag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tag_video));
    }

    //标题
    {
      title.setVisibility(View.VISIBLE);
      title.setText(video.getTitle());
      imageMask.setVisibility(View.VISIBLE);
    }

    //显示播放按钮
    {
      play.setVisibility(View.VISIBLE);
      time.setVisibility(View.VISIBLE);
      time.setText(DateUtils.formatDurationColon(video.getDuration()));
    }

    //次数
    {
      numberOfView.setVisibility(View.VISIBLE);
      String readNum = NumberFormatUtil.formatWanCount(video.getNumber_of_reads()) + "浏览";
      String bookmarkNum = " | " + NumberFormatUtil.formatWanCount(video.getNumber_of_bookmarks()) + "收藏";
      numberOfView.setText(readNum + bookmarkNum);
    }

    //图片
    {
      GlideUtil.loadPic(new GlideOptions()
          .context(context)
          .url(video.getBannerUrl())
          .imageView(image)
          .width(imageWidth)
          .height(imageHeight));
    }

    //--无用数据--
    {
      playerViewContainer.setVisibility(View.GONE);
    }

    itemView.setOnClickListener(v -> openVideoInList(videoList, video, v));
  }

  /**
   * Same body as openAd; it is reached from bindAdAtPosition, which never sets an extra page title
   * on the ad.
   */
  private void openAdItem(Ad ad, View v) {
    AdToDetail.toAdDetail(context, ad, fromDetail);
  }

  /**
   * The start index is list.indexOf(video), which compares with equals and gives -1 when the video
   * is not in the list; that value is passed on unchanged.
   */
  private void openVideoInList(List list, Video video, View v) {
    Logger.logTrace("RecyclerView", getClass().getSimpleName() + "：setAuctionData_视频");
    VideoFlipFragment.VideoFlipFactory.createWithType(list, list.indexOf(video), 7).start(context);
  }

  /**
   * Always opens the single-video flip screen first; tracking is sent only for HOME_CATEGORY taps
   * on videos not flagged is_homeList_bigImage, with columnName and the video's getTitle as
   * attributes.
   */
  private void openVideo(Video video, @PageSource String pageSource, String columnName, View v) {
    Logger.logTrace("RecyclerView", getClass().getSimpleName() + "：setAuctionData_视频");
    VideoFlipFragment.VideoFlipFactory.createSingle(video).start(context);

    if (HOME_CATEGORY.equals(pageSource) && !video.is_homeList_bigImage()) {
      ZhugeUtil.getInstance5().trackWithAttrs("用户-查看视频",
          "来源", "栏目",
          "栏目名称", columnName,
          "视频标题", video.getTitle());
    }
  }

  private void openSpecialTag(TagSpecial tagSpecial, View v) {
    Logger.logTrace("RecyclerView", getClass().getSimpleName() + "：setTagSpecialData_专题");
    AllTagFragment fragment = AllTagFragment.Companion.createForGuid(String.valueOf(tagSpecial.getTag_guid()), "", "specialTag");
    ((BaseActivity) context).startFragment(fragment, AllTagFragment.class.getName());
  }

  /**
   * Article taps always set the same fixed Zhuge source string, whichever page bound the row.
   */
  private void openArticle(Article article, View v) {
    Logger.logTrace("RecyclerView", getClass().getSimpleName() + "：setFocusPostData_列表大图");
    ArticleContentFragment fragment = ArticleContentFragment.newInstance(article.getPostGuid());
    fragment.setSourceZhuge("首页推荐");
    ((BaseActivity) context).startFragment(fragment, "ArticleContentFragment");
  }

  /**
   * The fragment starts before any tracking; the generic event with an empty JSONObject is sent on
   * every tap, and the user-level event with column name and atlas title only when pageSource is
   * HOME_CATEGORY.
   */
  private void openAtlas(Atlas atlas,@PageSource String pageSource, String columnName, View v) {
    Logger.logTrace("RecyclerView", getClass().getSimpleName() + "：setFocusAtlasData_图集");
    AtlasDetailParentFragment fragment = AtlasDetailParentFragment.newInstance(atlas.getGuid(), atlas.getTitle());
    ((BaseActivity) context).startFragment(fragment, "AtlasDetailParentFragment");

    // 大图图集点击（通用）
    ZhugeUtil.getInstance5().sendEvent("大图图集点击", new JSONObject());

    if (HOME_CATEGORY.equals(pageSource)) {
      // 图集导流（用户级）
      ZhugeUtil.getInstance5().trackWithAttrs("用户-查看图集",
          "来源", "栏目",
          "栏目名称", columnName,
          "图集标题", atlas.getTitle());
    }
  }

  /**
   * Event taps go through UrlRouter with the raw link instead of a fragment, so no BaseActivity
   * cast is needed.
   */
  private void openEvent(Event event, View v) {
    UrlRouter.openUrl(context, event.getLink());
  }

  private void openAudio(Audio audio, View v) {
    Logger.logTrace("RecyclerView", getClass().getSimpleName() + "：setAudioData_音频");
    // Only the own_type values audio_column and topic open a screen; any other value, including
    // null, makes the tap do nothing.
    if ("audio_column".equals(audio.getOwn_type())) {
      ColumnAudioDetailFragment fragment = ColumnAudioDetailFragment.newInstance(audio.getGuid(), audio.getOwn_guid());
      ((BaseActivity) context).startFragment(fragment, ColumnAudioDetailFragment.class.getName());
    } else if ("topic".equals(audio.getOwn_type())) {
      SectionDetailFragment fragment = SectionDetailFragment.newInstance(audio.getGuid(), audio.getOwn_guid());
      ((BaseActivity) context).startFragment(fragment, SectionDetailFragment.class.getName());
    }
  }

  private void openCourse(Course course, View v) {
    Logger.logTrace("RecyclerView", getClass().getSimpleName() + "：setCourseData_课程");
    CourseDetailFragment fragment = CourseDetailFragment.newInstance(course.getGuid());
    ((BaseActivity) context).startFragment(fragment, CourseDetailFragment.class.getName());
  }

  /**
   * Sets a fixed Zhuge source string before starting, as openArticle does, but with a different
   * value.
   */
  private void openAuction(Auction auction, View v) {
    Logger.logTrace("RecyclerView", getClass().getSimpleName() + "：setAuctionData_竞拍");
    AuctionFragment2 fragment = AuctionFragment2.newInstance(auction.getGuid());
    fragment.setSourceZhuge("推荐列表");
    ((BaseActivity) context).startFragment(fragment, "AuctionFragment2");
  }

  private void openAd(Ad ad, View v) {
    AdToDetail.toAdDetail(context, ad, fromDetail);
  }

  /**
   * Ad bind that loads the cover at the full 16:9 size and, unlike the other two ad binds, leaves
   * the ad's extra page title untouched.
   */
  public void bindAdAtPosition(final Ad ad, int position) {

    //标题
    if (ad.haveTitle()) {
      title.setVisibility(View.VISIBLE);
      title.setText(ad.getItem_title());
      imageMask.setVisibility(View.VISIBLE);
    } else {
      title.setVisibility(View.GONE);
      imageMask.setVisibility(View.GONE);
    }

    //左上角图标
    if (ad.is_hidd_superscrip()) {
      tag.setVisibility(View.GONE);
    } else {
      tag.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(ad.getSuperscrip())) {
        GlideUtil.loadPic(new GlideOptions().context(context).url(ad.getSuperscrip()).imageView(tag).width(DensityUtil.dpToPxInt(18)));
      } else {
        tag.setImageResource(R.drawable.tag_ad);
      }
    }

    //--无用数据--
    {
      play.setVisibility(View.GONE);
      time.setVisibility(View.GONE);
      numberOfView.setVisibility(View.GONE);
      playerViewContainer.setVisibility(View.GONE);
    }

    //图片
    if (!TextUtils.isEmpty(ad.getAdImageUrl())) {
      GlideUtil.loadPic(new GlideOptions().context(context).url(ad.getAdImageUrl()).imageView(image).width(imageWidth).height(imageHeight));
    } else {
      Glide.with(context)
          .load(R.drawable.global_bg)
          .into(image);
    }

    itemView.setOnClickListener(v -> openAdItem(ad, v));
  }


  /**
   * Stores pageName on the ad here and again inside openAdWithTitle just before opening; otherwise
   * it matches bindAdAtPosition.
   */
  public void bindAdWithTitle(Ad ad, String pageName) {
    ad.setExtraPageTitle(pageName);
    //标题
    if (ad.haveTitle()) {
      title.setVisibility(View.VISIBLE);
      title.setText(ad.getItem_title());
      imageMask.setVisibility(View.VISIBLE);
    } else {
      title.setVisibility(View.GONE);
      imageMask.setVisibility(View.GONE);
    }

    //左上角图标
    if (ad.is_hidd_superscrip()) {
      tag.setVisibility(View.GONE);
    } else {
      tag.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(ad.getSuperscrip())) {
        GlideUtil.loadPic(new GlideOptions().context(context).url(ad.getSuperscrip()).imageView(tag).width(DensityUtil.dpToPxInt(18)));
      } else {
        tag.setImageResource(R.drawable.tag_ad);
      }
    }

    //--无用数据--
    {
      play.setVisibility(View.GONE);
      time.setVisibility(View.GONE);
      numberOfView.setVisibility(View.GONE);
      playerViewContainer.setVisibility(View.GONE);
    }

    //图片
    if (!TextUtils.isEmpty(ad.getAdImageUrl())) {
      GlideUtil.loadPic(new GlideOptions().context(context).url(ad.getAdImageUrl()).imageView(image).width(imageWidth).height(imageHeight));
    } else {
      Glide.with(context)
          .load(R.drawable.global_bg)
          .into(image);
    }

    itemView.setOnClickListener(v -> openAdWithTitle(ad, pageName, v));
  }

  private void openAdWithTitle(Ad ad, String pageTitle, View v) {
    ad.setExtraPageTitle(pageTitle);
    AdToDetail.toAdDetail(context, ad, fromDetail);
  }

  //路由的来源：如果是首页的大图列表把来源传过来，会在点击的时候进行埋点
  @Retention(RetentionPolicy.RUNTIME)
  private @interface PageSource {
  }

  public static final String OTHER = "other";
  public static final String AUTHOR = "author";
  public static final String FIRST_RECOMMEND = "first_recommend";
  public static final String FIND = "find";
  public static final String HOME_CATEGORY = "home_category";


}
