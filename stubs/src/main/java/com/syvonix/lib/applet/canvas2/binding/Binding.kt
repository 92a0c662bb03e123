// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.canvas2.binding

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object

/** An object whose fields the script engine's V8 bindings expose; the engine is not built here. */
interface Binding {
    /** The object's fields that a script's change is reported for. */
    val careForFieldKeys: Array<String> get() = emptyArray()

    /** A new V8 object for this binding (no fields are written without the engine's bindings). */
    fun toV8Object(v8: V8): V8Object = V8Object(v8).also { BindingWriter.write(it, this) }

    /** Puts this object's globals into [v8]. */
    fun injectBindings(v8: V8) {}
}
