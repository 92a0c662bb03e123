/*
 * Defines the contract that tag-technology wrappers implement, delivering every result through a
 * Callback rather than by return value or exception. Implementers supply the underlying
 * TagTechnology, connection state, timeout, transceive and maximum length. Defaults cover connect,
 * close, name lookup, and the UID, ATQA, SAK and NDEF-write operations, which fail with
 * FUNCTION_NOT_SUPPORT unless overridden.
 */
package com.syvonix.lib.applet.api.nfc.tech

import android.nfc.NdefRecord
import android.nfc.tech.IsoDep
import android.nfc.tech.MifareClassic
import android.nfc.tech.MifareUltralight
import android.nfc.tech.Ndef
import android.nfc.tech.NfcA
import android.nfc.tech.NfcB
import android.nfc.tech.NfcF
import android.nfc.tech.NfcV
import android.nfc.tech.TagTechnology
import com.syvonix.lib.applet.api.nfc.NfcError
import com.syvonix.lib.applet.modules.log.FLog

/**
 * File-level tag for logs from the default methods; each wrapper logs under its own TAG.
 */
private const val TAG = "NfcTechWrapper"

internal interface NfcTechWrapper<T : TagTechnology> {

    companion object {

        /**
         * Keyed by fully qualified class name, so "android.nfc.tech.NfcA" maps to "NFC-A"; a tech
         * class outside this map makes getName throw.
         */
        val names: Map<String, String> = mapOf(
                IsoDep::class.java.name to "ISO-DEP",
                MifareClassic::class.java.name to "MIFARE Classic",
                MifareUltralight::class.java.name to "MIFARE Ultralight",
                Ndef::class.java.name to "NDEF",
                NfcA::class.java.name to "NFC-A",
                NfcB::class.java.name to "NFC-B",
                NfcF::class.java.name to "NFC-F",
                NfcV::class.java.name to "NFC-V"
        )
    }

    fun getTech(): T

    fun isConnected(): Boolean

    /**
     * Unlike the other methods, an unknown tech raises IllegalArgumentException here instead of
     * reporting through a callback.
     */
    fun getName(): String = names[getTech().javaClass.name]
                ?: throw IllegalArgumentException("Unknown NFC tech(${getTech().javaClass.name})")

    fun setTimeout(timeout: Int, callback: Callback<Unit>)

    fun connect(callback: Callback<Unit>) {
        try {
            // Checking first turns a repeated connect into TECH_ALREADY_CONNECTED instead of a
            // second connect on the tech.
            if (isConnected()) {
                callback.onFail(NfcError.TECH_ALREADY_CONNECTED)
            } else {
                getTech().connect()
                callback.onSuccess(Unit)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            FLog.w(TAG, t.message)
            callback.onFail(NfcError.SYSTEM_INTERNAL_ERROR, t.message)
        }
    }

    /**
     * Not supported unless the technology overrides it.
     */
    fun getUid(callback: Callback<ByteArray>) {
        callback.onFail(NfcError.FUNCTION_NOT_SUPPORT)
    }

    fun close(callback: Callback<Unit>) {
        try {
            // close is not guarded by isConnected, so it reaches the tech whatever the connection
            // state.
            getTech().close()
            callback.onSuccess(Unit)
        } catch (t: Throwable) {
            t.printStackTrace()
            FLog.w(TAG, t.message)
            callback.onFail(NfcError.SYSTEM_INTERNAL_ERROR, t.message)
        }
    }

    /**
     * Not supported unless the technology overrides it.
     */
    fun getAtqa(callback: Callback<ByteArray>) {
        callback.onFail(NfcError.FUNCTION_NOT_SUPPORT)
    }

    fun transceive(bytes: ByteArray, callback: Callback<ByteArray>)

    fun writeNdef(records: Array<NdefRecord>, callback: Callback<Unit>) {
        callback.onFail(NfcError.FUNCTION_NOT_SUPPORT)
    }

    fun getMaxTransceiveLength(callback: Callback<Int>)

    /**
     * Not supported unless the technology overrides it.
     */
    fun getSak(callback: Callback<Short>) {
        callback.onFail(NfcError.FUNCTION_NOT_SUPPORT)
    }

    interface Callback<T> {
        fun onSuccess(t: T)

        /**
         * msg defaults to an empty string, so FUNCTION_NOT_SUPPORT and TECH_ALREADY_CONNECTED
         * carry that, while internal errors pass t.message, which may be null.
         */
        fun onFail(error: NfcError, msg: String? = "")
    }
}
