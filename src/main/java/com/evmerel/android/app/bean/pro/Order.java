/*
 * Plain data holder for one order record, mapped field by field from JSON by Gson, so each field
 * name must match its JSON key exactly, snake_case included. Callers read and write it only
 * through the getters and setters, and nothing is validated or derived. @Keep stops the code
 * shrinker from stripping or renaming the class and its members, which would break the name-based
 * mapping.
 */
package com.evmerel.android.app.bean.pro;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;

import java.util.List;

@Keep
public class Order {
    @Expose
    private String actual_price;
    @Expose
    private String expired_time;
    /**
     * The wildcard element type makes Gson fill this list with generic JSON values such as maps,
     * lists, strings and numbers, not instances of a specific class.
     */
    @Expose
    private List<?> extra;
    @Expose
    private String goods_guid;
    /**
     * If the goods_num key is absent, this primitive stays at 0 rather than null.
     */
    @Expose
    private int goods_num;
    @Expose
    private String goods_type;
    @Expose
    private String order_id;
    @Expose
    private String order_title;
    @Expose
    private WeChatPayment payment;
    @Expose
    private String payment_method;
    @Expose
    private String payment_status;
    /**
     * Timestamps are long here, so values beyond the int range fit, whereas PayOrderInfo keeps the
     * same keys as int.
     */
    @Expose
    private long time_created;
    @Expose
    private long time_updated;
    @Expose
    private String user_guid;

    public String getActual_price() {
        return actual_price;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public List<?> getExtra() {
        return extra;
    }

    public String getGoods_guid() {
        return goods_guid;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_title() {
        return order_title;
    }

    public WeChatPayment getPayment() {
        return payment;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public long getTime_created() {
        return time_created;
    }

    public long getTime_updated() {
        return time_updated;
    }

    public String getUser_guid() {
        return user_guid;
    }

    public void setActual_price(String actual_price) {
        this.actual_price = actual_price;
    }

    public void setExpired_time(String expired_time) {
        this.expired_time = expired_time;
    }

    public void setExtra(List<?> extra) {
        this.extra = extra;
    }

    public void setGoods_guid(String goods_guid) {
        this.goods_guid = goods_guid;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_title(String order_title) {
        this.order_title = order_title;
    }

    public void setPayment(WeChatPayment payment) {
        this.payment = payment;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public void setTime_created(long time_created) {
        this.time_created = time_created;
    }

    public void setTime_updated(long time_updated) {
        this.time_updated = time_updated;
    }

    public void setUser_guid(String user_guid) {
        this.user_guid = user_guid;
    }
}
