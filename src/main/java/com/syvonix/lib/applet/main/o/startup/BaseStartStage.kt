/*
 * Common abstract base that gives the startup stages one shared type over AbsFinAppletState.
 */
package com.syvonix.lib.applet.main.o.startup

import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.state.AbsFinAppletState

abstract class BaseStartStage(activity: FinAppHomeActivity) : AbsFinAppletState(activity)
