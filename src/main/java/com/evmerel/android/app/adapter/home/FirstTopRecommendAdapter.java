/*
 * Feeds a full-width banner carousel of mixed feed items, where each item is an untyped object
 * whose JSON "item_type" string decides how its row is drawn and where a tap leads.
 * getItemViewType and onBindViewHolder each serialize the item to JSON. Binding then parses that
 * JSON into the matching bean and fills one shared layout of image, mask, title, play icon and
 * duration. Taps open detail screens, and most of them also send a banner-click analytics event
 * named after pageSource. FM audio rows drive the shared background player, and a player listener
 * keeps playingPosition so that only the affected rows redraw their play icon through "playIcon"
 * payloads.
 */
package com.evmerel.android.app.adapter.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Auction;
import com.evmerel.android.app.bean.Event;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.ad.Ad;
import com.evmerel.android.app.bean.ad.AdToDetail;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.bean.fm.FmAlbum;
import com.evmerel.android.app.bean.fm.FmAudio;
import com.evmerel.android.app.bean.live.OfficialLive;
import com.evmerel.android.app.bean.live.PersonalLive;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.bean.video.VideoTopic;
import com.evmerel.android.app.fm.FmPageJumpUtil;
import com.evmerel.android.app.fm.FmPlayUtil;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment;
import com.evmerel.android.app.fragment.auction.AuctionFragment2;
import com.evmerel.android.app.fragment.question.ColumnAudioDetailFragment;
import com.evmerel.android.app.fragment.question.CourseDetailFragment;
import com.evmerel.android.app.fragment.question.SectionDetailFragment;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.glance.bean.Glance;
import com.evmerel.android.app.glance.detail.GlanceDetailFragment;
import com.evmerel.android.app.network.factory.GsonFactory;
import com.evmerel.android.app.network.glide.GlideOptions;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.ImageLoadUtil;
import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.util.LogUtils;
import com.evmerel.android.app.util.DateFormatHelper;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.video.fragment.VideoFlipFragment;
import com.evmerel.android.app.video.fragment.VideoTopicFragment;
import com.evmerel.android.app.zhuge.FmAudioTracker;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.google.gson.Gson;
import com.solrito.skin.SkinCallback;
import com.solrito.skin.SkinManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstTopRecommendAdapter extends RecyclerView.Adapter<FirstTopRecommendAdapter.ViewHolder> implements SkinCallback {

    /**
     * Raw feed objects as handed to updateData. Each one is serialized to JSON whenever its type
     * or content is needed, and it must carry an "item_type" key to get a type other than -1.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Taken from the parent in onCreateViewHolder and then used by binding, by the click handlers
     * and by the player. It stays null until the first holder is created. Several handlers cast it
     * to BaseActivity, so the list has to be hosted in such an activity.
     */
    private Context context;
    /**
     * Holds one of the PAGE_ constants. It picks the analytics event name and the source label
     * passed on FM clicks, and it is read at click time rather than at bind time.
     */
    private String pageSource;
    /**
     * Added to the banner event only when pageSource is PAGE_HOME_CATEGORY.
     */
    private String category;
    public static final String PAGE_RECOMMEND = "recommend";
    public static final String PAGE_HOME_CATEGORY = "homeCategory";       // 首页－栏目
    public static final String PAGE_FM_HOME = "fmHomePage";
    /**
     * Row size in pixels, recomputed each time a holder is created: the full screen width, and
     * three sevenths of it as the height. Both values are also passed as the image load size.
     */
    private int itemWidth, itemHeight;
    /**
     * View type codes returned by getItemViewType. A value of -1 means the item's type string
     * matched none of them.
     */
    private final int typePost = 0;
    private final int typeAd = 1;
    private final int typeDuibaGoods = 2;
    private final int typeTagSpecial = 3;
    private final int typeAuction = 4;
    private final int typeEvent = 5;
    private final int typeAudioTopic = 6;
    private final int typeAudio = 7;
    private final int typeVideoArticle = 8;
    private final int typeAtlas = 9;
    private final int typeFmAudio = 10;
    private final int typeFmAlbum = 11;
    private final int typeLiveStream = 12;
    private final int typePersonalLive = 13;
    private final int typeVideoTopic = 14;
    private final int typeGlance = 15;

    /**
     * One listener shared by every FM audio row; it is created once, in initAudioListener.
     */
    private BackgroundAudioManager.AudioListener audioListener;
    /**
     * Adapter index of the FM audio row the player is on, or -1 when there is none. The player
     * listener sets it, not playFmAudio.
     */
    private int playingPosition = -1;

    public void updateData(List<Object> items, @SourceType String type, String category) {
        this.items.clear();
        this.items.addAll(items);
        // Cleared because an index from the old list means nothing in the new one.
        playingPosition = -1;
        notifyDataSetChanged();

        // Set after notifyDataSetChanged, which is fine because the click handlers read these
        // fields only when a tap happens.
        pageSource = type;
        this.category = category;
    }

    /**
     * Marker put on updateData's type argument. It declares no allowed values, so it does not
     * limit what callers pass.
     */
    @Retention(RetentionPolicy.RUNTIME)
    private @interface SourceType {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs once per created holder. The listener is built only on the first call.
        if (audioListener == null) initAudioListener();

        context = parent.getContext();
        // Every view type inflates this same layout. The types differ only in which child views
        // binding shows and what they hold.
        View view = LayoutInflater.from(context).inflate(R.layout.first_top_recommend_item_article_two, parent, false);

        itemWidth = ScreenUtils2.screenWidth();
        // Example: a 1080 px wide screen gives 1080 * 3 / 7 = 462 px, because integer division
        // drops the fraction.
        itemHeight = itemWidth * 3 / 7;

        ViewHolder holder = new ViewHolder(view);
        // The row size is fixed here on the row root rather than taken from the layout file.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        holder.itemView.setLayoutParams(layoutParams);
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Each attach adds this adapter as a skin callback, and the last attached row's detach
        // removes it.
        attachedHolderCount++;
        SkinManager.getInstance().addCallback(this);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The guard keeps the count from going below zero if a detach arrives without a matching
        // attach.
        if (attachedHolderCount > 0) attachedHolderCount--;
        if (attachedHolderCount == 0) {
            SkinManager.getInstance().removeCallback(this);
        }
    }

    /**
     * Number of rows currently attached. The skin callback is dropped when this count returns to
     * zero.
     */
    private int attachedHolderCount = 0;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Object payload = payloads.get(0);
            if ("playIcon".equals(payload)) updatePlayIcon(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            String jStr = JsonUtil.toJsonObject(items.get(position)).toString();
            Gson gson = GsonFactory.getSingletonGson();
            // This call serializes the same item to JSON a second time.
            int itemViewType = getItemViewType(position);
            // The play icon shows for FM audio and video article rows, and the duration only for
            // FM audio rows. The live and video topic cases also hide both views on their own.
            holder.playIcon.setVisibility(itemViewType == typeFmAudio || itemViewType == typeVideoArticle ? View.VISIBLE : View.GONE);
            holder.duration.setVisibility(itemViewType == typeFmAudio ? View.VISIBLE : View.GONE);
            // Click listeners are cleared here, and each case sets the ones its type uses.
            holder.itemView.setOnClickListener(null);
            holder.title.setOnClickListener(null);
            holder.title.setClickable(false);
            holder.playIcon.setOnClickListener(null);
            holder.playIcon.setClickable(false);
            // A type of -1 matches only the default case, which hides the title and clears the image.
            switch (itemViewType) {
                case typePost:          // 文章
                {
                    Article post = gson.fromJson(jStr, Article.class);

                    holder.title.setVisibility(View.VISIBLE);
                    holder.mask.setVisibility(View.VISIBLE);
                    // A value of 1 marks a promoted post. The title gets a leading placeholder
                    // character and a space, and the placeholder is then covered by an image span.
                    if (post.isPopularize() == 1) {
                        SpannableStringBuilder style = new SpannableStringBuilder();
                        style.append("专 ").append(post.getTitle());
                        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.is_ad_white);
                        ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                        // Bounds are set after the span is built. This works because the span
                        // reads the drawable's bounds when it measures and draws.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        // The span covers only index 0, the placeholder, so the marker image shows
                        // in its place and the space keeps it apart from the title.
                        style.setSpan(imgSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.title.setText(style);
                    } else {
                        holder.title.setText(post.getTitle());
                    }
                    GlideUtil.loadPic(new GlideOptions().context(context).url(post.getThumbImageUrl()).imageView(holder.banner)
                            .width(itemWidth).height(itemHeight));
                    // The lambda captures the position from this bind, and that is the value
                    // reportBannerClick receives.
                    holder.itemView.setOnClickListener(view -> onArticleClick(post, position, view));
                    break;
                }
                case typeAuction:       // 竞拍
                {
                    Auction auction = gson.fromJson(jStr, Auction.class);

                    holder.title.setVisibility(View.VISIBLE);
                    holder.mask.setVisibility(View.VISIBLE);
                    holder.title.setText(auction.getTitle());
                    SpannableStringBuilder style = new SpannableStringBuilder();
                    style.append("专 ").append(auction.getTitle());
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.is_auction_white);
                    ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    style.setSpan(imgSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.title.setText(style);
                    GlideUtil.loadPic(new GlideOptions().context(context).url(auction.getAuctionSpecialBackgroundImageUrl()).imageView(holder.banner)
                            .width(itemWidth).height(itemHeight));
                    holder.itemView.setOnClickListener(view -> onAuctionClick(auction, position, view));
                    break;
                }
                case typeTagSpecial:    // 热门话题
                {
                    TagSpecial tagSpecial = gson.fromJson(jStr, TagSpecial.class);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.mask.setVisibility(View.VISIBLE);
                    SpannableStringBuilder style = new SpannableStringBuilder();
                    style.append("专 ").append(tagSpecial.getTag());
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.is_special_tag_white);
                    ImageSpan imgSpan = new ImageSpan(drawable, 2);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    style.setSpan(imgSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.title.setText(style);

                    String carImgUrl = tagSpecial.getTagSpecialBackgroundImageUrl();
                    GlideUtil.loadPic(new GlideOptions().context(context).url(carImgUrl.toString()).imageView(holder.banner).width(itemWidth)
                            .height(itemHeight));
                    holder.itemView.setOnClickListener(view -> onTagSpecialClick(tagSpecial, position, view));
                    break;
                }
                case typeEvent:         // 活动
                    // Event, ad and goods rows show only the image, with the title and mask
                    // hidden.
                    Event event = gson.fromJson(jStr, Event.class);
                    holder.title.setVisibility(View.GONE);
                    holder.mask.setVisibility(View.GONE);
                    GlideUtil.loadPic(new GlideOptions().context(context).url(event.getEventBannerUrl()).imageView(holder.banner).width(itemWidth)
                            .height(itemHeight));
                    holder.itemView.setOnClickListener(view -> onEventClick(event, position, view));
                    break;
                case typeAd:            // 广告
                    Ad ad = gson.fromJson(jStr, Ad.class);
                    holder.title.setVisibility(View.GONE);
                    holder.mask.setVisibility(View.GONE);
                    GlideUtil.loadPic(new GlideOptions().context(context).url(ad.getAdImageUrl()).imageView(holder.banner).width(itemWidth)
                            .height(itemHeight));
                    holder.itemView.setOnClickListener(view -> onAdClick(ad, position, view));
                    break;
                case typeDuibaGoods:    // 兑吧商品
                    // Goods items are parsed as Ad as well. They differ from ad rows only in the
                    // flag passed on click.
                    Ad goods = gson.fromJson(jStr, Ad.class);
                    holder.title.setVisibility(View.GONE);
                    holder.mask.setVisibility(View.GONE);
                    GlideUtil.loadPic(new GlideOptions().context(context).url(goods.getAdImageUrl()).imageView(holder.banner).width(itemWidth)
                            .height(itemHeight));
                    holder.itemView.setOnClickListener(view -> onDuibaGoodsClick(goods, position, view));
                    break;
                case typeAudioTopic:    // 课程
                    Course course = gson.fromJson(jStr, Course.class);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.mask.setVisibility(View.VISIBLE);
                    holder.title.setText(course.getTitle());

                    GlideUtil.loadPic(new GlideOptions().context(context).url(course.getTopicImageUrl()).imageView(holder.banner)
                            .width(itemWidth).height(itemHeight));
                    holder.itemView.setOnClickListener(view -> onCourseClick(course, position, view));
                    break;
                case typeAudio:        // 音频
                    Audio audio = gson.fromJson(jStr, Audio.class);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.mask.setVisibility(View.VISIBLE);
                    holder.title.setText(audio.getTitle());

                    GlideUtil.loadPic(new GlideOptions().context(context).url(audio.getAudio_image()).imageView(holder.banner).width(itemWidth)
                            .height(itemHeight));
                    holder.itemView.setOnClickListener(view -> onAudioClick(audio, position, view));

                    break;
                case typeVideoArticle:  // videoArticle
                    Video video = gson.fromJson(jStr, Video.class);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.mask.setVisibility(View.VISIBLE);
                    holder.title.setText(video.getTitle());

                    GlideUtil.loadPic(new GlideOptions().context(context).url(video.getBannerUrl()).imageView(holder.banner).width(itemWidth)
                            .height(itemHeight));
                    holder.itemView.setOnClickListener(view -> onVideoArticleClick(video, position, view));
                    break;
                case typeAtlas:         // atlas
                    Atlas atlas = gson.fromJson(jStr, Atlas.class);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.mask.setVisibility(View.VISIBLE);
                    holder.title.setText(atlas.getTitle());

                    GlideUtil.loadPic(new GlideOptions().context(context).url(atlas.getAtlasCoverImage()).imageView(holder.banner).width(itemWidth)
                            .height(itemHeight));
                    holder.itemView.setOnClickListener(view -> onAtlasClick(atlas, position, view));
                    break;
                case typeFmAlbum:       // FM专辑
                {
                    FmAlbum fmAlbum = gson.fromJson(jStr, FmAlbum.class);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.mask.setVisibility(View.VISIBLE);
                    holder.title.setText(fmAlbum.getTitle());
                    GlideUtil.loadPic(new GlideOptions().context(context).url(fmAlbum.getImageUrl()).imageView(holder.banner).width(itemWidth)
                            .height(itemHeight));
                    // Album rows open their detail page without reporting a banner click.
                    holder.itemView.setOnClickListener(view -> onFmAlbumClick(fmAlbum, view));
                    break;
                }
                case typeFmAudio:       // FM 单条音频
                {
                    // FM audio rows set no click on the whole row. A title tap opens the detail
                    // page, and a play icon tap plays the audio in place.
                    FmAudio fmAudio = gson.fromJson(jStr, FmAudio.class);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.mask.setVisibility(View.VISIBLE);
                    holder.title.setText(fmAudio.getTitle());
                    GlideUtil.loadPic(new GlideOptions().context(context).url(fmAudio.getAudioImageUrl()).imageView(holder.banner).width(itemWidth)
                            .height(itemHeight));
                    // Shows the audio's duration, formatted as colon-separated time by the helper.
                    holder.duration.setText(DateFormatHelper.formatDurationColon(fmAudio.getDuration()));

                    holder.title.setOnClickListener(view -> onFmBannerTitleClick(position, fmAudio, view));
                    // Chooses the icon from playingPosition and the current player state, the same
                    // way payload rebinds do.
                    updatePlayIcon(holder, position);
                    holder.playIcon.setOnClickListener(view -> onFmPlayIconClick(fmAudio, position, view));

                    break;
                }
                case typeLiveStream:
                    OfficialLive officialLive = gson.fromJson(jStr, OfficialLive.class);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.mask.setVisibility(View.VISIBLE);
                    holder.duration.setVisibility(View.GONE);
                    holder.playIcon.setVisibility(View.GONE);
                    holder.title.setText(officialLive.getTitle());
                    // The image load is skipped when the URL is null; the video topic case below
                    // does the same.
                    if (officialLive.getVideoImageString() != null) {
                        GlideUtil.loadPic(new GlideOptions().context(context).url(officialLive.getVideoImageString()).imageView(holder.banner)
                                .width(itemWidth).height(itemHeight));
                    }
                    holder.itemView.setOnClickListener(view -> onOfficialLiveClick(officialLive, view));
                    break;
                case typePersonalLive:
                    PersonalLive personalLive = gson.fromJson(jStr, PersonalLive.class);

                    holder.title.setVisibility(View.VISIBLE);
                    holder.mask.setVisibility(View.VISIBLE);
                    holder.duration.setVisibility(View.GONE);
                    holder.playIcon.setVisibility(View.GONE);
                    holder.title.setText(personalLive.getTitle());
                    GlideUtil.loadPic(new GlideOptions().context(context).url(personalLive.getCoverImageString()).imageView(holder.banner)
                            .width(itemWidth).height(itemHeight));
                    holder.itemView.setOnClickListener(view -> onPersonalLiveClick(personalLive, view));
                    break;
                case typeVideoTopic:
                    VideoTopic videoTopic = gson.fromJson(jStr, VideoTopic.class);

                    holder.title.setVisibility(View.VISIBLE);
                    holder.mask.setVisibility(View.VISIBLE);
                    holder.duration.setVisibility(View.GONE);
                    holder.playIcon.setVisibility(View.GONE);
                    holder.title.setText(videoTopic.getTopic());
                    if (videoTopic.getImageUrl() != null) {
                        GlideUtil.loadPic(new GlideOptions().context(context).url(videoTopic.getImageUrl()).imageView(holder.banner)
                                .width(itemWidth).height(itemHeight));
                    }
                    holder.itemView.setOnClickListener(view -> onVideoTopicClick(videoTopic, view));
                    break;
                case typeGlance:
                    Glance glance = gson.fromJson(jStr, Glance.class);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.mask.setVisibility(View.VISIBLE);
                    holder.title.setText(glance.getTitle());

                    GlideUtil.loadPic(new GlideOptions().context(context).url(glance.getImageUrl()).imageView(holder.banner).width(itemWidth)
                            .height(itemHeight));
                    holder.itemView.setOnClickListener(view -> onGlanceClick(glance, position, view));
                    break;
                default:
                    holder.title.setVisibility(View.GONE);
                    holder.mask.setVisibility(View.GONE);
                    // Unknown types (-1) show no image, so a recycled row does not keep the
                    // previous item's picture.
                    holder.banner.setImageDrawable(null);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts this row's audio only when it is not already the playing row, so a title tap on the
     * current row leaves playback as it is. It then opens the audio detail page with a source
     * label chosen by pageSource. On the category page no page is opened. pageSource must be
     * non-null here because equals is called on it.
     */
    private void onFmBannerTitleClick(int position, FmAudio fmAudio, View view) {
        if (position != playingPosition) {
            playFmAudio(fmAudio, position);
        }

        if (pageSource.equals(PAGE_RECOMMEND)) {
            FmPageJumpUtil.gotoAudioDetailFragment(fmAudio.getGuid(), context, "首页banner");
        } else if (pageSource.equals(PAGE_FM_HOME)) {
            FmPageJumpUtil.gotoAudioDetailFragment(fmAudio.getGuid(), context, "FM主页-banner");
        }
    }

    /**
     * Always passes to playFmAudio, which resumes or restarts the current row or starts this row's
     * audio. It then records a play event labeled by pageSource; no event is recorded on the
     * category page.
     */
    private void onFmPlayIconClick(FmAudio fmAudio, int position, View view) {
        playFmAudio(fmAudio, position);

        if (pageSource.equals(PAGE_RECOMMEND)) {
            FmAudioTracker.trackFmAudioPlay("首页banner", fmAudio);
        } else if (pageSource.equals(PAGE_FM_HOME)) {
            FmAudioTracker.trackFmAudioPlay("FM主页-banner", fmAudio);
        }
    }

    /**
     * Opens the article by its guid with an analytics source label, then reports the banner click.
     * The auction, tag, ad, event, goods, course, audio, video, atlas and glance handlers below
     * follow the same open-then-report pattern.
     */
    private void onArticleClick(Article post, int position, View v) {
        LogUtils.logTrace("RecyclerView", "FirstTopRecommendAdapter：ITEM_TYPE_POST");
        ArticleContentFragment articleContentFragment = ArticleContentFragment.newInstance(post.getPostGuid());
        articleContentFragment.setSourceZhuge("阅读banner");
        ((BaseActivity) context).startFragment(articleContentFragment, "ArticleContentFragment");

        reportBannerClick(position);
    }

    private void onAuctionClick(Auction auction, int position, View view) {
        LogUtils.logTrace("RecyclerView", "FirstTopRecommendAdapter：ITEM_TYPE_AUCTION");
        AuctionFragment2 auctionFragment = AuctionFragment2.newInstance(auction.getGuid());
        auctionFragment.setSourceZhuge("推荐banner");
        ((BaseActivity) context).startFragment(auctionFragment, "AuctionFragment2");

        reportBannerClick(position);
    }

    private void onTagSpecialClick(TagSpecial tagSpecial, int position, View view) {
        LogUtils.logTrace("RecyclerView", "FirstTopRecommendAdapter：ITEM_TYPE_TAG_SPECIAL");
        AllTagFragment fragment = AllTagFragment.createForGuid(tagSpecial.getTag_guid(), "推荐banner", "specialTag");
        ((BaseActivity) context).startFragment(fragment, AllTagFragment.class.getName());

        reportBannerClick(position);
    }

    private void onAdClick(Ad ad, int position, View view) {
        LogUtils.logTrace("RecyclerView", "FirstTopRecommendAdapter：ITEM_TYPE_AD");
        // true here and false in onDuibaGoodsClick is the only difference between the two
        // handlers.
        AdToDetail.toAdDetail(context, ad, true);

        reportBannerClick(position);
    }

    private void onEventClick(Event event, int position, View view) {
        LogUtils.logTrace("RecyclerView", "FirstTopRecommendAdapter：ITEM_TYPE_EVENT");
        // The event's link is opened in a web view page.
        WebViewFragmentNew.newInstance(event.getLink(), false).start(context);

        reportBannerClick(position);
    }

    private void onDuibaGoodsClick(Ad ad, int position, View view) {
        LogUtils.logTrace("RecyclerView", "FirstTopRecommendAdapter：ITEM_TYPE_DUIBA_GOODS");
        AdToDetail.toAdDetail(context, ad, false);

        reportBannerClick(position);
    }

    private void onCourseClick(Course course, int position, View view) {
        LogUtils.logTrace("RecyclerView", "FirstTopRecommendAdapter：ITEM_TYPE_AUDIO_TOPIC");
        CourseDetailFragment fragment = CourseDetailFragment.newInstance(course.getGuid());
        ((BaseActivity) context).startFragment(fragment, CourseDetailFragment.class.getName());

        reportBannerClick(position);
    }

    /**
     * Routes by the audio's own type. "audio_column" opens the column audio detail and "topic"
     * opens the section detail. Any other own type opens nothing, but the click is still reported.
     */
    private void onAudioClick(Audio audio, int position, View view) {
        if ("audio_column".equals(audio.getOwn_type())) {
            ColumnAudioDetailFragment fragment = ColumnAudioDetailFragment.newInstance(audio.getGuid(), audio.getOwn_guid());
            ((BaseActivity) context).startFragment(fragment, ColumnAudioDetailFragment.class.getName());
        } else if ("topic".equals(audio.getOwn_type())) {        // 小专题
            SectionDetailFragment sectionDetailFragment = SectionDetailFragment.newInstance(audio.getGuid(), audio.getOwn_guid());
            sectionDetailFragment.start(context);
        }

        reportBannerClick(position);
    }

    private void onVideoArticleClick(Video video, int position, View view) {
        LogUtils.logTrace("RecyclerView", "FirstTopRecommendAdapter：ITEM_TYPE_VIDEO_ARTICLE");
        // Opens a flip page that holds just this one video.
        VideoFlipFragment videoFlipFragment = VideoFlipFragment.VideoFlipFactory.createSingle(video);
        videoFlipFragment.start(context);

        reportBannerClick(position);

        // Sends a video-view event with fixed source and column attributes plus the video's title.
        ZhugeUtil.getInstance5().trackWithAttrs("用户-查看视频", "来源", "栏目", "栏目名称", "推荐", "视频标题", video.getTitle());
    }

    private void onAtlasClick(Atlas atlas, int position, View view) {
        LogUtils.logTrace("RecyclerView", "FirstTopRecommendAdapter：ITEM_TYPE_ATLAS");
        AtlasDetailParentFragment pFragment = AtlasDetailParentFragment.newInstance(atlas.getGuid(), atlas.getTitle());
        ((BaseActivity) context).startFragment(pFragment, AtlasDetailParentFragment.class.getName());

        reportBannerClick(position);

        // Sends an atlas-view event with the same fixed attributes plus the atlas title.
        ZhugeUtil.getInstance5().trackWithAttrs(
                "用户-查看图集",
                "来源", "栏目",
                "栏目名称", "推荐",
                "图集标题", atlas.getTitle());

    }


    private void onGlanceClick(Glance glance, int position, View view) {
        LogUtils.logTrace("RecyclerView", "FirstTopRecommendAdapter：ITEM_TYPE_GLANCE");

        GlanceDetailFragment.Companion.newInstance(glance.getGuid()).start(context);

        reportBannerClick(position);
    }

    /**
     * This handler and the three after it open their screens without reporting a banner click.
     */
    private void onFmAlbumClick(FmAlbum fmAlbum, View view) {
        FmPageJumpUtil.gotoAlbumDetailFragment(fmAlbum.getGuid(), context);
    }

    private void onOfficialLiveClick(OfficialLive officialLive, View view) {
        OfficialLive.getDetailAndOpenOfficialByGuid(officialLive.getGuid(), context);
    }

    private void onPersonalLiveClick(PersonalLive personalLive, View view) {
        PersonalLive.getDetailAndStartPersonalLive(personalLive.getGuid(), context);
    }

    private void onVideoTopicClick(VideoTopic videoTopic, View view) {
        VideoTopicFragment.Companion.start(context, videoTopic.getGuid());
    }


    /**
     * Sends one analytics event holding the zero-based position as a string, and the category too
     * on the category page. Example: position 2 on PAGE_HOME_CATEGORY sends the category event
     * name with {"banner位置":"2","栏目":category}. For any other page source the name stays the empty
     * string, and the event is sent with that name.
     */
    public void reportBannerClick(int position) {
        JSONObject obj = new JSONObject();
        String eventName = "";
        if (PAGE_RECOMMEND.equals(pageSource)) {
            eventName = "首页－查看banner";
        } else if (PAGE_HOME_CATEGORY.equals(pageSource)) {
            eventName = "首页－查看栏目banner";
        }
        try {
            // A JSONException from put is only printed, and the event is still sent with whatever
            // keys were already added.
            obj.put("banner位置", String.valueOf(position));
            if (PAGE_HOME_CATEGORY.equals(pageSource)) {
                obj.put("栏目", category);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeUtil.getInstance5().sendEvent(eventName, obj);
    }

    @Override
    public int getItemViewType(int position) {
        int returnType = -1;
        try {
            String jsonStr = JsonUtil.toJsonObject(items.get(position)).getString("item_type");
            if ("post".equals(jsonStr) || "focus-post".equals(jsonStr)) {
                returnType = typePost;
            } else if ("duiba-goods".equals(jsonStr)) {
                returnType = typeDuibaGoods;
            } else if ("tag-special".equals(jsonStr)) {
                returnType = typeTagSpecial;
            } else if ("auction".equals(jsonStr)) {
                returnType = typeAuction;
            } else if ("event".equals(jsonStr)) {
                returnType = typeEvent;
            } else if ("audio_topic".equals(jsonStr)) {
                returnType = typeAudioTopic;
            } else if ("audio".equals(jsonStr)) {
                returnType = typeAudio;
            } else if ("ad".equals(jsonStr)) {
                returnType = typeAd;
            } else if ("video_article".equals(jsonStr)) {
                returnType = typeVideoArticle;
            } else if ("atlas".equals(jsonStr)) {
                returnType = typeAtlas;
            } else if ("fm_albums".equals(jsonStr)) {
                returnType = typeFmAlbum;
            } else if ("fm_audios".equals(jsonStr)) {
                returnType = typeFmAudio;
            } else if ("live_stream".equals(jsonStr)) {
                returnType = typeLiveStream;
            } else if ("personal_live_stream".equals(jsonStr)) {
                returnType = typePersonalLive;
            } else if ("video_topic".equals(jsonStr)) {
                returnType = typeVideoTopic;
            } else if ("glance".equals(jsonStr)) {
                returnType = typeGlance;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnType;
    }

    /**
     * For the playing row, a paused player is resumed. A player that is neither playing nor paused
     * gets this audio started afresh and the shared listener registered. For any other row, a
     * playing or paused player is stopped first, then this audio starts and the listener is
     * registered. playingPosition moves only later, when the listener sees BUFFERING or PLAYING.
     */
    private void playFmAudio(FmAudio fmAudio, int position) {
        if (position == playingPosition) {
            if (BackgroundAudioManager.getInstance(context).isPlaying()) {
                BackgroundAudioManager.getInstance(context).play();
            } else if (BackgroundAudioManager.getInstance(context).isPaused()) {
                BackgroundAudioManager.getInstance(context).resume();
            } else {
                if (BackgroundAudioManager.getInstance(context).isPlaying() || BackgroundAudioManager.getInstance(context).isPaused()) {
                    BackgroundAudioManager.getInstance(context).stop();
                }
                FmPlayUtil.playSingleFmAudio(fmAudio, context);
                BackgroundAudioManager.getInstance(context).addAudioListener(audioListener);
            }
        } else {
            if (BackgroundAudioManager.getInstance(context).isPlaying() || BackgroundAudioManager.getInstance(context).isPaused()) {
                BackgroundAudioManager.getInstance(context).stop();
            }
            FmPlayUtil.playSingleFmAudio(fmAudio, context);
            BackgroundAudioManager.getInstance(context).addAudioListener(audioListener);
        }
    }

    /**
     * Only the playing row can show the animated playing icon, and only while the player reports
     * playing. A paused or other state on that row, and every other row, shows the static play
     * icon.
     */
    private void updatePlayIcon(@NonNull ViewHolder holder, int position) {
        if (position == playingPosition) {
            if (BackgroundAudioManager.getInstance(context).isPaused()) {
                ImageLoadUtil.loadImage(holder.playIcon, R.drawable.video_play_icon, false, context);
            } else if (BackgroundAudioManager.getInstance(context).isPlaying()) {
                ImageLoadUtil.loadImage(holder.playIcon, R.drawable.fm_audio_playing, true, context);
            } else {
                ImageLoadUtil.loadImage(holder.playIcon, R.drawable.video_play_icon, false, context);
            }
        } else {
            ImageLoadUtil.loadImage(holder.playIcon, R.drawable.video_play_icon, false, context);
        }

    }

    /**
     * Built on the first onCreateViewHolder call and kept, so playFmAudio registers the same
     * listener that later removes itself. BUFFERING or PLAYING finds the FM audio row
     * whose audio id matches the player's current id. If no row matches, playingPosition stays as
     * it was.
     */
    private void initAudioListener() {
        audioListener = new BackgroundAudioManager.NoOpAudioListener() {
            @Override
            public void onAudioStateChange(BackgroundAudioManager.AudioState state) {
                super.onAudioStateChange(state);
                // Walks every row to find the FM audio whose id matches the player's, parsing each
                // FM row along the way. The old row is refreshed before playingPosition moves, so
                // its icon goes back to static. Example: if row 1 was playing and the player
                // reports the audio at row 3, rows 1 and 3 each get a "playIcon" payload and
                // playingPosition becomes 3.
                if (state == BackgroundAudioManager.AudioState.BUFFERING || state == BackgroundAudioManager.AudioState.PLAYING) {       // 播放
                    int audioId = BackgroundAudioManager.getInstance(context).getCurrentAudioId();
                    for (int i = 0; i < items.size(); i++) {
                        int itemType = getItemViewType(i);
                        if (itemType == typeFmAudio) {
                            String jStr = JsonUtil.toJsonObject(items.get(i)).toString();
                            FmAudio fmAudio = GsonFactory.getSingletonGson().fromJson(jStr, FmAudio.class);
                            if (audioId == fmAudio.getAudioId()) {
                                if (playingPosition != -1) {
                                    int oldIndex = playingPosition;
                                    notifyItemChanged(oldIndex, "playIcon");
                                }
                                playingPosition = i;
                                notifyItemChanged(playingPosition, "playIcon");
                                break;
                            }
                        }
                    }
                } else if (state == BackgroundAudioManager.AudioState.PAUSED || state == BackgroundAudioManager.AudioState.STOPPED
                        || state == BackgroundAudioManager.AudioState.IDLE) {               // 暂停或停止
                    // A pause keeps playingPosition, so that row shows the static icon and a later
                    // tap resumes it. A stop or idle clears the position and unregisters the
                    // listener, and playFmAudio registers it again on the next start.
                    if (playingPosition != -1) {
                        notifyItemChanged(playingPosition, "playIcon");
                        if (state == BackgroundAudioManager.AudioState.STOPPED || state == BackgroundAudioManager.AudioState.IDLE) {
                            playingPosition = -1;
                            BackgroundAudioManager.getInstance(context).removeAudioListener(audioListener);
                        }
                    }
                }
            }
        };
    }

    @Override
    public void onChangeSkin() {
        // On a skin change only the playing row is fully rebound; the other rows keep what they
        // show.
        if (playingPosition != -1) notifyItemChanged(playingPosition);
    }

    /**
     * Row views filled by the binding class through ButterKnife.bind. They stay package-visible so
     * that class can assign them and null them again on unbind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.banner)
        ImageView banner;
        @BindView(R.id.mask)
        ImageView mask;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.play_icon)
        ImageView playIcon;
        @BindView(R.id.duration)
        TextView duration;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
