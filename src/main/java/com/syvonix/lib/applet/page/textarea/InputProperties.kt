/*
 * Holds mutable settings for a text input: confirm behaviour, placeholder, cursor, selection and
 * confirm bar, with cursor and selection defaulting to -1.
 */
package com.syvonix.lib.applet.page.textarea

import com.syvonix.lib.applet.model.PlaceholderStyle

data class InputProperties(
    var confirmHold: Boolean = false,
    var confirmType: String = "done",
    var cursor: Int = -1,
    var data: String? = null,
    var holdKeyboard: Boolean = false,
    var placeholder: String? = null,
    var placeholderStyle: PlaceholderStyle? = null,
    var selectionEnd: Int = -1,
    var selectionStart: Int = -1,
    var showConfirmBar: Boolean = false
) {
    /**
     * Prints all ten fields under the name Properties instead of the class name.
     */
    override fun toString(): String {
        return "Properties(confirmHold=$confirmHold, confirmType=$confirmType, cursor=$cursor, data=$data, holdKeyboard=$holdKeyboard, placeholder=$placeholder, placeholderStyle=$placeholderStyle, selectionEnd=$selectionEnd, selectionStart=$selectionStart, showConfirmBar=$showConfirmBar)"
    }
}
