/*
 * Creates, on the GL thread, an external texture fed by a SurfaceTexture. On each new frame it
 * draws that texture through an AspectFitRenderer onto the window surface, then passes the texture
 * id, transform and timestamp to registered listeners. The fit renderer, texture and
 * SurfaceTexture exist only after the task posted by start has run. Size calls made before then
 * are dropped, and the size getters report 0x0.
 */
package com.syvonix.lib.applet.gl

import android.graphics.SurfaceTexture
import android.opengl.GLES20
import android.view.Surface
import com.syvonix.lib.applet.render.egl.AppContextHolder
import com.syvonix.lib.applet.utils.ScreenSize
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Draws the external texture of a [SurfaceTexture] onto the surface and hands every frame on to the listeners.
 */

class ExternalTextureRenderer(surface: Surface) : EglRenderThread(surface) {
    private var surfaceTexture: SurfaceTexture? = null
    private var textureId = -1
    private var fitRenderer: AspectFitRenderer? = null

    private val transformMatrix = FloatArray(16)
    /**
     * Copy-on-write lets listeners be added or removed from other threads while a frame is being
     * dispatched.
     */
    private val frameListeners = CopyOnWriteArrayList<FrameListener>()

    fun setTargetSize(width: Int, height: Int) {
        fitRenderer?.setTargetSize(width, height)
    }

    override fun releaseResources() {
        GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
        surfaceTexture?.release()
        surfaceTexture = null
        fitRenderer?.release(true)
        fitRenderer = null
    }

    fun removeFrameListener(callback: FrameListener) {
        frameListeners.remove(callback)
    }

    fun setSourceSize(width: Int, height: Int) {
        fitRenderer?.setSourceSize(width, height)
    }

    fun addFrameListener(callback: FrameListener) {
        if (frameListeners.contains(callback)) {
            return
        }
        frameListeners += callback
    }

    /**
     * updateTexImage latches the newest frame into textureId before drawing. Listeners receive
     * transformMatrix itself, which is overwritten on the next frame, so a listener that uses it
     * later must copy it.
     */
    private fun runDispatchFrame() {
        if (!isRunning()) {
            return
        }
        surfaceTexture?.updateTexImage()
        surfaceTexture?.getTransformMatrix(transformMatrix)

        fitRenderer?.drawFrame(textureId, transformMatrix)
        swapBuffers()

        if (frameListeners.isNotEmpty()) {
            frameListeners.forEach { l ->
                l.onFrame(textureId, transformMatrix, surfaceTexture!!.timestamp)
            }
        }
    }

    override fun start() {
        super.start()
        runOnGlThread {
            fitRenderer = AspectFitRenderer("preview", AppContextHolder(AppContextHolder.ProgramType.TEXTURE_EXT))
            textureId = fitRenderer!!.createTextureObject()
            surfaceTexture = SurfaceTexture(textureId)
            surfaceTexture?.setOnFrameAvailableListener(
                object : SurfaceTexture.OnFrameAvailableListener {
                    // Dispatch is posted to the GL thread, where the texture's context is current.
                    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
                        if (!isRunning()) {
                            return
                        }
                        runOnGlThread {
                            runDispatchFrame()
                        }
                    }
                }
            )
        }
    }

    /**
     * Detaching the frame callback and clearing the listeners before quitting stops new frames
     * from being queued. The GL objects are freed later by releaseResources on the GL thread.
     */
    override fun stop() {
        surfaceTexture?.setOnFrameAvailableListener(null)
        frameListeners.clear()
        super.stop()
    }

    fun getSourceSize(): ScreenSize {
        return fitRenderer?.getSourceSize()?.toScreenSize() ?: ScreenSize(0, 0)
    }

    fun getSurfaceTexture() = surfaceTexture

    fun getTargetSize(): ScreenSize {
        return fitRenderer?.getTargetSize()?.toScreenSize() ?: ScreenSize(0, 0)
    }

    interface FrameListener {
        fun onFrame(textureId: Int, frameMatrix: FloatArray, timestamp: Long)
    }

    private companion object {

    }
}
