// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.api.nfc.tech

/** The NFC wrappers' name for their result callback, [NfcTechWrapper.Callback]. */
internal typealias Callback2<T> = NfcTechWrapper.Callback<T>
