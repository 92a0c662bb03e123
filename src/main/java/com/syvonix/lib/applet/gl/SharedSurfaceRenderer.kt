/*
 * Mirrors the frames of an ExternalTextureRenderer onto a second surface. It draws on its own
 * HandlerThread with an EGL context shared with the source's, so the source texture id is valid
 * there. It registers itself as a frame listener only after setup finishes, which is also when
 * isReady turns true. release unregisters it and quits the thread, whose run then frees the
 * renderer, window and EGL core.
 */
package com.syvonix.lib.applet.gl

import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import com.syvonix.lib.applet.render.egl.AppContextHolder
import com.syvonix.lib.applet.render.egl.CanvasActions
import com.syvonix.lib.applet.render.egl.EglWindow
import com.syvonix.lib.applet.utils.ScreenSize

class SharedSurfaceRenderer(private val surface: Surface) : ExternalTextureRenderer.FrameListener {

    private var thread: HandlerThread? = null
    private var handler: Handler? = null

    private var eglCore: CanvasActions? = null
    private var eglWindow: EglWindow? = null

    private var renderer: AspectFitRenderer? = null

    private var glSurface: ExternalTextureRenderer? = null

    fun isReady() = glSurface != null


    /**
     * Returns the handler at once, before setup has run. If surface is invalid, setup is skipped
     * and the renderer never becomes ready. When size is given, it replaces the source's target
     * size.
     */
    fun startSharedThread(glSurface: ExternalTextureRenderer, size: ScreenSize? = null): Handler {
        thread = object : HandlerThread("SharedSurfaceThread") {
            override fun run() {
                super.run()
                renderer?.release(true)
                renderer = null
                eglWindow?.release()
                eglWindow = null
                eglCore?.release()
                eglCore = null
            }
        }
        thread?.start()
        handler = Handler(thread!!.looper)
        handler?.post {
            if (!surface.isValid) {
                return@post
            }
            eglCore = CanvasActions(glSurface.getEglContext(), 1)
            eglWindow = EglWindow(eglCore!!, surface, false)
            eglWindow?.makeCurrent()

            renderer = AspectFitRenderer("share", AppContextHolder(AppContextHolder.ProgramType.TEXTURE_EXT))
            glSurface.getSourceSize().run {
                renderer?.setSourceSize(width, height)
            }
            (size ?: glSurface.getTargetSize()).run {
                renderer?.setTargetSize(width, height)
            }
            glSurface.addFrameListener(this)
            this.glSurface = glSurface
        }
        return handler!!
    }

    fun release() {
        glSurface?.removeFrameListener(this)
        glSurface = null
        thread?.quit()
        thread = null
        handler = null
    }

    override fun onFrame(textureId: Int, frameMatrix: FloatArray, timestamp: Long) {
        if (!isReady()) {
            return
        }
        // The source reuses its matrix array for every frame, so a copy is taken before the draw
        // is posted to this thread.
        val matrix = frameMatrix.copyOf()
        handler?.post {
            if (!isReady()) {
                return@post
            }
            eglWindow?.setPresentationTime(timestamp)
            renderer?.drawFrame(textureId, matrix)
            eglWindow?.swapBuffers()
        }
    }

    companion object {

    }
}
