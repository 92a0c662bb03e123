// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.sdk.model

/** One performance entry of an applet (read from its JSON; no entry is kept here). */
class Performance
