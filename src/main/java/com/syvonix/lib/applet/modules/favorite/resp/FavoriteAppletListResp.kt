/*
 * Response model for a user's favorite applets: a server address, a total count and one page of
 * entries.
 */
package com.syvonix.lib.applet.modules.favorite.resp

data class FavoriteAppletListResp(
        val apiServer: String,
        val total: Int,
        val list: List<Data>
) {
    /**
     * Because Data is an inner class, each instance needs an outer response instance.
     */
    inner class Data(
            val currentUserId: String,
            val appId: String,
            val name: String,
            val logo: String,
            val create_time: Long
    )
}
