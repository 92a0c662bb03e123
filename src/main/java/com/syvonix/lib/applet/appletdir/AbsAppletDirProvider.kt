package com.syvonix.lib.applet.appletdir

import android.content.Context
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.utils.AppProcessUtils
import com.syvonix.lib.applet.utils.MD5Utils
import java.io.File

/**
 * Subclasses supply the directory layout. The methods here only combine file names with those
 * directories and check that the results stay within them.
 */
abstract class AbsAppletDirProvider(
    val context: Context,
    val finAppletStoreName: String,
    val frameworkVersion: String,
    val appId: String
) {

    /**
     * 获取用于写出的目录
     */
    abstract fun getDirForWrite(): File

    /**
     * 获取用于读取的目录列表
     */
    protected abstract fun getDirsForRead(): List<File>

    /**
     * 获取已经存在的文件，如果不存在则返回空
     */
    fun getExistsFileCompat(fileName: String): File? {
        // Directories are tried in the order getDirsForRead returns them, so the first existing
        // match wins. A name such as "../x" that resolves outside its directory is skipped even if
        // the file exists.
        getDirsForRead().forEach {
            val f = File(it, fileName)
            if (f.exists() && isWithin(it, f)) {
                return f
            }
        }
        return null
    }

    /**
     * This check runs before any file is made. Calling getDirForWrite here creates that directory
     * in the shown subclasses, even when the answer is false.
     */
    fun isWithinWriteDir(fileName: String): Boolean {
        val dir = getDirForWrite()
        return isWithin(dir, File(dir, fileName))
    }

    private fun isWithin(dir: File, file: File): Boolean {
        val basePath = dir.canonicalPath
        val filePath = file.canonicalPath
        // Comparing canonical paths resolves "..", "." and symbolic links. Adding the separator
        // keeps a sibling such as "/a/store2" from passing as inside "/a/store".
        return filePath == basePath || filePath.startsWith(basePath + File.separator)
    }

    /**
     * 获取可能与文件的位置，如果存现有文件则返回存在的文件，否则返回用于写出的目录下的可能文件
     */
    fun getFileCompat(fileName: String): File {
        // An existing copy in any read directory, old locations included, is preferred. Only when
        // none exists is a path under the write directory returned, and that file may not exist
        // yet.
        val file = getExistsFileCompat(fileName)
        return file ?: File(getDirForWrite(), fileName)
    }

    /**
     * Picks the per-user subfolder name: the MD5Utils.getMD5String result for a non-empty user id,
     * otherwise a non-empty product identification, otherwise "finapplet".
     */
    protected fun getUserDir(): String {
        var uid: String?
        var pid: String?
        if (AppProcessUtils.isMainProcess(context)) {
            val config = FinAppClient.finAppConfig
            uid = config?.userId
            pid = config?.productIdentification
        } else {
            uid = FinAppEnv.finAppConfig.userId
            pid = FinAppEnv.finAppConfig.productIdentification
        }
        val userDir = if (uid.isNullOrEmpty()) {
            if (pid.isNullOrEmpty()) {
                "finapplet"
            } else {
                pid
            }
        } else {
            MD5Utils.getMD5String(uid)
        }
        return userDir
    }

    companion object {

        /**
         * Delegates with strict set to false and asserts that the result is non-null.
         */
        @JvmStatic
        fun convertFinFilePath(
            context: Context,
            appConfig: AppConfig,
            finFilePath: String
        ): String =
            convertFinFilePath(
                context, appConfig.finAppletStoreName, appConfig.frameworkVersion, appConfig.appId,
                finFilePath, false
            )!!

        @JvmStatic
        fun convertFinFilePath(
            context: Context,
            appConfig: AppConfig,
            finFilePath: String,
            strict: Boolean = false
        ): String? =
            convertFinFilePath(
                context, appConfig.finAppletStoreName, appConfig.frameworkVersion, appConfig.appId,
                finFilePath, strict
            )

        /**
         * 将 finfile:// 路径转换为本地绝对路径；strict 为 true 时只返回已存在的文件，否则返回 null
         */
        @JvmStatic
        fun convertFinFilePath(
            context: Context,
            finAppletStoreName: String,
            frameworkVersion: String,
            appId: String,
            finFilePath: String,
            strict: Boolean = false
        ): String? {
            // The lazy delegates build a provider only when a branch below first uses it.
            val usrDirProvider by lazy {
                AppletUsrDirProvider(context, finAppletStoreName, frameworkVersion, appId)
            }
            val tempDirProvider by lazy {
                AppletTempDirProvider(context, finAppletStoreName, frameworkVersion, appId)
            }
            val storeDirProvider by lazy {
                AppletStoreDirProvider(context, finAppletStoreName, frameworkVersion, appId)
            }
            // A path without the scheme is returned unchanged, unless strict is true, which gives
            // null.
            if (!finFilePath.startsWith("finfile://")) {
                return if (strict) null else finFilePath
            }

            if (finFilePath == "finfile://usr/" || finFilePath == "finfile://usr") {
                return usrDirProvider.getDirForWrite().absolutePath
            }
            if (finFilePath == "finfile://temp/" || finFilePath == "finfile://temp") {
                return tempDirProvider.getDirForWrite().absolutePath
            }
            if (finFilePath == "finfile://store/" || finFilePath == "finfile://store") {
                return storeDirProvider.getDirForWrite().absolutePath
            }
            val fileName: String = extractFinFileRelativePath(finFilePath) ?: return finFilePath
            return fileName.let { name ->
                when {
                    finFilePath.startsWith("finfile://usr/") -> {
                        if (strict) {
                            usrDirProvider.getExistsFileCompat(name)?.absolutePath
                        } else {
                            if (usrDirProvider.isWithinWriteDir(name)) {
                                usrDirProvider.getFileCompat(name).absolutePath
                            } else {
                                finFilePath
                            }
                        }
                    }
                    finFilePath.startsWith("finfile://temp/") || name.startsWith("tmp_") -> {
                        if (strict) {
                            tempDirProvider.getExistsFileCompat(name)?.absolutePath
                        } else {
                            if (tempDirProvider.isWithinWriteDir(name)) {
                                tempDirProvider.getFileCompat(name).absolutePath
                            } else {
                                finFilePath
                            }
                        }
                    }
                    finFilePath.startsWith("finfile://store/") || name.startsWith("store_") -> {
                        if (strict) {
                            storeDirProvider.getExistsFileCompat(name)?.absolutePath
                        } else {
                            if (storeDirProvider.isWithinWriteDir(name)) {
                                storeDirProvider.getFileCompat(name).absolutePath
                            } else {
                                finFilePath
                            }
                        }
                    }
                    else -> finFilePath
                }
            }
        }

        /**
         * 去掉 finfile:// 前缀及第一个匹配的目录前缀，剩余为空时返回 null
         */
        private fun extractFinFileRelativePath(finFilePathWithPre: String): String? {
            val dirs = listOf(
                "usr/",
                "temp/",
                "store/"
            )
            var finFilePath: String = finFilePathWithPre.replace("finfile://", "")
            for (dir in dirs) {
                if (finFilePath.startsWith(dir)) {
                    finFilePath = finFilePath.substringAfter(dir)
                    break
                }
            }
            if (finFilePath.isEmpty()) {
                return null
            }
            return finFilePath
        }
    }
}
