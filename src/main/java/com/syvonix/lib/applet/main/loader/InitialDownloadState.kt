/*
 * Constructing this loader immediately runs its onCreate, with no further setup.
 */
package com.syvonix.lib.applet.main.loader

import com.syvonix.lib.applet.main.FinAppHomeActivity

class InitialDownloadState(activity: FinAppHomeActivity) : BaseLoader(activity) {

    init {

        onCreate()
    }
}
