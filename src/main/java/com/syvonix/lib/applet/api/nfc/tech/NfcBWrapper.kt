/*
 * Adapts Android's NfcB technology to NfcTechWrapper, offering timeout, transceive and
 * maximum-length operations. Instances come only from wrap, which yields null when the tag lacks
 * NfcB. setTimeout reports success without touching the tag, and transceive runs through
 * AsyncRunner.
 */
package com.syvonix.lib.applet.api.nfc.tech

import android.nfc.Tag
import android.nfc.tech.NfcB
import com.syvonix.lib.applet.api.nfc.NfcError
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.AsyncRunner

internal class NfcBWrapper private constructor(private val tech: NfcB) :
    BaseTagWrapper<NfcB>() {

    override fun getTech(): NfcB = tech

    companion object {
        private const val TAG = "NfcBWrapper"

        /**
         * A null from NfcB.get propagates, so callers must handle tags that do not support NfcB.
         */
        fun wrap(tag: Tag): NfcBWrapper? = NfcB.get(tag)?.let { NfcBWrapper(it) }
    }

    // NfcB has no timeout setting, so this always succeeds.
    override fun setTimeout(timeout: Int, callback: NfcTechWrapper.Callback<Unit>) {
        callback.onSuccess(Unit)
    }

    override fun transceive(bytes: ByteArray, callback: NfcTechWrapper.Callback<ByteArray>) {
        AsyncRunner.create { tech.transceive(bytes) }
                .onSuccess { callback.onSuccess(it) }
                .onError { callback.onFail(NfcError.SYSTEM_INTERNAL_ERROR, it.message) }
                .start()
    }

    override fun getMaxTransceiveLength(callback: NfcTechWrapper.Callback<Int>) {
        try {
            // A throwable from reading the length or from onSuccess is logged and reported as
            // SYSTEM_INTERNAL_ERROR.
            callback.onSuccess(tech.maxTransceiveLength)
        } catch (t: Throwable) {
            t.printStackTrace()
            FLog.w(TAG, null, t)
            callback.onFail(NfcError.SYSTEM_INTERNAL_ERROR, t.message)
        }
    }
}
