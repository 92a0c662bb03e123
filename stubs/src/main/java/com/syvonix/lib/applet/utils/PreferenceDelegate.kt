// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import android.content.Context
import org.json.JSONArray
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A value kept in the runtime's preferences under the given key (strings, numbers and flags). */
class PreferenceDelegate<T>(context: Context, private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {
    private val prefs = context.getSharedPreferences("fin_applet_preferences", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = when (default) {
        is Long -> prefs.getLong(key, default)
        is Int -> prefs.getInt(key, default)
        is Boolean -> prefs.getBoolean(key, default)
        is Float -> prefs.getFloat(key, default)
        is List<*> -> prefs.getString(key, null)?.let { JSONArray(it) }?.let { a -> List(a.length()) { a.getString(it) } } ?: default
        else -> prefs.getString(key, default as String?)
    } as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = prefs.edit()
        when (value) {
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is List<*> -> editor.putString(key, JSONArray(value).toString())
            else -> editor.putString(key, value as String?)
        }
        editor.apply()
    }
}
