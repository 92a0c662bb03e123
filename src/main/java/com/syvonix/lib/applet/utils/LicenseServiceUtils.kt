/*
 * Forwards SM2 key lookup, SM2 decoding and SHA message digests to the object from
 * SdkCoreHolder.get(), adding no logic of its own.
 */
package com.syvonix.lib.applet.utils

internal object LicenseServiceUtils {

    fun getSM2Key(): Map<String, String> {
        return SdkCoreHolder.get().sM2Key
    }

    fun decodeBySM2(data: String, base64PrivateKey: String): String? {
        return SdkCoreHolder.get().decodeBySM2(data, base64PrivateKey)
    }

    fun messageDigestSha256(data: String): String {
        return SdkCoreHolder.get().messageDigestBySHA(data)
    }

}
