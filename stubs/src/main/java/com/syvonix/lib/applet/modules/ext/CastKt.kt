// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.ext

/** This, as the given type (unchecked, as the callers expect). */
@Suppress("UNCHECKED_CAST")
fun <T> Any?.cast(): T = this as T
