/*
 * Carries an Alipay order's twelve text fields, read back only through getters; the class has no
 * setters or constructor, so values get in only by filling the fields directly, as deserialization
 * does. @Keep stops shrinking from removing or renaming the class and its members, so the field
 * names stay as written.
 */
package com.evmerel.android.app.bean.pro;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * An Alipay order as the server signs it; AlipayPayment joins the fields into the order string.
 */
@Keep
public class AliPayment implements Serializable {

    private String partner;
    private String seller_id;
    private String out_trade_no;
    private String subject;
    private String body;
    /**
     * The fee stays text. No number parsing or rounding happens here, so the getter returns it
     * exactly as received.
     */
    private String total_fee;
    private String notify_url;
    private String service;
    private String payment_type;
    private String _input_charset;
    private String sign;
    private String sign_type;

    public String getPartner() {
        return partner;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getService() {
        return service;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String get_input_charset() {
        return _input_charset;
    }

    public String getSign() {
        return sign;
    }

    public String getSign_type() {
        return sign_type;
    }
}
