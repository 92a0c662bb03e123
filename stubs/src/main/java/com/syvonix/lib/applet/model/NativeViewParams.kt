// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.model

/** Where a native view stands over the page, in dp. */
data class NativeViewStyle(
    var width: Float? = null,
    var height: Float? = null,
    var top: Float? = null,
    var left: Float? = null
)

/** What the page sends to show or update a native view: its id, type, place and the component's own params. */
data class ShowNativeViewParams(
    val nativeViewId: String = "",
    val type: String? = null,
    val style: NativeViewStyle? = null,
    val params: Map<String, Any?>? = null,
    val isSameLayer: Boolean = false
)

/** What the page sends to hide a native view. */
data class HideNativeViewParams(val nativeViewId: String = "")

/** A task the page asks of a native view, with its data. */
data class InvokeNativeViewTaskParams(
    val nativeViewId: String = "",
    val eventName: String? = null,
    val data: Map<String, Any?>? = null
)

/** An event a native view sends to the page. */
data class NativeViewEvent(val eventName: String, val nativeViewId: String, val detail: Map<String, Any?>?)

/** The live-player component's params. */
data class LivePlayerParams(
    val autoplay: Boolean? = null,
    val hide: Boolean? = null,
    val autoPauseIfNavigate: Boolean? = null,
    val autoPauseIfOpenNative: Boolean? = null
)

/** The live-pusher component's params. */
data class LivePusherParams(
    val autopush: Boolean? = null,
    val hide: Boolean? = null
)
