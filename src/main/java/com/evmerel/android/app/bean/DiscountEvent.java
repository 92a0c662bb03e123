/*
 * Holds a limited-time discount event parsed from JSON. It has separate presell and sell phases,
 * each with a URL, title, price tag, image and start time, plus an end time for selling.
 * @SerializedName maps the snake_case keys onto camelCase fields, while guid, title and
 * description use their own names. There are no setters, so Gson fills the fields reflectively.
 * The getters turn images into URL strings and prices into display text.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;

import com.evmerel.android.app.util.JsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 限时折扣活动
 */
@Keep
public class DiscountEvent implements Serializable {

    private static final long serialVersionUID = 5184329433992964594L;

    private String guid;

    private String title;

    @SerializedName("sell_url")
    private String sellUrl;

    @SerializedName("presell_url")
    private String presellUrl;

    @SerializedName("presell_title")
    private String presellTitle;

    @SerializedName("presell_price_tag")
    private String presellPriceTag;

    @SerializedName("presell_image")
    private Object presellImage;

    @SerializedName("time_presell")
    private long timePresell;

    @SerializedName("time_sell_start")
    private long timeSellStart;

    @SerializedName("time_sell_end")
    private long timeSellEnd;

    @SerializedName("sell_title")
    private String sellTitle;

    @SerializedName("sell_price_tag")
    private String sellPriceTag;

    @SerializedName("sell_image")
    private Object sellImage;

    /**
     * A double left at 0.0 when the key is absent, which the price getters show as free.
     */
    @SerializedName("discount_pro_price")
    private double discountProPrice;

    @SerializedName("discount_general_price")
    private double discountGeneralPrice;

    private String description;

    public String getDescription() {
        return description;
    }

    public String getDiscountGeneralPrice() {
        // Only an exact 0.0 counts as free: 19.9 gives ¥19.90 and 0.001 gives ¥0.00, with
        // String.format rounding to two decimals in the default locale.
        if (discountGeneralPrice == 0.0) {
            return "免费";
        } else {
            return "¥" + String.format("%.2f", discountGeneralPrice);
        }

    }

    public String getDiscountProPrice() {
        // Same rule as the general price, applied to the other price field.
        if (discountProPrice == 0.0) {
            return "免费";
        } else {
            return "¥" + String.format("%.2f", discountProPrice);
        }
    }

    public String getGuid() {
        return guid;
    }

    public String getPresellImage() {
        return JsonUtil.getFirstUrl(presellImage);
    }

    public String getPresellPriceTag() {
        return presellPriceTag;
    }

    public String getPresellTitle() {
        return presellTitle;
    }

    public String getPresellUrl() {
        return presellUrl;
    }

    public String getSellImage() {
        return JsonUtil.getFirstUrl(sellImage);
    }

    public String getSellPriceTag() {
        return sellPriceTag;
    }

    public String getSellTitle() {
        return sellTitle;
    }

    public String getSellUrl() {
        return sellUrl;
    }

    public long getTimePresell() {
        return timePresell;
    }

    public long getTimeSellEnd() {
        return timeSellEnd;
    }

    public long getTimeSellStart() {
        return timeSellStart;
    }

    public String getTitle() {
        return title;
    }
}
