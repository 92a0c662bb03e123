/*
 * Groups a list of KeyValueItem rows under one key.
 */
package com.evmerel.android.app.stock.market.widget.form

data class SeasonItem(var key:String?=null,var value: List<KeyValueItem>?=null)
