/*
 * Creates an ILocalInterfaceAppletHandler by reflection on the first successful call and keeps it
 * in a shared field for later calls.
 */
package com.syvonix.lib.applet.convert

import com.syvonix.lib.applet.sdk.api.ILocalInterfaceAppletHandler

object LocalAppletHandlerLoader {

    private var handler: ILocalInterfaceAppletHandler? = null

    fun loadHandler(className: String): ILocalInterfaceAppletHandler? {
        var handler = handler
        if (handler == null) {
            // Once a handler is cached, later calls return it whatever className they pass. A
            // failed load stores null, so the next call tries again.
            handler = try {
                Class.forName(className).newInstance() as ILocalInterfaceAppletHandler
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            this.handler = handler
        }
        return handler
    }

}
