/*
 * Item is one entry of a mixed JSON feed, filled by Gson. Its item_type string, and for some types
 * ad_style or the two layout flags, decide which list view type it gets. The static
 * getItemViewType turns that string into one of the int constants below, and returns
 * NOT_SUPPORTED_TYPE for any string it does not know. The payload stays untyped in item, items or
 * itemData, so code that uses the view type must cast or convert that payload itself. itemKey
 * gives the JSON key that names the type, for code that has to read it before parsing the rest.
 */
package com.evmerel.android.app.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;

public class Item implements Serializable {

    private static final long serialVersionUID = -4681971480779758131L;
    /**
     * Only getItemViewType reads this style, to turn "ad" and "duiba-goods" entries into NATIVE_AD
     * when it equals "native_ad".
     */
    @Expose
    String ad_style;
    @Expose
    @SerializedName("group_title")
    private String groupTitle;
    @SerializedName("is_flow_type")
    private boolean isFlowType;
    @SerializedName("is_homeList_bigImage")
    private boolean isHomeListBigImage;
    @Expose
    String item_style;
    @Expose
    private String outside_link;
    @Expose
    private int special_column_guid;
    @Expose
    private String special_column_title;
    /**
     * Because these are declared as Object, Gson fills them with generic maps, lists, strings,
     * numbers or booleans that match the JSON shape, not with typed beans.
     */
    @Expose
    private Object item;
    @Expose
    private Object items;
    @SerializedName("item_data")
    private LinkedTreeMap itemData;
    @Expose
    @SerializedName("item_type")
    private String item_type;
    @SerializedName("item_title")
    String itemTitle;
    @Expose
    boolean item_is_refresh;

    /**
     * These ints are the view types that getItemViewType returns, one for each supported
     * item_type. They are separate from the numbering in ItemFind, where the same names such as
     * TIVITV or AD have other values.
     */
    public static final int HOMEPAGE_TOP_GROUP = 0;
    public static final int HOMEPAGE_ARTICLE_GROUP = 1;                             // 首页横条文章模块
    public static final int HOMEPAGE_CHARACTERISTIC_RECTANGLE_GROUP = 2;            // 首页特色长方形模块
    public static final int HOMEPAGE_AUTHOR_GROUP = 3;                              // 首页作者直推
    public static final int HOMEPAGE_TAG_GROUP = 4;                                 // 首页标签模块

    public static final int TIVITV = 5;                                             // TIVITV直推
    public static final int SPECIAL_COLUMN_POSTS = 6;                               // 专题列表
    public static final int HOTLIST = 7;                                            // 热门推荐列表（Hot Rank）
    public static final int POST = 8;                                               // 普通feed流
    public static final int FOCUS_POST = 9;                                         // 关注feed流
    public static final int TAG_SPECIAL = 10;                                       // 专题
    public static final int AUCTION = 11;                                           // 拍卖
    public static final int AD = 12;                                                // 广告（文章）
    public static final int DUIBA_GOODS = 13;                                       // 兑吧商品
    public static final int EVENT = 14;                                        // 活动
    public static final int WORD = 15;                                              // 词条

    /**
     * Two item types share this value: both "ad" and "duiba-goods" map to it when ad_style is
     * "native_ad".
     */
    public static final int NATIVE_AD = 16;
    public static final int PROGRESSBAR = 17;                                       // progress_bar

    public static final int TOPIC_AUDIO_LIST = 19;                                     //专辑主题流

    public static final int HOMEPAGE_LIST_BIMG_COMMON_GROUP = 20;                  // 文章模块
    public static final int HOMEPAGE_INFORMATION_FLOW_COMMON_GROUP = 21;           // 首页信息流

    public static final int ATLAS = 22;                                             // 图集

    public static final int VIDEO_ARTICLE = 23;                                     // 视频
    public static final int FOCUS_ATLAS = 24;                                       // focus_atlas
    public static final int COMMON_TOP_GROUP = 25;                                  // 顶部区域
    public static final int WORD_LIST = 26;                                         // 专栏词表
    public static final int VIDEO_ARTICLE_FEED = 27;                                // 视频（流）
    public static final int PERSONALIZED_RCOMMEND_LIST = 28;
    public static final int VIDEO_AD = 29;                                          // 视频广告
    public static final int INTERESTED = 30;
    public static final int SPECIAL_REPORT_MULTI_CONTENT_LIST = 31;                         // 专题
    public static final int FM_ALBUM_AUDIO_LIST = 32;
    public static final int FM_NEWEST_AUDIO_LIST = 33;
    public static final int FM_AUDIOS = 34;
    public static final int FM_ALBUMS = 35;
    public static final int VIDEO_TOPIC_VIDEO_LIST = 36;                       // 视频专题

    /**
     * Returned for any item_type that has no case below, so callers can skip or hide entries they
     * cannot show.
     */
    public static final int NOT_SUPPORTED_TYPE = -1;

    /**
     * Matches item_type exactly and case-sensitively, so "focus-post" with a hyphen and
     * "special_column_posts" with underscores must come in that exact spelling. "Focus_post" would
     * give -1.
     */
    public static int getItemViewType(Item item) {
        // A switch on a String calls hashCode on it, so an item whose item_type is null throws
        // NullPointerException here instead of returning NOT_SUPPORTED_TYPE.
        switch (item.getItemType()) {
            case "homepage_top_group":
                return HOMEPAGE_TOP_GROUP;
            case "homepage_article_group":
                return HOMEPAGE_ARTICLE_GROUP;
            case "homepage_characteristic_rectangle_group":
                return HOMEPAGE_CHARACTERISTIC_RECTANGLE_GROUP;
            case "homepage_author_group":
                return HOMEPAGE_AUTHOR_GROUP;
            case "homepage_tag_group":
                return HOMEPAGE_TAG_GROUP;

            case "post":
                return POST;
            case "focus-post":
                return FOCUS_POST;
            case "ad":
                // For example, item_type "ad" with ad_style "native_ad" gives 16. The same type
                // with ad_style null or "banner" gives 12, because equals is called on the literal
                // and so never fails on null.
                if ("native_ad".equals(item.getAdStyle())) {
                    return NATIVE_AD;
                } else {
                    return AD;
                }
            case "tag-special":
                return TAG_SPECIAL;
            case "auction":
                return AUCTION;
            case "duiba-goods":
                if ("native_ad".equals(item.getAdStyle())) {
                    return NATIVE_AD;
                } else {
                    return DUIBA_GOODS;
                }
            case "event":
                return EVENT;
            case "word":
                return WORD;
            case "hotlist":
                return HOTLIST;
            case "tivitv":
                return TIVITV;
            case "special_column_posts":
                return SPECIAL_COLUMN_POSTS;
            case "topic_audio_list":
                return TOPIC_AUDIO_LIST;
            case "homepage_list_bimg_common_group":
                return HOMEPAGE_LIST_BIMG_COMMON_GROUP;
            case "homepage_information_flow_common_group":
                return HOMEPAGE_INFORMATION_FLOW_COMMON_GROUP;
            case "atlas":
                return ATLAS;
            case "focus-atlas":
                return FOCUS_ATLAS;
            case "video_article":
                // Both flags must line up for the feed layout. With isFlowType true and
                // isHomeListBigImage false the result is 27; if either flag differs, such as both
                // being true, the result is 23.
                if (item.isFlowType() && !item.isHomeListBigImage) {
                    return VIDEO_ARTICLE_FEED;
                }
                return VIDEO_ARTICLE;
            case "common_top_group":
                return COMMON_TOP_GROUP;
            case "word_list":
                return WORD_LIST;
            case "personalized_recommend_list":
                return PERSONALIZED_RCOMMEND_LIST;
            case "video_ad":
                return VIDEO_AD;
            case "interested":
                return INTERESTED;
            case "special_report_multi_content_list":
                return SPECIAL_REPORT_MULTI_CONTENT_LIST;
            case "fm_album_audio_list":
                return FM_ALBUM_AUDIO_LIST;
            // Here the JSON string "fm_audio_list" maps to the constant named
            // FM_NEWEST_AUDIO_LIST, so the names do not match one to one.
            case "fm_audio_list":
                return FM_NEWEST_AUDIO_LIST;
            case "fm_audios":
                return FM_AUDIOS;
            case "fm_albums":
                return FM_ALBUMS;
            case "video_topic_video_list":
                return VIDEO_TOPIC_VIDEO_LIST;
            // Any other value falls through to -1, including an empty string and types with a case
            // in ItemFind only, such as "menu_module".
            default:
                return NOT_SUPPORTED_TYPE;
        }
    }

    public String getAdStyle() {
        return ad_style;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public Object getItem() {
        return item;
    }

    public LinkedTreeMap getItemData() {
        return itemData;
    }

    public String getItemStyle() {
        return item_style;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getItemType() {
        return item_type;
    }

    public Object getItems() {
        return items;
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

    public boolean isFlowType() {
        return isFlowType;
    }

    public boolean isHomeListBigImage() {
        return isHomeListBigImage;
    }

    public boolean isItemNeedRefresh() {
        return item_is_refresh;
    }

    /**
     * Setting this after parsing changes how a "video_article" item is classified on the next call
     * to getItemViewType.
     */
    public void setFlowType(boolean flowType) {
        isFlowType = flowType;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    public void setItemData(LinkedTreeMap itemData) {
        this.itemData = itemData;
    }

    public static String itemKey() {
        return "item_type";
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setItemType(String itemType) {
        this.item_type = itemType;
    }
}
