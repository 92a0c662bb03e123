// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.applet_scope.ui

/** The scope dialog's slide-out to the right: the dialog it moves. */
internal class OutAnimationToRightAction(val dialog: AppletScopeDialog)
