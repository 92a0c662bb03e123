// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.canvas2.bridge

import com.eclipsesource.v8.V8Object

/** Writes a host's script bindings onto a V8 object, as canvas2.binding.BindingWriter does. */
object BindingWriter {
    fun applyToObject(target: V8Object, host: Any) = com.syvonix.lib.applet.canvas2.binding.BindingWriter.write(target, host)
}
