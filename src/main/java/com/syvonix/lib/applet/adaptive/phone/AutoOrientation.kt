/*
 * Adds no behavior to MainAdaptive; all its orientation handling is inherited unchanged.
 */
package com.syvonix.lib.applet.adaptive.phone

import com.syvonix.lib.applet.adaptive.MainAdaptive
import com.syvonix.lib.applet.main.FinAppHomeActivity

internal class AutoOrientation(activity: FinAppHomeActivity) : MainAdaptive(activity)
