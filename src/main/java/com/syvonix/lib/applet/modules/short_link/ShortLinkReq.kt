/*
 * Body of the short-link request, carrying the long link in lUrl and signed over lUrl together
 * with the timestamp and uuid inherited from BaseReq.
 */
package com.syvonix.lib.applet.modules.short_link

import com.syvonix.lib.applet.network.signParams
import com.syvonix.lib.applet.rest.model.BaseReq

data class ShortLinkReq(val lUrl: String) : BaseReq() {
    override fun generateSign(sdkSecret: String, encryptionType: String) {
        sign = signParams(sdkSecret, encryptionType, "lUrl=$lUrl", "timestamp=$timestamp", "uuid=$uuid")
    }
}
