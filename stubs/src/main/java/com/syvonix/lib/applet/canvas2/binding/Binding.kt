// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.canvas2.binding

/** An object whose fields the script engine's V8 bindings expose; the engine is not built here. */
interface Binding
