/*
 * Places an applet's store files in a per-user folder named "store". New files are written under
 * the current applet directory. Existing files are also looked up under the framework-version
 * applet directory, so both locations stay readable through the base class lookups.
 */
package com.syvonix.lib.applet.appletdir

import android.content.Context
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.utils.StorageUtil
import java.io.File

class AppletStoreDirProvider(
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
        fun createByAppConfig(
            context: Context, appConfig: AppConfig
        ): AppletStoreDirProvider {
            return AppletStoreDirProvider(
                context, appConfig.finAppletStoreName, appConfig.frameworkVersion,
                appConfig.appId
            )
        }

        private const val DIR_NAME = "store"
    }

    /**
     * Returns the applet directory, then store, then the user folder, creating the missing folders
     * with mkdirs.
     */
    override fun getDirForWrite(): File {
        val rootDir = StorageUtil.getAppletDir(context, finAppletStoreName, appId)
        val storeDir = File(rootDir, DIR_NAME)
        val userDir = File(storeDir, getUserDir())
        if (!userDir.exists()) {
            userDir.mkdirs()
        }
        return userDir
    }

    override fun getDirsForRead(): List<File> {
        val arr = ArrayList<File>()
        val rootDir = StorageUtil.getAppletDir(context, finAppletStoreName, appId)
        // The current location is listed first, so getExistsFileCompat prefers it over the copy
        // under the framework-version directory added next.
        arr.add(File(rootDir, "$DIR_NAME/" + getUserDir()))
        val oldUserDir = StorageUtil.getFrameworkAppletDir(context, finAppletStoreName, frameworkVersion, appId)
        arr.add(File(oldUserDir, "$DIR_NAME/" + getUserDir()))
        return arr
    }
}
