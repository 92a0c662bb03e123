/*
 * Lets implementers override only the navigation callbacks they need, since every method has an
 * empty default. onClose routes the "navigateBack" and "navigateTo" close types to the matching
 * callback and ignores any other value.
 */
package com.syvonix.lib.applet.page

interface PageNavigationListener {

    fun onNavigateBack() {
        // do nothing
    }

    fun onOpen(openType: String) {
        // do nothing
    }

    fun onClose(closeType: String) {
        when (closeType) {
            "navigateBack" -> {
                onNavigateBack()
            }
            "navigateTo" -> {
                onNavigateTo()
            }
            else -> {
                // do nothing
            }
        }
    }

    fun onNavigateTo() {
        // do nothing
    }
}
