/*
 * Base for home-page controllers that tie a FinPage to its hosting activity and that activity's
 * page manager.
 */
package com.syvonix.lib.applet.main.home

import com.syvonix.lib.applet.main.AppPageManager
import com.syvonix.lib.applet.main.FinAppHomeActivity

abstract class AbstractHomeController(private val activity: FinAppHomeActivity) : FinPage {
    /**
     * Looked up once at construction and kept for the controller's lifetime.
     */
    private val container: AppPageManager = AppPageManager.getInstance(activity)

    fun getActivity() = activity

    fun getContainer() = container
}
