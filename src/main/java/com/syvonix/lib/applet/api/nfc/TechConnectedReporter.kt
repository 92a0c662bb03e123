/*
 * Answers isNFCTechConnected with a success response whose connected field is the wrapper's
 * isConnected result; with a null callback nothing is sent.
 */
package com.syvonix.lib.applet.api.nfc

import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.api.nfc.tech.NfcTechWrapper
import com.syvonix.lib.applet.interfaces.ICallback

internal class TechConnectedReporter(
    private val callback: ICallback?
) {
    fun report(receiver: NfcTechWrapper<*>) {
        callback?.onSuccess(apiOk("isNFCTechConnected").put("connected", receiver.isConnected()))
    }
}
