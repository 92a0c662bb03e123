/*
 * Bridges applet NFC events to Android's NFC stack: invoke sends each event name to a handler, and
 * that handler answers through the ICallback with an OK response or an NfcError response.
 * Discovery uses foreground dispatch. A tag that arrives through onNewIntent is turned into JSON,
 * pushed to the page as onNFCDiscovered and kept as currentTag. Tech operations go through one
 * connectedTech wrapper opened from that tag, so they only work after discovery has started, a tag
 * has arrived, and NFCConnect or a tech-carrying call has opened a wrapper. Wrapper results come
 * back through createCallback, which adds per-call fields through small writer objects. The
 * discovering flag survives pause, so onResume can restore dispatch.
 */
package com.syvonix.lib.applet.api.nfc

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.util.Base64
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.api.nfc.NfcError.DISCOVERY_ALREADY_STARTED
import com.syvonix.lib.applet.api.nfc.NfcError.DISCOVERY_NOT_STARTED
import com.syvonix.lib.applet.api.nfc.NfcError.INVALID_PARAMETER
import com.syvonix.lib.applet.api.nfc.NfcError.INVALID_TECH
import com.syvonix.lib.applet.api.nfc.NfcError.IS_OFF
import com.syvonix.lib.applet.api.nfc.NfcError.NOT_SUPPORTED
import com.syvonix.lib.applet.api.nfc.NfcError.OK
import com.syvonix.lib.applet.api.nfc.NfcError.PARSE_NDEF_MSG_FAILED
import com.syvonix.lib.applet.api.nfc.NfcError.TAG_NOT_DISCOVERED
import com.syvonix.lib.applet.api.nfc.NfcError.TECH_ALREADY_CONNECTED
import com.syvonix.lib.applet.api.nfc.NfcError.TECH_NOT_CONNECTED
import com.syvonix.lib.applet.api.nfc.NfcError.UNAVAILABLE_TECH
import com.syvonix.lib.applet.api.nfc.NfcError.UNKNOWN_ERROR
import com.syvonix.lib.applet.api.nfc.tag.hasNdefTech
import com.syvonix.lib.applet.api.nfc.tag.techNames
import com.syvonix.lib.applet.api.nfc.tag.toJSONArray
import com.syvonix.lib.applet.api.nfc.tag.toJSONObject
import com.syvonix.lib.applet.api.nfc.tech.IsoDepWrapper
import com.syvonix.lib.applet.api.nfc.tech.MifareClassicWrapper
import com.syvonix.lib.applet.api.nfc.tech.MifareUltralightWrapper
import com.syvonix.lib.applet.api.nfc.tech.NdefWrapper
import com.syvonix.lib.applet.api.nfc.tech.NfcAWrapper
import com.syvonix.lib.applet.api.nfc.tech.NfcBWrapper
import com.syvonix.lib.applet.api.nfc.tech.NfcFWrapper
import com.syvonix.lib.applet.api.nfc.tech.NfcTechWrapper
import com.syvonix.lib.applet.api.nfc.tech.NfcVWrapper
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.contains
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONArray
import org.json.JSONObject

class NfcApi(context: Context) : BaseApi(context) {
    /**
     * The context must be a FinAppHomeActivity, or the cast throws at construction; the activity
     * is needed for foreground dispatch and for pushing onNFCDiscovered.
     */
    private val activity: FinAppHomeActivity = context as FinAppHomeActivity
    /**
     * Null on devices without NFC hardware; withAdapter and isSupportNFC turn that into
     * NOT_SUPPORTED or a failed isSupportNFC.
     */
    private val nfcAdapter: NfcAdapter? by lazy { NfcAdapter.getDefaultAdapter(context) }
    /**
     * Targets the hosting activity's own class with SINGLE_TOP, so a dispatched tag reaches the
     * running instance through onNewIntent instead of starting a new one.
     */
    private val intent by lazy {
        Intent(context, activity::class.java)
            .apply { addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) }
    }
    /**
     * FLAG_MUTABLE lets the system attach the discovered Tag and action to the intent when it
     * fires.
     */
    private val pendingIntent by lazy {
        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE)
    }
    /**
     * Set after enableForeground in startDiscovery and cleared in stopDiscovery; onPause and
     * onResume read it to drop and restore dispatch.
     */
    private var discovering = false
    /**
     * The last tag delivered by onNewIntent; every tech operation needs it, and it is cleared
     * whenever a new discovery intent arrives.
     */
    private var currentTag: Tag? = null
    /**
     * At most one wrapper is held, and it may be opened but not connected, since selectTech and
     * the getAtqa/getSak fallback store wrappers without connecting them.
     */
    private var connectedTech: NfcTechWrapper<*>? = null

    override fun apis(): Array<String> {
        return arrayOf(
            "ISO-DEP",
            "MIFARE Classic",
            "MIFARE Ultralight",
            "NDEF",
            "NFC-A",
            "NFC-B",
            "NFC-F",
            "NFC-V",
            "isSupportNFC",
            "startNFCDiscovery",
            "stopNFCDiscovery",
            "NFCConnect",
            "NFCClose",
            "NFCGetHistoricalBytes",
            "NFCGetAtqa",
            "NFCGetMaxTransceiveLength",
            "NFCGetSak",
            "isNFCTechConnected",
            "NFCSetTimeout",
            "NFCTransceive",
            "writeNdefMessage"
        )
    }

    /**
     * Routes one event to its handler. Any Throwable that escapes a handler, including a Base64
     * decoding error or a null records entry, is logged and reported as UNKNOWN_ERROR.
     */
    override fun invoke(event: String, params: JSONObject, callback: ICallback) {
        try {
            // The NFCGetMaxTransceiveLength, NFCSetTimeout and NFCTransceive branches share one
            // pattern. An empty tech fails with INVALID_TECH, and selectTech may swap
            // connectedTech. When selectTech fails, the bare return leaves invoke at once, because
            // the failure was already reported. also returns its receiver, so the elvis fallback
            // only fires for an empty tech.
            when (event) {
                "isSupportNFC" -> isSupportNFC(callback)
                "startNFCDiscovery" -> startDiscovery(callback)
                "stopNFCDiscovery" -> stopDiscovery(callback)
                "NFCConnect" -> params.optString("tech")
                    .takeIf { it.isNotEmpty() }
                    ?.let {
                        // An empty tech goes to the no-argument onFail. Asking again for the tech
                        // that is open and connected is refused, but the same name on a
                        // disconnected wrapper falls through and opens a fresh one.
                        if (it == connectedTech?.getName() && connectedTech?.isConnected() == true) {
                            callback.onFail(TECH_ALREADY_CONNECTED.toResponse(context, event))
                        } else {
                            // openTech reports its own failures, so a null result needs no further
                            // callback here.
                            val tech = openTech(event, it, callback)
                            if (tech != null) {
                                // A tag allows only one open tech, so the previous one is closed first.
                                if (connectedTech?.isConnected() == true) {
                                    // The old wrapper is closed with a null ICallback, so its
                                    // outcome is discarded and never reaches the caller of
                                    // NFCConnect.
                                    connectedTech?.close(createCallback<Unit>("NFCClose", null, null))
                                }
                                connectedTech = tech
                                // connect reads connectedTech, so the field must be assigned
                                // before this call.
                                connect(callback)
                            }
                        }
                    } ?: callback.onFail()
                "NFCClose" -> close(callback)
                "NFCGetHistoricalBytes" -> getHistoricalBytes(callback)
                "NFCGetAtqa" -> getAtqa(callback)
                "NFCGetMaxTransceiveLength" -> params.optString("tech")
                    .takeIf { it.isNotEmpty() }
                    ?.also { t -> if (!selectTech(event, t, callback)) return }
                    ?.also { getMaxTransceiveLength(callback) }
                    ?: callback.onFail(INVALID_TECH.toResponse(context, event))
                "NFCGetSak" -> getSak(callback)
                "isNFCTechConnected" -> isNFCTechConnected(callback)
                "NFCSetTimeout" -> params.optString("tech")
                    .takeIf { it.isNotEmpty() }
                    ?.also { t -> if (!selectTech(event, t, callback)) return }
                    ?.also { setTimeout(params.optInt("timeout"), callback) }
                    ?: callback.onFail(INVALID_TECH.toResponse(context, event))
                "NFCTransceive" -> params.optString("tech")
                    .takeIf { it.isNotEmpty() }
                    ?.also { t -> if (!selectTech(event, t, callback)) return }
                    ?.also {
                        // Empty data fails with INVALID_PARAMETER. The inner also keeps the string
                        // non-null, so this path never reaches the outer INVALID_TECH fallback.
                        params.optString("data")
                            .takeIf { s -> s.isNotEmpty() }
                            ?.also { s -> transceive(Base64.decode(s, Base64.NO_WRAP), callback) }
                            ?: callback.onFail(INVALID_PARAMETER.toResponse(context, event))
                    }
                    ?: callback.onFail(INVALID_TECH.toResponse(context, event))
                "writeNdefMessage" -> {
                    // Only one source list is used: the first non-empty one of uris, texts and
                    // records, in that order. For example, if uris is empty and texts is ["hi"],
                    // the result is one text record and records is ignored.
                    val uris = params.optJSONArray("uris")
                    val texts = params.optJSONArray("texts")
                    val records = params.optJSONArray("records")
                    // A missing key gives null from optJSONArray. If all three are absent the
                    // result is INVALID_PARAMETER; if some are present but all are empty the
                    // result is PARSE_NDEF_MSG_FAILED.
                    if (uris != null || texts != null || records != null) {
                        (uris?.takeIf { it.length() > 0 }
                            ?: texts?.takeIf { it.length() > 0 }
                            ?: records?.takeIf { it.length() > 0 })
                            ?.let {
                                // The chosen array is compared with uris and texts to pick the
                                // record factory; anything else is treated as records.
                                when (it) {
                                    uris -> Array(it.length()) { i -> NdefRecord.createUri(it.optString(i)) }
                                    // A null language makes createTextRecord use the default
                                    // locale's language.
                                    texts -> Array(it.length()) { i -> NdefRecord.createTextRecord(null, it.optString(i)) }
                                    else -> Array(it.length()) { i ->
                                        val obj = it.optJSONObject(i)
                                        // Each records entry must be an object with Base64 type,
                                        // id and payload. Every record gets TNF_WELL_KNOWN, and a
                                        // null entry or bad Base64 throws into the catch below.
                                        NdefRecord(
                                            NdefRecord.TNF_WELL_KNOWN,
                                            Base64.decode(obj.optString("type"), Base64.NO_WRAP),
                                            Base64.decode(obj.optString("id"), Base64.NO_WRAP),
                                            Base64.decode(obj.optString("payload"), Base64.NO_WRAP)
                                        )
                                    }
                                }
                            }
                            ?.also { writeNdef(it, callback) }
                            ?: callback.onFail(PARSE_NDEF_MSG_FAILED.toResponse(context, event))
                    } else {
                        callback.onFail(INVALID_PARAMETER.toResponse(context, event))
                    }
                }
                else -> {
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            FLog.w(TAG, null, t)
            callback.onFail(UNKNOWN_ERROR.toResponse(context, event))
        }
    }

    /**
     * Only intents whose action passes the contains check against the three tag-discovery actions
     * are handled; the others just go to super.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.action?.let {
            if (it.contains(
                    NfcAdapter.ACTION_TAG_DISCOVERED,
                    NfcAdapter.ACTION_TECH_DISCOVERED,
                    NfcAdapter.ACTION_NDEF_DISCOVERED
                )
            ) {
                // Both fields are cleared before the new tag is read, so a wrapper from the
                // previous tag is dropped without close. If the intent carries no Tag, currentTag
                // stays null.
                currentTag = null
                connectedTech = null
                onTagDiscovered(intent)
            }
        }
    }

    /**
     * Foreground dispatch is tied to the resumed activity, so it is turned off on pause and turned
     * back on in onResume while discovering is still true.
     */
    override fun onPause() {
        super.onPause()
        if (discovering) {
            disableForeground()
        }
    }

    override fun onResume() {
        super.onResume()
        if (discovering) {
            enableForeground()
        }
    }

    /**
     * Synchronized on this instance, so discovery handling runs one call at a time.
     */
    @Synchronized
    private fun onTagDiscovered(intent: Intent) {
        val newTag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG) ?: return
        val tag = newTag.toJSONObject()
        // For NDEF tags the message is read once during discovery and attached as messages, an
        // array holding one array of records. The connection is closed in finally, so the tag is
        // free for a later NFCConnect.
        if (newTag.hasNdefTech()) {
            Ndef.get(newTag)
                ?.let {
                    try {
                        it.connect()
                        it.ndefMessage
                            ?.also { msg -> tag.put("messages", JSONArray().put(msg.toJSONArray())) }
                    } catch (t: Throwable) {
                        // Read errors are only logged; the event is still sent, just without
                        // messages.
                        t.printStackTrace()
                        FLog.w(TAG, null, t)
                    } finally {
                        it.close()
                    }
                }
        }
        // The tag JSON goes to the page as onNFCDiscovered, and currentTag is assigned after the
        // push.
        activity.subscribeHandler("onNFCDiscovered", tag.toString(), 0, null)
        currentTag = newTag
    }

    /**
     * A second call fails with DISCOVERY_ALREADY_STARTED, so dispatch is enabled once per start. A
     * missing adapter or an adapter that is off is handled by withAdapter.
     */
    private fun startDiscovery(callback: ICallback?) {
        withAdapter("startNFCDiscovery", callback) {
            if (discovering) {
                callback?.onFail(DISCOVERY_ALREADY_STARTED.toResponse(context, "startNFCDiscovery"))
            } else {
                enableForeground()
                discovering = true
                callback?.onSuccess(OK.toResponse(context, "startNFCDiscovery"))
            }
        }
    }

    /**
     * Stopping when discovery was not started reports DISCOVERY_NOT_STARTED; currentTag and
     * connectedTech are left unchanged.
     */
    private fun stopDiscovery(callback: ICallback?) {
        withAdapter("stopNFCDiscovery", callback) {
            if (discovering) {
                disableForeground()
                discovering = false
                callback?.onSuccess(OK.toResponse(context, "stopNFCDiscovery"))
            } else {
                callback?.onFail(DISCOVERY_NOT_STARTED.toResponse(context, "stopNFCDiscovery"))
            }
        }
    }

    /**
     * The checks run in order: no adapter gives NOT_SUPPORTED, a disabled adapter gives IS_OFF,
     * and only an enabled adapter runs function.
     */
    private inline fun withAdapter(
        event: String,
        callback: ICallback?,
        function: (NfcAdapter) -> Unit
    ) {
        val adapter = nfcAdapter
        if (adapter != null) {
            if (adapter.isEnabled) {
                function(adapter)
            } else {
                callback?.onFail(IS_OFF.toResponse(context, event))
            }
        } else {
            callback?.onFail(NOT_SUPPORTED.toResponse(context, event))
        }
    }

    private fun enableForeground() {
        // Null filters and tech lists make the activity receive every discovered tag.
        nfcAdapter?.enableForegroundDispatch(activity, pendingIntent, null, null)
    }

    private fun disableForeground() {
        nfcAdapter?.disableForegroundDispatch(activity)
    }

    /**
     * Returns null after reporting one of these failures: no tag yet; a tech the tag does not
     * list, such as ISO-DEP on a tag listing only NFC-A and MIFARE Ultralight, which gives
     * UNAVAILABLE_TECH; or a name with no mapping or a null wrapper, both of which give
     * INVALID_TECH.
     */
    private fun openTech(
        event: String,
        tech: String,
        callback: ICallback?
    ): NfcTechWrapper<*>? {
        val tag = currentTag
        if (tag == null) {
            callback?.onFail(TAG_NOT_DISCOVERED.toResponse(context, event))
            return null
        }
        if (!tag.techNames().any { it == tech }) {
            callback?.onFail(UNAVAILABLE_TECH.toResponse(context, event))
            return null
        }
        val ret = when (tech) {
            "NDEF" -> NdefWrapper.fromTag(tag)
            "ISO-DEP" -> IsoDepWrapper.fromTag(tag)
            "MIFARE Classic" -> MifareClassicWrapper.fromTag(tag)
            "MIFARE Ultralight" -> MifareUltralightWrapper.fromTag(tag)
            "NFC-A" -> NfcAWrapper.wrap(tag)
            "NFC-B" -> NfcBWrapper.wrap(tag)
            "NFC-F" -> NfcFWrapper.wrap(tag)
            "NFC-V" -> NfcVWrapper.fromTag(tag)
            else -> null
        }
        if (ret == null) {
            callback?.onFail(INVALID_TECH.toResponse(context, event))
        }
        return ret
    }

    /**
     * Keeps the current wrapper when it is the requested tech, otherwise opens a new one. Returns
     * false when openTech has already reported a failure.
     */
    private fun selectTech(event: String, tech: String, callback: ICallback?): Boolean {
        if (tech == connectedTech?.getName()) return true
        val opened = openTech(event, tech, callback) ?: return false
        connectedTech = opened
        return true
    }

    /**
     * Guards every tech call: no tag gives TAG_NOT_DISCOVERED and no wrapper gives
     * TECH_NOT_CONNECTED. Whether the wrapper is connected is not checked here.
     */
    private inline fun withConnectedTech(
        event: String,
        callback: ICallback?,
        function: (NfcTechWrapper<*>) -> Unit
    ) {
        if (currentTag == null) {
            callback?.onFail(TAG_NOT_DISCOVERED.toResponse(context, event))
        } else {
            connectedTech?.also(function)
                ?: callback?.onFail(TECH_NOT_CONNECTED.toResponse(context, event))
        }
    }

    private fun connect(callback: ICallback?) {
        withConnectedTech("NFCConnect", callback) {
            connectedTech!!.connect(createCallback<Unit>("NFCConnect", callback, null))
        }
    }

    private fun close(callback: ICallback?) {
        withConnectedTech("NFCClose", callback) {
            // connectedTech is cleared only when close succeeds; after a failed close the wrapper
            // is kept.
            connectedTech!!.close(createCallback<Unit>("NFCClose", callback) { _, _ ->
                connectedTech = null
            })
        }
    }

    private fun getHistoricalBytes(callback: ICallback?) {
        withConnectedTech("NFCGetHistoricalBytes", callback) {
            connectedTech!!.getUid(
                createCallback(
                    "NFCGetHistoricalBytes",
                    callback,
                    HistoricalBytesWriter::writeHistoricalBytes
                )
            )
        }
    }

    private fun getAtqa(callback: ICallback?) {
        // Fall back to NFC-A when no tech is connected yet
        if (currentTag != null && connectedTech == null) {
            // The fallback wrapper stays in connectedTech without being connected, so later tech
            // calls reuse it unless NFCConnect or selectTech replaces it.
            connectedTech = NfcAWrapper.wrap(currentTag!!)
        }
        withConnectedTech("NFCGetAtqa", callback) {
            connectedTech!!.getAtqa(createCallback("NFCGetAtqa", callback, AtqaWriter::writeAtqa))
        }
    }

    private fun getMaxTransceiveLength(callback: ICallback?) {
        withConnectedTech("NFCGetMaxTransceiveLength", callback) {
            connectedTech!!.getMaxTransceiveLength(
                createCallback(
                    "NFCGetMaxTransceiveLength",
                    callback,
                    TransceiveLengthWriter::writeLength
                )
            )
        }
    }

    private fun getSak(callback: ICallback?) {
        // Fall back to NFC-A when no tech is connected yet
        if (currentTag != null && connectedTech == null) {
            connectedTech = NfcAWrapper.wrap(currentTag!!)
        }
        withConnectedTech("NFCGetSak", callback) {
            connectedTech!!.getSak(createCallback("NFCGetSak", callback, SakWriter::writeSak))
        }
    }

    private fun isNFCTechConnected(callback: ICallback?) {
        // When a wrapper exists, this succeeds with connected set to true or false; it fails only
        // when there is no tag or no wrapper.
        withConnectedTech("isNFCTechConnected", callback, TechConnectedReporter(callback)::report)
    }

    private fun setTimeout(timeout: Int, callback: ICallback?) {
        withConnectedTech("NFCSetTimeout", callback) {
            // timeout comes from optInt, so a missing or non-numeric value is passed as 0.
            connectedTech!!.setTimeout(timeout, createCallback<Unit>("NFCSetTimeout", callback, null))
        }
    }

    private fun transceive(data: ByteArray, callback: ICallback?) {
        withConnectedTech("NFCTransceive", callback) {
            // The response bytes are returned Base64-encoded under data, matching the Base64 input
            // decoded in invoke.
            connectedTech!!.transceive(data, createCallback("NFCTransceive", callback, TransceiveDataWriter::writeData))
        }
    }

    private fun writeNdef(msg: Array<NdefRecord>, callback: ICallback?) {
        withConnectedTech("writeNdefMessage", callback) {
            connectedTech!!.writeNdef(msg, createCallback<Unit>("writeNdefMessage", callback, null))
        }
    }

    private fun isSupportNFC(callback: ICallback?) {
        // Only hardware presence is checked; an adapter that is switched off still counts as
        // supported.
        if (nfcAdapter == null) {
            callback?.onFail(apiFail("isSupportNFC"))
        } else {
            callback?.onSuccess(apiOk("isSupportNFC"))
        }
    }

    /**
     * Adapts a wrapper result to the applet callback. With no block, success is a plain OK
     * response; otherwise block adds fields to apiOk(event), for example writeAtqa adds atqa.
     */
    private fun <T> createCallback(
        event: String,
        callback: ICallback?,
        block: ((JSONObject, T) -> Unit)?
    ): NfcTechWrapper.Callback<T> {
        return object : NfcTechWrapper.Callback<T> {
            override fun onSuccess(t: T) {
                if (block == null) {
                    callback?.onSuccess(OK.toResponse(context, event))
                } else {
                    apiOk(event).also { block(it, t) }.let { callback?.onSuccess(it) }
                }
            }

            override fun onFail(error: NfcError, msg: String?) {
                // errMsg joins the localized error text and msg with a colon; a null msg is
                // appended as the text null.
                callback?.onFail(apiFail(event).put("errno", error.code).put("errMsg", context.getString(error.msgRes) + ":" + msg))
            }
        }
    }

    companion object {
        private const val TAG = "NfcModule"
    }
}
