/*
 * Reports either a loaded list of recommendation items or a failure.
 */
package com.evmerel.android.app.stock.market.widget

import com.evmerel.android.app.bean.recommend.Item

interface LoadMarketRecommendDataCallback {
    fun success(list: List<Item>)

    /**
     * The failure cause may be null.
     */
    fun error(e: Throwable?)
}
