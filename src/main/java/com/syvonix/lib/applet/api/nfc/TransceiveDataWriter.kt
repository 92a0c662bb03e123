/*
 * Puts transceive response bytes into a JSON object under data, Base64-encoded without line
 * breaks.
 */
package com.syvonix.lib.applet.api.nfc

import android.util.Base64
import org.json.JSONObject

internal object TransceiveDataWriter {
    fun writeData(json: JSONObject, data: ByteArray) { json.put("data", Base64.encodeToString(data, Base64.NO_WRAP)) }
}
