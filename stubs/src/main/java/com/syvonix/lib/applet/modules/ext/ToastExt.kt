// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
@file:JvmName("ToastExtKt")

package com.syvonix.lib.applet.modules.ext

import android.content.Context
import android.widget.Toast

/** A short toast with [text]. */
fun showToast(context: Context, text: CharSequence?) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
