/*
 * Wraps an NfcV tag technology behind the shared tag-wrapper callbacks. transceive runs through
 * AsyncRunner, but the maximum-length query runs inline on the caller's thread. Failures in both
 * are reported as SYSTEM_INTERNAL_ERROR with the exception message.
 */
package com.syvonix.lib.applet.api.nfc.tech

import android.nfc.Tag
import android.nfc.tech.NfcV
import com.syvonix.lib.applet.api.nfc.NfcError
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.AsyncRunner

internal class NfcVWrapper private constructor(private val tech: NfcV) : BaseTagWrapper<NfcV>() {

    companion object {

        /**
         * Returns null when the tag does not support NfcV, because NfcV.get yields null in that
         * case.
         */
        fun fromTag(tag: Tag): NfcVWrapper? {
            val v = NfcV.get(tag)
            return v?.let {
                NfcVWrapper(it)
            }
        }

    }

    override fun getTech(): NfcV {
        return tech
    }

    override fun transceive(bytes: ByteArray, callback: NfcTechWrapper.Callback<ByteArray>) {
        AsyncRunner.create<ByteArray> { tech.transceive(bytes) }
            .onSuccess { result -> callback.onSuccess(result) }
            .onError { error -> callback.onFail(NfcError.SYSTEM_INTERNAL_ERROR, error.message) }
            .start()
    }

    override fun getMaxTransceiveLength(callback: NfcTechWrapper.Callback<Int>) {
        try {
            callback.onSuccess(tech.maxTransceiveLength)
        } catch (e: Throwable) {
            e.printStackTrace()
            FLog.w("NfcVWrapper", null, e)
            callback.onFail(NfcError.SYSTEM_INTERNAL_ERROR, e.message)
        }
    }

    override fun setTimeout(timeout: Int, callback: NfcTechWrapper.Callback<Unit>) {
        // No timeout is applied, just callback success
        callback.onSuccess(Unit)
    }

}
