/*
 * Generic holder for an order whose payment payload type the caller picks through T. It uses the
 * same JSON keys as Order but numeric prices and int times. Getters and setters pass values
 * straight through with no checks.
 */
package com.evmerel.android.app.bean.pro;

import androidx.annotation.Keep;

@Keep
public class PayOrderInfo<T> {

    private double actual_price;
    private int expired_time;
    private String goods_guid;
    private int goods_num;
    private String goods_type;
    private String order_id;
    private String order_title;
    /**
     * Because of type erasure, Gson can fill payment with a concrete T only when given the full
     * parameterized type, for example through a TypeToken. With only the raw class, it holds
     * generic maps instead.
     */
    private T payment;
    private String payment_method;
    private String payment_status;
    /**
     * int timestamps cap at 2147483647, so a larger JSON number for this key fails to parse.
     */
    private int time_created;
    private int time_updated;
    private String user_guid;

    public double getActual_price() {
        return actual_price;
    }

    public int getExpired_time() {
        return expired_time;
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

    public T getPayment() {
        return payment;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public int getTime_created() {
        return time_created;
    }

    public int getTime_updated() {
        return time_updated;
    }

    public String getUser_guid() {
        return user_guid;
    }

    public void setActual_price(double actual_price) {
        this.actual_price = actual_price;
    }

    public void setExpired_time(int expired_time) {
        this.expired_time = expired_time;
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

    public void setPayment(T payment) {
        this.payment = payment;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public void setTime_created(int time_created) {
        this.time_created = time_created;
    }

    public void setTime_updated(int time_updated) {
        this.time_updated = time_updated;
    }

    public void setUser_guid(String user_guid) {
        this.user_guid = user_guid;
    }
}
