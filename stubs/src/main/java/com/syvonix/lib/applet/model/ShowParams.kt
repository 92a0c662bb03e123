// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.model

/** How an input editor is shown. */
internal open class ShowParams {
    /** The page's id of the input; the editors are kept by it. */
    var inputId: Long? = null
    var value: String? = null
    var placeholder: String? = null
    var placeholderStyle: PlaceholderStyle? = null
    var style: EditorStyle? = null
    var maxLength: Int? = null
    var confirmType: String? = null
    var confirmHold: Boolean? = null
    var holdKeyboard: Boolean? = null
    var cursor: Int? = null
    var selectionStart: Int? = null
    var selectionEnd: Int? = null
}

/** Where the page draws an input (px on the page) and how its text looks. */
internal data class EditorStyle(
    var left: Float? = null,
    var top: Float? = null,
    var width: Float? = null,
    var height: Float? = null,
    var fontSize: Float? = null,
    var color: String? = null,
    var textAlign: String? = null
)

/** A text area is shown like an input, with or without the confirm bar over the keyboard. */
internal class ShowTextAreaParams : ShowParams() {
    var showConfirmBar: Boolean = false
}

/** What the page changes on a shown editor. */
internal open class UpdateParams {
    var inputId: Long = 0
    var value: String? = null
    var placeholder: String? = null
    var style: EditorStyle? = null
    var maxLength: Int? = null
    var cursor: Int? = null
}

internal class UpdateInputParams : UpdateParams()

internal class UpdateTextAreaParams : UpdateParams() {
    var showConfirmBar: Boolean? = null
}
