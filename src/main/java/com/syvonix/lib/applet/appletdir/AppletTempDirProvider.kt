/*
 * Places an applet's temporary files in a per-user folder named "temp" under the current applet
 * directory. Lookups also search the framework-version applet directory, first in its per-user
 * temp folder and then in its plain temp folder.
 */
package com.syvonix.lib.applet.appletdir

import android.content.Context
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.utils.StorageUtil
import java.io.File

class AppletTempDirProvider(
    context: Context,
    finAppletStoreName: String,
    frameworkVersion: String,
    appId: String
) : AbsAppletDirProvider(context, finAppletStoreName, frameworkVersion, appId) {

    companion object {

        /**
         * Builds a provider from the store name, framework version and app id held in an
         * AppConfig.
         */
        @JvmStatic
        fun createByAppConfig(context: Context, appConfig: AppConfig): AppletTempDirProvider {
            return AppletTempDirProvider(
                context, appConfig.finAppletStoreName, appConfig.frameworkVersion,
                appConfig.appId
            )
        }

        private const val DIR_NAME = "temp"
    }

    /**
     * Returns the applet directory, then temp, then the user folder, creating the missing folders
     * with mkdirs.
     */
    override fun getDirForWrite(): File {
        val rootDir = StorageUtil.getAppletDir(context, finAppletStoreName, appId)
        val tempDir = File(rootDir, DIR_NAME)
        val userDir = File(tempDir, getUserDir())
        if (!userDir.exists()) {
            userDir.mkdirs()
        }
        return userDir
    }

    override fun getDirsForRead(): List<File> {
        val arr = ArrayList<File>()
        val rootDir = StorageUtil.getAppletDir(context, finAppletStoreName, appId)
        val tempDir = File(rootDir, DIR_NAME)
        arr.add(File(tempDir, getUserDir()))
        val oldUserDir = StorageUtil.getFrameworkAppletDir(context, finAppletStoreName, frameworkVersion, appId)
        val oldTempDir = File(oldUserDir, DIR_NAME)
        arr.add(File(oldTempDir, getUserDir()))
        // The framework-version temp folder itself, without a user subfolder, is searched last.
        // Files placed directly in it are still found, but only after both per-user folders have
        // no match.
        arr.add(oldTempDir)
        return arr
    }
}
