/*
 * Wraps a MifareClassic tag technology for the same callback interface as the other wrappers.
 * fromTag builds it, and the timeout and maximum transceive length are set or read synchronously.
 * transceive runs through AsyncRunner. Any thrown exception becomes SYSTEM_INTERNAL_ERROR carrying
 * its message.
 */
package com.syvonix.lib.applet.api.nfc.tech

import android.nfc.Tag
import android.nfc.tech.MifareClassic
import com.syvonix.lib.applet.api.nfc.NfcError
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.AsyncRunner

internal class MifareClassicWrapper private constructor(private val tech: MifareClassic) :
        BaseTagWrapper<MifareClassic>() {

    companion object FACTORY {
        /**
         * Null means the tag has no MifareClassic support; the private constructor leaves this as
         * the only entry point.
         */
        fun fromTag(tag: Tag): MifareClassicWrapper? {
            val tech = MifareClassic.get(tag)
            return if (tech != null) {
                MifareClassicWrapper(tech)
            } else {
                null
            }
        }
    }

    override fun getTech(): MifareClassic {
        return tech
    }

    override fun setTimeout(timeout: Int, callback: NfcTechWrapper.Callback<Unit>) {
        try {
            tech.timeout = timeout
            callback.onSuccess(Unit)
        } catch (t: Throwable) {
            t.printStackTrace()
            FLog.w("MifareClassicWrapper", null, t)
            callback.onFail(NfcError.SYSTEM_INTERNAL_ERROR, t.message)
        }
    }

    override fun getMaxTransceiveLength(callback: NfcTechWrapper.Callback<Int>) {
        try {
            callback.onSuccess(tech.maxTransceiveLength)
        } catch (t: Throwable) {
            t.printStackTrace()
            FLog.w("MifareClassicWrapper", null, t)
            callback.onFail(NfcError.SYSTEM_INTERNAL_ERROR, t.message)
        }
    }

    override fun transceive(bytes: ByteArray, callback: NfcTechWrapper.Callback<ByteArray>) {
        // The raw bytes go to the tag unchanged, and the tag's reply is the success value; an
        // error's message is forwarded as errMsg.
        AsyncRunner.create<ByteArray> {
            tech.transceive(bytes)
        }.onSuccess {
            callback.onSuccess(it)
        }.onError {
            callback.onFail(NfcError.SYSTEM_INTERNAL_ERROR, it.message)
        }.start()
    }
}
