/*
 * Puts the maximum transceive length into a JSON response under length.
 */
package com.syvonix.lib.applet.api.nfc

import org.json.JSONObject

internal object TransceiveLengthWriter {
    fun writeLength(json: JSONObject, maxTransceiveLength: Int) { json.put("length", maxTransceiveLength) }
}
