// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.log

import android.content.Context

/** Where FLog writes. */
interface IFLog {
    fun init(context: Context, fLogConfig: FLogConfig): Boolean

    fun updateConfig(context: Context, fLogConfig: FLogConfig)

    fun d(tag: String, message: String?)

    fun e(tag: String, message: String?)

    fun i(tag: String, message: String?)

    fun v(tag: String, message: String?)

    fun w(tag: String, message: String?)
}
