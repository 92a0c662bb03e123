// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.components.canvas

import com.eclipsesource.v8.V8
import com.syvonix.lib.applet.graphics.context.CanvasContextAttributes

/** The drawing context that a canvas hands out. */
interface ICanvasContext {
    val iCanvas: ICanvas

    val canvasType: Type

    val contextAttributes: CanvasContextAttributes

    val isContextLost: Boolean

    fun initV8Runtime(v8: V8)

    enum class Type { TWO_D, WEBGL }
}
