// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.textarea

import android.text.InputType
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.model.ShowInputParams
import com.syvonix.lib.applet.model.ShowParams
import com.syvonix.lib.applet.model.UpdateInputParams
import com.syvonix.lib.applet.model.UpdateParams
import com.syvonix.lib.applet.page.PageCore
import org.json.JSONObject

/** A one-line native input: its keyboard type from the page's "type" and "password". */
internal class InputEditor(
    activity: FinAppHomeActivity, pageCore: PageCore, textEditorsLayout: TextEditorLayout,
    type: TextEditorEditText.InputType, frameId: Long, customKeyboard: Boolean
) : BaseTextEditor(activity, pageCore, textEditorsLayout, type, frameId, customKeyboard) {

    init {
        setup()
        editText.setOnEditorActionListener { _, _, _ ->
            confirmInput()
            if (!properties.confirmHold) {
                pageCore.textEditorManager.dismissKeyboard()
            }
            true
        }
    }

    override fun applyShowParams(showParams: ShowParams) {
        super.applyShowParams(showParams)
        if (showParams is ShowInputParams) {
            editText.textEditorInputType = showParams.type
            val base = when (showParams.type) {
                "number" -> InputType.TYPE_CLASS_NUMBER
                "digit" -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                else -> InputType.TYPE_CLASS_TEXT
            }
            editText.inputType = if (showParams.password) {
                if (base == InputType.TYPE_CLASS_TEXT) base or InputType.TYPE_TEXT_VARIATION_PASSWORD
                else base or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            } else base
        }
    }

    override fun parseUpdateParams(params: String?): UpdateParams? {
        if (params.isNullOrBlank()) {
            return null
        }
        return try {
            jsonParser.fromJson(params, UpdateInputParams::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun updateInput(params: String?, callbackId: String?): UpdateInputParams? {
        return (updateParams(params, callbackId) as? UpdateInputParams)?.also {
            editorsLayout.respond(callbackId, JSONObject().put("inputId", it.inputId).toString())
        }
    }
}
