/*
 * Request body for changing an applet's favorite state for a user. The body is signed over its
 * fields plus the inherited timestamp and uuid.
 */
package com.syvonix.lib.applet.modules.favorite.req

import com.syvonix.lib.applet.network.signParams
import com.syvonix.lib.applet.rest.model.BaseReq

data class AppletFavoriteStateChangeReq(
        val appId: String,
        val currentUserId: String
) : BaseReq() {

    override fun generateSign(sdkSecret: String, encryptionType: String) {
        // Each field is passed to signParams as a "key=value" string.
        setSign(signParams(sdkSecret, encryptionType, "appId=$appId", "currentUserId=$currentUserId", "timestamp=${getTimestamp()}", "uuid=${getUuid()}"))
    }

}
