/*
 * Describes one module of a page as mapped from JSON, and maps its item_type key to the int
 * view-type codes declared at the top. Gson fills the @Expose fields. The payload fields items and
 * item are typed Object, so their shape depends on the module type and readers must cast or
 * convert them. getItemViewType reads item_type and, for two module kinds, item_style to pick a
 * code. The nested Item class models one menu entry whose cover image is resolved through
 * JsonUtil.getFirstUrl.
 */
package com.evmerel.android.app.bean.pro;

import com.evmerel.android.app.bean.question.AudioItemData;
import com.evmerel.android.app.util.JsonUtil;
import com.google.gson.annotations.Expose;

public class ProPageItem {
  /**
   * getItemViewType returns this for any item_type value its switch does not list.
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

  /**
   * getItemViewType never returns 10; topic_list maps to 11 or 12 instead.
   */
  public static final int TYPE_TOPIC_LIST = 10;
  public static final int TYPE_HORIZONTAL = 11;
  public static final int TYPE_VERTICAL = 12;

  public static final int TYPE_SUBSCRIPTION_TOPIC_LIST = 13;

  public static final int TYPE_PRODUCT_SHOW = 14;

  public static final int TYPE_INVESTMENT_FINANCING_DATA_LIST = 15;

  /**
   * These codes come only from the paid_special_column and paid_special_column_list cases.
   */
  public static final int PAID_SPECIAL_COLUMN_SINGLE = 16;
  public static final int PAID_SPECIAL_COLUMN_HORIZONTAL = 17;

  public static final int PAID_SPECIAL_COLUMN_LIST = 18;

  @Expose
  private String item_type;
  /**
   * Declared as Object, so Gson stores JSON arrays as lists, objects as maps and numbers as
   * Double. Whoever reads it must interpret that shape according to item_type.
   */
  @Expose
  private Object items;
  @Expose
  private Object item;
  @Expose
  private int item_id;
  @Expose
  private String item_title;
  @Expose
  private String group_title;
  @Expose
  private int special_column_guid;
  @Expose
  private String special_column_title;
  @Expose
  private String item_style;
  @Expose
  private boolean item_is_refresh;
  @Expose
  private boolean is_recommend_type;
  /**
   * item_data has a getter but no setter, so within this class only deserialization fills it.
   */
  @Expose
  private AudioItemData item_data;

  /**
   * Matches item_type exactly and case-sensitively. A null item_type makes the String switch throw
   * NullPointerException, so every module passed in must have one. Example: item_type "topic_list"
   * with item_style "horizontal" returns 11, and with any other or a null style returns 12.
   */
  public static int getItemViewType(ProPageItem proPageItem) {
    String type = proPageItem.getItem_type();
    switch (type) {
      case "pro_top_group":
        return TYPE_TOP;
      case "dynamic_new":
        return TYPE_DYNAMIC;
      case "financing_things":
        return TYPE_FINANCE;
      case "special_column_posts":
        return TYPE_SPECIAL_COLUMN;
      case "database_list":
        return TYPE_DATABASE;
      case "event":
        return TYPE_EVENT;
      case "pro_menu_module":
        return TYPE_RIGHTS;
      case "ad":
        return TYPE_AD;
      case "tmtpro_report_list":
        return TYPE_REPORT;
      case "discount_event":
        return TYPE_DISCOUNT;
      case "topic_list":
        // Putting the constant first in equals treats a null style as not horizontal instead of
        // throwing.
        if ("horizontal".equals(proPageItem.getItem_style())) {
          return TYPE_HORIZONTAL;
        }
        return TYPE_VERTICAL;
      case "subscription_topic_list":
        return TYPE_SUBSCRIPTION_TOPIC_LIST;

      case "products_show_list":
        return TYPE_PRODUCT_SHOW;
      case "paid_special_column":
        // Checks a different style value from the topic_list case: "horizontal_scrolling" gives
        // 17, while plain "horizontal" falls through to 16.
        if ("horizontal_scrolling".equals(proPageItem.item_style)) {
          return PAID_SPECIAL_COLUMN_HORIZONTAL;
        }
        return PAID_SPECIAL_COLUMN_SINGLE;
      case "paid_special_column_list":
        return PAID_SPECIAL_COLUMN_LIST;
      case "investment_financing_data_list":
        return TYPE_INVESTMENT_FINANCING_DATA_LIST;
      default:
        return NOT_SUPPORTED_TYPE;
    }
  }

  public String getItem_type() {
    return item_type;
  }

  public Object getItems() {
    return items;
  }

  public Object getItem() {
    return item;
  }

  public int getItem_id() {
    return item_id;
  }

  public String getItem_title() {
    return item_title;
  }

  public String getGroup_title() {
    return group_title;
  }

  public int getSpecial_column_guid() {
    return special_column_guid;
  }

  public String getSpecial_column_title() {
    return special_column_title;
  }

  public String getItem_style() {
    return item_style;
  }

  public boolean isItem_is_refresh() {
    return item_is_refresh;
  }

  public boolean isIs_recommend_type() {
    return is_recommend_type;
  }

  public void setItem_type(String item_type) {
    this.item_type = item_type;
  }

  public void setItems(Object items) {
    this.items = items;
  }

  public void setItem(Object item) {
    this.item = item;
  }

  public void setItem_id(int item_id) {
    this.item_id = item_id;
  }

  public void setItem_title(String item_title) {
    this.item_title = item_title;
  }

  public void setGroup_title(String group_title) {
    this.group_title = group_title;
  }

  public void setSpecial_column_guid(int special_column_guid) {
    this.special_column_guid = special_column_guid;
  }

  public void setSpecial_column_title(String special_column_title) {
    this.special_column_title = special_column_title;
  }

  public void setItem_style(String item_style) {
    this.item_style = item_style;
  }

  public void setItem_is_refresh(boolean item_is_refresh) {
    this.item_is_refresh = item_is_refresh;
  }

  public void setIs_recommend_type(boolean is_recommend_type) {
    this.is_recommend_type = is_recommend_type;
  }

  public AudioItemData getItemData() {
    return item_data;
  }

  public static class Item {

    private String id;
    private Object module_cover_image;
    private String module_name;
    private String module_summary;
    private String module_type;
    private Object module_url;
    private String page_type;

    public String getId() {
      return id;
    }

    /**
     * Converts the raw cover value, which may hold any JSON shape, through JsonUtil.getFirstUrl on
     * each read; the raw Object itself has no getter.
     */
    public String getModule_cover_image() {
      return JsonUtil.getFirstUrl(module_cover_image);
    }

    public String getModule_name() {
      return module_name;
    }

    public String getModule_summary() {
      return module_summary;
    }

    public String getModule_type() {
      return module_type;
    }

    /**
     * module_url stays an Object here, unlike ProRight, where the same key is a String.
     */
    public Object getModule_url() {
      return module_url;
    }

    public String getPage_type() {
      return page_type;
    }

    public void setId(String id) {
      this.id = id;
    }

    public void setModule_cover_image(Object module_cover_image) {
      this.module_cover_image = module_cover_image;
    }

    public void setModule_name(String module_name) {
      this.module_name = module_name;
    }

    public void setModule_summary(String module_summary) {
      this.module_summary = module_summary;
    }

    public void setModule_type(String module_type) {
      this.module_type = module_type;
    }

    public void setModule_url(Object module_url) {
      this.module_url = module_url;
    }

    public void setPage_type(String page_type) {
      this.page_type = page_type;
    }
  }
}
