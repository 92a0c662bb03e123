/*
 * A TextWatcher that, only while enabled, pushes the final text to its editor after each change
 * with updateValue(text, false) and then calls notifyInput. It starts disabled, so edits made
 * before enableListening are only logged, not forwarded.
 */
package com.syvonix.lib.applet.page.textarea

import android.text.Editable
import android.text.TextWatcher
import com.syvonix.lib.applet.modules.log.FLog

internal class TextEditorWatcher(
    private val textEditor: BaseTextEditor
) : TextWatcher {

    private var enabled = false

    fun enableListening() {
        enabled = true
    }

    fun disableListening() {
        enabled = false
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        FLog.d(TAG, "beforeTextChanged $s, $start, $count, $after")
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        FLog.d(TAG, "onTextChanged $s, $start, $before, $count")
    }

    override fun afterTextChanged(s: Editable) {
        FLog.d(TAG, "afterTextChanged $s")
        // The before and during callbacks only log; forwarding happens here once the Editable
        // holds the finished text.
        if (enabled) {
            textEditor.updateValue(s.toString(), false)
            textEditor.notifyInput()
        }
    }

    companion object {

        private const val TAG = "TextEditorWatcher"

    }

}
