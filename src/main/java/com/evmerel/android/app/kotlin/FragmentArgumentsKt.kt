/*
 * Stores a value in a fragment's argument Bundle under the given key, choosing the typed put
 * method from the value's runtime type.
 */
package com.evmerel.android.app.kotlin

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.io.Serializable

fun Fragment.putFragmentArgument(key: String, obj: Any) {
    // Creating the Bundle only when none exists lets repeated calls add to the same arguments.
    if (arguments == null) {
        arguments = Bundle()
    }
    // Branch order matters: String precedes CharSequence, and the boxed numbers and LongArray
    // precede Serializable, which they also implement; a value matching no branch is not stored.
    when (obj) {
        is String -> {
            arguments!!.putString(key,obj)
        }
        is CharSequence -> {
            arguments!!.putCharSequence(key,obj)
        }
        is Boolean -> {
            arguments!!.putBoolean(key, obj)
        }
        is Int -> {
            arguments!!.putInt(key, obj)
        }
        is Byte -> {
            arguments!!.putByte(key, obj)
        }
        is Long -> {
            arguments!!.putLong(key, obj)
        }
        is LongArray -> {
        arguments!!.putLongArray(key, obj)
        }

        is Double -> {
            arguments!!.putDouble(key, obj)
        }
        is Float -> {
            arguments!!.putFloat(key, obj)
        }
        is Serializable -> {
            arguments!!.putSerializable(key, obj)
        }
        is Bundle -> {
            arguments!!.putBundle(key, obj)
        }
    }
}
