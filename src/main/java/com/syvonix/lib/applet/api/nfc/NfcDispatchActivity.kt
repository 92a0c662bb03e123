/*
 * Handles intents that carry a discovered NFC tag, whether the activity is newly created or reused
 * through onNewIntent. It reads the tag's NDEF message and routes the first record whose URI
 * begins with the app's router scheme to UrlRouter. The activity finishes on every path, whether a
 * record was routed, none matched or reading failed.
 */
package com.syvonix.lib.applet.api.nfc

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.os.Bundle
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.modules.base.BaseActivity
import com.syvonix.lib.applet.modules.urlrouter.UrlRouter
import java.io.IOException

internal class NfcDispatchActivity : BaseActivity() {

    private fun handleIntent(intent: Intent) {
        if (NfcAdapter.ACTION_NDEF_DISCOVERED != intent.action) {
            finish()
            return
        }
        val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
        if (tag == null) {
            finish()
            return
        }
        val ndef = Ndef.get(tag)
                ?: run {
                    finish()
                    return
                }

        // connect() must come before reading the message, and close() in finally releases the tag
        // even when reading throws.
        val ndefMessage = try {
            ndef.connect()
            ndef.ndefMessage
        } catch (e: IOException) {
            finish()
            return
        } finally {
            ndef.close()
        }

        val scheme = getString(R.string.fin_applet_router_url_scheme)
        ndefMessage.records.forEach {
            val data = it.toUri().toString()
            // The prefix match ignores case, and the return after finish() means only the first
            // matching record is routed, even if later records also match.
            if (data.startsWith(scheme, true)) {
                UrlRouter(this, scheme).route(data)
                finish()
                return
            }

        }

        // Reached when no record carries the router scheme.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { handleIntent(it) }
    }
}
