/*
 * Gathers launch options for the applet named by appId and turns them into a FinAppInfo through
 * toFinAppInfo. Each setter stores one value and returns the same request, so calls can be
 * chained. toFinAppInfo reads the fields only when it runs, so setters called afterwards do not
 * reach a FinAppInfo already built.
 */
package com.syvonix.lib.applet.sdk.api.request

import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.model.DebugInfo
import com.syvonix.lib.applet.modules.store.FinAppletType

class LocalInterfaceFinAppletRequest(val apiServer: String, val appId: String) : IFinAppletRequest() {
    private var startParams: FinAppInfo.StartParams? = null
    /**
     * RELEASE unless setAppType is called; toFinAppInfo copies its value property, not the enum
     * itself.
     */
    private var appType: FinAppletType = FinAppletType.RELEASE
    private var extraData: Map<String, Any?>? = null
    /**
     * Stays false unless setForceUpdate(true) is called.
     */
    private var forceUpdate = false
    private var debugInfo: DebugInfo? = null

    fun getAppType(): FinAppletType = appType

    fun getDebugInfo(): DebugInfo? = debugInfo

    fun getExtraData(): Map<String, Any?>? = extraData

    fun getForceUpdate(): Boolean = forceUpdate

    fun getStartParams(): FinAppInfo.StartParams? = startParams

    /**
     * Always LOCAL_INTERFACE; toFinAppInfo stores this enum's name as requestType.
     */
    override fun getType(): IFinAppletRequest.Type =
        IFinAppletRequest.Type.LOCAL_INTERFACE

    fun setAppType(appType: FinAppletType): LocalInterfaceFinAppletRequest {
        this.appType = appType
        return this
    }

    fun setExtraData(extraData: Map<String, Any?>?): LocalInterfaceFinAppletRequest {
        this.extraData = extraData
        return this
    }

    fun setStartParams(params: FinAppInfo.StartParams?): LocalInterfaceFinAppletRequest {
        this.startParams = params
        return this
    }

    /**
     * Takes the object from getAppInfo() and overwrites it with this request's own fields plus the
     * inherited schemes, button, from and reLaunchMode settings; reLaunchMode is stored by its
     * name.
     */
    override fun toFinAppInfo(): FinAppInfo =
        getAppInfo().apply {
            this.appId = this@LocalInterfaceFinAppletRequest.appId
            this.requestType = this@LocalInterfaceFinAppletRequest.getType().name
            this.appType = this@LocalInterfaceFinAppletRequest.appType.value
            this.startParams = this@LocalInterfaceFinAppletRequest.startParams
            this.schemes = this@LocalInterfaceFinAppletRequest.schemes
            this.hideMiniProgramCloseButton = this@LocalInterfaceFinAppletRequest.hideMiniProgramCloseButton
            this.hideMiniProgramMoreButton = this@LocalInterfaceFinAppletRequest.hideMiniProgramMoreButton
            this.forceUpdate = this@LocalInterfaceFinAppletRequest.forceUpdate
            this.extraData = this@LocalInterfaceFinAppletRequest.extraData
            this.debugInfo = this@LocalInterfaceFinAppletRequest.debugInfo
            // Set when the conversion runs, not when the request was built, so each call gives a
            // fresh time.
            this.startTime = System.currentTimeMillis()
            this.from = this@LocalInterfaceFinAppletRequest.from
            this.reLaunchMode = this@LocalInterfaceFinAppletRequest.reLaunchMode.name
        }

    fun setForceUpdate(forceUpdate: Boolean): LocalInterfaceFinAppletRequest {
        this.forceUpdate = forceUpdate
        return this
    }

    /**
     * Takes a non-null value, so debug info can be set here but not cleared.
     */
    fun setDebugInfo(debugInfo: DebugInfo): LocalInterfaceFinAppletRequest {
        this.debugInfo = debugInfo
        return this
    }
}
