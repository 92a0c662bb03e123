// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.main.home

/** One of the applet screen's page kinds (the game applets' page among them); no page draws here. */
interface FinPage
