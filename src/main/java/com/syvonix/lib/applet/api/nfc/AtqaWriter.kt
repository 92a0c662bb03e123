/*
 * Puts ATQA bytes into a JSON response under atqa, Base64-encoded without line breaks.
 */
package com.syvonix.lib.applet.api.nfc

import android.util.Base64
import org.json.JSONObject

internal object AtqaWriter {
    fun writeAtqa(json: JSONObject, atqa: ByteArray) { json.put("atqa", Base64.encodeToString(atqa, Base64.NO_WRAP)) }
}
