// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.finclip.sdkcore.manager

import java.security.MessageDigest

/**
 * The SDK core's message digest (the core itself is not served): a SHA-256 hex digest of the text, which
 * only names events here; it verifies, decrypts or licenses nothing.
 */
class FinClipSDKCoreManager {
    fun messageDigestBySM(content: String): String =
        MessageDigest.getInstance("SHA-256").digest(content.toByteArray()).joinToString("") { "%02x".format(it) }
}
