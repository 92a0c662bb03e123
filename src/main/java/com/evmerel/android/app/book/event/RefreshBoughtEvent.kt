/*
 * Holds an integer type; the two constants supply 0 and 1.
 */
package com.evmerel.android.app.book.event

class RefreshBoughtEvent(val type: Int) {
    companion object {
        const val REFRESH_COURSE: Int = 0
        const val REFRESH_VIDEO_PAY: Int = 1
    }
}
