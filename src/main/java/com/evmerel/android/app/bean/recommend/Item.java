/*
 * Maps the type string of a recommendation feed entry to an integer RecyclerView view type, and
 * builds the matching view holder for that type. A JSON entry is deserialized into Item. Its
 * item_type, item_style and ad_style fields, its flags and its payload feed getItemViewType, while
 * RecommendData entries take a parallel switch-only path. The resulting int is passed to
 * onCreateViewHolder, which inflates or creates the holder and wires click and swipe callbacks for
 * the paid column types. itemTypeMap is static, shared by every caller and filled once when the
 * class loads.
 */
package com.evmerel.android.app.bean.recommend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.home.FirstRecommendAdapter;
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder;
import com.evmerel.android.app.adapter.viewholder.AtlasViewHolder;
import com.evmerel.android.app.adapter.viewholder.FlipperViewHolder2;
import com.evmerel.android.app.adapter.viewholder.FmAlbumAudioViewHolder;
import com.evmerel.android.app.adapter.viewholder.HomeTimingRecommendViewHolder;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.adapter.viewholder.VideoAdViewHolder;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.PaySpecialColumn;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.ad.Ad;
import com.evmerel.android.app.bean.base.RecommendData;
import com.evmerel.android.app.databinding.ItemFmAlbumAudioListBinding;
import com.evmerel.android.app.fragment.article.PaySpecialPostViewHolder;
import com.evmerel.android.app.glance.list.GlanceViewHolder;
import com.evmerel.android.app.payspecialcolumn.fragment.AllPaySpecialColumnFragment;
import com.evmerel.android.app.payspecialcolumn.viewholder.PaySpecialColumnHorizontalViewHolder;
import com.evmerel.android.app.payspecialcolumn.viewholder.PaySpecialColumnSingleViewHolder;
import com.evmerel.android.app.read.viewholder.RecommendAuctionViewHolder;
import com.evmerel.android.app.read.viewholder.RecommendConceptPlateGroupViewHolder;
import com.evmerel.android.app.read.viewholder.RecommendGroupViewHolder;
import com.evmerel.android.app.read.viewholder.RecommendInvestmentViewHolder;
import com.evmerel.android.app.read.viewholder.RecommendKeguViewHolder;
import com.evmerel.android.app.read.viewholder.RecommendLiveViewHolder;
import com.evmerel.android.app.read.viewholder.RecommendVideoViewHolderWithPlayer;
import com.evmerel.android.app.square.viewholder.ItemAttitudeViewHolder;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.widget.DividerItemDecorationTwo;
import com.evmerel.android.app.zhuge.HomeTrackerKt;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

@Keep
public class Item implements Serializable {
    /**
     * These negative sentinels sit outside the non-negative range used for real view types, so
     * they cannot collide with one, and both land in the default branch of onCreateViewHolder.
     */
    public static final int NOT_SUPPORTED_TYPE = -1;
    public static final int PROGRESS_BAR = -2;

    /**
     * Kept fixed so instances serialized earlier still deserialize; changing it makes reading them
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = -4681971480779758131L;

    /**
     * onCreateViewHolder picks the holder from the int alone, so each value must stay unique
     * across every type one adapter shows.
     */
    public static final int HOMEPAGE_TOP_GROUP = 0;
    public static final int HOMEPAGE_AUTHOR_GROUP = 3;
    public static final int FOCUS_POST = 9;
    public static final int TAG_SPECIAL = 10;  //话题
    public static final int AUCTION = 11;
    public static final int AD = 12;  //推广
    public static final int POST = 8;
    public static final int WORD = 15;  //快讯
    public static final int NATIVE_AD = 16;  //广告
    /**
     * Has no case in onCreateViewHolder, so it also gets the full-width progress bar holder
     * through default.
     */
    public static final int PROGRESSBAR = 17;
    public static final int SPECIAL_COLUMN_POSTS = 6;  //付费专栏下的文章
    public static final int COMMON_TOP_GROUP = 25;
    public static final int WORD_LIST = 26;  //快讯
    public static final int VIDEO_AD = 29;
    public static final int SPECIAL_REPORT_MULTI_CONTENT_LIST = 31;
    public static final int FM_ALBUM_AUDIO_LIST = 32;
    public static final int FM_AUDIOS = 34;
    public static final int FM_ALBUMS = 35;
    public static final int VIDEO_TOPIC_VIDEO_LIST = 36;
    public static final int PERSONAL_LIVE_STREAM = 42;
    public static final int LIVE_STREAM = 43;
    public static final int BIG_PLATE_LIST = 44;
    public static final int HOMEPAGE_LIST_TOP_GROUP = 47;
    public static final int PAID_SPECIAL_COLUMN_SINGLE = 48;
    public static final int PAID_SPECIAL_COLUMN_HORIZONTAL = 49;
    public static final int PAID_SPECIAL_COLUMN_LIST = 50;
    public static final int PAID_SPECIAL_COLUMN_VERTICAL = 51;
    public static final int CHOICE_POST_LIST = 52;
    public static final int AUCTION_WITHOUT_ARTICLE = 53;
    public static final int TAG = 54;
    public static final int SPECIAL_COLUMN = 55;
    public static final int INVESTMENT_CALENDAR_LIST = 56;
    public static final int ATTITUDE = 57;
    public static final int HOME_TIMING_RECOMMEND = 58;
    public static final int INDUSTRY = 59;
    public static final int CONCEPT_PLATE_LIST = 60;
    public static final int GLANCE = 61;
    public static final int GLANCE_TIMELINE = 62;
    public static final int GLANCE_FLOW = 63;
    public static final int NEW_PAID_SPECIAL_COLUMN = 64;
    public static final int NEW_PAID_SPECIAL_COLUMN_LIST = 65;
    public static final int POST_PAID_SPECIAL_COLUMN = 66;

    /**
     * These image and video types share the same int space as the list above; both getItemViewType
     * overloads choose between VIDEO_ARTICLE and VIDEO_ARTICLE_FEED in their video_article
     * branches.
     */
    public static final int ATLAS = 22;  //大图
    public static final int VIDEO_ARTICLE = 23;
    public static final int FOCUS_ATLAS = 24;  // 大图
    public static final int VIDEO_ARTICLE_FEED = 27;  //小图长视频在内容流里
    public static final int FM_NEWEST_AUDIO_LIST = 33;

    /**
     * Fast path for getItemViewType(Item): keys with a fixed view type are looked up here before
     * the switch. Keys whose type depends on other fields ("ad", "post", "paid_special_column" and
     * "video_article") are left out so they reach the switch, and adding one here would bypass its
     * style checks. The map is public and mutable, so an entry put at runtime changes the result
     * of every later lookup.
     */
    public static HashMap<String, Integer> itemTypeMap = new HashMap<>();

    static {
        // The first six entries use literal ints that equal the constants (60, 58, 59, 54, 61,
        // 55), so changing a constant does not update them.
        itemTypeMap.put("concept_plate_list", 60);
        itemTypeMap.put("home_timing_recommend", 58);
        itemTypeMap.put("industry", 59);
        itemTypeMap.put("tag", 54);
        itemTypeMap.put("glance", 61);
        itemTypeMap.put("special_column", 55);
        itemTypeMap.put("homepage_top_group", Item.HOMEPAGE_TOP_GROUP);
        itemTypeMap.put("homepage_author_group", Item.HOMEPAGE_AUTHOR_GROUP);
        itemTypeMap.put("focus-post", Item.FOCUS_POST);
        itemTypeMap.put("tag-special", Item.TAG_SPECIAL);
        itemTypeMap.put("auction", Item.AUCTION);
        itemTypeMap.put("word", Item.WORD);
        itemTypeMap.put("special_column_posts", Item.SPECIAL_COLUMN_POSTS);
        itemTypeMap.put("atlas", Item.ATLAS);
        itemTypeMap.put("focus-atlas", Item.FOCUS_ATLAS);
        itemTypeMap.put("common_top_group", Item.COMMON_TOP_GROUP);
        itemTypeMap.put("word_list", Item.WORD_LIST);
        itemTypeMap.put("video_ad", Item.VIDEO_AD);
        itemTypeMap.put("special_report_multi_content_list", Item.SPECIAL_REPORT_MULTI_CONTENT_LIST);
        itemTypeMap.put("fm_album_audio_list", Item.FM_ALBUM_AUDIO_LIST);
        itemTypeMap.put("fm_audio_list", Item.FM_NEWEST_AUDIO_LIST);
        itemTypeMap.put("fm_audios", Item.FM_AUDIOS);
        itemTypeMap.put("fm_albums", Item.FM_ALBUMS);
        itemTypeMap.put("video_topic_video_list", Item.VIDEO_TOPIC_VIDEO_LIST);
        itemTypeMap.put("personal_live_stream", Item.PERSONAL_LIVE_STREAM);
        itemTypeMap.put("live_stream", Item.LIVE_STREAM);
        itemTypeMap.put("big_plate_list", Item.BIG_PLATE_LIST);
        itemTypeMap.put("homepage_list_top_group", Item.HOMEPAGE_LIST_TOP_GROUP);
        itemTypeMap.put("paid_special_column_list", Item.PAID_SPECIAL_COLUMN_LIST);
        itemTypeMap.put("choice_post_list", Item.CHOICE_POST_LIST);
        itemTypeMap.put("investment_calendar_list", Item.INVESTMENT_CALENDAR_LIST);
        // Keys are matched exactly, so "weitaidu" maps to ATTITUDE and the hyphens in "focus-post"
        // and "tag-special" must match.
        itemTypeMap.put("weitaidu", Item.ATTITUDE);
        // NEW_PAID_SPECIAL_COLUMN (64) and NEW_PAID_SPECIAL_COLUMN_LIST (65) are reached only
        // through this map. The RecommendData overload returns NOT_SUPPORTED_TYPE for them, and
        // onCreateViewHolder gives both the progress bar holder.
        itemTypeMap.put("new_paid_special_column", Item.NEW_PAID_SPECIAL_COLUMN);
        itemTypeMap.put("new_paid_special_column_list", Item.NEW_PAID_SPECIAL_COLUMN_LIST);
    }

    /**
     * Returns the JSON key that holds the type string, which is the same name item_type is
     * serialized under.
     */
    public static String itemKey() {
        return "item_type";
    }

    /**
     * Resolves the view type of a RecommendData entry with a switch alone, without the map.
     * Type-dependent cases inspect the concrete subclass. An Ad whose style is "native_ad" gives
     * NATIVE_AD (16), and any other ad gives AD (12). An Article flagged as a paid column post
     * gives POST_PAID_SPECIAL_COLUMN. A null item type throws NullPointerException from the string
     * switch, and an unknown type gives NOT_SUPPORTED_TYPE.
     */
    public static int getItemViewType(RecommendData item) {
        String itemType = item.getItem_type();
        switch (itemType) {
            case "ad":
                if (item instanceof Ad && "native_ad".equals(((Ad) item).getAd_style())) {
                    return NATIVE_AD;
                } else {
                    return AD;
                }
            case "post":
                if (item instanceof Article && ((Article) item).isPaidSpecialColumnPost()) {
                    return POST_PAID_SPECIAL_COLUMN;
                }
                return POST;
            case "paid_special_column":
                // "horizontal_scrolling" gives 49 and "aggregate_content" gives 51. Any other
                // style, null included, gives PAID_SPECIAL_COLUMN_SINGLE (48), because the literal
                // sits on the left of equals.
                if ("horizontal_scrolling".equals(item.getItem_style())) {
                    return PAID_SPECIAL_COLUMN_HORIZONTAL;
                } else if ("aggregate_content".equals(item.getItem_style())) {
                    return PAID_SPECIAL_COLUMN_VERTICAL;
                } else {
                    return PAID_SPECIAL_COLUMN_SINGLE;
                }
            // The recommend flag wins over the payload, so a recommended entry always gets
            // VIDEO_ARTICLE. Otherwise a Video with the big-image flag also gets VIDEO_ARTICLE,
            // and every other case falls back to the feed layout.
            case "video_article":
                if (item.is_recommend_type()) {
                    return VIDEO_ARTICLE;
                } else if (item instanceof Video) {
                    return ((Video)item).is_homeList_bigImage() ? VIDEO_ARTICLE : VIDEO_ARTICLE_FEED;
                } else {
                    return VIDEO_ARTICLE_FEED;
                }
            case "paid_special_column_list":
                return PAID_SPECIAL_COLUMN_LIST;
            case "fm_albums":
                return FM_ALBUMS;
            case "fm_audios":
                return FM_AUDIOS;
            case "video_topic_video_list":
                return VIDEO_TOPIC_VIDEO_LIST;
            case "glance":
                return GLANCE;
            case "focus-post":
                return FOCUS_POST;
            case "live_stream":
                return LIVE_STREAM;
            case "home_timing_recommend":
                return HOME_TIMING_RECOMMEND;
            case "auction":
                return AUCTION;
            case "weitaidu":
                return ATTITUDE;
            case "investment_calendar_list":
                return INVESTMENT_CALENDAR_LIST;
            case "common_top_group":
                return COMMON_TOP_GROUP;
            case "fm_audio_list":
                return FM_NEWEST_AUDIO_LIST;
            case "special_column":
                return SPECIAL_COLUMN;
            case "tag":
                return TAG;
            case "word":
                return WORD;
            case "atlas":
                return ATLAS;
            case "industry":
                return INDUSTRY;
            case "homepage_top_group":
                return HOMEPAGE_TOP_GROUP;
            case "big_plate_list":
                return BIG_PLATE_LIST;
            case "special_column_posts":
                return SPECIAL_COLUMN_POSTS;
            case "focus-atlas":
                return FOCUS_ATLAS;
            case "homepage_list_top_group":
                return HOMEPAGE_LIST_TOP_GROUP;
            case "word_list":
                return WORD_LIST;
            case "video_ad":
                return VIDEO_AD;
            case "fm_album_audio_list":
                return FM_ALBUM_AUDIO_LIST;
            case "concept_plate_list":
                return CONCEPT_PLATE_LIST;
            case "choice_post_list":
                return CHOICE_POST_LIST;
            case "homepage_author_group":
                return HOMEPAGE_AUTHOR_GROUP;
            case "special_report_multi_content_list":
                return SPECIAL_REPORT_MULTI_CONTENT_LIST;
            case "tag-special":
                return TAG_SPECIAL;
            case "personal_live_stream":
                return PERSONAL_LIVE_STREAM;
            default:
                return NOT_SUPPORTED_TYPE;
        }
    }

    /**
     * Resolves the view type of a deserialized Item: the map answers every fixed type, and only
     * unmapped strings reach the switch. For example, "glance" returns 61 from the map, while
     * "video_article" misses it and is decided by the flags below. A null type misses the map,
     * because HashMap.get(null) returns null when no null key is stored, and then throws
     * NullPointerException in the switch.
     */
    public static int getItemViewType(Item item) {
        String itemType = item.getItemType();
        Integer integer = itemTypeMap.get(itemType);
        // Unboxing waits until after this check; returning the Integer directly on a miss would
        // throw NullPointerException.
        if (integer != null) {
            return integer;
        }
        switch (itemType) {
            case "ad":
                // An ad_style equal to "native_ad" selects NATIVE_AD, and a null or any other
                // style selects AD.
                if ("native_ad".equals(item.getAdStyle())) {
                    return NATIVE_AD;
                } else {
                    return AD;
                }
            case "post":
                // Only an Article payload can be a paid column post; any other or null payload
                // gives POST.
                if (item.getItem() instanceof Article && ((Article) item.getItem()).isPaidSpecialColumnPost()) {
                    return POST_PAID_SPECIAL_COLUMN;
                } else {
                    return POST;
                }
            case "paid_special_column":
                // This is the same three-way style choice as the RecommendData overload, read here
                // straight from the item_style field.
                if ("horizontal_scrolling".equals(item.item_style)) {
                    return PAID_SPECIAL_COLUMN_HORIZONTAL;
                } else if ("aggregate_content".equals(item.item_style)) {
                    return PAID_SPECIAL_COLUMN_VERTICAL;
                } else {
                    return PAID_SPECIAL_COLUMN_SINGLE;
                }
            case "video_article":
                // Unlike the RecommendData overload, this one checks the flow flag, and only a
                // flow-type entry without the big-image flag uses the feed layout. For example,
                // isFlowType true with isHomeListBigImage false gives VIDEO_ARTICLE_FEED (27), and
                // any other combination gives VIDEO_ARTICLE (23).
                if (item.isFlowType() && !item.isHomeListBigImage) {
                    return VIDEO_ARTICLE_FEED;
                } else {
                    return VIDEO_ARTICLE;
                }
            default:
                return Item.NOT_SUPPORTED_TYPE;
        }
    }

    /**
     * Builds the holder for a view type produced by either getItemViewType method. The items list
     * is read only inside the paid column click callback, at click time, so the callback sees
     * whatever the list holds then. Several types share one holder class. Any type without a case,
     * such as NOT_SUPPORTED_TYPE or HOMEPAGE_TOP_GROUP, falls to a full-width progress bar holder.
     */
    public static <T> RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, final List<T> items) {
        View view;
        // Inflating from the parent's context applies its theme. The false attachToRoot arguments
        // below let RecyclerView attach each view itself while still taking layout params from the
        // parent.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case PAID_SPECIAL_COLUMN_SINGLE:
                // The callback maps an adapter position to its PaySpecialColumn payload and
                // records the click before the lookup. It returns null for a position outside the
                // list, such as a negative one, or when the entry is not an Item holding a
                // PaySpecialColumn.
                return PaySpecialColumnSingleViewHolder.create(parent, pos -> {
                    HomeTrackerKt.trackPaidColumnBigImageClick();
                    if (pos >= 0 && pos < items.size()) {
                        T item = items.get(pos);
                        if (item instanceof Item) {
                            Item rd = (Item) item;
                            if (rd.getItem() instanceof PaySpecialColumn) {
                                return ((PaySpecialColumn) rd.getItem());
                            }
                        }
                    }
                    return null;
                });
            // Reuses the horizontal list holder from recommend_item_set. A 15dp side padding with
            // clipToPadding off lets the inner list scroll its items through the padding area, and
            // the see-more view is hidden for this type.
            case HOMEPAGE_AUTHOR_GROUP:
                view = layoutInflater.inflate(R.layout.recommend_item_set, parent, false);
                FirstRecommendAdapter.ViewHolder viewHolder = new FirstRecommendAdapter.ViewHolder<>(parent.getContext(), view);
                viewHolder.recyclerView.setPadding(DensityUtil.dpToPx(15.0F), 0, DensityUtil.dpToPx(15.0F), 0);
                DividerItemDecorationTwo decorationTwo = new DividerItemDecorationTwo(0, 10.0F, R.color.white, false, 0.0F);
                viewHolder.recyclerView.addItemDecoration(decorationTwo);
                viewHolder.recyclerView.setClipToPadding(false);
                viewHolder.seeMore.setVisibility(View.GONE);
                return viewHolder;
            // Uses the same layout and holder as the author group, but without the padding,
            // decoration and see-more changes.
            case PAID_SPECIAL_COLUMN_HORIZONTAL:
                view = layoutInflater.inflate(R.layout.recommend_item_set, parent, false);
                return new FirstRecommendAdapter.ViewHolder<>(parent.getContext(), view);
            case PAID_SPECIAL_COLUMN_LIST:
                // Each time the holder fires the callback, it creates a new fragment, starts it
                // and then records the swipe event.
                return PaySpecialColumnHorizontalViewHolder.create(parent, () -> {
                    AllPaySpecialColumnFragment fragment = new AllPaySpecialColumnFragment();
                    fragment.start(parent.getContext());
                    HomeTrackerKt.trackPaidColumnListSwipe();
                });
            case VIDEO_AD:
            case FOCUS_POST:
            case AD:
                return VideoAdViewHolder.create(parent);
            case SPECIAL_COLUMN_POSTS:
            case TAG:
            case CHOICE_POST_LIST:
            case TAG_SPECIAL:
            case AUCTION:
            case SPECIAL_COLUMN:
            case INDUSTRY:
            case VIDEO_TOPIC_VIDEO_LIST:
                return RecommendGroupViewHolder.create(parent);
            case AUCTION_WITHOUT_ARTICLE:
                return RecommendAuctionViewHolder.create(parent);
            case CONCEPT_PLATE_LIST:
                return RecommendConceptPlateGroupViewHolder.create(parent);
            // Post, feed video, audio, atlas, word and native ad types all use ArticleViewHolder
            // across three case groups. POST_PAID_SPECIAL_COLUMN is the one post type with a
            // holder of its own.
            case POST:
            case VIDEO_ARTICLE_FEED:
            case FM_AUDIOS:
                return ArticleViewHolder.create(parent);
            case POST_PAID_SPECIAL_COLUMN:
                return PaySpecialPostViewHolder.create(parent);
            case ATLAS:
                return ArticleViewHolder.create(parent);
            case WORD:
            case NATIVE_AD:
                return ArticleViewHolder.create(parent);
            case WORD_LIST:
                return FlipperViewHolder2.create(parent);
            case VIDEO_ARTICLE:
                return RecommendVideoViewHolderWithPlayer.create(parent);
            case FM_ALBUM_AUDIO_LIST:
            case FM_NEWEST_AUDIO_LIST:
                // Both audio list types share one layout. The binding wraps the view just
                // inflated, and the holder takes the binding rather than the view.
                view = layoutInflater.inflate(R.layout.item_fm_album_audio_list, parent, false);
                ItemFmAlbumAudioListBinding binding = ItemFmAlbumAudioListBinding.bind(view);
                return new FmAlbumAudioViewHolder(binding);
            case FOCUS_ATLAS:
                view = layoutInflater.inflate(R.layout.recommend_atlas_item, parent, false);
                return new AtlasViewHolder(view, parent.getContext());
            case PERSONAL_LIVE_STREAM:
            case LIVE_STREAM:
                return RecommendLiveViewHolder.create(parent);
            case BIG_PLATE_LIST:
                return RecommendKeguViewHolder.inflate(parent);
            case PAID_SPECIAL_COLUMN_VERTICAL:
                return RecommendGroupViewHolder.create(parent);
            case INVESTMENT_CALENDAR_LIST:
                return RecommendInvestmentViewHolder.create(parent);
            case ATTITUDE:
                return ItemAttitudeViewHolder.create(parent);
            case HOME_TIMING_RECOMMEND:
                return HomeTimingRecommendViewHolder.create(parent);
            case GLANCE:
                return GlanceViewHolder.create(parent);
            // Reached by every unhandled int, including NOT_SUPPORTED_TYPE, PROGRESS_BAR and
            // PROGRESSBAR, so an unknown type renders as a loading row instead of throwing.
            default:
                return ProgressBarViewHolder.createFullWidth(parent);
        }
    }

    /**
     * Serialized as "item_type", the key itemKey returns. It drives both getItemViewType overloads
     * and must be non-null before either is called.
     */
    @Expose
    @SerializedName("item_type")
    private String item_type;

    /** The module's id, by which the market page matches the modules it shows. */
    @Expose
    @SerializedName("item_id")
    public String item_id;

    /**
     * Typed as Object, so with Gson's default handling it holds maps, lists or primitives rather
     * than an Article or PaySpecialColumn. The instanceof checks in getItemViewType and the paid
     * column callback therefore match only after setItem stores a typed object.
     */
    @Expose
    private Object item;
    @Expose
    boolean item_is_refresh;
    /**
     * Selects among the three paid special column view types, with null counting as the
     * single-column style.
     */
    @Expose
    String item_style;
    @Expose
    private Object items;
    /**
     * Compared with "native_ad" to tell NATIVE_AD apart from AD.
     */
    @Expose
    String ad_style;
    @Expose
    private String outside_link;
    @Expose
    private int special_column_guid;
    @Expose
    private String special_column_title;

    @SerializedName("item_data")
    private Object itemData;
    /**
     * Together with isHomeListBigImage, this decides between VIDEO_ARTICLE and VIDEO_ARTICLE_FEED
     * in getItemViewType(Item), and setFlowType can change it after parsing.
     */
    @SerializedName("is_flow_type")
    private boolean isFlowType;
    @SerializedName("is_homeList_bigImage")
    private boolean isHomeListBigImage;
    @SerializedName("item_title")
    String itemTitle;

    public Object getItem() {
        return item;
    }

    public String getItemType() {
        return item_type;
    }

    public Object getItems() {
        return items;
    }

    public String getAdStyle() {
        return ad_style;
    }

    public boolean isFlowType() {
        return isFlowType;
    }

    public void setFlowType(boolean flowType) {
        isFlowType = flowType;
    }

    public String getOutsideLink() {
        return outside_link;
    }

    public int getSpecialColumnGuid() {
        return special_column_guid;
    }

    public String getSpecialColumnTitle() {
        return special_column_title;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    public void setItemType(String item_type) {
        this.item_type = item_type;
    }

    public Object getItemData() {
        return itemData;
    }

    public void setItemData(Object itemData) {
        this.itemData = itemData;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemStyle() {
        return item_style;
    }

    public boolean isItemNeedRefresh() {
        return item_is_refresh;
    }

    public boolean isHomeListBigImage() {
        return isHomeListBigImage;
    }
}
