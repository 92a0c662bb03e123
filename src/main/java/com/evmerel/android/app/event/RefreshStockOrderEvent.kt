/*
 * Value object pairing an order-by position with a sort string.
 */
package com.evmerel.android.app.event

data class RefreshStockOrderEvent(val orderByPosition: Int, val sort: String)
