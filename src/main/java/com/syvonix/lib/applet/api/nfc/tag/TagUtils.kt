/*
 * Converts NFC Tag and NdefMessage objects into JSON for the API layer. Each byte field is
 * Base64-encoded on a single line. Tech class names are translated through NfcTechWrapper.names.
 */
package com.syvonix.lib.applet.api.nfc.tag

import android.nfc.NdefMessage
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.util.Base64
import com.syvonix.lib.applet.api.nfc.tech.NfcTechWrapper
import org.json.JSONArray
import org.json.JSONObject

internal fun NdefMessage.toJSONArray(): JSONArray {
    val jRecords = JSONArray()
    records.forEach {
        val jRecord = JSONObject()
        // NO_WRAP keeps each encoded value free of line breaks.
        jRecord.put("id", Base64.encodeToString(it.id, Base64.NO_WRAP))
        jRecord.put("type", Base64.encodeToString(it.type, Base64.NO_WRAP))
        jRecord.put("payload", Base64.encodeToString(it.payload, Base64.NO_WRAP))
        jRecord.put("tnf", it.tnf)
        jRecords.put(jRecord)
    }
    return jRecords
}

internal fun Tag.hasNdefTech(): Boolean {
    // techList holds fully qualified class names, so the check compares against Ndef's full class
    // name.
    return techList.contains(Ndef::class.java.name)
}

internal fun Tag.techNames(): Array<String> {
    // Techs with no entry in the map, or with an empty name, are dropped, so the result can be
    // shorter than techList.
    return techList.mapNotNull {
        val techName = NfcTechWrapper.names[it]
        if (techName.isNullOrEmpty()) {
            null
        } else {
            techName
        }
    }.toTypedArray()
}

internal fun Tag.toJSONObject(): JSONObject {
    val jTechList = JSONArray()
    techNames().forEach {
        jTechList.put(it)
    }
    return JSONObject().also {
        it.put("id", Base64.encodeToString(id, Base64.NO_WRAP))
        it.put("techs", jTechList)
    }
}
