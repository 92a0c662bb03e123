/*
 * Pairs an optional message with an untyped payload for one bus event.
 */
package com.evmerel.android.app.util.livedatabus

data class LiveDataMsg(
    @get:JvmName("getMessage")
    val msg: String?,
    @get:JvmName("getPayload")
    val data: Any?
)
