/*
 * Wraps a MifareUltralight tag technology behind the shared callback interface. fromTag builds it,
 * and the timeout and maximum transceive length are set or read on the calling thread with
 * exceptions logged. transceive goes through AsyncRunner, and its outcome is forwarded to the
 * callback. Every caught failure is reported as SYSTEM_INTERNAL_ERROR.
 */
package com.syvonix.lib.applet.api.nfc.tech

import android.nfc.Tag
import android.nfc.tech.MifareUltralight
import com.syvonix.lib.applet.api.nfc.NfcError
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.AsyncRunner

internal class MifareUltralightWrapper private constructor(private val tech: MifareUltralight) :
        BaseTagWrapper<MifareUltralight>() {

    companion object FACTORY {
        /**
         * Returns null when MifareUltralight.get finds no support for that technology on the tag.
         */
        fun fromTag(tag: Tag): MifareUltralightWrapper? {
            val tech = MifareUltralight.get(tag)
            return if (tech != null) {
                MifareUltralightWrapper(tech)
            } else {
                null
            }
        }
    }

    override fun getTech(): MifareUltralight {
        return tech
    }

    /**
     * The callback fires before this method returns, either with Unit or with the caught
     * exception's message.
     */
    override fun setTimeout(timeout: Int, callback: NfcTechWrapper.Callback<Unit>) {
        try {
            tech.timeout = timeout
            callback.onSuccess(Unit)
        } catch (t: Throwable) {
            t.printStackTrace()
            FLog.w("MifareUltralightWrapper", null, t)
            callback.onFail(NfcError.SYSTEM_INTERNAL_ERROR, t.message)
        }
    }

    override fun getMaxTransceiveLength(callback: NfcTechWrapper.Callback<Int>) {
        try {
            callback.onSuccess(tech.maxTransceiveLength)
        } catch (t: Throwable) {
            t.printStackTrace()
            FLog.w("MifareUltralightWrapper", null, t)
            callback.onFail(NfcError.SYSTEM_INTERNAL_ERROR, t.message)
        }
    }

    override fun transceive(bytes: ByteArray, callback: NfcTechWrapper.Callback<ByteArray>) {
        // The reply bytes from the tag become the success value; any error, whatever its type,
        // maps to SYSTEM_INTERNAL_ERROR.
        AsyncRunner.create<ByteArray> {
            tech.transceive(bytes)
        }.onSuccess {
            callback.onSuccess(it)
        }.onError {
            callback.onFail(NfcError.SYSTEM_INTERNAL_ERROR, it.message)
        }.start()
    }
}
