// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.textarea

import com.syvonix.lib.applet.page.KeyboardHeightObserver

/** The page core's native inputs and text areas, as the page's APIs and the editors reach them. */
internal interface TextEditorCallback : KeyboardHeightObserver {
    /** The id of the editor that has the keyboard, or -1. */
    fun getFocusedInputId(): Long

    fun getScrollOffset(): Int

    fun getEditorsLayout(): TextEditorLayout

    /** The editor that now has the keyboard. */
    fun setTextEditor(textEditor: BaseTextEditor)

    fun showInput(params: String?, callbackId: String?)

    fun showTextArea(params: String?, callbackId: String?)

    fun removeNativeInput(params: String?, callbackId: String?)

    fun removeNativeTextArea(params: String?, callbackId: String?)

    fun updateInput(params: String?, callbackId: String?)

    fun updateNativeInput(params: String?, callbackId: String?)

    fun updateTextArea(params: String?, callbackId: String?)

    fun updateNativeTextArea(params: String?, callbackId: String?)

    fun dismissKeyboard()

    fun blurTextArea()

    fun getSelectionRange(): Pair<Int, Int>?

    fun adjustViewport(adjustByTranslationY: Float?, adjustByScrollYBy: Int?)

    fun onOrientationChanged(orientation: Int, rotation: Int)

    /** The keyboard's measured height reaches the editors. */
    override fun onKeyboardChanged(height: Int, orientation: Int, isShown: Boolean) {
        onKeyboardHeightChanged(height, orientation, isShown)
    }

    /** An input drawn by the web view itself (same-layer): its edit text, made once per id. */
    fun obtainInput(params: String?): TextEditorEditText?

    fun obtainTextArea(params: String?): TextEditorEditText?

    fun onPause()

    fun onResume()

    fun onDestroy()
}
