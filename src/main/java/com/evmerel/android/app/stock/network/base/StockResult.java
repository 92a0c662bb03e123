/*
 * Response envelope whose "data" field is deserialized as T.
 */
package com.evmerel.android.app.stock.network.base;

import com.google.gson.annotations.SerializedName;

public class StockResult<T> extends StockBaseResult<T> {

    @SerializedName("data")
    private T resultData;

    public T getResultData() {
        return resultData;
    }

}
