/*
 * A plain record pairing a user id and an applet id with a boolean state.
 */
package com.syvonix.lib.applet.favorite.bean

data class AppletFavoriteBean(
        val userId: String,
        val appId: String,
        val state: Boolean
)
