/*
 * Wraps a string message, with three companion constants as predefined tab values.
 */
package com.evmerel.android.app.event

class TabEvent(val msg: String) {
    companion object {
        const val TAB_ATTITUDE = "tabAttitude"
        const val TAB_BOOK = "tabBook"
        const val TAB_STOCK = "tabStock"
    }
}
