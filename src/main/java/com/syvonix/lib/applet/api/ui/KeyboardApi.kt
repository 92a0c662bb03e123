/*
 * Answers keyboard and text-input calls from an applet page by routing each event name to a
 * handler that works on the page's text editor manager. invoke matches the event against the six
 * names that apis() reports. The three update events share updateTextEditor, which finds the page
 * by its webview id and forwards the raw request JSON. The other handlers act on whichever page is
 * current and report straight back through the callback.
 */
package com.syvonix.lib.applet.api.ui

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.api.fail
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.PageCore
import org.json.JSONObject

class KeyboardApi(
    private val activity: FinAppHomeActivity
) : BaseApi(activity) {

    companion object {
        private const val TAG = "KeyboardModule"

        private const val HIDE_KEYBOARD = "hideKeyboard"
        private const val GET_SELECTED_TEXT_RANGE = "getSelectedTextRange"
        private const val UPDATE_INPUT = "updateInput"
        private const val SHOW_KEYBOARD = "showKeyboard"
        private const val UPDATE_NATIVE_INPUT = "updateNativeInput"
        private const val UPDATE_NATIVE_TEXTAREA = "updateNativeTextArea"
    }

    override fun apis(): Array<String> {
        return arrayOf(HIDE_KEYBOARD, GET_SELECTED_TEXT_RANGE, UPDATE_INPUT,
                SHOW_KEYBOARD, UPDATE_NATIVE_INPUT, UPDATE_NATIVE_TEXTAREA)
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        FLog.d(TAG, "invoke event=$event params=$param")
        when (event) {
            HIDE_KEYBOARD -> {
                hideKeyboard(callback)
            }
            GET_SELECTED_TEXT_RANGE -> {
                getSelectedTextRange(callback)
            }
            UPDATE_INPUT -> {
                // The whole param object, webviewId included, is handed over as a JSON string, and
                // the second argument is always null here.
                updateTextEditor(event, param, callback) {
                    it.textEditorManager.updateInput(param.toString(), null)
                }
            }
            SHOW_KEYBOARD -> {
                showKeyboard(callback)
            }
            UPDATE_NATIVE_INPUT -> {
                updateTextEditor(event, param, callback) {
                    it.textEditorManager.updateNativeInput(param.toString(), null)
                }
            }
            UPDATE_NATIVE_TEXTAREA -> {
                updateTextEditor(event, param, callback) {
                    it.textEditorManager.updateNativeTextArea(param.toString(), null)
                }
            }
        }
    }

    private fun getSelectedTextRange(callback: ICallback) {
        // Any null link in this chain, such as no current page or no editor, ends in the failure
        // below rather than an exception. A pair (2, 5) is returned as {"start":2,"end":5}.
        val range =
            activity.currentPage?.pageCore?.textEditorManager?.getSelectionRange()
        if (range == null) {
            callback.fail("no focused input")
        } else {
            callback.onSuccess(
                JSONObject()
                    .put("start", range.first)
                    .put("end", range.second)
            )
        }
    }

    private fun hideKeyboard(callback: ICallback) {
        // Reaches the page through the container rather than currentPage, and reports success even
        // when no page or editor exists to dismiss.
        activity.finAppletContainer
            .currentAppletPage?.page?.pageCore
            ?.textEditorManager?.dismissKeyboard()
        callback.onSuccess(null)
    }

    private fun updateTextEditor(
        event: String,
        param: JSONObject,
        callback: ICallback,
        function: (PageCore) -> Unit
    ) {
        // org.json's getInt throws when webviewId is absent or not a number, before any page
        // lookup happens.
        val webViewId = param.getInt("webviewId")
        activity.finAppletContainer
            .runOnPage(webViewId) {
                function(it)
                // Success is reported only after the editor update has run inside the page
                // callback.
                callback.onSuccess(apiOk(event))
            }
    }

    private fun showKeyboard(callback: ICallback) {
        // Shadows the activity field. If context is not a FinAppHomeActivity, the call fails
        // without touching the keyboard.
        val activity = context as? FinAppHomeActivity ?: run {
            callback.onFail()
            return
        }

        com.syvonix.lib.applet.page.KeyboardUtils.showSoftInput(activity)
        callback.onSuccess(null)
    }
}
