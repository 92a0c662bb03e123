// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.applet_scope.config

/** How the host wants the scope management screen's title bar (sent as JSON in its intent). */
class AppletScopeManagerConfig(val backImageRes: Int? = null, val isCenterTitle: Boolean? = null)
