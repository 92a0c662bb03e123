/*
 * Builds an applet state whose constructor calls onCreate at once, so creating the object runs the
 * inherited startup hook.
 */
package com.syvonix.lib.applet.main.o.home

import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.state.AbsFinAppletState

internal class HomeStartStage(activity: FinAppHomeActivity) : AbsFinAppletState(activity) {

    init {
        onCreate()
    }
}
