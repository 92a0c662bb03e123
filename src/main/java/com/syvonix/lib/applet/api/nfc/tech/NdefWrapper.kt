/*
 * Wraps an Ndef tag technology that supports only writing an NDEF message. The timeout, length,
 * UID and raw transceive calls fail at once with FUNCTION_NOT_SUPPORT. writeNdef builds a message
 * from the given records and writes it synchronously.
 */
package com.syvonix.lib.applet.api.nfc.tech

import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.Tag
import android.nfc.tech.Ndef
import com.syvonix.lib.applet.api.nfc.NfcError
import com.syvonix.lib.applet.modules.log.FLog

internal class NdefWrapper private constructor(private val tech: Ndef) : BaseTagWrapper<Ndef>() {

    companion object FACTORY {
        /**
         * Null when the tag exposes no Ndef technology.
         */
        fun fromTag(tag: Tag): NdefWrapper? {
            val tech = Ndef.get(tag)
            return if (tech != null) {
                NdefWrapper(tech)
            } else {
                null
            }
        }
    }

    override fun getTech(): Ndef {
        return tech
    }

    /**
     * Answers at once without touching the tag.
     */
    override fun setTimeout(timeout: Int, callback: NfcTechWrapper.Callback<Unit>) {
        callback.onFail(NfcError.FUNCTION_NOT_SUPPORT)
    }

    override fun getMaxTransceiveLength(callback: NfcTechWrapper.Callback<Int>) {
        callback.onFail(NfcError.FUNCTION_NOT_SUPPORT)
    }

    override fun getUid(callback: NfcTechWrapper.Callback<ByteArray>) {
        callback.onFail(NfcError.FUNCTION_NOT_SUPPORT)
    }

    override fun transceive(bytes: ByteArray, callback: NfcTechWrapper.Callback<ByteArray>) {
        callback.onFail(NfcError.FUNCTION_NOT_SUPPORT)
    }

    override fun writeNdef(records: Array<NdefRecord>, callback: NfcTechWrapper.Callback<Unit>) {
        // The write runs on the calling thread. Any failure, including one from building the
        // message, becomes SYSTEM_INTERNAL_ERROR, and a missing message is sent as an empty
        // string.
        try {
            val ndefMessage = NdefMessage(records)
            tech.writeNdefMessage(ndefMessage)
            callback.onSuccess(Unit)
        } catch (t: Throwable) {
            t.printStackTrace()
            FLog.w("NdefWrapper", null, t)
            callback.onFail(NfcError.SYSTEM_INTERNAL_ERROR, t.message ?: "")
        }
    }
}
