/*
 * Adapts Android's NfcA technology to the callback-based NfcTechWrapper contract, adding ATQA and
 * SAK reads to timeout, transceive and maximum-length queries. Instances come only from wrap,
 * which yields null when the tag lacks NfcA. Getters and setTimeout run synchronously and call the
 * callback before returning, while transceive hands the blocking exchange to AsyncRunner and
 * reports through its handlers. Every failure is logged and reported as SYSTEM_INTERNAL_ERROR with
 * the throwable's message.
 */
package com.syvonix.lib.applet.api.nfc.tech

import android.nfc.Tag
import android.nfc.tech.NfcA
import com.syvonix.lib.applet.api.nfc.NfcError
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.AsyncRunner

internal class NfcAWrapper private constructor(private val tech: NfcA) :
    BaseTagWrapper<NfcA>() {

    override fun getTech(): NfcA = tech

    companion object {
        private const val TAG = "NfcAWrapper"

        /**
         * NfcA.get returns null for a tag without NfcA, and the safe call passes that null on
         * instead of building a wrapper.
         */
        fun wrap(tag: Tag): NfcAWrapper? = NfcA.get(tag)?.let { NfcAWrapper(it) }
    }

    override fun setTimeout(timeout: Int, callback: NfcTechWrapper.Callback<Unit>) {
        try {
            tech.timeout = timeout
            callback.onSuccess(Unit)
        } catch (t: Throwable) {
            t.printStackTrace()
            FLog.w(TAG, null, t)
            callback.onFail(NfcError.SYSTEM_INTERNAL_ERROR, t.message)
        }
    }

    override fun getAtqa(callback: NfcTechWrapper.Callback<ByteArray>) {
        try {
            // onSuccess runs inside the try, so a throwable escaping the callback itself is caught
            // and also reported through onFail.
            callback.onSuccess(tech.atqa)
        } catch (t: Throwable) {
            t.printStackTrace()
            FLog.w(TAG, null, t)
            callback.onFail(NfcError.SYSTEM_INTERNAL_ERROR, t.message)
        }
    }

    override fun transceive(bytes: ByteArray, callback: NfcTechWrapper.Callback<ByteArray>) {
        // The lambda's return value reaches onSuccess, and any throwable from tech.transceive
        // reaches onError instead.
        AsyncRunner.create { tech.transceive(bytes) }
                .onSuccess { callback.onSuccess(it) }
                .onError {
                    // This path logs without printing a stack trace, unlike the synchronous
                    // methods.
                    FLog.w(TAG, null, it)
                    callback.onFail(NfcError.SYSTEM_INTERNAL_ERROR, it.message)
                }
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

    override fun getSak(callback: NfcTechWrapper.Callback<Short>) {
        try {
            callback.onSuccess(tech.sak)
        } catch (t: Throwable) {
            t.printStackTrace()
            FLog.w(TAG, null, t)
            callback.onFail(NfcError.SYSTEM_INTERNAL_ERROR, t.message)
        }
    }
}
