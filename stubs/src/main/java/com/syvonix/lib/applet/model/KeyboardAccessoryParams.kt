// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.model

/** A keyboard accessory bar as the applet's page asks for it (read by Gson): its input, whether hidden, its style. */
data class KeyboardAccessoryParams(
    val id: String? = null,
    val inputId: Long = 0L,
    val hide: Boolean = false,
    val style: KeyboardAccessoryStyle? = null
)

/** The bar's height in dp. */
data class KeyboardAccessoryStyle(val height: Float? = null)
