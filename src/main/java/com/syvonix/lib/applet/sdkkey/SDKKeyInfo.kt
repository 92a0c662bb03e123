/*
 * Turns an SDK key into typed fields. It decodes the key through SdkCoreHolder's manager, splits
 * the result on '&' and maps each position to version, bundle ID and optional flags. parseSdkKey
 * is the synchronized entry point and memoizes results in a map held by a SoftReference. The
 * runtime may clear that map under memory pressure, and the next call then rebuilds it.
 */
package com.syvonix.lib.applet.sdkkey

import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.SdkCoreHolder
import java.lang.ref.SoftReference
import java.util.regex.Pattern

data class SDKKeyInfo(
    private val version: Int?,
    val bundleID: String?,
    private val apm: Boolean?,
    val offline: Boolean?,
    private val getLicenseConfig: Int?,
    val apiOverride: Boolean?
) {
    val isLicenseLevelTwo: Boolean
        get() = getLicenseConfig != null && getLicenseConfig == 2

    /**
     * True only for license config 1 or 2; null or any other number gives false.
     */
    val isLicenseLevelOneOrTwo: Boolean
        get() = getLicenseConfig == 1 || getLicenseConfig == 2

    companion object {

        private var decodedMapSoftReference: SoftReference<HashMap<String, SDKKeyInfo?>>? = null

        /**
         * Compiled once on first use. It describes the decoded form as '&'-joined fields: a
         * numeric head, a dotted identifier, then single-digit flags.
         */
        private val sdkKeyRegexLazy = lazy {
            val rule =
                "^1(1|2|3)?([2-31]|4[0-7])(&[a-zA-Z]{1}[a-zA-Z0-9_]+(\\.[a-zA-Z]{1}[a-zA-Z0-9_]+)+){1}(&[0-1])(&[0-1])(&[1,2,3])(&[0,1])?$"
            Pattern.compile(rule).toRegex()
        }

        private fun getSdkKeyRegex(): Regex {
            return sdkKeyRegexLazy.value
        }

        @Synchronized
        fun parseSdkKey(sdkKey: String?): SDKKeyInfo? {
            if (sdkKey.isNullOrBlank()) return null
            var map = decodedMapSoftReference?.get()
            if (map == null) {
                map = hashMapOf()
                decodedMapSoftReference = SoftReference(map)
            } else {
                // A stored null looks the same as a miss, so keys that failed to decode are
                // decoded again on every call.
                val cacheInfo = map[sdkKey]
                if (cacheInfo != null) {
                    return cacheInfo
                }
            }

            val decodedInfo = decodeSdkKey(sdkKey)
            map[sdkKey] = decodedInfo
            return decodedInfo
        }

        /**
         * The regex only decides whether to try the second decoder; a result from decodeKey is
         * split without being matched. Decoded "12&com.x.y&1&0&2&1" gives version 12, bundle
         * com.x.y, apm true, offline false, license 2 and apiOverride true.
         */
        private fun decodeSdkKey(sdkKey: String): SDKKeyInfo? {
            val decodedManager = SdkCoreHolder.getManager()
            var decodedKey = decodedManager.decodeKeyBySM(sdkKey)
            if (decodedKey.isNullOrBlank() || !getSdkKeyRegex().matches(decodedKey)) {
                // 如果用国密解码的值不匹配 尝试用旧的解码方法解码
                decodedKey = decodedManager.decodeKey(sdkKey)
            }

            if (decodedKey.isNullOrBlank()) {
                FLog.w("SDKKeyInfo", "decode sdkKey:$sdkKey decoded info is null!")
                return null
            }

            val decodedArr = decodedKey.split("&")
            if (decodedArr.isEmpty()) {
                FLog.w("SDKKeyInfo", "decode sdkKey:$sdkKey result list is null!")
                return null
            }
            val size = decodedArr.size
            // Fewer than two fields means there is no bundle ID; a decoded "12" alone returns
            // null.
            if (size < 2) {
                FLog.e("SDKKeyInfo", "decode sdkKey:$sdkKey sdkKey is invalid!")
                return null
            }
            // A non-numeric first field throws NumberFormatException, and so does a non-numeric
            // fifth field at its toInt.
            val version = decodedArr[0].toInt()
            val bundleId = decodedArr[1]
            // Missing trailing fields become null rather than false.
            val apm = if (size > 2) decodedArr[2] == "1" else null
            val offline = if (size > 3) decodedArr[3] == "1" else null
            val licenseConfig = if (size > 4) decodedArr[4].toInt() else null
            val apiOverride = if (size > 5) decodedArr[5] == "1" else null
            val sdkKeyInfo = SDKKeyInfo(version, bundleId, apm, offline, licenseConfig, apiOverride)
            FLog.d("SDKKeyInfo", "decode sdkKey:$sdkKey info:$sdkKeyInfo")
            return sdkKeyInfo
        }
    }
}
