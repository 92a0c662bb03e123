// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.debugger.inspector

/** Hears the DevTools channel for a debugged engine (no channel connects here). */
class AuthorVideoLoader(val engine: Any)
