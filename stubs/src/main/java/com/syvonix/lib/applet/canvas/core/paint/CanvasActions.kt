// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.canvas.core.paint

/** What a 2D painter does; its calls are those of canvas.action.CanvasContext. */
internal interface CanvasActions
