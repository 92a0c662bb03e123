/*
 * Draw action that reports a result of type R through a callback.
 */
package com.syvonix.lib.applet.page.components.canvas._2d.step

import android.content.Context

internal abstract class AsyncDrawAction<R> : OnDrawAction {

    abstract fun execute(context: Context, callback: (R) -> Unit)

}
