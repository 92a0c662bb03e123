/*
 * Event-bus message asking title views to show or hide their red dot.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import androidx.annotation.Keep

@Keep
data class ShowRedDotEvent(val position: Int, val show: Boolean)
