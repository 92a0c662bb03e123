// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.gif.view

/** A view that plays a GIF. */
interface GifPlayable {
    fun start()

    fun stop()

    fun getGifHeight(): Int

    fun getGifWidth(): Int
}
