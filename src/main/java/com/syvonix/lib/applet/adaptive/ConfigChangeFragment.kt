/*
 * Provides one view-less fragment per activity that receives configuration changes from its host
 * and forwards them to registered listeners. Watchers get it through getOrCreate and subscribe to
 * it, and destroying the fragment drops all listeners.
 */
package com.syvonix.lib.applet.adaptive

import android.content.res.Configuration
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.syvonix.lib.applet.modules.ext.copyForEach

import java.util.HashMap
import java.util.LinkedList

/**
 * 配置变化钩子
 *
 */
class ConfigChangeFragment : Fragment() {

    companion object {

        fun getOrCreate(activity: FragmentActivity): ConfigChangeFragment {
            // Looking up the fixed tag first makes repeated calls on one activity return the same
            // fragment instead of adding duplicates.
            val fg = activity.supportFragmentManager.findFragmentByTag("com.syvonix.lib.applet.TAG_HOOKER")
            var hooker = fg as? ConfigChangeFragment
            if (hooker == null) {
                hooker = ConfigChangeFragment()
                // commitNow attaches the fragment synchronously, so the next lookup by tag finds
                // it.
                activity.supportFragmentManager.beginTransaction()
                    .add(hooker, "com.syvonix.lib.applet.TAG_HOOKER")
                    .commitNow()
            }
            return hooker
        }

    }

    interface ConfigChangeListener {
        fun onConfigurationChanged(newConfig: Configuration)
    }

    private var cache: HashMap<*, *>? = null
    private val listeners = LinkedList<ConfigChangeListener>()

    fun clearCache() {
        cache?.clear()
    }

    fun addListener(callback: ConfigChangeListener) {
        // Duplicates are ignored by equality, so each listener is notified once per change.
        if (listeners.contains(callback)) {
            return
        }
        listeners.add(callback)
    }

    fun removeListener(callback: ConfigChangeListener) {
        listeners.remove(callback)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        listeners.copyForEach { it.onConfigurationChanged(newConfig) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the list means watchers of a destroyed activity are not kept or called again.
        listeners.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
