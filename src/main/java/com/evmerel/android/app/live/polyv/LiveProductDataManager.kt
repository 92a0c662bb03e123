/*
 * Process-wide mutable holder for the live room's product list and a presence flag; reset() clears
 * both.
 */
package com.evmerel.android.app.live.polyv

import com.evmerel.android.app.bean.live.LiveProduct

object LiveProductDataManager {
    @JvmStatic
    var hasProduct = false

    @JvmStatic
    var productList = arrayListOf<LiveProduct>()

    fun reset() {
        hasProduct = false
        productList.clear()
    }
}
