/*
 * Tracks an activity's orientation, UI mode and smallest screen width, and turns raw configuration
 * changes into callbacks that carry the new and old values. On construction it registers itself
 * with the activity's hook fragment and snapshots the three values. Subclasses override only the
 * empty hooks they need.
 */
package com.syvonix.lib.applet.adaptive

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.syvonix.lib.applet.main.FinAppBaseActivity

open class ActivityConfigWatcher(private val activity: Activity) :
    ConfigChangeFragment.ConfigChangeListener {

    val decorView: View
        get() = activity.window.decorView

    /**
     * The cast requires a FragmentActivity; any other activity makes construction throw
     * ClassCastException.
     */
    private val hookFragment =
        ConfigChangeFragment.getOrCreate(activity as FragmentActivity).also { it.addListener(this) }

    private var orientation = activity.resources.configuration.orientation
    private var uiMode = activity.resources.configuration.uiMode
    private var smallestScreenWidthDp = activity.resources.configuration.smallestScreenWidthDp

    open fun onCreate(savedInstanceState: Bundle?) {

    }

    open fun onOrientationChanged(newOrientation: Int, oldOrientation: Int) {

    }

    open fun onScreenWidthChanged(newWidth: Int, oldWidth: Int) {

    }

    open fun onUiModeChanged(newUiMode: Int, oldUiMode: Int) {

    }

    open fun onShown() {

    }

    open fun onHidden() {

    }

    /**
     * Each value is compared and reported as new then old, and only then stored, so getters called
     * inside a hook still return the old value. For example, rotating from portrait (1) to
     * landscape (2) calls onOrientationChanged(2, 1), while smallestScreenWidthDp usually stays
     * the same and fires nothing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val no = newConfig.orientation

        if (no != orientation) {
            onOrientationChanged(no, orientation)
            orientation = no
        }

        val nu = newConfig.uiMode

        if (nu != uiMode) {
            onUiModeChanged(nu, uiMode)
            uiMode = nu
        }

        val nw = newConfig.smallestScreenWidthDp

        if (nw != smallestScreenWidthDp) {
            onScreenWidthChanged(nw, smallestScreenWidthDp)
            smallestScreenWidthDp = nw
        }
    }

    fun getActivity(): Activity {
        return activity
    }

    fun getOrientation(): Int {
        return orientation
    }

    fun getUiMode(): Int {
        return uiMode
    }

    fun getHookFragment(): ConfigChangeFragment {
        return hookFragment
    }

    /**
     * False for any other activity type and whenever a link in the config chain is null.
     */
    fun isFloatMode(): Boolean {
        return if (activity is FinAppBaseActivity) {
            activity.appContext.finAppConfig.uiConfig?.floatWindowConfig?.floatMode == true
        } else {
            false
        }
    }
}
