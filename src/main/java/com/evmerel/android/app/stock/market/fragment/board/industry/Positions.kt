/*
 * Holds shared tab positions, which IndustryDetailFragment resets to zero when destroyed.
 */
package com.evmerel.android.app.stock.market.fragment.board.industry

object Positions {
    var aPosition: Int = 0
    var hkPosition: Int = 0
    var usPosition: Int = 0
    var allPosition: Int = 0

}
