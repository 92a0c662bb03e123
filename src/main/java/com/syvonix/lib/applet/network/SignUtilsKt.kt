/*
 * Computes upper-case digests for signing: an SM digest from SdkCoreHolder when cryptType is "SM",
 * and MD5 for any other value. Both config-based helpers parse a FinStoreConfig from the JSON on
 * every call.
 */
package com.syvonix.lib.applet.network

import com.syvonix.lib.applet.client.FinStoreConfig
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.utils.MD5Utils
import com.syvonix.lib.applet.utils.SdkCoreHolder
import java.util.Locale

/**
 * 按配置的加密类型计算内容摘要
 */
fun hashContent(finAppStoreConfigJson: String, content: String): String {
    val config = gSon.fromJson(finAppStoreConfigJson, FinStoreConfig::class.java)
    val hashStr = when (config.cryptType) {
        "SM" -> {
            SdkCoreHolder.get().messageDigestBySM(content)
        }
        else -> MD5Utils.getMD5String(content)
    }
    return hashStr.uppercase(Locale.getDefault())
}

/**
 * 拼接参数与 secret 后计算签名
 */
fun signWithConfig(finAppStoreConfigJson: String, vararg params: String): String {
    val config = gSon.fromJson(finAppStoreConfigJson, FinStoreConfig::class.java)
    return signParams(
        config.sdkSecret,
        config.cryptType,
        *params
    )
}

fun signParams(
    sdkSecret: String,
    encryptionType: String,
    vararg params: String
): String {
    // Params are joined in the given order with no sorting or encoding, so "a=1" and "b=2" with
    // secret S are hashed as "a=1&b=2&secret=S". The secret is skipped when the joined text
    // already has "&secret=", but a secret in the first param has no leading & and is still
    // appended.
    val sb = StringBuilder(params.joinToString("&"))
    if (!sb.contains("&secret=")) {
        sb.append("&secret=").append(sdkSecret)
    }
    val signDig = when (encryptionType) {
        "SM" -> {
            SdkCoreHolder.get().messageDigestBySM(sb.toString())
        }
        else -> MD5Utils.getMD5String(sb.toString())
    }
    return signDig.uppercase(Locale.getDefault())
}
