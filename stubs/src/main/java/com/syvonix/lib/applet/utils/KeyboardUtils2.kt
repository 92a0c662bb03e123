// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils2 {
    @JvmStatic
    fun hideSoftInput(context: Context) {
        val activity = context as? Activity ?: return
        hideSoftInput(activity.currentFocus ?: activity.window.decorView)
    }

    @JvmStatic
    fun hideSoftInput(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Hides the soft keyboard of the activity's focused view. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        hideSoftInput(activity)
    }

    /** Focuses the view and brings up the soft keyboard for it. */
    @JvmStatic
    fun showSoftInput(view: View) {
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Hides the soft keyboard that the activity's view holds. */
    @JvmStatic
    fun hideSoftInput(activity: Activity, view: View) {
        if (!activity.isFinishing) hideSoftInput(view)
    }
}

/** Hides the soft keyboard of the activity's focused view. */
fun Activity.dismissKeyboard() = KeyboardUtils2.hideKeyboard(this)
