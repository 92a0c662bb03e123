// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.main.load

import com.syvonix.lib.applet.cache.StoreManager
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.event.FrameworkEventListener
import com.syvonix.lib.applet.modules.store.FinAppletType

/** Starts loading an applet by its kind: from local files, encrypted, or from the store (per type). */
interface IFinAppletLoadEntry {
    fun loadLocalAssets(finAppInfo: FinAppInfo)
    fun loadLocalApplet(finAppInfo: FinAppInfo)
    fun loadCrypt(finAppInfo: FinAppInfo)
    fun loadRemoteDebug(finAppInfo: FinAppInfo)
    fun loadReview(finAppInfo: FinAppInfo)
    fun loadDevelopment(finAppInfo: FinAppInfo)
    fun loadTrial(finAppInfo: FinAppInfo)
    fun loadRelease(finAppInfo: FinAppInfo)
    fun loadTemporary(finAppInfo: FinAppInfo)
}

/**
 * Hands each kind of applet to the launch state that loads it: local ones load directly, encrypted ones
 * through their key, store ones from the device's copy (then checked for updates) or downloaded.
 */
class AppletLoader(
    private val activity: FinAppHomeActivity,
    private val eventListener: FrameworkEventListener
) : IFinAppletLoadEntry {

    private val stateManager
        get() = activity.finAppletContainer.getLoadManager().finAppletStateManager

    private fun loadFromStore(finAppInfo: FinAppInfo) {
        val type = runCatching { FinAppletType.parse(finAppInfo.appType.orEmpty()) }.getOrNull()
        val local = finAppInfo.appId?.let { id ->
            type?.let { StoreManager.getInstance(activity.application).appletStore.loadByType(id, it) }
        }
        if (local != null && !finAppInfo.isForceUpdate) {
            stateManager.startWithCache(finAppInfo, local, eventListener)
        } else {
            stateManager.startNormalDownload(finAppInfo, eventListener)
        }
    }

    override fun loadLocalAssets(finAppInfo: FinAppInfo) = stateManager.startDirectDownload(finAppInfo, eventListener)

    override fun loadLocalApplet(finAppInfo: FinAppInfo) = stateManager.startDirectDownload(finAppInfo, eventListener)

    override fun loadCrypt(finAppInfo: FinAppInfo) = stateManager.startCryptDownload(finAppInfo, eventListener)

    override fun loadRemoteDebug(finAppInfo: FinAppInfo) = stateManager.startNormalDownload(finAppInfo, eventListener)

    override fun loadReview(finAppInfo: FinAppInfo) = stateManager.startNormalDownload(finAppInfo, eventListener)

    override fun loadDevelopment(finAppInfo: FinAppInfo) = stateManager.startNormalDownload(finAppInfo, eventListener)

    override fun loadTrial(finAppInfo: FinAppInfo) = stateManager.startNormalDownload(finAppInfo, eventListener)

    override fun loadRelease(finAppInfo: FinAppInfo) = loadFromStore(finAppInfo)

    override fun loadTemporary(finAppInfo: FinAppInfo) = stateManager.startNormalDownload(finAppInfo, eventListener)
}
