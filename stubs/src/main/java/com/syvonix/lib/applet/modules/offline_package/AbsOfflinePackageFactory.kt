// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.offline_package

import android.app.Activity
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.rest.model.Package
import com.syvonix.lib.applet.utils.FileUtil
import java.io.File

/**
 * What a host implements to hand an offline applet its packages (the config names the class): the package
 * file, checked against its md5, with a few retries.
 */
abstract class AbsOfflinePackageFactory {
    class VerifyResult(val success: Boolean?, val errCode: Int, val errMsg: String)

    private val retryCounts = HashMap<String, Int>()

    abstract fun getPackageFile(activity: Activity, appInfo: FinAppInfo, pack: Package, callback: FinCallback<File?>)

    open fun retryIfError(): Boolean = true

    fun getPackageRetryCount(pack: Package): Int = retryCounts[pack.name.orEmpty()] ?: 0

    fun recordPackageRetryCount(pack: Package) {
        retryCounts[pack.name.orEmpty()] = getPackageRetryCount(pack) + 1
    }

    fun removePackageRetryCount(pack: Package) {
        retryCounts.remove(pack.name.orEmpty())
    }

    /** The file is the package when its md5 is the package's. */
    fun verifyPackageFile(pack: Package, file: File): VerifyResult {
        val md5 = pack.fileMd5
        return if (md5.isNullOrEmpty() || FileUtil.getFileMd5(file).equals(md5, ignoreCase = true)) {
            VerifyResult(true, 0, "")
        } else {
            VerifyResult(false, 13020, "package md5 mismatch")
        }
    }

    companion object {
        /** The host's factory, by class name; null when it cannot be made. */
        fun create(className: String): AbsOfflinePackageFactory? =
            runCatching { Class.forName(className).newInstance() as AbsOfflinePackageFactory }.getOrNull()
    }
}
