/*
 * Keeps native single-line and textarea editors in two maps keyed by inputId, creates them on
 * demand from JSON parameters and routes show, update and remove calls to them. The editor last
 * passed to setTextEditor is the one that dismissKeyboard, blurTextArea, selection queries and
 * keyboard or orientation events act on. Viewport shifts are applied to both the editors layout
 * and the web view's inner view, and are tracked so they can be undone when the keyboard hides.
 * Results and failures go back through pageCore.invokeCallbackHandler under the caller's
 * callbackId, and onResume must run for keyboard-height events to arrive.
 */
package com.syvonix.lib.applet.page.textarea

import android.util.LongSparseArray
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.model.ShowInputParams
import com.syvonix.lib.applet.model.ShowTextAreaParams
import com.syvonix.lib.applet.model.UpdateInputParams
import com.syvonix.lib.applet.model.UpdateTextAreaParams
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.utils.dismissKeyboard
import org.json.JSONException
import org.json.JSONObject

internal class TextEditorManager(
    private val activity: FinAppHomeActivity,
    private val pageCore: PageCore,
    private val textEditorsLayout: TextEditorLayout
) : TextEditorCallback {

    /**
     * Absolute translation last applied by adjustViewport; onKeyboardHeightChanged resets it to 0
     * when the keyboard closes with no editor editing.
     */
    private var translationY: Float = 0.0F
    /**
     * Running sum of every scrollBy delta, so the total can be reversed in one step, e.g. scrolls
     * of 120 and 80 give 200, later undone with scrollBy(-200).
     */
    private var scrollOffset: Int = 0
    /**
     * Editor reported through setTextEditor; cleared when that editor is removed or on onDestroy.
     */
    private var textEditor: BaseTextEditor? = null

    /**
     * Inputs and textAreas are separate maps, so the same inputId can exist in both without one
     * replacing the other.
     */
    private val inputs by lazy {
        LongSparseArray<InputEditor>()
    }

    private val textAreas by lazy {
        LongSparseArray<TextAreaEditor>()
    }

    /**
     * Returns -1 when no current editor is set or it has no edit text.
     */
    override fun getFocusedInputId(): Long {
        return textEditor?.getEditText()?.inputId ?: -1L
    }

    override fun getScrollOffset(): Int {
        return scrollOffset
    }

    override fun getEditorsLayout(): TextEditorLayout {
        return textEditorsLayout
    }

    fun getTranslationY(): Float {
        return translationY
    }

    /**
     * Only stores the value; unlike adjustViewport it moves no view.
     */
    fun setTranslationY2(translationY: Float) {
        this.translationY = translationY
    }

    fun setScrollOffset(scrollOffset: Int) {
        this.scrollOffset = scrollOffset
    }

    override fun setTextEditor(textEditor: BaseTextEditor) {
        this.textEditor = textEditor
    }

    /**
     * Fails when params are blank, unparsable or lack an inputId; otherwise reuses the editor
     * already stored for that id or creates one, passing false as the last argument where
     * obtainInput passes true.
     */
    override fun showInput(params: String?, callbackId: String?) {
        val showParams = parseInputParams(params)
        val inputId = showParams?.inputId
        if (showParams == null || inputId == null) {
            notifyFailure("showKeyboard", callbackId)
            return
        }
        var editor = inputs[inputId]
        if (editor == null) {
            editor = InputEditor(
                activity,
                pageCore,
                textEditorsLayout,
                TextEditorEditText.InputType.INPUT,
                inputId,
                false
            ).also {
                inputs.put(inputId, it)
            }
        }
        editor.show(showParams)

        // A success reply is sent only when a callbackId is given, with a body such as
        // {"inputId":5}.
        if (!callbackId.isNullOrBlank()) {
            val jsonObject = JSONObject().apply {
                try {
                    put("inputId", inputId)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            pageCore.invokeCallbackHandler(callbackId, jsonObject.toString())
        }
    }

    /**
     * Same flow as showInput for the textarea map, reporting failures under
     * "textarea_showKeyboard".
     */
    override fun showTextArea(params: String?, callbackId: String?) {
        val showParams = parseTextAreaParams(params)
        val inputId = showParams?.inputId
        if (showParams == null || inputId == null) {
            notifyFailure("textarea_showKeyboard", callbackId)
            return
        }
        var editor = textAreas[inputId]
        if (editor == null) {
            editor = TextAreaEditor(
                activity,
                pageCore,
                textEditorsLayout,
                TextEditorEditText.InputType.TEXTAREA,
                inputId,
                false
            ).also {
                textAreas.put(inputId, it)
            }
        }
        editor.show(showParams)

        if (!callbackId.isNullOrBlank()) {
            val jsonObject = JSONObject().apply {
                try {
                    put("inputId", inputId)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            pageCore.invokeCallbackHandler(callbackId, jsonObject.toString())
        }
    }

    /**
     * Fails on blank or malformed JSON or an unknown id; optLong yields 0 when the key is absent
     * or not numeric, so that case looks up id 0.
     */
    override fun removeNativeInput(params: String?, callbackId: String?) {
        if (params.isNullOrBlank()) {
            notifyFailure("removeNativeInput", callbackId)
            return
        }
        val inputId = try {
            JSONObject(params).optLong("inputId")
        } catch (e: Exception) {
            e.printStackTrace()
            notifyFailure("removeNativeInput", callbackId)
            null
        }
        // The view removal is posted to the UI thread, while the map entry and current-editor
        // reference are dropped at once on the calling thread; a successful removal sends no
        // callback.
        inputId?.let {
            val editor = inputs[inputId]
            if (editor == null) {
                notifyFailure("removeNativeInput", callbackId)
                return
            }
            activity.runOnUiThread { textEditorsLayout.removeView(editor.getEditText()) }
            inputs.remove(inputId)
            // Clearing the reference keeps dismissKeyboard, blurTextArea and selection queries
            // from acting on the removed editor.
            if (textEditor == editor) {
                textEditor = null
            }
        }
    }

    /**
     * Mirror of removeNativeInput for the textarea map.
     */
    override fun removeNativeTextArea(params: String?, callbackId: String?) {
        if (params.isNullOrBlank()) {
            notifyFailure("removeNativeTextArea", callbackId)
            return
        }
        val inputId = try {
            JSONObject(params).optLong("inputId")
        } catch (e: Exception) {
            e.printStackTrace()
            notifyFailure("removeNativeTextArea", callbackId)
            null
        }
        inputId?.let {
            val editor = textAreas[inputId]
            if (editor == null) {
                notifyFailure("removeNativeTextArea", callbackId)
                return
            }
            activity.runOnUiThread { textEditorsLayout.removeView(editor.getEditText()) }
            textAreas.remove(inputId)
            if (textEditor == editor) {
                textEditor = null
            }
        }
    }

    /**
     * Both public input update calls share one path and differ only in the api name used in
     * failure replies.
     */
    override fun updateInput(params: String?, callbackId: String?) {
        updateInputInternal("updateInput", params, callbackId)
    }

    override fun updateNativeInput(params: String?, callbackId: String?) {
        updateInputInternal("updateNativeInput", params, callbackId)
    }

    override fun updateTextArea(params: String?, callbackId: String?) {
        updateTextAreaInternal("textarea_updateInput", params, callbackId)
    }

    override fun updateNativeTextArea(params: String?, callbackId: String?) {
        updateTextAreaInternal("updateNativeTextArea", params, callbackId)
    }

    /**
     * The params are parsed here only to find the editor by inputId; the editor gets the raw
     * string and callbackId and handles any success reply itself.
     */
    private fun updateInputInternal(api: String, params: String?, callbackId: String?) {
        if (params.isNullOrBlank()) {
            notifyFailure(api, callbackId)
            return
        }
        val updateParams = try {
            gSon.fromJson(params, UpdateInputParams::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            notifyFailure(api, callbackId)
            null
        }
        updateParams?.let {
            val inputId = updateParams.inputId
            val editor = inputs[inputId]
            if (editor == null) {
                notifyFailure(api, callbackId)
                return
            }
            editor.updateInput(params, callbackId)
        }
    }

    /**
     * Same as updateInputInternal but parses UpdateTextAreaParams and looks in the textarea map.
     */
    private fun updateTextAreaInternal(api: String, params: String?, callbackId: String?) {
        if (params.isNullOrBlank()) {
            notifyFailure(api, callbackId)
            return
        }
        val updateParams = try {
            gSon.fromJson(params, UpdateTextAreaParams::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            notifyFailure(api, callbackId)
            null
        }
        updateParams?.let {
            val inputId = updateParams.inputId
            val editor = textAreas[inputId]
            if (editor == null) {
                notifyFailure(api, callbackId)
                return
            }
            editor.updateTextArea(params, callbackId)
        }
    }

    /**
     * Does nothing when there is no current editor or it holds the keyboard; a custom keyboard is
     * hidden through the container's keyboard manager, otherwise the system keyboard is dismissed.
     */
    override fun dismissKeyboard() {
        textEditor?.getEditText()?.let { textEditorEditText ->
            if (!textEditorEditText.shouldHoldKeyboard()) {
                if (textEditorEditText.isCustomKeyboard) {
                    activity.finAppletContainer.getKeyboardManager().hideKeyboard()
                } else {
                    activity.dismissKeyboard()
                }
            }
        }
    }

    /**
     * Acts only when the current editor is a TextAreaEditor; input editors and a null editor are
     * ignored.
     */
    override fun blurTextArea() {
        val editor = textEditor.let { editor ->
            if (editor is TextAreaEditor) {
                editor
            } else {
                null
            }
        }
        editor?.sendKeyboardConfirm()
    }

    /**
     * Returns (selectionStart, selectionEnd) only while the current edit text has focus, otherwise
     * null.
     */
    override fun getSelectionRange(): Pair<Int, Int>? {
        return textEditor?.getEditText()?.run {
            if (hasFocus()) {
                Pair(selectionStart, selectionEnd)
            } else null
        }
    }

    /**
     * Translation is set as an absolute value but scroll is applied as a relative delta, each to
     * both the editors layout and the inner web view so native editors stay aligned with page
     * content; e.g. (-300f, 50) sets both translations to -300 and adds 50 to scrollOffset. A null
     * argument skips that part.
     */
    override fun adjustViewport(adjustByTranslationY: Float?, adjustByScrollYBy: Int?) {
        val innerView = pageCore.pageWebView.getInnerView()
        if (adjustByTranslationY != null) {
            textEditorsLayout.translationY = adjustByTranslationY
            innerView.translationY = adjustByTranslationY
            translationY = adjustByTranslationY
        }
        if (adjustByScrollYBy != null) {
            textEditorsLayout.scrollBy(0, adjustByScrollYBy)
            innerView.scrollBy(0, adjustByScrollYBy)
            scrollOffset += adjustByScrollYBy
        }
    }

    /**
     * Runs [action] on the current editor while its edit text is active, otherwise [actIfNonFocused].
     */
    private fun withFocusedEditor(action: (BaseTextEditor?) -> Unit, actIfNonFocused: (() -> Unit)? = null) {
        val editText = textEditor?.getEditText()
        // The test uses isEditing, not hasFocus, to decide whether the editor handles the event.
        if (editText != null && editText.isEditing()) {
            action(textEditor)
        } else {
            actIfNonFocused?.invoke()
        }
    }

    override fun onOrientationChanged(orientation: Int, rotation: Int) {
        FLog.d("TextEditorManager", "onOrientationChanged $orientation, $rotation")
        withFocusedEditor({ it?.onOrientationChanged(rotation) })
    }

    /**
     * inputId is only logged. While an editor is editing it handles the new height; otherwise only
     * a height of 0 (keyboard hidden) undoes the viewport shift. With translationY -150 and
     * scrollOffset 200 this calls adjustViewport(0f, -200), returning both to zero, and a part
     * already at zero is passed as null so it is skipped.
     */
    override fun onKeyboardHeightChanged(height: Int, inputId: Int, isLandscape: Boolean) {
        FLog.d("TextEditorManager", "onKeyboardHeightChanged $height, $inputId, $isLandscape")
        withFocusedEditor({ it?.onKeyboardHeightChanged(height) }) {
            if (height == 0) {
                FLog.d(
                    "TextEditorManager",
                    "onKeyboardHeightChanged adjustByTranslationY: $translationY, adjustByScrollYBy: $scrollOffset"
                )
                adjustViewport(
                    if (translationY == 0.0F) null else 0.0f,
                    if (scrollOffset == 0) null else -scrollOffset
                )
            }
        }
    }

    /**
     * Returns the edit text without showing it, or null for bad params or a missing id. setup runs
     * only when the editor is first created; an existing editor is returned as is and the new
     * params are ignored.
     */
    override fun obtainInput(params: String?): TextEditorEditText? {
        val showParams = parseInputParams(params) ?: return null
        val inputId = showParams.inputId ?: return null
        var editor = inputs[inputId]
        if (editor == null) {
            editor = InputEditor(
                activity,
                pageCore,
                textEditorsLayout,
                TextEditorEditText.InputType.INPUT,
                inputId,
                true
            ).also {
                inputs.put(inputId, it)
            }
            editor.setup(showParams)
        }
        return editor.getEditText()
    }

    override fun obtainTextArea(params: String?): TextEditorEditText? {
        val showParams = parseTextAreaParams(params) ?: return null
        val inputId = showParams.inputId ?: return null
        var editor = textAreas[inputId]
        if (editor == null) {
            editor = TextAreaEditor(
                activity,
                pageCore,
                textEditorsLayout,
                TextEditorEditText.InputType.TEXTAREA,
                inputId,
                true
            ).also {
                textAreas.put(inputId, it)
            }
            editor.setup(showParams)
        }
        return editor.getEditText()
    }

    /**
     * Returns null for null or blank input and for any parse error.
     */
    private fun parseInputParams(params: String?): ShowInputParams? {
        if (params.isNullOrBlank()) {
            return null
        }
        var showInputParams: ShowInputParams? = null
        try {
            showInputParams = gSon.fromJson(params, ShowInputParams::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return showInputParams
    }

    private fun parseTextAreaParams(params: String?): ShowTextAreaParams? {
        // Unlike parseInputParams this checks isNullOrEmpty, so a whitespace-only string reaches
        // gSon.fromJson.
        if (params.isNullOrEmpty()) {
            return null
        }
        var showTextAreaParams: ShowTextAreaParams? = null
        try {
            showTextAreaParams = gSon.fromJson(params, ShowTextAreaParams::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return showTextAreaParams
    }

    /**
     * onPause and onResume pair the keyboard-height observer registration, so height changes
     * arrive only while the page is resumed.
     */
    override fun onPause() {
        pageCore.keyboardHeightProvider.removeObserver(this)
    }

    override fun onResume() {
        pageCore.keyboardHeightProvider.addObserver(this)
    }

    /**
     * Unregisters from keyboard-height events and drops every editor reference held by this
     * manager.
     */
    override fun onDestroy() {
        pageCore.keyboardHeightProvider.removeObserver(this)
        inputs.clear()
        textAreas.clear()
        textEditor = null
    }

    /**
     * Silent when no callbackId is given; otherwise replies with apiFailString for the named api.
     */
    private fun notifyFailure(api: String, callbackId: String?) {
        if (api.isBlank() || callbackId.isNullOrBlank()) {
            return
        }
        pageCore.invokeCallbackHandler(callbackId, apiFailString(api))
    }
}
