/*
 * Contract for running one event and telling the queue whether to move on or wait.
 */
package com.syvonix.lib.applet.main.event2

interface EventHandler {

    enum class HandleResult {
        HANDLE_NEXT_EVENT,
        WAIT_FOR_SIGNAL
    }

    fun handle(event: ApiEvent): HandleResult
}
