// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.callback

import com.syvonix.lib.applet.interfaces.FinCallback

/** A FinCallback whose steps do nothing unless overridden. */
open class FinSimpleCallback<T> : FinCallback<T> {
    override fun onSuccess(result: T) {}

    override fun onError(code: Int, error: String?) {}

    override fun onProgress(status: Int, info: String?) {}
}
