/*
 * Common envelope for stock API responses: a message and a numeric code, where any nonzero code
 * means an error.
 */
package com.evmerel.android.app.stock.network.base;

import com.google.gson.annotations.Expose;

public class StockBaseResult<T> {

    @Expose
    public String message;
    public int code;

    public boolean isError() {
        return code != 0;
    }


    public String getSuccess() {
        return message;
    }
}
