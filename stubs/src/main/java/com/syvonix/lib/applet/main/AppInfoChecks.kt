// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.main

import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.sdk.api.request.IFinAppletRequest

/** Where an applet comes from: the store, local files, the host's assets or the host's own interface. */
object AppInfoChecks {
    @JvmStatic
    fun isLocalApplet(info: FinAppInfo): Boolean = info.isLocalApplet

    @JvmStatic
    fun isLocalAssetsApplet(info: FinAppInfo): Boolean = info.isLocalAssetsApplet

    @JvmStatic
    fun isLocalInterfaceApplet(info: FinAppInfo): Boolean = info.isLocalInterfaceApplet

    @JvmStatic
    fun isLocalInterfaceApplet(applet: FinApplet): Boolean =
        applet.appletType == IFinAppletRequest.Type.LOCAL_INTERFACE.name

    /** An applet whose packages arrive encrypted (it carries their key). */
    @JvmStatic
    fun isCryptApplet(info: FinAppInfo): Boolean = !info.cryptInfo.isNullOrEmpty()

    /** An applet asked for by its id rather than by a QR code. */
    @JvmStatic
    fun isRequestByAppId(info: FinAppInfo): Boolean = info.codeId.isNullOrEmpty()

    @JvmStatic
    fun isReleaseWithApiServerNull(info: FinAppInfo): Boolean =
        info.appType == "release" && info.finStoreConfig?.apiServer.isNullOrEmpty()

    /** Whether the scope dialog hides its auth info: the applets' info here marks none hidden or unavailable. */
    @JvmStatic
    fun isAuthInfoHidden(info: FinAppInfo): Boolean = false

    @JvmStatic
    fun isAuthInfoUnavailable(info: FinAppInfo): Boolean = false
}

/** An applet that the host's own interface serves. */
fun isLocalInterfaceApplet(applet: FinApplet): Boolean =
    applet.appletType == IFinAppletRequest.Type.LOCAL_INTERFACE.name
