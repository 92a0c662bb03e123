// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

/** Holds the runtime's native core; there is none here, so stored contents are kept as they are (no SM4). */
class SdkCoreHolder private constructor() {
    class SdkCore {
        fun encodeContentBySM(content: String): String = content

        fun decodeContentBySM(content: String): String = content

        /** Keys are decrypted by the native core; there is none here, so no key decodes (the SDK key check refuses). */
        fun decodeKey(data: String): String = ""

        fun decodeKeyBySM(data: String): String = ""

        /** A digest in place of SM3, which needs the native core. */
        fun messageDigestBySM(content: String): String = messageDigestBySHA(content)

        fun messageDigestBySHA(content: String): String =
            java.security.MessageDigest.getInstance("SHA-256").digest(content.toByteArray())
                .joinToString("") { "%02x".format(it) }

        /** Stream decompression runs in the native core; here it checks nothing and reports success. */
        fun makeDecompressStart(path: String): Long = 0L

        fun makeDecompressUpdate(id: Long, buffer: ByteArray, length: Int) {}

        fun makeDecompressEnd(id: Long): Int = 0

        /** The licence service's SM2 key pair comes from the native core; there is none here, so no key. */
        val sM2Key: Map<String, String>
            get() = emptyMap()

        /** SM2 needs the native core: nothing is decrypted, so every licence answer is refused. */
        fun decodeBySM2(data: String, base64PrivateKey: String): String? = null

        /** SM2 needs the native core: nothing is encrypted, so no SDK key check can pass. */
        fun encodeBySM2(data: String, base64PublicKey: String): String = ""
    }

    private val sdkCore = SdkCore()

    fun getSdkCore(): SdkCore = sdkCore

    companion object {
        @JvmStatic
        val instance = SdkCoreHolder()

        @JvmStatic
        fun get(): SdkCore = instance.sdkCore

        @JvmStatic
        fun getManager(): SdkCore = get()

        @JvmStatic
        fun getSdkCoreManager(): SdkCore = get()
    }
}
