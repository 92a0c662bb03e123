/*
 * Wraps an IsoDep tag technology behind the shared callback interface. fromTag is the only way to
 * build one, because the constructor is private. The timeout setter and property reads run on the
 * calling thread and report through the callback. transceive is handed to AsyncRunner, whose
 * success or error handler forwards the outcome. Every caught failure reaches the callback as
 * SYSTEM_INTERNAL_ERROR with the exception's message.
 */
package com.syvonix.lib.applet.api.nfc.tech

import android.nfc.Tag
import android.nfc.tech.IsoDep
import com.syvonix.lib.applet.api.nfc.NfcError
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.AsyncRunner

internal class IsoDepWrapper private constructor(private val tech: IsoDep) :
    BaseTagWrapper<IsoDep>() {

    companion object FACTORY {
        /**
         * Returns null when IsoDep.get finds no IsoDep support on the tag, so callers must check
         * before use.
         */
        fun fromTag(tag: Tag): IsoDepWrapper? {
            val tech = IsoDep.get(tag)
            return if (tech != null) {
                IsoDepWrapper(tech)
            } else {
                null
            }
        }
    }

    override fun getTech(): IsoDep {
        return tech
    }

    override fun setTimeout(timeout: Int, callback: NfcTechWrapper.Callback<Unit>) {
        try {
            // An exception from the IsoDep setter is logged and turned into onFail rather than
            // thrown to the caller.
            tech.timeout = timeout
            callback.onSuccess(Unit)
        } catch (t: Throwable) {
            t.printStackTrace()
            FLog.w("IsoDepWrapper", null, t)
            callback.onFail(NfcError.SYSTEM_INTERNAL_ERROR, t.message)
        }
    }

    override fun getMaxTransceiveLength(callback: NfcTechWrapper.Callback<Int>) {
        try {
            callback.onSuccess(tech.maxTransceiveLength)
        } catch (t: Throwable) {
            t.printStackTrace()
            FLog.w("IsoDepWrapper", null, t)
            callback.onFail(NfcError.SYSTEM_INTERNAL_ERROR, t.message)
        }
    }

    /**
     * Delivers the historical bytes that the IsoDep reports, not a separately read identifier.
     */
    override fun getUid(callback: NfcTechWrapper.Callback<ByteArray>) {
        try {
            callback.onSuccess(tech.historicalBytes)
        } catch (t: Throwable) {
            t.printStackTrace()
            FLog.w("IsoDepWrapper", null, t)
            callback.onFail(NfcError.SYSTEM_INTERNAL_ERROR, t.message)
        }
    }

    override fun transceive(bytes: ByteArray, callback: NfcTechWrapper.Callback<ByteArray>) {
        AsyncRunner.create<ByteArray> {
            tech.transceive(bytes)
        }.onSuccess {
            callback.onSuccess(it)
        }.onError {
            callback.onFail(NfcError.SYSTEM_INTERNAL_ERROR, it.message)
        }.start()
    }
}
