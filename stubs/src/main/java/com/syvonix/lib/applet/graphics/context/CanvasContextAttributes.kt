// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.graphics.context

/** The attributes a canvas context was made with (none are read here). */
class CanvasContextAttributes
