/*
 * Hosts a 2D drawing surface as a View that hands all painting to the one Canvas2DContext it owns.
 * Callers get that context from getContext, issue drawing commands on it, then call renderer() to
 * schedule a redraw. The framework then calls onDraw, which passes the real Canvas to the context.
 * Layout size changes reach the context before the next draw, and getBitmap runs the same draw
 * path into an off-screen bitmap.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.syvonix.lib.applet.modules.ext.dp2pixelsF
import com.syvonix.lib.applet.modules.ext.getDensity
import com.syvonix.lib.applet.modules.ext.isMainThread
import com.syvonix.lib.applet.page.components.canvas.ICanvas
import com.syvonix.lib.applet.page.components.canvas.ICanvasContext
import org.json.JSONObject
import kotlin.math.max

class Canvas2DView : View, ICanvas {

    companion object {
        private const val TAG = "Canvas2DView"
    }

    private val debugPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.LTGRAY
        isAntiAlias = true
        strokeWidth = dp2pixelsF(context, 1)
        textSize = dp2pixelsF(context, 8)
        pathEffect = DashPathEffect(
            floatArrayOf(
                dp2pixelsF(context, 4), // 虚线段的长度
                dp2pixelsF(context, 4)  // 虚线段之间的距离
            ), 0f
        )
    }
    private val debugPadding = dp2pixelsF(context, 8)
    private val debugRectF = RectF()
    private var textLT = ""
    private var textRT = ""
    private var textRB = ""
    private var textLB = ""
    private var textLC = ""
    private var textTC = ""
    private var textRC = ""
    private var textBC = ""

    /**
     * Created once per view and returned by every getContext call, so all drawing state lives
     * here; it runs after the super constructor, so context is already set.
     */
    override val canvasContext = Canvas2DContext(this)

    init {
        // Renders the view into an off-screen hardware texture that the framework then composites.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Draws the view at its current pixel size; before the first layout width and height are 0,
     * and Bitmap.createBitmap throws IllegalArgumentException for zero sizes.
     */
    override fun getBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap
    }

    override fun getWidthDp(): Float {
        // Divides pixels by display density, e.g. 1080 px at density 3.0 gives 360 dp; the result
        // is 0 until layout.
        return width / context.getDensity()
    }

    override fun getHeightDp(): Float {
        return height / context.getDensity()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Runs during layout, including the first one from 0x0, so the context has the new pixel
        // size before onDraw draws at that size.
        canvasContext.onSizeChanged(w, h)
    }

    override val canvasId: String get() {
        // Untagged views all report the same id, "default".
        return tag?.toString() ?: "default"
    }

    override fun getContext(type: String, options: JSONObject?): ICanvasContext {
        // The type and options are ignored; the same context instance comes back every time.
        return canvasContext
    }

    override fun getPixelRatioX(): Float {
        return super<ICanvas>.getPixelRatioX()
    }

    override fun getPixelRatioY(): Float {
        return super<ICanvas>.getPixelRatioY()
    }

    /**
     * invalidate may only run on the UI thread, so other threads use postInvalidate, which queues
     * it there; drawing happens later in onDraw, not in this call.
     */
    override fun renderer() {
        if (isMainThread()) {
            invalidate()
        } else {
            postInvalidate()
        }
    }

    private fun drawDebugLines(canvas: Canvas) {
        debugPaint.style = Paint.Style.STROKE
        canvas.drawRect(
            debugRectF,
            debugPaint
        )
        canvas.drawLine(
            debugRectF.centerX(),
            debugRectF.top,
            debugRectF.centerX(),
            debugRectF.bottom,
            debugPaint
        )
        canvas.drawLine(
            debugRectF.left,
            debugRectF.centerY(),
            debugRectF.right,
            debugRectF.centerY(),
            debugPaint
        )

        debugPaint.style = Paint.Style.FILL_AND_STROKE
        canvas.drawText(
            textLT,
            debugRectF.left + debugPadding,
            debugRectF.top + debugPaint.textSize + debugPadding,
            debugPaint
        )
        canvas.drawText(
            textRT,
            debugRectF.right - debugPaint.measureText(textRT) - debugPadding,
            debugRectF.top + debugPaint.textSize + debugPadding,
            debugPaint
        )
        canvas.drawText(
            textLB,
            debugRectF.left + debugPadding,
            debugRectF.bottom - debugPadding,
            debugPaint
        )
        canvas.drawText(
            textRB,
            debugRectF.right - debugPaint.measureText(textRB) - debugPadding,
            debugRectF.bottom - debugPadding,
            debugPaint
        )

        canvas.drawText(
            textLC,
            debugRectF.left + debugPadding,
            debugRectF.centerY() + debugPaint.textSize + debugPadding,
            debugPaint
        )
        canvas.drawText(
            textTC,
            debugRectF.centerX() + debugPadding,
            debugRectF.top + debugPaint.textSize + debugPadding,
            debugPaint
        )
        canvas.drawText(
            textRC,
            debugRectF.right - debugPaint.measureText(textRC) - debugPadding,
            debugRectF.centerY() + debugPaint.textSize + debugPadding,
            debugPaint
        )
        canvas.drawText(
            textBC,
            debugRectF.centerX() + debugPadding,
            debugRectF.bottom - debugPadding,
            debugPaint
        )

        val substring = canvasId.substring(max(0, canvasId.length - 10))
        canvas.drawText(
            substring,
            0f,
            20f,
            debugPaint
        )
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.let {
            // Also reached from getBitmap, where the canvas wraps the new bitmap instead of the
            // screen.
            canvasContext.onDraw(canvas)
        }
    }
}
