/*
 * Holds a WeChat origin id and profile, phone and payment page URLs, plus optional extra
 * field-to-page URL pairs.
 */
package com.syvonix.lib.applet.sdk.model

import com.google.gson.annotations.SerializedName

data class FetchWechatLoginInfo(
        @SerializedName("wechatOriginId")
        val wechatOriginId: String,
        @SerializedName("profileUrl")
        val profileUrl: String,
        @SerializedName("phoneUrl")
        val phoneUrl: String,
        @SerializedName("paymentUrl")
        val paymentUrl: String,
        @SerializedName("extUrls")
        val extUrls: List<WeChatLoginInfoExtUrls>?
) {
    /**
     * Pairs a field name with a page URL; the extUrls list holding these is nullable, unlike the
     * four fields above it.
     */
    data class WeChatLoginInfoExtUrls(
            @SerializedName("fieldName")
            val fieldName: String,
            @SerializedName("pageUrl")
            val pageUrl: String
    )
}
