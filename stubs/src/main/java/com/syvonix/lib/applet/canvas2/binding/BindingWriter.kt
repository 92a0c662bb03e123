// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.canvas2.binding

import com.eclipsesource.v8.V8Object

/** Writes a host's script bindings onto a V8 object; the engine's bindings are not built here, so none is written. */
object BindingWriter {
    fun write(target: V8Object, host: Any) {}
}
