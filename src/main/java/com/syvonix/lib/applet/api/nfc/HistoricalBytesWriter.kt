/*
 * Puts a byte array into a JSON response under histBytes, Base64-encoded without line breaks.
 */
package com.syvonix.lib.applet.api.nfc

import android.util.Base64
import org.json.JSONObject

internal object HistoricalBytesWriter {
    fun writeHistoricalBytes(json: JSONObject, histBytes: ByteArray) { json.put("histBytes", Base64.encodeToString(histBytes, Base64.NO_WRAP)) }
}
