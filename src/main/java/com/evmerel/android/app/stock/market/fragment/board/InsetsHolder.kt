/*
 * Holds four process-wide, mutable inset values, each starting at zero.
 */
package com.evmerel.android.app.stock.market.fragment.board

object InsetsHolder {
    var leftInset = 0

    var rightInset = 0

    var bottomInset = 0

    var topInset = 0
}
