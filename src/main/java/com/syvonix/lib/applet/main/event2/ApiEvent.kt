/*
 * Describes one queued API call by route name, matching key and two queue flags, and passes itself
 * to its own handler when the queue dequeues it.
 */
package com.syvonix.lib.applet.main.event2

class ApiEvent constructor(
    val name: String,
    val key: String,
    val isKeyEvent: Boolean,
    /**
     * Drop the event when processing other events
     * */
    val isDiscardedWhenBusy: Boolean,
    private val handler: EventHandler
) {

    /**
     * The result tells the queue whether to start the next event at once or to keep this one
     * current until it is finished by key.
     */
    fun handle(): EventHandler.HandleResult = handler.handle(this)

    /**
     * Equality covers all five constructor values, the handler included, so two events with the
     * same name and key but different handlers are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiEvent) return false

        if (name != other.name) return false
        if (key != other.key) return false
        if (isKeyEvent != other.isKeyEvent) return false
        if (isDiscardedWhenBusy != other.isDiscardedWhenBusy) return false
        if (handler != other.handler) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal events hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + (if (isKeyEvent) 1 else 0)
        result = 31 * result + (if (isDiscardedWhenBusy) 1 else 0)
        result = 31 * result + handler.hashCode()
        return result
    }

    override fun toString(): String {
        return "FinAppletApiEvent(name=$name, key=$key, isKeyEvent=$isKeyEvent, isDiscardedWhenBusy=$isDiscardedWhenBusy, handler=$handler)"
    }
}
