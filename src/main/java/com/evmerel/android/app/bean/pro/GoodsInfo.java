/*
 * Gson-mapped description of a purchasable item and its payment. It holds actual, face and charge
 * values as strings, a float total, a goods guid, count, type and title, a payment method,
 * free-form params, an org.json JSONObject for extra data and an untyped promotion value. Apart
 * from getParams, which substitutes an empty string for null, each getter returns its field
 * unchanged.
 */
package com.evmerel.android.app.bean.pro;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;

import org.json.JSONObject;

@Keep
public class GoodsInfo {
    @Expose
    private String actual_price;
    @Expose
    private String charge_value;
    @Expose
    private JSONObject extra;
    @Expose
    private String face_price;
    @Expose
    private String goods_guid;
    @Expose
    private String goods_num;
    private String   goods_title;
    @Expose
    private String goods_type;
    @Expose
    private String params;
    @Expose
    private String pay_method;
    /**
     * price_total is a float while the other prices are strings, so it is the only price usable in
     * arithmetic without parsing first.
     */
    @Expose
    private float price_total;
    /**
     * Typed as Object, so its runtime type depends on how the value was set or parsed. Callers
     * must check the type before casting.
     */
    @Expose
    private Object promotion;

    public String getActual_price() {
        return actual_price;
    }

    public String getCharge_value() {
        return charge_value;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public String getFace_price() {
        return face_price;
    }

    public String getGoods_guid() {
        return goods_guid;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public String getParams() {
        // An unset params yields "", so callers can append or compare it without a null check. An
        // explicit empty string is returned as is.
        return params == null ? "" : params;
    }

    public String getPay_method() {
        return pay_method;
    }

    public float getPrice_total() {
        return price_total;
    }

    public Object getPromotion() {
        return promotion;
    }

    public void setActual_price(String actual_price) {
        this.actual_price = actual_price;
    }

    public void setCharge_value(String charge_value) {
        this.charge_value = charge_value;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public void setFace_price(String face_price) {
        this.face_price = face_price;
    }

    public void setGoods_guid(String goods_guid) {
        this.goods_guid = goods_guid;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public void setPrice_total(float price_total) {
        this.price_total = price_total;
    }

    public void setPromotion(Object promotion) {
        this.promotion = promotion;
    }
}
