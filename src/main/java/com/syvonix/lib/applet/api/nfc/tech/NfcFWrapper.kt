/*
 * Adapts Android's NfcF technology to NfcTechWrapper, offering timeout, transceive and
 * maximum-length operations. Instances come only from wrap, which yields null when the tag lacks
 * NfcF. setTimeout writes the value to the tag and reports synchronously. transceive runs through
 * AsyncRunner, and every failure maps to SYSTEM_INTERNAL_ERROR.
 */
package com.syvonix.lib.applet.api.nfc.tech

import android.nfc.Tag
import android.nfc.tech.NfcF
import com.syvonix.lib.applet.api.nfc.NfcError
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.AsyncRunner

internal class NfcFWrapper private constructor(private val tech: NfcF) :
    BaseTagWrapper<NfcF>() {

    override fun getTech(): NfcF = tech

    companion object {
        private const val TAG = "NfcFWrapper"

        /**
         * A null from NfcF.get propagates, so callers must handle tags without NfcF.
         */
        fun wrap(tag: Tag): NfcFWrapper? = NfcF.get(tag)?.let { NfcFWrapper(it) }
    }

    override fun setTimeout(timeout: Int, callback: NfcTechWrapper.Callback<Unit>) {
        try {
            // Any throwable from the setter is logged and reported through onFail rather than
            // thrown to the caller.
            tech.timeout = timeout
            callback.onSuccess(Unit)
        } catch (t: Throwable) {
            t.printStackTrace()
            FLog.w(TAG, null, t)
            callback.onFail(NfcError.SYSTEM_INTERNAL_ERROR, t.message)
        }
    }

    override fun transceive(bytes: ByteArray, callback: NfcTechWrapper.Callback<ByteArray>) {
        AsyncRunner.create { tech.transceive(bytes) }
                .onSuccess { callback.onSuccess(it) }
                .onError { callback.onFail(NfcError.SYSTEM_INTERNAL_ERROR, it.message) }
                .start()
    }

    override fun getMaxTransceiveLength(callback: NfcTechWrapper.Callback<Int>) {
        try {
            callback.onSuccess(tech.maxTransceiveLength)
        } catch (t: Throwable) {
            t.printStackTrace()
            FLog.w(TAG, null, t)
            callback.onFail(NfcError.SYSTEM_INTERNAL_ERROR, t.message)
        }
    }
}
