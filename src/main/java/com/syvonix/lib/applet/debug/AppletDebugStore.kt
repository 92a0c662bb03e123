/*
 * Reads and writes the per-applet debug flag kept as FinAppletExtInfo records, keyed by appId, in
 * the appletExtInfoStore. An applet with no record reads as disabled.
 */
package com.syvonix.lib.applet.debug

import android.app.Application
import android.content.Context
import com.syvonix.lib.applet.cache.ExtInfoCache
import com.syvonix.lib.applet.cache.StoreManager
import com.syvonix.lib.applet.db.entity.FinAppletExtInfo

class AppletDebugStore(context: Context, private val appId: String) {

    private val dbManager = StoreManager.getInstance(context.applicationContext as Application)

    fun setDebugEnabled(enabled: Boolean) {
        val appletExtInfo = getDao().getEntity(appId)
        // The first call creates a record even when enabled is false.
        if (appletExtInfo == null) {
            val finAppletExtInfo = FinAppletExtInfo(appId, enabled)
            getDao().saveEntity(finAppletExtInfo)
        } else {
            // Skips the save when the stored value already matches.
            if (appletExtInfo.enableDebug != enabled) {
                appletExtInfo.enableDebug = enabled
                getDao().saveEntity(appletExtInfo)
            }
        }
    }

    fun isDebugEnabled(): Boolean {
        return getDao().getEntity(appId)?.enableDebug ?: false
    }

    private fun getDao(): ExtInfoCache {
        return dbManager.appletExtInfoStore
    }
}
