/*
 * Maps the type string of a discovery page entry to an integer view type and holds that entry's
 * deserialized fields. getItemViewType switches on the string alone, with no lookup map and no
 * style checks. The other members are Gson-filled fields with their accessors.
 */
package com.evmerel.android.app.bean.recommend;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class ItemFind implements Serializable{
    /**
     * Its value, -1, equals Item.NOT_SUPPORTED_TYPE, which getItemViewType actually returns for
     * unknown strings, so either constant matches that result.
     */
    public static final int NOT_SUPPORTED_TYPE = -1;

    private static final long serialVersionUID = -8732966195791031127L;

    /**
     * These values reuse the 0 to 15 range that Item's constants also use, so the same int can
     * mean different things in each class: 8 is AD here but POST in Item. A view type is only
     * meaningful together with the class that produced it. AUCTION and TAG_SPECIAL are declared
     * out of numeric order but keep distinct values.
     */
    public static final int DISCOVERY_TOP_GROUP = 0;
    public static final int DISCOVERY_AUTHOR_GROUP = 1;
    public static final int DISCOVERY_CHARACTERISTIC_POLYMERIZATION_GROUP = 2;
    public static final int DISCOVERY_ARTICLE_GROUP = 3;
    public static final int DISCOVERY_TAG_GROUP = 4;
    public static final int DISCOVERY_EVENT_GROUP = 5;
    public static final int DISCOVERY_NOVEL_GROUP = 6;
    public static final int TIVITV = 7;
    public static final int AD = 8;
    public static final int DUIBA_GOODS = 9;
    public static final int TAG_SPECIAL = 11;
    public static final int AUCTION = 10;
    public static final int HOTLIST = 12;
    public static final int WORD_LIST = 13;
    public static final int MENU_MODULE = 14;
    public static final int SUBSCRIBE_TAG_LIST = 15;

    /**
     * Matches the string exactly, hyphens included, as in "tag-special" and "duiba-goods". An
     * unknown string gives -1, and a null one throws NullPointerException from the string switch.
     */
    public static int getItemViewType(String itemType) {
        switch (itemType) {
            case "discovery_tag_group":
                return DISCOVERY_TAG_GROUP;
            case "tag-special":
                return TAG_SPECIAL;
            case "auction":
                return AUCTION;
            case "tivitv":
                return TIVITV;
            case "duiba-goods":
                return DUIBA_GOODS;
            case "ad":
                return AD;
            case "discovery_event_group":
                return DISCOVERY_EVENT_GROUP;
            case "discovery_novel_group":
                return DISCOVERY_NOVEL_GROUP;
            case "discovery_characteristic_polymerization_group":
                return DISCOVERY_CHARACTERISTIC_POLYMERIZATION_GROUP;
            case "discovery_author_group":
                return DISCOVERY_AUTHOR_GROUP;
            case "discovery_top_group":
                return DISCOVERY_TOP_GROUP;
            case "discovery_article_group":
                return DISCOVERY_ARTICLE_GROUP;
            case "hotlist":
                return HOTLIST;
            case "word_list":
                return WORD_LIST;
            case "menu_module":
                return MENU_MODULE;
            case "subscribe_tag_list":
                return SUBSCRIBE_TAG_LIST;
            default:
                return Item.NOT_SUPPORTED_TYPE;
        }
    }

    /**
     * Returns the JSON key that holds the type string, matching the serialized name of item_type.
     */
    public static String itemKey() {
        return "item_type";
    }

    @Expose
    @SerializedName("item_type")
    private String item_type;

    @Expose
    private Object item;
    @Expose
    private Object items;
    @Expose
    @SerializedName("group_title")
    private String groupTitle;
    @Expose
    private String outside_link;

    @Expose
    private String item_title;

    public Object getItem() {
        return item;
    }

    public String getItemType() {
        return item_type;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    public void setItemType(String item_type) {
        this.item_type = item_type;
    }

    public Object getItems() {
        return items;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public String getOutsideLink() {
       return outside_link;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }
}
