/*
 * Lists the event names the queue accepts: the six route events followed by an extra list that is
 * empty.
 */
package com.syvonix.lib.applet.main.event2

val finAppletApiEventTypes: Array<String> by lazy {
    finAppletApiRouteEvents + otherEvents
}

private val finAppletApiRouteEvents by lazy {
    arrayOf("appLaunch", "reLaunch", "navigateTo", "navigateBack", "redirectTo", "switchTab")
}

private val otherEvents: Array<String> by lazy {
    arrayOf<String>()
}
