// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
@file:JvmName("IntentExtKt")

package com.syvonix.lib.applet.modules.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.io.Serializable

/** An intent for [cls] carrying [extras] (strings, numbers, booleans, bundles, serializables). */
fun createIntent(context: Context, cls: Class<*>, vararg extras: Pair<String, Any?>): Intent {
    val intent = Intent(context, cls)
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    for ((key, value) in extras) {
        when (value) {
            null -> intent.putExtra(key, null as String?)
            is String -> intent.putExtra(key, value)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is Float -> intent.putExtra(key, value)
            is Double -> intent.putExtra(key, value)
            is Bundle -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
            else -> intent.putExtra(key, value.toString())
        }
    }
    return intent
}

@JvmName("createIntentFor")
fun Context.createIntent(cls: Class<*>, vararg extras: Pair<String, Any?>): Intent = createIntent(this, cls, *extras)
