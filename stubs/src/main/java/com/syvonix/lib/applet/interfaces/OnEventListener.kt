// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.interfaces

import android.webkit.ValueCallback
import com.syvonix.lib.applet.rest.model.Package

/** What the applet's service tells its screen: load steps and events for the pages. */
interface OnEventListener {
    fun onServiceLoading()
    fun onServiceStart()
    fun onServiceReady()
    fun onApplyUpdate()
    fun onLaunchCalled()
    fun onGetPackageFailed(event: String?, subPackage: Package?, errorCode: Int, message: String?)
    fun notifyServiceSubscribeHandler(event: String?, params: String?, webViewId: Int)
    fun notifyServiceLoadPackageJs(packages: List<Package>, valueCallback: ValueCallback<String>)
    fun notifyPageSubscribeHandler(event: String?, params: String?, webViewIds: IntArray?)
    fun notifyWebSubscribeHandler(event: String?, params: String?, webViewIds: IntArray?)
}
