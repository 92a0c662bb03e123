/*
 * Holds only a private map; CanvasView binds an instance as the script's console object.
 */
package com.syvonix.lib.applet.canvas2

import java.util.HashMap

class CanvasHolder {

    companion object

    private val impl = HashMap<Any, Any>()
}
