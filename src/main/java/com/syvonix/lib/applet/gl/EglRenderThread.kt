/*
 * Runs an EGL window surface and an OpenGL ES 2 context on a dedicated HandlerThread. The surface
 * and context are created in start and torn down on that thread after its looper quits. start
 * blocks the caller until EGL setup has run on the GL thread, then marks the object running. Only
 * after that does runOnGlThread accept work, and each posted task checks the flag again before it
 * runs. Subclasses override releaseResources to free their GL objects just before the EGL objects
 * are destroyed.
 */
package com.syvonix.lib.applet.gl

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLSurface
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.Surface
import java.util.concurrent.CountDownLatch

/**
 * Owns an EGL window surface and context that live on a dedicated GL thread.
 */
open class EglRenderThread(
    private val source: Surface,
    private val sharedContext: EGLContext? = null
) {

    private val glThread by lazy {
        object : HandlerThread("GL-" + hashCode()) {
            /**
             * super.run() returns only once the looper has quit, so this cleanup runs on the GL
             * thread after stop. releaseResources runs before releaseEgl so that subclass GL
             * objects are freed while the context still exists.
             */
            override fun run() {
                super.run()
                releaseResources()
                releaseEgl()
            }
        }
    }

    private val glHandler by lazy {
        Handler(glThread.looper)
    }

    private val eglDisplay by lazy { EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY) }

    private var eglSurface: EGLSurface? = null
    @Volatile
    private var eglContext: EGLContext? = null

    @Volatile
    private var swapPending = false

    @Volatile
    private var running = false

    private val swapRunnable = object : Runnable {

        override fun run() {
            swapPending = false
            EGL14.eglSwapBuffers(eglDisplay, eglSurface)
        }
    }

    fun getEglContext() = eglContext

    /**
     * Work is dropped without notice when the object is not running, both at post time and when
     * the task comes up on the GL thread.
     */
    fun runOnGlThread(task: EglRenderThread.() -> Unit) {
        if (!running) {
            return
        }
        glHandler.post {
            if (!isRunning()) {
                return@post
            }
            task()
        }
    }

    fun isRunning() = running

    /**
     * Must be called on the GL thread, where the surface and context are current. A stopped
     * instance skips the swap.
     */
    fun swapBuffers() {
        val looper = Looper.myLooper()
        if (looper != glThread.looper) {
            throw IllegalStateException("Must call in Thread " + glThread.name)
        }
        if (!running) {
            return
        }
        EGL14.eglSwapBuffers(eglDisplay, eglSurface)
    }

    open fun start() {
        glThread.start()
        val ready = CountDownLatch(1)
        glHandler.post {
            try {
                initEgl()
            } finally {
                // Counting down in finally lets start return even when initEgl throws.
                ready.countDown()
            }
        }
        ready.await()
        running = true
    }

    open fun stop() {
        glThread.quit()
        running = false
    }


    open fun releaseResources() {

    }


    /**
     * Takes the first config EGL returns for 8-bit RGBA with ES 2 support and builds the window
     * surface on source. It then creates a context that shares objects with sharedContext when one
     * is given, and makes the surface and context current on this thread.
     */
    private fun initEgl() {
        // initialize
        val version = IntArray(2)
        EGL14.eglInitialize(eglDisplay, version, 0, version, 1)

        // config
        val attributes = intArrayOf(
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_NONE, 0,
            EGL14.EGL_NONE
        )

        val configs = arrayOfNulls<EGLConfig>(1)
        val configNumber = IntArray(1)
        EGL14.eglChooseConfig(eglDisplay, attributes, 0, configs, 0, 1, configNumber, 0)
        val eglConfig = configs[0]

        // surface
        eglSurface = EGL14.eglCreateWindowSurface(
            eglDisplay, eglConfig, source,
            intArrayOf(EGL14.EGL_NONE), 0
        )

        // context
        eglContext = EGL14.eglCreateContext(
            eglDisplay, eglConfig, sharedContext ?: EGL14.EGL_NO_CONTEXT, intArrayOf(
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
            ), 0
        )

        // make
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)
    }

    private fun releaseEgl() {
        EGL14.eglDestroySurface(eglDisplay, eglSurface)
        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
        EGL14.eglDestroyContext(eglDisplay, eglContext)
        EGL14.eglTerminate(eglDisplay)
    }

    companion object {
    }

}
