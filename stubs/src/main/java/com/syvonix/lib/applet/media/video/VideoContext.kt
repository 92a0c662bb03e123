// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.media.video

/** The video players of one applet page: the attributes, details, infos and options the page set on each video. */
open class VideoContext {
    private val values = HashMap<String, MutableMap<String, String>>()

    private fun put(kind: String, videoId: String, value: String) {
        values.getOrPut(kind) { HashMap() }[videoId] = value
    }

    fun setAttribute(videoId: String, value: String) = put("attribute", videoId, value)

    fun setDetail(videoId: String, value: String) = put("detail", videoId, value)

    fun setInfo(videoId: String, value: String) = put("info", videoId, value)

    fun setOption(videoId: String, value: String) = put("option", videoId, value)

    /** The id of the page core whose videos these are. */
    open val pageCoreId: Int = -1

    /** The page's player views by player id. */
    val players = HashMap<String, PlayerContainer>()

    fun findPlayer(playerId: String): PlayerContainer = players.getValue(playerId)

    /** Whether the page's videos are held paused (while the page is hidden): pages are not hidden here. */
    fun isPaused(): Boolean = false
}
