/*
 * Tracks whether the last connect attempt succeeded by wrapping the caller's callback around the
 * inherited default connect, and answers isConnected from that flag.
 */
package com.syvonix.lib.applet.api.nfc.tech

import android.nfc.tech.TagTechnology
import com.syvonix.lib.applet.api.nfc.NfcError

internal abstract class BaseTagWrapper<T : TagTechnology> : NfcTechWrapper<T> {

    /**
     * Only connect sets this, and isConnected is final, so subclasses always report this flag
     * unchanged.
     */
    private var connected: Boolean = false

    final override fun isConnected(): Boolean {
        return connected
    }

    // Keeps the connection state in step with the result of the default connect.
    override fun connect(callback: NfcTechWrapper.Callback<Unit>) {
        super.connect(object : NfcTechWrapper.Callback<Unit> {
            override fun onSuccess(t: Unit) {
                connected = true
                callback.onSuccess(t)
            }

            override fun onFail(error: NfcError, errMsg: String?) {
                connected = false
                callback.onFail(error, errMsg)
            }
        })
    }
}
