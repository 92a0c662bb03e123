/*
 * Holds the price details of one purchasable item and formats its two prices for display.
 */
package com.evmerel.android.app.bean.pro;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ProPayment {
    private String title;
    @SerializedName("goods_type")
    private String goodsType;
    @SerializedName("goods_guid")
    private String goodsGuid;
    @SerializedName("goods_num")
    private String goodsNum;
    @SerializedName("pro_price")
    private double proPrice;

    @SerializedName("general_price")
    private double generalPrice;

    /**
     * An exact zero, including -0.0, returns a fixed text label. Any other value gets a ¥ prefix
     * followed by Java's double-to-string form, so 12.5 gives ¥12.5 and 10 gives ¥10.0.
     */
    public String getGeneralPrice() {
        if (generalPrice == 0) {
            return "免费";
        }
        return "¥" + generalPrice;
    }

    /**
     * Returns the raw value for arithmetic; proPrice has no such accessor.
     */
    public double getGeneralPriceNumber() {
        return generalPrice;
    }

    public String getGoodsGuid() {
        return goodsGuid;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getProPrice() {
        if (proPrice == 0) {
            return "免费";
        }
        return "¥" + proPrice;
    }

    public String getTitle() {
        return title;
    }


    public void setGeneralPrice(double generalPrice) {
        this.generalPrice = generalPrice;
    }

    public void setGoodsGuid(String goodsGuid) {
        this.goodsGuid = goodsGuid;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setProPrice(double proPrice) {
        this.proPrice = proPrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
