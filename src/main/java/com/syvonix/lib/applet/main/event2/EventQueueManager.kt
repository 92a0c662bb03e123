/*
 * Runs applet API events one at a time, with key events jumping to the head of the queue. addEvent
 * validates and enqueues, and handleEvents pops the head and runs it unless one is already
 * current. A handler returning WAIT_FOR_SIGNAL keeps its event current until finishEventByKey is
 * called with that key, which clears it and starts the next. Plain events that arrive before the
 * first key event are only stored; handling of them starts once a key event has come in.
 */
package com.syvonix.lib.applet.main.event2

import android.os.Looper
import com.syvonix.lib.applet.modules.log.FLog
import java.util.LinkedList

class EventQueueManager : EventQueue {

    companion object {
        private const val TAG = "EventQueueManager"
    }

    val events: LinkedList<ApiEvent> by lazy {
        LinkedList<ApiEvent>()
    }

    /**
     * Non-null means the queue is busy, and handleEvents then returns without dequeuing.
     */
    private var handlingEvent: ApiEvent? = null

    /**
     * Set by the first key event and never cleared; until then plain events are queued but not
     * started.
     */
    private var frontEventPending = false

    override fun addEvent(event: ApiEvent, result: ((success: Boolean) -> Unit)?) {
        enqueueEvent(event, result)
    }

    /**
     * For example "navigateTo" passes, while "foo" fails and its callback receives false.
     */
    private fun isValidEvent(event: ApiEvent): Boolean {
        return event.name.isNotBlank() && event.name in finAppletApiEventTypes
    }

    private fun enqueueEvent(event: ApiEvent, result: ((success: Boolean) -> Unit)?) {
        FLog.d(TAG, "addEvent $event")
        // The callback runs only for rejected events (false) and dropped events (true); an event
        // that is enqueued never has its callback invoked here.
        if (!isValidEvent(event)) {
            result?.invoke(false)
            return
        }

        // The thread check result is not used
        isMainThread()

        // Key events go to the head so they run before everything already waiting, and handling is
        // started straight away.
        if (event.isKeyEvent) {
            events.addFirst(event)
            frontEventPending = true
            handleEvents()
        } else {
            // With an empty queue, a discardable event is dropped only while another event is
            // current; otherwise it is queued and started if a key event has already arrived.
            if (events.isEmpty()) {
                if (event.isDiscardedWhenBusy && handlingEvent != null) {
                    // If the current event handler is BUSY, just drop the event
                    result?.invoke(true)
                    return
                }
                events.addLast(event)
                if (frontEventPending) {
                    handleEvents()
                }
            } else {
                // With events already waiting, a discardable event is always dropped, whether or
                // not one is current.
                if (event.isDiscardedWhenBusy) {
                    result?.invoke(true)
                    return
                }
                events.addLast(event)
            }
        }
    }

    private fun handleEvents() {
        // The thread check result is not used
        isMainThread()

        if (events.isEmpty()) {
            FLog.d(TAG, "handleEvents queue is empty")
            return
        }
        if (handlingEvent != null) {
            FLog.d(TAG, "handleEvents handlingEvent is $handlingEvent")
            return
        }

        // The head becomes current before its handler runs, so events added from inside the
        // handler are queued rather than started.
        handlingEvent = events.removeFirst()
        FLog.d(TAG, "handleEvents ${handlingEvent?.name}")
        // HANDLE_NEXT_EVENT finishes at once and recurses into the next event, so a run of
        // handlers that all finish immediately drains the queue in one call chain.
        when (handlingEvent?.handle() ?: EventHandler.HandleResult.HANDLE_NEXT_EVENT) {
            EventHandler.HandleResult.HANDLE_NEXT_EVENT -> {
                FLog.d(TAG, "handleEvents handle result ${EventHandler.HandleResult.HANDLE_NEXT_EVENT}")
                finishCurrentEvent()
            }
            EventHandler.HandleResult.WAIT_FOR_SIGNAL -> {
                FLog.d(TAG, "handleEvents handle result ${EventHandler.HandleResult.WAIT_FOR_SIGNAL}")
            }
        }
    }

    private fun isMainThread(): Boolean {
        return Thread.currentThread() == Looper.getMainLooper().thread
    }

    /**
     * Acts only when the current event's key matches; a stale or different key, or no current
     * event, is ignored.
     */
    override fun finishEventByKey(key: String) {
        handlingEvent?.let { event ->
            if (event.key == key) {
                finishCurrentEvent()
            }
        }
    }

    private fun finishCurrentEvent() {
        handlingEvent = null
        handleEvents()
    }

    /**
     * True while an event is current or any are still queued.
     */
    override fun hasPendingEvents(): Boolean {
        return handlingEvent != null || events.isNotEmpty()
    }
}
