// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.widget

/** The runtime's small dialog; here only its listener. */
class WidgetView {
    /** Told when the widget is hidden. */
    interface WidgetVisibilityListener {
        fun onHide(name: String, visible: Boolean) {}
    }
}
