/*
 * Supplies a new EventQueueManager on each call, where a no-argument factory function is expected.
 */
package com.syvonix.lib.applet.main

import com.syvonix.lib.applet.main.event2.EventQueueManager

internal object EventQueueFactory: () -> EventQueueManager {

    override fun invoke(): EventQueueManager {
        return EventQueueManager()
    }

}
