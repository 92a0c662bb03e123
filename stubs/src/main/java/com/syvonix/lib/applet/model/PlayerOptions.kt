// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.model

import android.webkit.URLUtil
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.components.coverview.model.Position

/**
 * A page's video options, as the page sends them (JSON). A null field is one the page did not set.
 * Times are in seconds.
 */
class PlayerOptions {
    var videoPlayerId: String = ""
    var src: String? = null
    var poster: String? = null
    var backgroundPoster: String? = null
    var title: String? = null
    var duration: Float? = null
    var initialTime: Float? = null
    var autoplay: Boolean? = null
    var loop: Boolean? = null
    var muted: Boolean? = null
    var controls: Boolean? = null
    var showCenterPlayBtn: Boolean? = null
    var enableDanmu: Boolean? = null
    var enablePlayGesture: Boolean? = null
    var enableAutoRotation: Boolean? = null
    var autoPauseIfNavigate: Boolean? = null
    var autoPauseIfOpenNative: Boolean? = null
    var objectFit: String? = null
    var position: Position? = null
    var sameLayer: Boolean? = null

    @Transient
    private var initialTimeWillWork: Boolean? = null

    val fitMode: String
        get() = objectFit ?: "contain"

    val durationInMillSeconds: Int
        get() = ((duration ?: 0f) * 1000).toInt()

    /** The initial time is to be applied at the next start. */
    fun setInitialTimeWillWork() {
        initialTimeWillWork = true
    }

    /** Hands the armed initial time (ms) to [apply] once; it stays armed while [apply] returns false. */
    fun getInitialTimeInMillSeconds(apply: (Int) -> Boolean) {
        if (initialTimeWillWork != true) return
        if (apply(((initialTime ?: 0f) * 1000).toInt())) {
            initialTimeWillWork = null
        }
    }

    /** The source to play: a web address as given, else the applet's file of that path. */
    fun getSource(pageCore: PageCore, callback: (String) -> Unit) {
        resolve(pageCore, src)?.let(callback)
    }

    fun getPoster(pageCore: PageCore): String? = resolve(pageCore, poster)

    fun getBackgroundPoster(pageCore: PageCore): String? = backgroundPoster ?: poster

    private fun resolve(pageCore: PageCore, path: String?): String? {
        if (path.isNullOrEmpty() || URLUtil.isNetworkUrl(path)) return path
        return pageCore.activity.mAppConfig.getLocalFileAbsolutePath(pageCore.context, path)
    }
}

/** Whether opening a native screen pauses the video (unless the page said no). */
fun autoPauseIfOpenNative(options: PlayerOptions?): Boolean = options?.autoPauseIfOpenNative != false
