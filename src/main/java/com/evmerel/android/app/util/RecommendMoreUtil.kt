/*
 * Reports a click on an item to the recommendation service: the two-argument overload builds a map
 * of item id, entity type and device id, then posts it through an Rx call whose result goes to an
 * empty BaseSubscriber.
 */
package com.evmerel.android.app.util

import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.RecommendMoreService

object RecommendMoreUtil {
    const val POST = "post"
    const val WORD = "word"

    @JvmStatic
    fun recordClick(guid: String) {
        // Defaults the entity type to POST.
        recordClick(guid, POST)
    }

    @JvmStatic
    fun recordClick(guid: String, entity_type: String) {
        val item: MutableMap<String, String> = HashMap(5)
        item["item"] = guid
        item["entity_type"] = entity_type
        val newDeviceId = ApplicationUtil.getNewDeviceId()
        item["user_guid"] = newDeviceId
        Api.createRX(RecommendMoreService::class.java)
            .postTmtClick(item)
            .subscribe(object : BaseSubscriber<TResult<Any?>?>() {


            })
    }
}
