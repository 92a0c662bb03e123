// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.favorite.resp

/** Whether the user has the applet among their favorites. */
data class AppletFavoriteStateResp(val isFavorite: Boolean? = null)

/** The store's answer to adding or removing a favorite. */
data class AppletFavoriteStateChangeResp(val success: Boolean? = null)
