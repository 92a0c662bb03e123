/*
 * Keeps one IAppletNetWorkRequestHandler for the whole process, created by reflection from a class
 * name the first time one is given.
 */
package com.syvonix.lib.applet.api.download

import com.syvonix.lib.applet.sdk.api.IAppletNetWorkRequestHandler

object RequestHandlerHolder {
    private var handler: IAppletNetWorkRequestHandler? = null

    fun loadHandler(className: String?): IAppletNetWorkRequestHandler? {
        // Once a handler is set, later calls return it and ignore className; if the name is empty
        // or creation throws, it stays null and the next call tries again.
        if (handler == null) {
            if (!className.isNullOrEmpty()) {
                try {
                    handler = Class.forName(className).newInstance() as IAppletNetWorkRequestHandler
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return handler
    }
}
