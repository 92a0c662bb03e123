/*
 * Pairs a WebSocket close code with its reason text; toString labels the pair ClosedBean.
 */
package com.syvonix.lib.applet.api.websocket

data class CloseInfo(val code: Int, val reason: String) {
    override fun toString(): String {
        return "ClosedBean(code=$code, reason=$reason)"
    }
}
