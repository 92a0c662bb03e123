/*
 * Answers SDK-key questions during initialization: whether a key is offline, whether the key
 * matches the app's package, and whether API override is enabled. Each check picks between two
 * paths. If a verify handler is present, the offline key parses as offline and externalVerify is
 * set, the check goes through verifyWithHandler's challenge round-trip. Otherwise the config's own
 * sdkKey is parsed with SDKKeyInfo.parseSdkKey.
 */
package com.syvonix.lib.applet.sdkkey

import android.content.Context
import com.syvonix.lib.applet.client.FinStoreConfig
import com.syvonix.lib.applet.sdk.api.IInitConfigVerifyHandler
import com.syvonix.lib.applet.utils.SdkCoreHolder
import java.util.UUID

object SDKKeyVerifier {

    @JvmStatic
    fun isOfflineSdkKey(sdkKey: String?): Boolean {
        if (sdkKey.isNullOrBlank()) return false
        val sdkKeyInfo = SDKKeyInfo.parseSdkKey(sdkKey)
        return sdkKeyInfo?.offline == true
    }

    /**
     * The local path needs both a package-name match and the offline flag; a matching key whose
     * offline value is false or null fails.
     */
    fun verifySdkKey(context: Context, finStoreConfig: FinStoreConfig, configVerifyHandler: IInitConfigVerifyHandler?, offlineSdkKey: String?): Boolean {
        return if (configVerifyHandler != null && isOfflineSdkKey(offlineSdkKey) && finStoreConfig.externalVerify) {
            verifyWithHandler(context, finStoreConfig, configVerifyHandler)
        } else {
            val sdkKeyInfo = SDKKeyInfo.parseSdkKey(finStoreConfig.sdkKey)
            if (sdkKeyInfo != null) {
                if (sdkKeyInfo.bundleID != context.packageName) return false
                sdkKeyInfo.offline == true
            } else {
                false
            }
        }
    }

    fun verifyWithHandler(
        context: Context,
        finStoreConfig: FinStoreConfig,
        verifyHandler: IInitConfigVerifyHandler,
        challenge: String? = null,
        privateKey: String? = null,
        publicKey: String? = null
    ): Boolean {
        // Each call uses a fresh random UUID unless a challenge is passed. The handler receives
        // the encoded nonce and must return a "sign" equal to the digest of the nonce, compared
        // ignoring case. Passing privateKey replaces the expected value, and passing publicKey
        // replaces what is sent.
        val nonce = challenge ?: UUID.randomUUID().toString()
        val decodedManager = SdkCoreHolder.getManager()
        val nonceMd5 = privateKey ?: decodedManager.messageDigestBySHA(nonce)
        val finalEncodedNonce = publicKey
            ?: decodedManager.encodeBySM2(nonce, "kjkZvo/R3I9omyCP5lur9PabLDyj8flP7rcqHhEtpae6B/GjrnQZzluW7ptu3RxnpJf1If/JwIntygPYJNcIDQ==")
        val result = verifyHandler.verify(context, finStoreConfig, finalEncodedNonce)
        // A null result, a missing sign or a non-string sign makes the comparison false.
        val sign = result?.get("sign") as? String
        return nonceMd5.equals(sign, true)
    }

    @JvmStatic
    fun isApiOverrideEnabled(finStoreConfig: FinStoreConfig, offlineSdkKey: String?, isValidate: Boolean): Boolean {
        // The offline key is used only when isValidate is also true; otherwise the config's sdkKey
        // decides.
        val sdkKey = if (isValidate && isOfflineSdkKey(offlineSdkKey) && finStoreConfig.externalVerify) {
            offlineSdkKey
        } else {
            finStoreConfig.sdkKey
        }
        val sdkKeyInfo = SDKKeyInfo.parseSdkKey(sdkKey)
        return sdkKeyInfo?.apiOverride == true
    }

    /**
     * Differs from verifySdkKey only on the local path, where the offline flag is not required.
     */
    fun isBundleIdMatch(context: Context, finStoreConfig: FinStoreConfig, configVerifyHandler: IInitConfigVerifyHandler?, offlineSdkKey: String?): Boolean {
        return if (configVerifyHandler != null && isOfflineSdkKey(offlineSdkKey) && finStoreConfig.externalVerify) {
            verifyWithHandler(context, finStoreConfig, configVerifyHandler)
        } else {
            val sdkKeyInfo = SDKKeyInfo.parseSdkKey(finStoreConfig.sdkKey)
            sdkKeyInfo?.let { it.bundleID == context.packageName } ?: false
        }
    }

}
