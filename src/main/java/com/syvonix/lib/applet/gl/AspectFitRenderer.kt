/*
 * Keeps a source and target size and derives from them the rectangle passed to glViewport before
 * each frame is drawn by RecentLoader's drawFrame. Either setter recomputes the rectangle, so the
 * sizes can arrive in any order. Until both are non-empty, the rectangle stays empty and drawFrame
 * leaves the current viewport alone.
 */
package com.syvonix.lib.applet.gl

import android.graphics.Rect
import android.opengl.GLES20
import com.syvonix.lib.applet.render.egl.AppContextHolder
import com.syvonix.lib.applet.render.egl.RecentLoader
import com.syvonix.lib.applet.render.gl.model.RenderSize
import kotlin.math.max

/**
 * Scales the source frame to cover the target size, keeping its aspect ratio and centring it.
 */
internal class AspectFitRenderer(name: String, program: AppContextHolder) : RecentLoader(program) {
    private val sourceSize = RenderSize(0, 0)
    private val targetSize = RenderSize(0, 0)
    private val viewport = Rect()

    fun setSourceSize(width: Int, height: Int) {
        sourceSize.width = width
        sourceSize.height = height
        computeViewport()
    }

    fun getSourceSize(): RenderSize {
        return sourceSize
    }

    fun setTargetSize(width: Int, height: Int) {
        targetSize.width = width
        targetSize.height = height
        computeViewport()
    }

    override fun drawFrame(textureId: Int, texMatrix: FloatArray?) {
        if (!viewport.isEmpty) {
            GLES20.glViewport(viewport.left, viewport.top, viewport.width(), viewport.height())
        }
        super.drawFrame(textureId, texMatrix)
    }

    /**
     * The larger scale factor makes the frame cover the target, so one side overflows and its
     * offset goes negative. Example: a 1280x720 source on a 1080x1920 target gives scale 2.667,
     * size 3413x1920 and viewport (-1166, 0, 2247, 1920).
     */
    private fun computeViewport() {
        if (sourceSize.isEmpty() || targetSize.isEmpty()) {
            return
        }
        val scaleW = targetSize.width / sourceSize.width.toFloat()
        val scaleH = targetSize.height / sourceSize.height.toFloat()
        val scale = max(scaleW, scaleH)
        val width = (sourceSize.width * scale).toInt()
        val height = (sourceSize.height * scale).toInt()
        val left = (targetSize.width - width) / 2
        val top = (targetSize.height - height) / 2
        viewport.set(left, top, left + width, top + height)
    }

    fun getTargetSize(): RenderSize {
        return targetSize
    }

    private companion object {

    }
}
