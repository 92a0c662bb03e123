/*
 * Wraps a single Coupon as its only field, read from and written to the coupon key when mapped by
 * Gson.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;

import com.evmerel.android.app.book.bean.Coupon;
import com.google.gson.annotations.Expose;

@Keep
public class SettingMenu {

    @Expose
    Coupon coupon;

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }
}
