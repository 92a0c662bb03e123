// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.canvas2

/** Reads data: URLs (the script engine's canvas images); the engine's parsing is not built here. */
open class DataUrlParser
