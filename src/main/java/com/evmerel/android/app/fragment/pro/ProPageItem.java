/*
 * Holds one page item whose fields carry @Expose so that Gson includes them when it maps JSON.
 * getItemViewType turns the item_type string into one of the TYPE_ constants. Unknown types map to
 * NOT_SUPPORTED_TYPE, so callers can recognise them.
 */
package com.evmerel.android.app.fragment.pro;

import com.evmerel.android.app.bean.question.AudioItemData;
import com.google.gson.annotations.Expose;

public class ProPageItem {
  /**
   * Every constant here is distinct; the supported types run from 0 to 14.
   */
  public static final int NOT_SUPPORTED_TYPE = -1;

  public static final int TYPE_TOP = 0;
  public static final int TYPE_RIGHTS = 1;
  public static final int TYPE_DYNAMIC = 2;
  public static final int TYPE_DATABASE = 3;
  public static final int TYPE_FINANCE = 4;
  public static final int TYPE_SPECIAL_COLUMN = 5;
  public static final int TYPE_EVENT = 6;
  public static final int TYPE_AD = 7;
  public static final int TYPE_REPORT = 8;
  public static final int TYPE_DISCOUNT = 9;
  public static final int TYPE_TOPIC_LIST = 10;
  public static final int TYPE_HORIZONTAL = 11;
  public static final int TYPE_VERTICAL = 12;
  public static final int TYPE_SUBSCRIPTION_TOPIC_LIST = 13;
  public static final int TYPE_PRODUCT_SHOW = 14;

  @Expose
  private String item_type;
  @Expose
  private int item_id;
  /**
   * item and items are untyped, so any reader has to cast them to the shape it expects.
   */
  @Expose
  private Object item;
  @Expose
  private Object items;
  @Expose
  private boolean item_is_refresh;
  @Expose
  private AudioItemData item_data;
  @Expose
  private boolean is_recommend_type;
  @Expose
  private String item_title;
  @Expose
  private String item_style;
  @Expose
  private int special_column_guid;
  @Expose
  private String special_column_title;
  @Expose
  private String group_title;

  /**
   * item_type must be non-null, because a switch on a null String throws NullPointerException.
   * "topic_list" is the only type that also depends on item_style: "horizontal" gives 11, and any
   * other style, including null, gives 12. Any string not listed here gives -1.
   */
  public static int getItemViewType(ProPageItem item) {
    switch (item.getItem_type()) {
      case "pro_top_group":
        return TYPE_TOP;
      case "pro_menu_module":
        return TYPE_RIGHTS;
      case "dynamic_new":
        return TYPE_DYNAMIC;
      case "database_list":
        return TYPE_DATABASE;
      case "financing_things":
        return TYPE_FINANCE;
      case "special_column_posts":
        return TYPE_SPECIAL_COLUMN;
      case "event":
        return TYPE_EVENT;
      case "ad":
        return TYPE_AD;
      case "tmtpro_report_list":
        return TYPE_REPORT;
      case "discount_event":
        return TYPE_DISCOUNT;
      case "products_show_list":
        return TYPE_PRODUCT_SHOW;
      case "topic_list":
        if ("horizontal".equals(item.getItem_style())) {
          return TYPE_HORIZONTAL;
        } else {
          return TYPE_VERTICAL;
        }
      case "subscription_topic_list":
        return TYPE_SUBSCRIPTION_TOPIC_LIST;
      default:
        return NOT_SUPPORTED_TYPE;
    }
  }

  public Object getItem() {
    return item;
  }

  public Object getItems() {
    return items;
  }

  public void setItem(Object item) {
    this.item = item;
  }

  public void setItems(Object items) {
    this.items = items;
  }

  public boolean isItem_is_refresh() {
    return item_is_refresh;
  }

  public void setItem_is_refresh(boolean item_is_refresh) {
    this.item_is_refresh = item_is_refresh;
  }

  public String getItem_type() {
    return item_type;
  }

  public void setItem_type(String item_type) {
    this.item_type = item_type;
  }

  public int getItem_id() {
    return item_id;
  }

  public void setItem_id(int item_id) {
    this.item_id = item_id;
  }

  public AudioItemData getItemData() {
    return item_data;
  }

  public boolean isIs_recommend_type() {
    return is_recommend_type;
  }

  public void setIs_recommend_type(boolean is_recommend_type) {
    this.is_recommend_type = is_recommend_type;
  }

  public String getItem_title() {
    return item_title;
  }

  public void setItem_title(String item_title) {
    this.item_title = item_title;
  }

  public String getItem_style() {
    return item_style;
  }

  public void setItem_style(String item_style) {
    this.item_style = item_style;
  }

  public int getSpecial_column_guid() {
    return special_column_guid;
  }

  public void setSpecial_column_guid(int special_column_guid) {
    this.special_column_guid = special_column_guid;
  }

  public String getSpecial_column_title() {
    return special_column_title;
  }

  public void setSpecial_column_title(String special_column_title) {
    this.special_column_title = special_column_title;
  }

  public String getGroup_title() {
    return group_title;
  }

  public void setGroup_title(String group_title) {
    this.group_title = group_title;
  }
}
