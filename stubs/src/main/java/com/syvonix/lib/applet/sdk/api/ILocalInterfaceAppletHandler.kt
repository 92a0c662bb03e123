// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.sdk.api

import android.content.Context
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.sdk.api.request.LocalInterfaceFinAppletRequest
import com.syvonix.lib.applet.sdk.model.FetchAppletInfo
import com.syvonix.lib.applet.sdk.model.FetchFrameworkInfo
import com.syvonix.lib.applet.sdk.model.FetchPackage
import java.io.File

/**
 * What a host implements to serve applets from its own interface instead of an applet store (the config
 * names the class). The app names none.
 */
interface ILocalInterfaceAppletHandler {
    fun getAppletInfo(context: Context, request: LocalInterfaceFinAppletRequest, callback: FinCallback<FetchAppletInfo>)

    fun getFrameworkInfo(context: Context, request: LocalInterfaceFinAppletRequest, callback: FinCallback<FetchFrameworkInfo>)

    fun downloadApplet(
        context: Context,
        request: LocalInterfaceFinAppletRequest,
        appletInfo: FetchAppletInfo,
        fetchPackage: FetchPackage,
        file: File,
        callback: FinCallback<String>
    )

    fun downloadFramework(
        context: Context,
        request: LocalInterfaceFinAppletRequest,
        frameworkInfo: FetchFrameworkInfo,
        file: File,
        callback: FinCallback<String>
    )
}
