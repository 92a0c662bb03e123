/*
 * Extension functions on Context that build a short or long Toast from a string resource id or
 * text, show it at once and return it.
 */
package com.syvonix.lib.applet.modules.ext

import android.content.Context
import android.widget.Toast

fun Context.toast(msgId: Int): Toast {
    return Toast.makeText(this, msgId, Toast.LENGTH_SHORT).also {
        it.show()
    }
}

fun Context.longToast(msgId: Int): Toast {
    return Toast.makeText(this, msgId, Toast.LENGTH_LONG).also {
        it.show()
    }
}

fun Context.toast(message: CharSequence): Toast {
    return Toast.makeText(this, message, Toast.LENGTH_SHORT).also {
        it.show()
    }
}

fun Context.longToast(message: CharSequence): Toast {
    return Toast.makeText(this, message, Toast.LENGTH_LONG).also {
        it.show()
    }
}
