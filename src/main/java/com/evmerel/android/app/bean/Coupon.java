/*
 * Holds a coupon status from Gson; isOpen is true only for exactly "open", and false when status
 * is null.
 */
package com.evmerel.android.app.bean;

import com.google.gson.annotations.Expose;

public class Coupon {

    @Expose
    private String status;

    public String getStatus() {
        return status;
    }

    public boolean isOpen() {
        return "open".equals(status);
    }
}
