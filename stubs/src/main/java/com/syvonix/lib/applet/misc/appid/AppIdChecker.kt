// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.misc.appid

import com.syvonix.lib.applet.utils.SdkCoreHolder
import java.io.File

/**
 * Which applets are read from packed (ftpkg, stream-loaded) packages rather than unzipped files. Packed
 * packages are read by the runtime's native core, which this host lacks: here no applet is packed, so every
 * applet is read from its unzipped files.
 */
object AppIdChecker {
    private val downloading = HashMap<String, Boolean>()
    private val ftpkg = HashMap<String, Boolean>()
    private val streamLoad = HashMap<String, Boolean>()
    private val marked = HashMap<String, Boolean>()

    /** Whether the applet's files come from its packed package. */
    @JvmStatic
    fun check(appId: String?): Boolean = isFtpkgApplet(appId)

    @JvmStatic
    fun isSupported(appId: String?): Boolean = check(appId)

    @JvmStatic
    fun isBuiltInApplet(appId: String?): Boolean = false

    @JvmStatic
    fun put(appId: String?, isDownloading: Boolean) {
        downloading[appId.orEmpty()] = isDownloading
    }

    @JvmStatic
    fun clear() = downloading.clear()

    @JvmStatic
    fun isFtpkgApplet(appId: String?): Boolean = ftpkg[appId.orEmpty()] == true

    @JvmStatic
    fun setFtpkgApplet(appId: String?, value: Boolean) {
        ftpkg[appId.orEmpty()] = value
    }

    @JvmStatic
    fun isStreamLoad(appId: String?): Boolean = streamLoad[appId.orEmpty()] == true

    @JvmStatic
    fun setStreamLoad(appId: String?, value: Boolean) {
        streamLoad[appId.orEmpty()] = value
    }

    @JvmStatic
    fun isMarked(appId: String?): Boolean = marked[appId.orEmpty()] == true

    @JvmStatic
    fun setMarked(appId: String?, value: Boolean) {
        marked[appId.orEmpty()] = value
    }

    @JvmStatic
    fun onStreamPackageReady() {}

    /** A packed package file, opened for reading its entries. */
    @JvmStatic
    fun open(path: String): File = File(path)

    /** An entry of a packed package: with no native reader, the entry's file beside the package. */
    @JvmStatic
    fun readBytes(pack: File, name: String): ByteArray =
        File(pack.parentFile, name).takeIf { it.exists() }?.readBytes() ?: ByteArray(0)

    @JvmStatic
    fun readBytes(path: String): ByteArray = File(path).takeIf { it.exists() }?.readBytes() ?: ByteArray(0)

    /** An entry of a packed package's bytes; with no native core they are read as they are. */
    @JvmStatic
    fun decrypt(bytes: ByteArray, name: String): ByteArray = bytes

    @JvmStatic
    fun getCache(): SdkCoreHolder.SdkCore = SdkCoreHolder.get()

    /** Applets whose files are read as a stream (built-in special ids); none here. */
    @JvmStatic
    fun isSpecialAppId(appId: String?): Boolean = false

    @JvmStatic
    fun isStreamLoadEnabled(appId: String?): Boolean = isStreamLoad(appId)
    /** The applet's files are read as a stream (see [isStreamLoad]). */
    @JvmStatic
    fun isStreamLoadApplet(appId: String?): Boolean = isStreamLoad(appId)

    /** Whether the applet runs from a developer's tool (read from its unpacked source as it changes): none here. */
    @JvmStatic
    fun isDevelopAppId(appId: String?): Boolean = false
}
