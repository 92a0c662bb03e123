/*
 * Holds one labeled row; the adapter reads only key and value.
 */
package com.evmerel.android.app.stock.market.widget.form

data class KeyValueItem(var key:String?=null,var value:String?=null,var value2:String?=null,var value3:String?=null)
