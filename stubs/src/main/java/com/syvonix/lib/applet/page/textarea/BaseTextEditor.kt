// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.textarea

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import com.google.gson.Gson
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.model.EditorStyle
import com.syvonix.lib.applet.model.ShowParams
import com.syvonix.lib.applet.model.UpdateParams
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.PageCore
import org.json.JSONObject

/**
 * A native editor over the page: an edit text placed where the page draws its input, that tells the page
 * (its core's events) what is typed, confirmed and left.
 */
internal abstract class BaseTextEditor(
    protected val activity: FinAppHomeActivity,
    protected val pageCore: PageCore,
    private val textEditorsLayout: TextEditorLayout,
    type: TextEditorEditText.InputType,
    frameId: Long,
    customKeyboard: Boolean
) {
    @get:JvmName("editTextView")
    protected val editText = TextEditorEditText(pageCore, frameId, type, customKeyboard)
    protected val properties = InputProperties()
    protected val jsonParser: Gson = gSon
    protected val editorsLayout = EditorsLayout()
    private val watcher = TextEditorWatcher(this)
    private var lastHeight = -1

    /** Answers the page and reaches the text area's confirm bar. */
    inner class EditorsLayout {
        fun respond(callbackId: String?, result: String) {
            if (!callbackId.isNullOrBlank()) {
                pageCore.invokeCallbackHandler(callbackId, result)
            }
        }

        fun getTextAreaConfirmBar(): TextAreaConfirmBar = pageCore.textAreaConfirm.getBar()
    }

    fun getEditText(): TextEditorEditText = editText

    open fun configureEditText(editText: TextEditorEditText, hasReset: Boolean? = null, value: String? = null) {
        editText.setSingleLine(true)
    }

    open fun setup() {
        editText.tag = this
        editText.setBackgroundColor(Color.TRANSPARENT)
        editText.setPadding(0, 0, 0, 0)
        editText.addTextChangedListener(watcher)
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                pageCore.textEditorManager.setTextEditor(this)
                sendEvent("custom_event_onKeyboardShow", valueData().toString())
            } else {
                sendEvent("custom_event_onKeyboardComplete", valueData().toString())
                pageCore.textAreaConfirm.hide()
            }
        }
        editText.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> onLineCountChanged() }
        configureEditText(editText)
    }

    /** Sets up an editor that the web view draws (no keyboard is shown for it yet). */
    fun setup(showParams: ShowParams) {
        applyShowParams(showParams)
        attach()
    }

    fun show(showParams: ShowParams) {
        editText.markPreShow()
        applyShowParams(showParams)
        attach()
        showEditor(showParams)
        editText.markShow()
        editText.visibility = View.VISIBLE
        editText.requestFocus()
        pageCore.textEditorManager.setTextEditor(this)
        val imm = activity.getSystemService(InputMethodManager::class.java)
        imm?.showSoftInput(editText, 0)
    }

    private fun attach() {
        if (editText.parent == null) {
            textEditorsLayout.addView(editText, editText.layoutParams ?: FrameLayout.LayoutParams(0, 0))
        }
    }

    open fun showEditor(showParams: ShowParams) {}

    open fun applyShowParams(showParams: ShowParams) {
        applyStyle(showParams.style)
        showParams.maxLength?.let { editText.maxLength = it }
        properties.placeholder = showParams.placeholder
        properties.placeholderStyle = showParams.placeholderStyle
        editText.hint = showParams.placeholder
        showParams.confirmHold?.let { properties.confirmHold = it }
        showParams.holdKeyboard?.let { properties.holdKeyboard = it }
        setConfirmType(showParams.confirmType ?: properties.confirmType)
        showParams.value?.let { updateValue(it, true) }
        properties.cursor = showParams.cursor ?: -1
        properties.selectionStart = showParams.selectionStart ?: -1
        properties.selectionEnd = showParams.selectionEnd ?: -1
        applySelection()
    }

    private fun applyStyle(style: EditorStyle?) {
        style ?: return
        val params = (editText.layoutParams as? FrameLayout.LayoutParams) ?: FrameLayout.LayoutParams(0, 0)
        style.left?.let { params.leftMargin = it.toInt() }
        style.top?.let { params.topMargin = it.toInt() }
        style.width?.let { params.width = it.toInt() }
        style.height?.let { params.height = it.toInt() }
        editText.layoutParams = params
        style.fontSize?.let { editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        style.color?.let { color -> runCatching { editText.setTextColor(Color.parseColor(color)) } }
        setAlignment(style.textAlign)
    }

    private fun applySelection() {
        val length = editText.length()
        if (properties.selectionStart in 0..length && properties.selectionEnd in properties.selectionStart..length) {
            editText.setSelection(properties.selectionStart, properties.selectionEnd)
        } else if (properties.cursor in 0..length) {
            editText.setSelection(properties.cursor)
        }
    }

    open fun parseUpdateParams(params: String?): UpdateParams? {
        if (params.isNullOrBlank()) {
            return null
        }
        return try {
            jsonParser.fromJson(params, UpdateParams::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /** Applies what the page changes; null when the params can't be read. */
    fun updateParams(params: String?, callbackId: String?): UpdateParams? {
        val updateParams = parseUpdateParams(params) ?: return null
        applyStyle(updateParams.style)
        updateParams.maxLength?.let { editText.maxLength = it }
        updateParams.placeholder?.let {
            properties.placeholder = it
            editText.hint = it
        }
        updateParams.value?.let { updateValue(it, true) }
        updateParams.cursor?.let {
            properties.cursor = it
            applySelection()
        }
        return updateParams
    }

    open fun setAlignment(alignment: String?) {
        editText.gravity = Gravity.CENTER_VERTICAL or when (alignment) {
            "center" -> Gravity.CENTER_HORIZONTAL
            "right" -> Gravity.END
            else -> Gravity.START
        }
    }

    open fun setConfirmType(confirmType: String?) {
        properties.confirmType = confirmType ?: "done"
        editText.imeOptions = when (confirmType) {
            "go" -> EditorInfo.IME_ACTION_GO
            "next" -> EditorInfo.IME_ACTION_NEXT
            "search" -> EditorInfo.IME_ACTION_SEARCH
            "send" -> EditorInfo.IME_ACTION_SEND
            else -> EditorInfo.IME_ACTION_DONE
        } or EditorInfo.IME_FLAG_NO_EXTRACT_UI
    }

    open fun calculateHeight(): Int = editText.height

    fun baseHeight(): Int = calculateHeight()

    open fun shouldShowConfirmBar(): Boolean = false

    fun holdsKeyboard(): Boolean = properties.holdKeyboard

    open fun onLineCountChanged() {}

    /** The editor's height changed: the page hears it with its inputId. */
    fun notifyHeightChanged(height: Int) {
        if (height == lastHeight) {
            return
        }
        lastHeight = height
        sendEvent("custom_event_onKeyboardHeightChange", JSONObject().put("inputId", editText.inputId)
            .put("height", height).toString())
    }

    fun sendEvent(event: String, data: String) {
        pageCore.fireSubscribeEvent(event, data)
    }

    private fun valueData(): JSONObject = JSONObject()
        .put("inputId", editText.inputId)
        .put("value", editText.text.toString())
        .put("cursor", editText.selectionStart)

    fun confirmInput() {
        sendEvent("custom_event_onKeyboardConfirm", valueData().toString())
    }

    /** Keeps the value; one that the page sets is written to the edit text without an input event. */
    fun updateValue(value: String, fromPage: Boolean) {
        properties.data = value
        if (fromPage && editText.text.toString() != value) {
            watcher.disableListening()
            editText.setText(value)
            watcher.enableListening()
        }
    }

    fun notifyInput() {
        sendEvent("custom_event_onKeyboardValueChange", valueData().toString())
    }

    fun onOrientationChanged(rotation: Int) {
        FLog.d("BaseTextEditor", "onOrientationChanged $rotation")
        editText.requestLayout()
    }

    /** The keyboard moved: a text area's confirm bar goes above it, and the page hears the height. */
    fun onKeyboardHeightChanged(height: Int) {
        if (height > 0 && shouldShowConfirmBar()) {
            pageCore.textAreaConfirm.show(height)
        } else {
            pageCore.textAreaConfirm.hide()
        }
        if (height == 0 && !properties.holdKeyboard) {
            editText.clearFocus()
        }
    }

    init {
        watcher.enableListening()
    }
}

/** The edit text's editor keeps the keyboard open (holdKeyboard). */
internal fun TextEditorEditText.shouldHoldKeyboard(): Boolean =
    (tag as? BaseTextEditor)?.let { it.holdsKeyboard() } ?: false

/** The edit text is shown and being typed in. */
internal fun TextEditorEditText.isEditing(): Boolean = isShow() && hasFocus()
