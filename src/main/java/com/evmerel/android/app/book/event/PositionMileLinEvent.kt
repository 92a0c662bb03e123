/*
 * Pairs a navigation type string with a MileLinColumn; the single constant supplies one navType
 * value.
 */
package com.evmerel.android.app.book.event

import com.evmerel.android.app.book.bean.MileLinColumn

class PositionMileLinEvent(val navType: String, val mileLin: MileLinColumn) {
    companion object {
        const val NAV_TYPE_CLASSIC_READING = "mileLin"
    }
}
