/*
 * Android view that backs a script-side canvas in a V8 runtime. injectBindings must run first: it
 * stores the runtime and publishes this view as the global "canvas" and a CanvasHolder as
 * "console". Style changes coming from script resize the view through its layout params.
 * toV8Object reports a dp viewport that is fixed at first use. Attaching and detaching the view,
 * and setting a non-empty id, keep the activity's CanvasManager2 in step.
 */
package com.syvonix.lib.applet.canvas2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import com.syvonix.lib.applet.canvas.CanvasBaseView
import com.syvonix.lib.applet.canvas2.binding.Binding
import com.syvonix.lib.applet.canvas2.binding.annotation.BindingField
import com.syvonix.lib.applet.canvas2.bridge.BindingWriter
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.cast
import com.syvonix.lib.applet.modules.ext.toDp
import com.syvonix.lib.applet.utils.MutableSizeF

@SuppressLint("ViewConstructor")
class CanvasView(context: Context) : CanvasBaseView(context), V8Canvas, Binding {

    companion object

    /**
     * Set only by injectBindings; reading v8 before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var v8inner: V8

    override val v8: V8
        get() = v8inner

    private lateinit var canvasContext: CanvasContext

    @BindingField(binding = true)
    override val style = CanvasStyle { s, key ->
        when (key) {
            "width" -> {
                // Only the changed dimension is resolved from the style; the other keeps the
                // view's current size.
                val width = s.resolveWidth(context)
                setSize(width, getHeight())
            }
            "height" -> {
                val height = s.resolveHeight(context)
                setSize(getWidth(), height)
            }
        }
    }

    private fun setSize(width: Int, height: Int) {
        // post queues the update on the view's message queue, so the layout params change on the
        // UI thread.
        post {
            layoutParams.width = width
            layoutParams.height = height
            requestLayout()
        }
    }

    // Size of the view in dp, taken once on first use
    private val viewport by lazy { MutableSizeF(width.toDp(context), height.toDp(context)) }

    override var canvasId: String = ""
        set(value) {
            // Only the first non-empty id sticks. A later assignment throws, while assigning empty
            // strings before that is allowed.
            if (field.isNotEmpty()) {
                throw IllegalArgumentException("Changing canvas id is not allowed")
            }

            field = value

            // Moves this view from the manager's unnamed list into its id map, unless another
            // canvas already holds that id.
            CanvasManager2.getManager(context.cast<FinAppHomeActivity>()).registerCanvas(this)
        }

    override fun toV8Object(v8: V8): V8Object {
        val cObject = super<Binding>.toV8Object(v8)
        val widthDp = viewport.w.toDouble()
        val heightDp = viewport.h.toDouble()
        Log.d("V8WebCanvasView", "getMyBinding apply widthDp=$widthDp heightDp=$heightDp")
        // The id and the type are added only when the binding wrote no type. For example, a 360 by
        // 640 dp viewport with id c1 yields id c1, type canvas, width and clientWidth 360, and
        // height and clientHeight 640.
        if (!cObject.contains("type") && canvasId.isNotEmpty()) {
            cObject.add("id", canvasId)
        }
        if (!cObject.contains("type")) {
            cObject.add("type", "canvas")
        }
        cObject.add("width", widthDp)
        cObject.add("height", heightDp)
        cObject.add("clientWidth", widthDp)
        cObject.add("clientHeight", heightDp)
        return cObject
    }

    override fun injectBindings(v8: V8) {
        this.v8inner = v8

        V8Object(v8).run {
            BindingWriter.applyToObject(this, this@CanvasView)
            v8.add("canvas", this)
            // Closing releases this Java handle, while the global property keeps the object in the
            // runtime.
            this.close()
        }

        V8Object(v8).run {
            val console = CanvasHolder()
            BindingWriter.applyToObject(this, console)
            v8.add("console", this)
            this.close()
        }
    }

    override val careForFieldKeys: Array<String>
        get() = arrayOf("width", "height")

    override fun getBitmap(): Bitmap {
        return canvasContext.bitmap
    }

    fun getMyBinding(): V8Object {
        return toV8Object(v8)
    }

    override fun getPixelRatioX(): Float {
        // Pixel width over dp width; for example, 1080 px over 360 dp gives 3.
        return width.toFloat() / viewport.w
    }

    override fun getPixelRatioY(): Float {
        return height.toFloat() / viewport.h
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // getManager creates the manager on first use, and addCanvas files this view by id or in
        // the unnamed list.
        CanvasManager2.getManager(context.cast<FinAppHomeActivity>()).addCanvas(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Once the activity is destroyed, removal is skipped, because the manager's onDestroy
        // observer has cleared both collections.
        if (!context.cast<FinAppHomeActivity>().isDestroyed) {
            CanvasManager2.getManager(context.cast<FinAppHomeActivity>()).removeCanvas(this)
        }

    }

}
