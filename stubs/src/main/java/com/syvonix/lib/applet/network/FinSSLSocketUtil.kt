// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.network

/** The hex form of bytes, as the file APIs read and write it. */
object FinSSLSocketUtil {
    @JvmStatic
    fun hexToBytes(hex: String): ByteArray = HexUtil.hexStringToByteArray(hex)

    @JvmStatic
    fun bytesToHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
