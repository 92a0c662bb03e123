/*
 * Paged list response whose "data" block holds total, page, size and the items under "list". Page
 * and size fall back to 1 and 10 when they are not positive, and data must be non-null.
 */
package com.evmerel.android.app.stock.network.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockOffsetResultList<T> extends StockBaseResult<List<T>> {
    @SerializedName("data")
    public Data<T> data;

    public class Data<T> {
        @Expose
        int total;
        @Expose
        int page;
        @Expose
        int size;

        @SerializedName("list")
        public List<T> resultData;

        public List<T> getResultData() {
            return resultData;
        }

        public void setResultData(List<T> resultData) {
            this.resultData = resultData;
        }

        public int getTotal() {
            return total;
        }
    }

    public int getTotal() {
        return data.getTotal();
    }

    public int getPage() {
        return data.page > 0 ? data.page : 1;
    }

    public int getSize() {
        return data.size > 0 ? data.size : 10;
    }

    public boolean isLoadAll() {
        // Example: with total 25 and size 10, page 3 gives 25 ≤ 30, so all are loaded; page 2
        // gives 25 ≤ 20, so more remain.
        return getTotal() <= (getSize() * getPage());
    }
}
