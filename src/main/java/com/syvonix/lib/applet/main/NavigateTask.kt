/*
 * Queues a navigation action as an ApiEvent whose handler asks the current page to navigate,
 * passing shouldReplace through. Unlike the callback-based task, an appLaunch action is flagged on
 * the event and holds the queue even when navigation cannot happen.
 */
package com.syvonix.lib.applet.main

import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.event2.ApiEvent
import com.syvonix.lib.applet.main.event2.EventHandler
import com.syvonix.lib.applet.modules.ext.getStringValue
import com.syvonix.lib.applet.modules.ext.orEmpty

internal class NavigateTask(
    val container: FinAppletContainer,
    private val action: String,
    private val params: String,
    private val shouldReplace: Boolean,
    private val callback: ICallback
) {

    fun execute() {
        val page = container.currentPage
        val event = ApiEvent(action.orEmpty(), page?.resolveUrl(getStringValue(params, "url", "")).orEmpty(),
            action == "appLaunch", false, object : EventHandler {
                override fun handle(finAppletApiEvent: ApiEvent): EventHandler.HandleResult {
                    // The page is fetched at handling time, not taken from execute, so the handler
                    // uses whichever page is current when the event runs.
                    val currentPage = container.currentPage
                    if (currentPage != null && currentPage.navigate(
                            finAppletApiEvent.name,
                            params,
                            shouldReplace,
                            callback,
                            container.sessionId
                        )
                    ) {
                        // Navigating back lets the queue continue; other navigations wait for the page's signal
                        return if (action == "navigateBack") {
                            EventHandler.HandleResult.HANDLE_NEXT_EVENT
                        } else {
                            EventHandler.HandleResult.WAIT_FOR_SIGNAL
                        }
                    }
                    // With no page or a refused navigation, appLaunch still waits for a signal, so
                    // later events stay queued; for example navigateTo then moves straight on.
                    return if (action == "appLaunch") {
                        EventHandler.HandleResult.WAIT_FOR_SIGNAL
                    } else {
                        EventHandler.HandleResult.HANDLE_NEXT_EVENT
                    }
                }
            }
        )
        // The trailing lambda performs the same navigation with the original action name straight
        // on the current page.
        container.dispatchEvent(event) { container.currentPage?.navigate(action, params, shouldReplace, callback, container.sessionId) }
    }
}
