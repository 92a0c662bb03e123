/*
 * Pairs a message type string with a reassignable payload that may be null.
 */
package com.evmerel.android.app.network.websocket

data class WebSocketResult(val type: String, var data: Any?)
