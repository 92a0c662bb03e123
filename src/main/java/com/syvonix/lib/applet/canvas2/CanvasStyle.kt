/*
 * Holds a canvas's width and height style strings as binding fields. Each assignment stores the
 * value first, then calls the callback with this style and the changed field's key.
 */
package com.syvonix.lib.applet.canvas2

import com.syvonix.lib.applet.canvas.style.CanvasStyleApi
import com.syvonix.lib.applet.canvas2.binding.Binding
import com.syvonix.lib.applet.canvas2.binding.annotation.BindingField

class CanvasStyle(
    private val onStyleChange: (CanvasStyle, fieldKey: String) -> Unit
) : Binding, CanvasStyleApi {

    @BindingField(binding = true)
    override var width: String = ""
        set(value) {
            field = value
            onStyleChange(this, "width")
        }

    @BindingField(binding = true)
    override var height: String = ""
        set(value) {
            field = value
            onStyleChange(this, "height")
        }

    companion object
}
