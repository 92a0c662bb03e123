/*
 * Drives a multi-line text area on top of BaseTextEditor. Construction runs setup, which installs
 * an editor-action listener that confirms input and defaults confirmType to "return" with no
 * confirm bar; show and update parameters may then switch the confirm bar on. As the text grows,
 * onLineCountChanged reports new line counts and heights through sendEvent and
 * notifyHeightChanged. calculateHeight clamps the height to the view, content and maxHeight.
 * sendKeyboardConfirm sends the value, the cursor and a height that includes the confirm bar.
 */
package com.syvonix.lib.applet.page.textarea

import android.view.Gravity
import android.view.inputmethod.EditorInfo
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.model.ShowParams
import com.syvonix.lib.applet.model.ShowTextAreaParams
import com.syvonix.lib.applet.model.UpdateParams
import com.syvonix.lib.applet.model.UpdateTextAreaParams
import com.syvonix.lib.applet.modules.ext.getCursorLine
import com.syvonix.lib.applet.modules.ext.getFloatAppScreenWidth
import com.syvonix.lib.applet.modules.ext.orDefault
import com.syvonix.lib.applet.modules.ext.pxToDip
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.utils.KeyboardUtils2
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.min

internal class TextAreaEditor(
    activity: FinAppHomeActivity, pageCore: PageCore, textEditorsLayout: TextEditorLayout,
    type: TextEditorEditText.InputType, frameId: Long, customKeyboard: Boolean
) : BaseTextEditor(activity, pageCore, textEditorsLayout, type, frameId, customKeyboard) {

    /**
     * Starts at -1 so the first onLineCountChanged call always reports.
     */
    private var lastLineCount = -1

    init {
        setup()
    }

    override fun configureEditText(editText: TextEditorEditText, hasReset: Boolean?, value: String?) {
        editText.setSingleLine(false)
    }

    override fun applyShowParams(showParams: ShowParams) {
        super.applyShowParams(showParams)
        when (showParams) {
            is ShowTextAreaParams -> {
                // Only ShowTextAreaParams carry showConfirmBar; other show params leave it
                // unchanged.
                properties.showConfirmBar = showParams.showConfirmBar
            }
        }
    }

    override fun showEditor(showParams: ShowParams) {
        // Does not call the base showEditor; it only re-applies multi-line mode.
        configureEditText(editText)
    }

    override fun parseUpdateParams(params: String?): UpdateParams? {
        // Null or empty input and any parse failure both yield null. showConfirmBar is copied only
        // when the parsed value is non-null.
        if (params.isNullOrEmpty()) {
            return null
        }
        return try {
            jsonParser.fromJson(params, UpdateTextAreaParams::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }?.also { updateParams ->
            updateParams.showConfirmBar?.let { showConfirmBar -> properties.showConfirmBar = showConfirmBar }
        }
    }

    override fun setAlignment(alignment: String?) {
        when (alignment) {
            "left" -> {
                editText.gravity = Gravity.START or Gravity.TOP
            }
            "center" -> {
                editText.gravity = Gravity.CENTER
            }
            "right" -> {
                editText.gravity = Gravity.END or Gravity.TOP
            }
            else -> {
                // A null or unknown alignment falls back to the same start-top gravity as left.
                editText.gravity = Gravity.START or Gravity.TOP

            }
        }
    }

    fun updateTextArea(params: String?, callbackId: String?): UpdateTextAreaParams? {
        FLog.d("TextArea", "updateTextArea $params, $callbackId")
        // A response carrying inputId is sent only when the base update returns
        // UpdateTextAreaParams; otherwise nothing is sent and null is returned.
        return (super.updateParams(params, callbackId) as? UpdateTextAreaParams)?.also { updateParams ->
            val response = JSONObject()
            try {
                response.put("inputId", updateParams.inputId)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            editorsLayout.respond(callbackId, response.toString())
        }
    }

    override fun setConfirmType(confirmType: String?) {
        properties.confirmType = orDefault(confirmType, "return")
        // The mapping uses the raw argument, so null, "return" and unknown values all give
        // IME_ACTION_NONE, and the no-extract flag is always added.
        editText.imeOptions = when (confirmType) {
            "go" -> EditorInfo.IME_ACTION_GO
            "next" -> EditorInfo.IME_ACTION_NEXT
            "search" -> EditorInfo.IME_ACTION_SEARCH
            "send" -> EditorInfo.IME_ACTION_SEND
            "done" -> EditorInfo.IME_ACTION_DONE
            "return" -> EditorInfo.IME_ACTION_NONE
            else -> EditorInfo.IME_ACTION_NONE
        } or EditorInfo.IME_FLAG_NO_EXTRACT_UI

    }

    override fun calculateHeight(): Int {
        val viewHeight = editText.height
        // Without a layout, the content height is estimated as getDisplayLineCount times the line
        // height.
        val contentHeight = editText.layout?.height ?: getDisplayLineCount() * editText.lineHeight
        val maxHeight = editText.maxHeight
        // For example, view 300, content 120 and maxHeight 200 give 120; a maxHeight of 0 or less
        // is ignored.
        if (maxHeight > 0) {
            return min(
                viewHeight,
                min(contentHeight, maxHeight)
            )
        } else {
            return min(viewHeight, contentHeight)
        }
    }

    override fun setup() {
        super.setup()
        // Done, go, search and send consume the action and hide the keyboard unless confirmHold is
        // set. Any other action still confirms input but returns false, so the EditText's default
        // handling runs.
        editText.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                //点击软件盘上的键盘按钮时回调函数
                EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_SEND -> {
                    confirmInput()
                    //定义如何处理键盘按钮被点击了
                    if (properties.confirmHold) {
                        //do nothing
                    } else {
                        KeyboardUtils2.hideKeyboard(activity)
                    }
                    true
                }
                else -> {
                    confirmInput()
                    //定义如何处理键盘按钮被点击了
                    false
                }
            }
        }
        // These are assigned after super.setup, so they override any values it set.
        properties.confirmType = "return"
        properties.showConfirmBar = false

    }

    override fun shouldShowConfirmBar(): Boolean {
        return properties.showConfirmBar
    }

    override fun onLineCountChanged() {
        var lastHeight = lastLineCount
        lastLineCount = editText.lineCount
        // Compares the previous count with the new one; only a change sends the event and the
        // height notification.
        if (lastHeight != lastLineCount) {
            val singleLineHeight = editText.lineHeight
            val height = editText.layout?.height ?: lastLineCount * singleLineHeight
            // Scales pixels to a 750-unit screen width; for example, 120 px on a width of 1080
            // gives 120 * 0.694 = 83.
            val heightRpx = (height * (750f / getFloatAppScreenWidth(activity))).toInt()
            val data =
                JSONObject()
            data.put("inputId", editText.inputId)
            data.put("height", activity.pxToDip(height).toInt())
            data.put("heightRpx", heightRpx)
            data.put("lineCount", lastLineCount)
            data.put("lineHeight", activity.pxToDip(singleLineHeight).toInt())
            sendEvent(
                "custom_event_onTextareaLineChange",
                data.toString()
            )
            FLog.d("TextArea", "custom_event_onTextareaLineChange : $data")
            notifyHeightChanged(baseHeight())
        }
    }

    /**
     * 行数大于 1 时取光标所处行数（至少为 1），否则为 1
     *
     * */
    fun getDisplayLineCount(): Int {
        val body = editText.lineCount
        if (body > 1) {
            val cursorLine = editText.getCursorLine()
            return if (cursorLine >= 1) {
                cursorLine
            } else 1
        } else {
            return 1
        }
    }

    /**
     * 点击确认发送键盘输入结果：
     * 高度=当前高度+确认栏高度
     * */
    fun sendKeyboardConfirm() {
        val textAreaConfirmBar = editorsLayout.getTextAreaConfirmBar()
        // Height is sent in the units that baseHeight and the bar's height use, with no pxToDip
        // step, and heightRpx applies the same 750-width scale.
        val height = baseHeight() + textAreaConfirmBar.height
        val heightRpx = (height * (750f / getFloatAppScreenWidth(activity))).toInt()
        val data =
            JSONObject()
        try {
            data.put("inputId", editText.inputId)
            data.put("height", height)
            data.put("heightRpx", heightRpx)
            data.putOpt("cursor", editText.selectionStart)
            data.putOpt("value", editText.text.toString())
            data.put("lineCount", editText.lineCount)
            data.put("lineHeight", activity.pxToDip(editText.lineHeight).toInt())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        sendEvent(
            "custom_event_onKeyboardConfirm",
            data.toString()
        )
    }

    companion object {
    }

}
