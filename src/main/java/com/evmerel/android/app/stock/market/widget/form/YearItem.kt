/*
 * Groups SeasonItem entries under one key, nesting rows two levels deep.
 */
package com.evmerel.android.app.stock.market.widget.form

data class YearItem(var key:String?=null,var value: List<SeasonItem>?=null)
