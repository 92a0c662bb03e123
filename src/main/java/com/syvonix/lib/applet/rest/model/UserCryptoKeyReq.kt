/*
 * Request for a user's crypto key, signed over its appId and userId plus the inherited timestamp
 * and uuid.
 */
package com.syvonix.lib.applet.rest.model

import com.syvonix.lib.applet.network.signParams

data class UserCryptoKeyReq(
    private val appId: String,
    private val userId: String
) : BaseReq() {
    override fun generateSign(sdkSecret: String, encryptionType: String) {
        // Keys go in alphabetical order.
        val plainStr = signParams(
            sdkSecret, encryptionType,
            "appId=" + appId,
            "timestamp=" + timestamp,
            "userId=" + userId,
            "uuid=" + uuid
        )
        sign = plainStr
    }

}
