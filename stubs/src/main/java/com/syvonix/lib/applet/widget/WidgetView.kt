// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.widget

import android.app.AlertDialog
import android.content.Context

/** The runtime's notice dialog: a title, a message and a confirm button (the cancel button may be hidden). */
class WidgetView(private val context: Context) {
    /** Told when the confirm button is pressed (with the dialog's input and check state, none here) or the widget is hidden. */
    interface WidgetVisibilityListener {
        fun onClick(content: String, isChecked: Boolean) {}

        fun onHide(name: String, visible: Boolean) {}
    }

    private val builder = AlertDialog.Builder(context)
    private var showNegative = true

    fun setCancelable(cancelable: Boolean) {
        builder.setCancelable(cancelable)
    }

    private var canceledOnTouchOutside = true

    fun setCanceledOnTouchOutside(cancel: Boolean) {
        canceledOnTouchOutside = cancel
    }

    fun setTitleText(title: String?) {
        builder.setTitle(title)
    }

    /** The message; [showCheckBox] and its [checkText] ask for a check box, which this dialog leaves out. */
    fun setMessage(message: String?, showCheckBox: Boolean, checkText: String?) {
        builder.setMessage(message)
    }

    fun hideNegativeButton() {
        showNegative = false
    }

    fun setPositiveButton(text: String?, listener: WidgetVisibilityListener?) {
        builder.setPositiveButton(text) { _, _ -> listener?.onClick("", false) }
    }

    fun show() {
        if (showNegative) builder.setNegativeButton(android.R.string.cancel, null)
        builder.create().apply { setCanceledOnTouchOutside(canceledOnTouchOutside) }.show()
    }
}
