// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.websocket

import com.syvonix.lib.applet.externallib.okhttp3.OkHttpClient
import com.syvonix.lib.applet.externallib.okhttp3.Request
import com.syvonix.lib.applet.externallib.okhttp3.WebSocket
import com.syvonix.lib.applet.externallib.okhttp3.WebSocketListener

/** Opens an applet's socket on the given client (OkHttp's own WebSocket). */
class WebSocketConnector(private val client: OkHttpClient) {
    fun newWebSocket(request: Request, listener: WebSocketListener): WebSocket = client.newWebSocket(request, listener)
}
