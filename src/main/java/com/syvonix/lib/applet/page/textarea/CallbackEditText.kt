/*
 * Lets listeners observe text that the input method commits to an EditText. CallbackEditText parks
 * callbacks in a set. On each onCreateInputConnection it wraps the platform connection in a
 * CallbackInputConnection, keeps that wrapper and hands it the parked set, and callbacks added
 * later go to both. The wrapper notifies callbacks before delegating commitText, and it turns a
 * one-character backward delete into DEL key events. Detaching from the window clears both sets.
 */
package com.syvonix.lib.applet.page.textarea

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.EditText
import com.syvonix.lib.applet.modules.ext.copyForEach

/**
 * 能进行 inputText 回调的 EditText：
 * 1. 在 [addCallback] 后，需要操作 inputConnection：[onCreateInputConnection]，
 * 此时将回调转发给创建的 inputConnection；
 * 2. 若在 inputConnection 创建前添加监听：将 callback 保存下来顺延到 inputConnection 创建时添加。
 */
@SuppressLint("AppCompatCustomView")
open class CallbackEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EditText(context, attrs) {

    /**
     * 在 addCallback 后，build 前 inputConnection 为 null
     */
    private var inputConnection: CallbackInputConnection? = null
    /**
     * Null until the first addCallback, and null again after release.
     */
    private var callbacks: MutableSet<CallbackInputConnection.CommitCallback>? = null

    /**
     * Callbacks are always parked here and handed over in onCreateInputConnection; an existing
     * connection also receives them directly. Sets make adding the same callback twice a no-op.
     */
    fun addCallback(callback: CallbackInputConnection.CommitCallback) {
        if (callbacks == null) {
            callbacks = mutableSetOf()
        }
        callbacks?.add(callback)
        inputConnection?.addCallback(callback)
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        // Each call creates a fresh wrapper and replaces the stored reference, so a later release
        // or addCallback reaches only the most recent connection.
        return CallbackInputConnection(super.onCreateInputConnection(outAttrs), true).also {
            inputConnection = it
            if (!callbacks.isNullOrEmpty()) {
                // The wrapper copies the parked callbacks into its own set.
                it.addCallbacks(callbacks!!)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    /**
     * Drops every callback, parked or attached. The inputConnection reference is kept, so an
     * addCallback after this reaches that connection as well as being parked.
     */
    private fun release() {
        inputConnection?.clearCallbacks()
        callbacks?.clear()
        callbacks = null
    }

    class CallbackInputConnection(
        target: InputConnection?,
        mutable: Boolean
    ) : InputConnectionWrapper(target, mutable) {

        /**
         * Null until a callback is added; clearCallbacks resets it to null.
         */
        private var callbacks: MutableSet<CommitCallback>? = null

        fun addCallbacks(callback: Set<CommitCallback>) {
            if (callbacks == null) {
                callbacks = mutableSetOf()
            }
            callbacks?.addAll(callback)
        }

        fun addCallback(callback: CommitCallback) {
            if (callbacks == null) {
                callbacks = mutableSetOf()
            }
            callbacks?.add(callback)
        }

        fun clearCallbacks() {
            callbacks?.clear()
            callbacks = null
        }

        /**
         * Does nothing while no callback has been added or after clearCallbacks.
         */
        private fun callback(f: CommitCallback.() -> Unit) {
            callbacks?.copyForEach { f.invoke(it) }
        }

        /**
         * Returns null for anything but (1, 0), which tells the caller to fall through to the
         * wrapped connection. For (1, 0) it sends DEL down and then up, and the up event is sent
         * only if the down event returned true.
         */
        private fun handleDeleteKey(beforeLength: Int, afterLength: Int): Boolean? {
            if (beforeLength == 1 && afterLength == 0) {
                // delete one character
                return sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                    sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
            }
            return null
        }

        override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
            // Callbacks see the text before the wrapped connection commits it, and the return
            // value is the wrapped connection's.
            callback { onCommitText(text, newCursorPosition) }
            return super.commitText(text, newCursorPosition)
        }

        /**
         * 删除一个光标前后的一个字符或多个字符，不调用 commitText
         */
        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            val handled = handleDeleteKey(beforeLength, afterLength)
            return handled ?: super.deleteSurroundingText(beforeLength, afterLength)
        }

        override fun deleteSurroundingTextInCodePoints(beforeLength: Int, afterLength: Int): Boolean {
            // Same rule as deleteSurroundingText, with the lengths counted in code points.
            val handled = handleDeleteKey(beforeLength, afterLength)
            return handled ?: super.deleteSurroundingTextInCodePoints(beforeLength, afterLength)
        }

        interface CommitCallback {
            /**
             * @see InputConnection.commitText
             */
            fun onCommitText(text: CharSequence?, newCursorPosition: Int)
        }
    }
}
