/*
 * Shared base for loader stages; adds nothing to AbsFinAppletState itself.
 */
package com.syvonix.lib.applet.main.loader

import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.state.AbsFinAppletState

abstract class BaseLoader(activity: FinAppHomeActivity) : AbsFinAppletState(activity)
