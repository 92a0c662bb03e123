// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.components.video.embed

import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.embedded.AbsEmbeddedWidgetClient
import com.syvonix.lib.applet.page.embedded.EmbeddedManager
import com.syvonix.lib.applet.page.video.embedded.HotLoader
import com.syvonix.lib.applet.page.video.embedded.VideoPlayerEmbeddedWidget
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidgetClient

/** The page's embedded video players and controllers: no controller client is built here. */
internal class VideoEmbeddedClientsManager {
    fun createPlayerClient(pageCore: PageCore, params: Map<String, String>, widget: IEmbeddedWidget): IEmbeddedWidgetClient? =
        VideoPlayerEmbeddedWidget(pageCore, params, widget, HotLoader())

    fun createControllerClient(
        embeddedManager: EmbeddedManager, pageCore: PageCore, params: Map<String, String>, widget: IEmbeddedWidget
    ): IEmbeddedWidgetClient? = null

    /** Forgets the player [playerId]'s clients (none are held here). */
    fun removePlayer(playerId: String) {}
}

/** The page's embedded live players: no live streaming here, so no client is attached. */
internal class LivePlayerEmbeddedClientsManager {
    fun createPlayerClient(pageCore: PageCore, params: Map<String, String>, widget: IEmbeddedWidget): IEmbeddedWidgetClient? = null
}

/** An embedded live pusher: no live streaming here, so it only logs the widget's calls. */
internal class LivePusherEmbeddedWidget(pageCore: PageCore, params: Map<String, String>, widget: IEmbeddedWidget) :
    AbsEmbeddedWidgetClient(pageCore, params, widget) {
    override val viewId: String? = params["id"]
}
