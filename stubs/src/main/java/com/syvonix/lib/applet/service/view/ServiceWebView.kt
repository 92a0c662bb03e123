// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.service.view

import android.content.Context
import com.syvonix.lib.applet.page.view.webview.FinWebView

/** The hidden web view that runs the applet's service scripts. */
class ServiceWebView(context: Context) : FinWebView(context)
