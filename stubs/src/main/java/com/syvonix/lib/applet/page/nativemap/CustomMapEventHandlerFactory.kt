// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.nativemap

import android.view.View
import android.view.ViewGroup
import com.syvonix.lib.applet.sdk.map.CustomMapEventHandler

/** Gives the host's own map handler: the app registers none. */
internal object CustomMapEventHandlerFactory : () -> CustomMapEventHandler? {
    override fun invoke(): CustomMapEventHandler? = null
}

/** Whether a view is still inside a view tree. */
internal object ViewContainsCheck {
    fun containsView(root: ViewGroup, view: View): Boolean {
        var parent = view.parent
        while (parent != null) {
            if (parent === root) return true
            parent = parent.parent
        }
        return false
    }
}
