/*
 * Reports a click on a recommended item by posting its guid, entity type and device id to the
 * recommend service; trackPostClick is the shortcut for the "post" type.
 */
package com.evmerel.android.app.util

import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.RecommendMoreService

object RecommendTracker {

    const val postType = "post"
    const val wordType = "word"

    @JvmStatic
    fun trackPostClick(guid: String) {
        trackClick(guid, postType)
    }

    @JvmStatic
    fun trackClick(guid: String, entity_type: String) {
        val params = HashMap<String, String>(5)
        params["item"] = guid
        params["entity_type"] = entity_type
        val deviceId: String = AppContextHolder.getNewDeviceId()
        params["user_guid"] = deviceId
        // The subscriber overrides nothing, so the response is left to BaseSubscriber.
        Api.createRX(RecommendMoreService::class.java)
                .postTmtClick(params)
                .subscribe(object: BaseSubscriber<TResult<Any>>() {})
    }
}
