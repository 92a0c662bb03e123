/*
 * Puts the SAK value into a JSON response under sak.
 */
package com.syvonix.lib.applet.api.nfc

import org.json.JSONObject

internal object SakWriter {
    fun writeSak(json: JSONObject, sak: Short) { json.put("sak", sak) }
}
