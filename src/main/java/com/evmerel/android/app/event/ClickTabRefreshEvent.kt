/*
 * Wraps one immutable msg string; the companion defines three tab name constants.
 */
package com.evmerel.android.app.event

class ClickTabRefreshEvent(val msg: String) {
    companion object {
        const val TAB_STOCK = "tabStock"
        const val TAB_BOOK = "tabBook"
        const val TAB_ATTITUDE = "tabAttitude"
    }
}
