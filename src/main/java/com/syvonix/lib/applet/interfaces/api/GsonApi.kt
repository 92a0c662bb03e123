/*
 * Parses parameters with the shared Gson instance into the class passed to the constructor.
 */
package com.syvonix.lib.applet.interfaces.api

import com.syvonix.lib.applet.modules.common.gSon

abstract class GsonApi<T>(private val clz: Class<T>) : AbstractApi<T>() {
    override fun parseParams(params: String): T {
        return gSon.fromJson(params, clz)
    }
}
