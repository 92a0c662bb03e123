/*
 * Puts a launcher shortcut on the desktop that reopens the applet at its current path. addShortcut
 * either instantiates a host-configured ShortcutHandler by class name or builds the shortcut
 * itself. It uses the platform ShortcutManager on Android O and later and the AndroidX compat API
 * below that. Both builders take the cached applet avatar as the icon, point the shortcut at
 * UrlRouterActivity through a router URL, and show ShortcutHintDialog after the request. Only
 * release-type applets with a non-blank title get a shortcut, and its id is the appId.
 */
package com.syvonix.lib.applet.modules.shortcut

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.compressToTargetSize
import com.syvonix.lib.applet.modules.imageloader.ImageLoader
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.shortcut.dialog.ShortcutHintDialog

object ShortcutHelper {

    @JvmStatic
    fun addShortcut(activity: FinAppHomeActivity, appInfo: FinAppInfo, appletCurrentPath: String) {
        // A configured class takes over completely, and the built-in builders are then not used.
        val className = activity.appContext.finAppConfig.shortcutHandlerClass
        if (className.isNullOrEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createPinnedShortcut(activity, appInfo, appletCurrentPath)
            else createLegacyShortcut(activity, appInfo, appletCurrentPath)
        } else {
            val handler = try {
                // The class needs a public no-argument constructor and must extend
                // ShortcutHandler; a missing class, failed construction or failed cast is logged
                // as a warning and no shortcut is added.
                Class.forName(className).newInstance() as ShortcutHandler
            } catch (e: Exception) {
                FLog.w("ShortcutHelper", null, e)
                null
            }
            handler?.addToDesktop(activity, appInfo, appletCurrentPath)
        }
    }

    private fun createLegacyShortcut(context: Context, appInfo: FinAppInfo, currentPath: String) {
        // Non-release applets and applets without a title return silently.
        if (appInfo.appType.orEmpty() != "release") return
        val shortLabel = appInfo.appTitle.orEmpty()
        if (shortLabel.isBlank()) {
            return
        }

        // Any failure while reading or compressing the cached avatar leaves the icon null, and the
        // shortcut is then built without one.
        var iconCompat: IconCompat?
        try {
            val iconFile = ImageLoader.get(context).getDiskCacheFile(appInfo.appAvatar.orEmpty())
            val bitmap = BitmapFactory.decodeFile(iconFile.absolutePath)
            iconCompat = IconCompat.createWithBitmap(bitmap?.compressToTargetSize(102400, 0.8f))
        } catch (e: Exception) {
            iconCompat = null
        }

        val apiServer = appInfo.finStoreConfig.apiServer

        // The path is percent-encoded so its own separators survive, e.g. currentPath pages/a?x=1
        // becomes path=pages%2Fa%3Fx%3D1, while apiServer is appended unencoded.
        val shortcutUrl = "${context.getString(R.string.fin_applet_router_url_scheme)}://applet/appid/${appInfo.appId
            .orEmpty()}?path=${Uri.encode(currentPath)}&apiServer=$apiServer"

        val intent = Intent()
        // The component is named explicitly, so only this package's router activity receives the
        // intent.
        intent.component = ComponentName(context.packageName, "com.syvonix.lib.applet.modules.urlrouter.UrlRouterActivity")
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(shortcutUrl)

        try {
            // A null appId gives an empty shortcut id.
            val pinShortcutInfo = ShortcutInfoCompat.Builder(context, appInfo.appId ?: "")
                    .apply {
                        iconCompat?.let { setIcon(it) }
                    }
                    .setIntent(intent)
                    .setLongLabel(shortLabel)
                    .setShortLabel(shortLabel)
                    .build()
            ShortcutManagerCompat.requestPinShortcut(
                    context,
                    pinShortcutInfo,
                    null
            )

            // The hint dialog is shown right after the request, without waiting for the user or
            // launcher to accept it; any exception in this block, dialog included, is only
            // printed.
            showShortcutDialog(context, appInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same steps as createLegacyShortcut but with the platform Icon and ShortcutInfo types, and a
     * shortcut that already exists is updated instead of requested again.
     */
    @RequiresApi(26)
    private fun createPinnedShortcut(context: Context, appInfo: FinAppInfo, currentPath: String) {
        if (appInfo.appType.orEmpty() != "release") return
        val shortLabel = appInfo.appTitle.orEmpty()
        if (shortLabel.isBlank()) return

        var icon: Icon?
        try {
            val iconFile = ImageLoader.get(context).getDiskCacheFile(appInfo.appAvatar.orEmpty())
            val bitmap = BitmapFactory.decodeFile(iconFile.absolutePath)
            icon = Icon.createWithBitmap(bitmap?.compressToTargetSize(102400, 0.8f))
        } catch (e: Exception) {
            icon = null
        }

        val apiServer = appInfo.finStoreConfig.apiServer

        val shortcutUrl = "${context.getString(R.string.fin_applet_router_url_scheme)}://applet/appid/${appInfo.appId
            .orEmpty()}?path=${Uri.encode(currentPath)}&apiServer=$apiServer"

        val intent = Intent()
        intent.component = ComponentName(context.packageName, "com.syvonix.lib.applet.modules.urlrouter.UrlRouterActivity")
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(shortcutUrl)

        try {
            val pinShortcutInfo = ShortcutInfo.Builder(context, appInfo.appId ?: "")
                    .apply {
                        icon?.let { setIcon(it) }
                    }
                    .setIntent(intent)
                    .setLongLabel(shortLabel)
                    .setShortLabel(shortLabel)
                    .build()

            val hasShortcut = hasShortcut(context, appInfo.appId.orEmpty())
            val systemService = context.getSystemService(ShortcutManager::class.java)
            if (hasShortcut) {
                // Refreshes the label, icon and intent of the shortcut with this id rather than
                // prompting for a second pin.
                systemService.updateShortcuts(listOf(pinShortcutInfo))
            } else {
                systemService.requestPinShortcut(pinShortcutInfo, null)
            }

            showShortcutDialog(context, appInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun hasShortcut(context: Context, appId: String): Boolean {
        // Pinned shortcuts of this app are matched by id, which both builders set to appId.
        if (findPinnedShortcut(context, appId) != null) {
            return true
        }

        // compat launcher3
        val uri = Uri.parse("content://com.android.launcher3.settings/favorites?notify=true")
        // Fallback that asks the launcher3 favorites provider for rows whose title equals appId; a
        // query that throws is treated as finding nothing.
        val cursor = try {
            context.contentResolver.query(uri, null, "title=?", arrayOf(appId), null)
        } catch (e: Exception) {
            null
        }
        // Parsed as (count ?: 0) > 0, so a null cursor gives false.
        val isInsertedToDesktopFromMiniProgram = cursor?.count ?: 0 > 0
        cursor?.close()
        return isInsertedToDesktopFromMiniProgram
    }

    /**
     * pinnedShortcuts lists only shortcuts published by this app.
     */
    private fun findPinnedShortcut(context: Context, id: String) =
        context.getSystemService(ShortcutManager::class.java).pinnedShortcuts.find { it.id == id }

    private fun showShortcutDialog(context: Context, appInfo: FinAppInfo) {
        ShortcutHintDialog(context, appInfo).show()
    }

}
