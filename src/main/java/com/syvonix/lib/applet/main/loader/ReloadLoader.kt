/*
 * Only behavior: construction triggers the inherited onCreate via init.
 */
package com.syvonix.lib.applet.main.loader

import com.syvonix.lib.applet.main.FinAppHomeActivity

internal class ReloadLoader(activity: FinAppHomeActivity) : BaseLoader(activity) {

    init {
        onCreate()
    }
}
