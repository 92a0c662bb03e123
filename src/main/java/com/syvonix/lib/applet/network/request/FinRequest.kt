/*
 * Pairs a deduplication key with an okhttp3 request and an optional typed callback;
 * FinRequestManager groups these by key so that callers sharing a key share one result.
 */
package com.syvonix.lib.applet.network.request

import com.syvonix.lib.applet.externallib.okhttp3.Request
import com.syvonix.lib.applet.interfaces.FinCallback

class FinRequest<T>(
    val key: String,
    val request: Request,
    val callback: FinCallback<T>?
) {
    override fun toString(): String {
        return "FinRequest(key='$key', request=$request, callback=$callback)"
    }
}
