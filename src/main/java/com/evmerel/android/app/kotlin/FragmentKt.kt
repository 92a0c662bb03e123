/*
 * Puts one value under a key in the fragment's arguments, creating the Bundle on first call and
 * reusing it afterwards.
 */
package com.evmerel.android.app.kotlin

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.io.Serializable

fun Fragment.arguments(key: String, obj: Any) {
    if (arguments == null) {
        arguments = Bundle()
    }
    // String and the boxed types are also Serializable, so they must match before that branch;
    // unlisted types are dropped.
    when (obj) {
        is String -> arguments!!.putString(key, obj)
        is CharSequence -> arguments!!.putCharSequence(key, obj)
        is Boolean -> arguments!!.putBoolean(key, obj)
        is Int -> arguments!!.putInt(key, obj)
        is Byte -> arguments!!.putByte(key, obj)
        is Long -> arguments!!.putLong(key, obj)
        is LongArray -> arguments!!.putLongArray(key, obj)
        is Double -> arguments!!.putDouble(key, obj)
        is Float -> arguments!!.putFloat(key, obj)
        is Serializable -> arguments!!.putSerializable(key, obj)
        is Bundle -> arguments!!.putBundle(key, obj)
    }
}
