// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.mediaviewer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.io.Serializable

/** One picture (type 1) or video (type 2) that the media viewer shows. */
data class MediaViewerData(val type: Int, val url: String, val poster: String?, val showMenu: Boolean) : Serializable {
    constructor(type: Int, url: String, showMenu: Boolean = true) : this(type, url, null, showMenu)

    /** Whether a video starts playing as the viewer opens. */
    var autoPlay = false
}

/** The runtime's media viewer screen: with no viewer here it opens empty and shows nothing. */
class MediaViewerActivity : Activity() {
    companion object {
        fun start(context: Context, data: ArrayList<MediaViewerData>, index: Int, options: Bundle?, downloadDir: String) {
            val intent = Intent(context, MediaViewerActivity::class.java)
                .putExtra("data", data).putExtra("index", index).putExtra("downloadDir", downloadDir)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent, options)
        }
    }
}
