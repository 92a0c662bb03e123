/*
 * ItemFind is one entry of a discovery-page feed, filled by Gson from JSON. Its item_type string
 * picks the list view type through the static getItemViewType, and its payload stays untyped in
 * item or items. Unlike Item, the mapping here depends on the type string alone and takes no style
 * or layout flags into account.
 */
package com.evmerel.android.app.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemFind implements Serializable {

    private static final long serialVersionUID = -8732966195791031127L;
    /**
     * item and items are declared as Object, so Gson fills them with generic maps, lists or plain
     * values, and callers must convert them.
     */
    @Expose
    private String outside_link;
    @Expose
    @SerializedName("group_title")
    private String groupTitle;
    @Expose
    private Object item;
    @Expose
    private Object items;
    @Expose
    @SerializedName("item_type")
    private String item_type;
    @Expose
    private String item_title;

    /**
     * These view type numbers are separate from those in Item: for example, TIVITV is 7 here but 5
     * there, so results of the two classes must not be mixed.
     */
    public static final int DISCOVERY_TOP_GROUP = 0;
    public static final int DISCOVERY_AUTHOR_GROUP = 1;                             // 作者直推
    public static final int DISCOVERY_CHARACTERISTIC_POLYMERIZATION_GROUP = 2;            // 特色聚合模块
    public static final int DISCOVERY_ARTICLE_GROUP = 3;                              // 横条文章模块
    public static final int DISCOVERY_TAG_GROUP = 4;                                 // 标签模块
    public static final int DISCOVERY_EVENT_GROUP = 5;                                 // 活动模块
    public static final int DISCOVERY_NOVEL_GROUP = 6;                                 // 小说模块
    public static final int TIVITV = 7;                                             // TIVITV直推
    public static final int AD = 8;                                                // 广告（文章）
    public static final int DUIBA_GOODS = 9;                                       // 兑吧商品
    public static final int AUCTION = 10;                                           // 拍卖
    public static final int TAG_SPECIAL = 11;                                       // 专题
    public static final int HOTLIST = 12;                                            // 精品热榜
    public static final int WORD_LIST = 13;                                         // 专栏词表
    public static final int MENU_MODULE = 14;                                       // 菜单模块
    public static final int SUBSCRIBE_TAG_LIST = 15;                                // 订阅文章

    public static final int NOT_SUPPORTED_TYPE = -1;

    /**
     * Takes the raw type string and not the bean, so callers usually pass getItemType(). Matching
     * is exact and case-sensitive, so "duiba-goods" needs its hyphen.
     */
    public static int getItemViewType(String type) {
        // A null type throws NullPointerException, because a switch on a String calls hashCode
        // first.
        switch (type) {
            case "discovery_top_group":
                return DISCOVERY_TOP_GROUP;
            case "discovery_author_group":
                return DISCOVERY_AUTHOR_GROUP;
            case "discovery_characteristic_polymerization_group":
                return DISCOVERY_CHARACTERISTIC_POLYMERIZATION_GROUP;
            case "discovery_article_group":
                return DISCOVERY_ARTICLE_GROUP;
            case "discovery_tag_group":
                return DISCOVERY_TAG_GROUP;
            case "discovery_event_group":
                return DISCOVERY_EVENT_GROUP;
            case "discovery_novel_group":
                return DISCOVERY_NOVEL_GROUP;
            case "tivitv":
                return TIVITV;
            // Every "ad" gives 8 here: there is no native-ad split as in Item.
            case "ad":
                return AD;
            case "duiba-goods":
                return DUIBA_GOODS;
            case "auction":
                return AUCTION;
            case "tag-special":
                return TAG_SPECIAL;
            case "hotlist":
                return HOTLIST;
            case "word_list":
                return WORD_LIST;
            case "menu_module":
                return MENU_MODULE;
            case "subscribe_tag_list":
                return SUBSCRIBE_TAG_LIST;

            // Unknown strings, an empty one among them, give -1, so callers can drop entries they
            // cannot show.
            default:
                return NOT_SUPPORTED_TYPE;
        }
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public Object getItem() {
        return item;
    }

    public String getItemType() {
        return item_type;
    }

    public String getItem_title() {
        return item_title;
    }

    public Object getItems() {
        return items;
    }

    public String getOutsideLink() {
        return outside_link;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    public void setItemType(String itemType) {
        this.item_type = itemType;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public static String itemKey() {
        return "item_type";
    }
}
