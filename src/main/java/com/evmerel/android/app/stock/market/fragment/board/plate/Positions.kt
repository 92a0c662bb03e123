/*
 * Holds tab indexes shared process-wide; BigPlateFragment resets them to zero.
 */
package com.evmerel.android.app.stock.market.fragment.board.plate

object Positions {
  var allPosition = 0
  var aPosition = 0
  var hkPosition = 0
  var usPosition = 0
}
