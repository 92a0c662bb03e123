/*
 * Places an applet's user data in a per-user folder named "userdata" under the current applet
 * directory. Reads fall back to the same folder under the framework-version applet directory.
 */
package com.syvonix.lib.applet.appletdir

import android.content.Context
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.utils.StorageUtil
import java.io.File

class AppletUsrDirProvider(
    context: Context,
    finAppletStoreName: String,
    frameworkVersion: String,
    appId: String
) : AbsAppletDirProvider(context, finAppletStoreName, frameworkVersion, appId) {

    companion object {

        @JvmStatic
        fun createByAppConfig(
            context: Context, appConfig: AppConfig
        ): AppletUsrDirProvider {
            return AppletUsrDirProvider(
                context, appConfig.finAppletStoreName, appConfig.frameworkVersion,
                appConfig.appId
            )
        }

        /**
         * On disk the folder is "userdata", although convertFinFilePath reaches it through the
         * "usr" prefix.
         */
        private const val DIR_NAME = "userdata"
    }

    /**
     * Returns the applet directory, then userdata, then the user folder, creating the missing
     * folders with mkdirs.
     */
    override fun getDirForWrite(): File {
        val rootDir = StorageUtil.getAppletDir(context, finAppletStoreName, appId)
        val usrDir = File(rootDir, DIR_NAME)
        val userDir = File(usrDir, getUserDir())
        if (!userDir.exists()) {
            userDir.mkdirs()
        }
        return userDir
    }

    override fun getDirsForRead(): List<File> {
        val arr = ArrayList<File>()
        val rootDir = StorageUtil.getAppletDir(context, finAppletStoreName, appId)
        // The current location comes first, so an existing file there wins over the
        // framework-version copy added next.
        arr.add(File(rootDir, "$DIR_NAME/" + getUserDir()))
        val oldUserDir = StorageUtil.getFrameworkAppletDir(context, finAppletStoreName, frameworkVersion, appId)
        arr.add(File(oldUserDir, "$DIR_NAME/" + getUserDir()))
        return arr
    }
}
