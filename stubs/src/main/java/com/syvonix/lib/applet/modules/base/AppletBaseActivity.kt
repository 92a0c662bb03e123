// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.base

/** The runtime's own screens beside the applet screen (scan, feedback, scope settings). */
open class AppletBaseActivity : BaseActivity()
