/*
 * Queues a navigation request on the container as an ApiEvent whose handler asks the current page
 * to navigate with the callback when the event's turn comes. The event path is the current page's
 * resolution of the params' url field, or empty when no page exists.
 */
package com.syvonix.lib.applet.main

import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.event2.ApiEvent
import com.syvonix.lib.applet.main.event2.EventHandler
import com.syvonix.lib.applet.modules.ext.getStringValue
import com.syvonix.lib.applet.modules.ext.orEmpty

internal class CallbackEventTask(
    val container: FinAppletContainer,
    private val action: String,
    private val params: String,
    private val callback: ICallback
) {

    fun execute() {
        val page = container.currentPage
        val event = ApiEvent(action.orEmpty(), page?.resolveUrl(getStringValue(params, "url", "")).orEmpty(),
            false, false, object : EventHandler {
                override fun handle(finAppletApiEvent: ApiEvent): EventHandler.HandleResult {
                    // The page is read again rather than reused from execute, so the handler acts
                    // on whichever page is current when the event runs.
                    val frontPage = container.currentPage
                    if (frontPage != null && frontPage.navigate(
                            callback,
                            finAppletApiEvent.name,
                            params,
                            container.sessionId
                        )
                    ) {
                        // A successful navigateBack lets the queue continue at once, while any
                        // other successful action holds the queue until a signal arrives.
                        return if (action == "navigateBack") {
                            EventHandler.HandleResult.HANDLE_NEXT_EVENT
                        } else {
                            EventHandler.HandleResult.WAIT_FOR_SIGNAL
                        }
                    }
                    // A missing page or a refused navigation lets the queue move on instead of
                    // waiting.
                    return EventHandler.HandleResult.HANDLE_NEXT_EVENT
                }
            }
        )
        // The trailing lambda performs the same navigation with the original action name straight
        // on the current page.
        container.dispatchEvent(event) { container.currentPage?.navigate(callback, action, params, container.sessionId) }
    }
}
