/*
 * Constructing this loader immediately runs onCreate, with no other setup.
 */
package com.syvonix.lib.applet.main.loader

import com.syvonix.lib.applet.main.FinAppHomeActivity

class OfflineDownloadState(activity: FinAppHomeActivity) : BaseLoader(activity) {

    init {
        onCreate()
    }


}
