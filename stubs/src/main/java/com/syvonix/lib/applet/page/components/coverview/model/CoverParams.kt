// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.components.coverview.model

/** Where a cover view sits on the page (in dp), as the page's script sends it. */
data class Position(
    val left: Float? = null,
    val top: Float? = null,
    val width: Float? = null,
    val height: Float? = null,
    val offsetLeft: Float? = null,
    val offsetTop: Float? = null
)

/** A cover view's look, as the page's script sends it. */
data class Style(
    val bgColor: String = "#00000000",
    val borderColor: String? = null,
    val borderWidth: Float? = null,
    val borderRadius: Float? = null,
    val padding: List<Float>? = null,
    val scaleX: Float? = null,
    val scaleY: Float? = null,
    val rotate: Float? = null,
    val opacity: Float? = null
)

/** A text cover's text and its look. */
data class Label(
    val content: String? = null,
    val color: String? = null,
    val fontSize: Float? = null,
    val fontWeight: String? = null,
    val letterSpacing: Float? = null,
    val lineBreak: String? = null,
    val lineHeight: Double? = null,
    val textAlign: String? = null,
    val whiteSpace: String? = null
)

/** A cover view (image, text or scroll view over the page) as the page's script describes it. */
data class CoverParams(
    var viewId: String? = null,
    var parentId: String? = null,
    var position: Position? = null,
    var style: Style? = null,
    var label: Label? = null,
    var url: String? = null,
    var zIndex: Float? = null,
    var inScrollCoverView: Boolean? = null,
    var inKeyboardAccessory: Boolean? = null
) {
    /** Takes the fields that an update sends; those it leaves out stay. */
    fun update(other: CoverParams) {
        other.position?.let { position = it }
        other.style?.let { style = it }
        other.label?.let { label = it }
        other.url?.let { url = it }
        other.zIndex?.let { zIndex = it }
    }

    /** Whether a cover without a parent stays fixed over the page rather than scrolling with it. */
    var fixed: Boolean? = null
}

/** An animation of a cover view to its final style within the duration (ms). */
data class AnimateParams(val viewId: String = "", val duration: Long = 0, val finalStyle: FinalStyle? = null) {
    data class FinalStyle(
        val left: Float? = null,
        val top: Float? = null,
        val offsetLeft: Float? = null,
        val offsetTop: Float? = null,
        val scaleX: Float? = null,
        val scaleY: Float? = null,
        val rotate: Float? = null,
        val opacity: Float? = null
    )
}

data class RemoveParams(val viewId: String = "")
