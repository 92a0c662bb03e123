/*
 * Draws a looping loading animation on a transparent SurfaceView: a rounded-rectangle outline with
 * a dot bitmap moving along it. The path and its PathMeasure are built once in init for a fixed
 * square size. surfaceCreated starts a loop, passed to async, that turns elapsed time into eased
 * progress and draws a frame. surfaceDestroyed, or the view becoming GONE, posts a stop that ends
 * the loop and clears the surface. The volatile running flag is shared between the code that
 * starts and stops the animation and the drawing loop, and pendingStop keeps a stop from being
 * queued twice and lets a restart cancel one that has not yet run.
 */
package com.syvonix.lib.applet.modules.appletloadinglayout

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View

import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.modules.ext.async
import com.syvonix.lib.applet.modules.ext.dipToPx
import com.syvonix.lib.applet.modules.ext.isNotTrue

import kotlin.math.min

class FinAppletLoadingSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : SurfaceView(context, attrs, defStyleAttr), SurfaceHolder.Callback {

    companion object {
        /**
         * One lap of the dot takes 1200 ms, after which progress starts again from zero.
         */
        private const val DURATION = 1200F
    }

    // 绘制进度
    private var progress: Float = 0f
    // 动画是否启动
    @Volatile
    private var running = false
    /**
     * Non-null while a stop has been posted but has not yet run.
     */
    private var pendingStop: Runnable? = null
    private val interpolator by lazy { FastOutSlowInInterpolator() }
    private var holder: SurfaceHolder? = null
    private val paint: Paint
    /**
     * Preferred size used by measuring and for laying out the path.
     */
    private val viewWidth: Int
    private val viewHeight: Int
    private val path: Path
    private val pathMeasure: PathMeasure
    private val pathLength: Float
    /**
     * Buffers reused by getPosTan, so no arrays are allocated per frame.
     */
    private val pos = FloatArray(2)
    private val tan = FloatArray(2)
    private val dotBitmap: Bitmap

    init {
        // The surface sits above its window with a transparent format, so only the path and dot
        // cover what lies beneath.
        setZOrderOnTop(true)
        holder = getHolder()?.apply {
            setFormat(PixelFormat.TRANSPARENT)
            addCallback(this@FinAppletLoadingSurfaceView)
        }
        // The path is inset by half the stroke width so the stroke lies fully inside the padded
        // box.
        val pathWidth = context.dipToPx(1F).toFloat()
        val pathWidthHalf = pathWidth / 2
        val radius = context.dipToPx(7F)
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = pathWidth
            color = ContextCompat.getColor(context, R.color.color_ebeced)
        }
        viewWidth = context.dipToPx(84F)
        viewHeight = context.dipToPx(84F)
        // Example with viewWidth 168, padding 20, pathWidth 2 and radius 14: left is 21, right is
        // 147, and the top edge runs straight from 35 to 133.
        val padding = context.dipToPx(10F)
        path = Path().apply {
            val paddingLeft = 0
            val paddingTop = 0
            val left = padding + paddingLeft + pathWidthHalf
            val top = padding + pathWidthHalf
            val right = viewWidth - padding - pathWidthHalf
            val bottom = viewHeight - padding - pathWidthHalf
            // Runs clockwise from just right of the top-left corner; each rounded corner is a
            // quadratic curve whose control point sits near the corner, and the path ends where it
            // began.
            moveTo(left + radius, top)
            lineTo(right - radius, top)
            quadTo(viewWidth - padding.toFloat(), paddingTop + padding.toFloat(), right, top + radius)
            lineTo(right, bottom - radius)
            quadTo(right, bottom, right - radius, bottom)
            lineTo(left + radius, bottom)
            quadTo(left, bottom, left, bottom - radius)
            lineTo(left, top + radius)
            quadTo(left, top, left + radius, top)
        }
        pathMeasure = PathMeasure().apply {
            // Not force-closed, because the path already returns to its start, so pathLength is
            // the whole perimeter.
            setPath(path, false)
        }
        pathLength = pathMeasure.length
        dotBitmap = BitmapFactory.decodeResource(resources, R.drawable.fin_applet_ic_applet_loading_dot)
    }

    private fun clearFrame() {
        // Does nothing without a valid surface; a failed or null lockCanvas also ends it without
        // drawing.
        if (holder?.surface?.isValid.isNotTrue()) return
        val canvas: Canvas = try {
            holder?.lockCanvas() ?: return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // CLEAR mode erases to fully transparent pixels rather than blending over the last frame.
        canvas.drawColor(android.graphics.Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        try {
            holder?.unlockCanvasAndPost(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun drawFrame() {
        // A lost surface also ends the loop, because no further frame can be drawn.
        if (holder?.surface?.isValid.isNotTrue()) {
            running = false
            return
        }
        val canvas: Canvas = try {
            holder?.lockCanvas() ?: return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        canvas.drawColor(0, PorterDuff.Mode.CLEAR)
        canvas.drawPath(path, paint)
        // Example: progress 0.5 puts the dot halfway around the perimeter.
        pathMeasure.getPosTan(pathLength * progress, pos, tan)
        // Offsets by half the bitmap size so the dot is centred on the path point.
        val x = pos[0] - dotBitmap.width / 2
        val y = pos[1] - dotBitmap.height / 2
        canvas.drawBitmap(dotBitmap, x, y, paint)
        try {
            holder?.unlockCanvasAndPost(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startAnimation() {
        // A stop still queued is removed before it can run, and the flag is reset so a new loop
        // starts below.
        pendingStop?.let {
            removeCallbacks(it)
            pendingStop = null
            running = false
        }
        // A call while the loop is already running starts no second loop.
        if (running) return
        running = true
        async {
            var startTime = System.currentTimeMillis()
            while (running) {
                // Example: 600 ms after the start gives raw progress 0.5; reaching 1 clamps to 1
                // and resets startTime, so the next frame begins near 0.
                progress = (System.currentTimeMillis() - startTime) / DURATION
                if (progress >= 1F) {
                    progress = 1F
                    startTime = System.currentTimeMillis()
                }
                // Eases the raw fraction, so the dot's speed changes along each lap instead of
                // staying constant.
                progress = interpolator.getInterpolation(progress)
                drawFrame()
            }
        }
    }

    private fun stopAnimation() {
        // Ignores a stop while one is already queued, and also when nothing is running.
        if (pendingStop != null) return
        if (!running) return
        // Posted to the view's queue, so startAnimation can still cancel it before the flag is
        // cleared and the surface erased.
        pendingStop = Runnable {
            running = false
            clearFrame()
            pendingStop = null
        }.also {
            post(it)
        }
    }

    /**
     * An EXACTLY size is kept, AT_MOST caps the preferred size by the limit, and UNSPECIFIED uses
     * the preferred size; for example, AT_MOST 100 with viewHeight 168 gives 100. measureWidth
     * applies the same rule to width.
     */
    private fun measureHeight(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        var size = MeasureSpec.getSize(measureSpec)
        size = when (mode) {
            MeasureSpec.EXACTLY -> size
            MeasureSpec.AT_MOST -> min(viewHeight, size)
            else -> viewHeight
        }
        return size
    }

    private fun measureWidth(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        var size = MeasureSpec.getSize(measureSpec)
        size = when (mode) {
            MeasureSpec.EXACTLY -> size
            MeasureSpec.AT_MOST -> min(viewWidth, size)
            else -> viewWidth
        }
        return size
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Only GONE stops the animation; INVISIBLE leaves the loop running.
        if (visibility != GONE) return
        stopAnimation()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // No loop starts if the view or any ancestor is hidden when the surface is created.
        if (!isShown) return
        startAnimation()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // drawFrame also ends the loop by itself once the surface is no longer valid.
        stopAnimation()
    }
}
