/*
 * Draws into a private ARGB_8888 bitmap of the given pixel size instead of into a view, so it can
 * render 2D content off screen. Every call to getContext(type, options) returns the same
 * OffScreenCanvasContext. renderer() clears the canvas, lets that context replay its drawing onto
 * this Canvas, and then passes the result to a debug preview. The Android context is held only
 * weakly, so the canvas is unusable once that context is gone. getBitmap() hands out a bitmap
 * built from the drawing buffer rather than the buffer itself.
 */
package com.syvonix.lib.applet.page.components.canvas.offscreen

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.syvonix.lib.applet.modules.ext.getDensity
import com.syvonix.lib.applet.modules.ext.toPixels
import com.syvonix.lib.applet.page.components.canvas.ICanvas
import com.syvonix.lib.applet.page.components.canvas.ICanvasContext
import com.syvonix.lib.applet.page.components.canvas._2d.clear
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * 离屏 Canvas
 */
class OffScreenCanvas(
    override val canvasId: String,
    context: Context,
    width: Int,
    height: Int
) : Canvas(), ICanvas {

    companion object {
        private const val TAG = "OffScreenCanvas"
    }

    /**
     * Held weakly so the canvas does not keep the Activity alive; once it is collected,
     * getContext() throws and the dp getters fail their null assertion.
     */
    private val contextRef = WeakReference(context)
    override fun getContext(): Context =
        contextRef.get() ?: throw IllegalStateException("Do not use a destroyed Canvas")
    override val canvasContext: OffScreenCanvasContext = OffScreenCanvasContext(this)
    /**
     * Sized in pixels; Bitmap.createBitmap throws IllegalArgumentException if width or height is
     * not positive.
     */
    private val drawingBitmap: Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    init {
        // Binds this Canvas to the bitmap, so every draw call writes into drawingBitmap and
        // Canvas.width and height report the bitmap size used by the dp getters.
        setBitmap(drawingBitmap)

        OffScreenDebugger.isDebuggable = false
        // The cast requires the supplied context to be an Activity; any other Context throws
        // ClassCastException during construction.
        OffScreenDebugger.install(context as Activity)
    }

    /**
     * The type and options arguments are ignored.
     */
    override fun getContext(type: String, options: JSONObject?): ICanvasContext {
        return canvasContext
    }

    /**
     * Returns an immutable bitmap built from the mutable drawing buffer, so later draws do not
     * change what the caller holds.
     */
    override fun getBitmap(): Bitmap {
        return Bitmap.createBitmap(drawingBitmap)
    }

    /**
     * Converts pixels to dp by dividing by density; for example, 300 px at density 3.0 gives 100.
     */
    override fun getWidthDp(): Float {
        return width / contextRef.get()!!.getDensity()
    }

    override fun getHeightDp(): Float {
        return height / contextRef.get()!!.getDensity()
    }

    /**
     * Clearing first stops the previous frame's pixels from showing through before the context
     * draws this frame.
     */
    override fun renderer() {
        clear()
        canvasContext.onDraw(this)
        OffScreenDebugger.display(canvasContext)
    }

    /**
     * Preview overlay: an ImageView tagged with DISPLAY_VIEW_TAG is added to the Activity's decor
     * view to show drawingBitmap, and the tag is how it is found again.
     */
    private object OffScreenDebugger {
        var isDebuggable = false
        private const val DISPLAY_VIEW_TAG = "FIN_OFFSCREEN_CANVAS_DISPLAY_TAG"

        private fun getDisplayView(activity: Activity): ImageView? {
            return activity.window.decorView.findViewWithTag(DISPLAY_VIEW_TAG)
        }

        private fun isActive(): Boolean {
            return false
        }

        /**
         * The tag lookup is the only record of installation, so there is at most one preview per
         * window.
         */
        private fun isInstalled(activity: Activity): Boolean {
            return getDisplayView(activity) != null
        }

        fun display(context: OffScreenCanvasContext) {
            if (!isActive()) return
            val activity: Activity = context.context as Activity
            if (!isInstalled(activity)) return
            // Uses the live drawing buffer, not a copy, so the preview tracks later draws.
            getDisplayView(activity)
                ?.setImageBitmap(
                    (context.iCanvas as OffScreenCanvas).drawingBitmap
                )
        }

        fun install(activity: Activity) {
            if (!isActive()) return
            if (isInstalled(activity)) return
            val image = ImageView(activity)
            image.tag = DISPLAY_VIEW_TAG
            val backgroundDrawable = GradientDrawable()
            // Dashed light-gray border with stroke width 1, dash 4 and gap 2, each passed through
            // toPixels.
            backgroundDrawable.setStroke(
                1.toPixels(image.context),
                Color.LTGRAY,
                4.toPixels(image.context).toFloat(),
                2.toPixels(image.context).toFloat()
            )
            image.background = backgroundDrawable
            // Assumes the decor view is a FrameLayout; the preview is wrap-content and centered.
            activity.window.decorView.let { it as FrameLayout }
                .addView(
                    image,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                    )
                )
        }
    }

}
