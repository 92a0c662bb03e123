/*
 * Forwards pause, resume, surface-created and surface-destroyed events to the listeners that
 * SurfaceManager holds. Each override runs the base class handling first. It then posts a runnable
 * that loops over a copy of the listener list. notifyReleased is the exception: it releases the
 * manager's canvas context directly, without posting.
 */
package com.syvonix.lib.applet.media.surface

import android.view.SurfaceHolder
import com.syvonix.lib.applet.media.surface.base.ThreadedSurfaceHandler

class SurfaceEventDispatcher internal constructor(
        private val manager: SurfaceManager
) : ThreadedSurfaceHandler() {

    override fun onPause() {
        super.onPause()
        // Pause, resume, surface created and surface destroyed all go through post.
        this.post(object : Runnable {
            override fun run() {
                // Looping over a copy means a listener that adds or removes listeners during the
                // callback changes only the manager's list, not this loop.
                val capturedListeners = ArrayList(manager.getListeners())
                for (listener in capturedListeners) {
                    listener.onPause()
                }
                // This empties only the local copy; the manager's listeners stay registered.
                capturedListeners.clear()
            }

        })
    }

    override fun notifyReleased() {
        // When the manager has no canvas context this does nothing, and it runs on the calling
        // thread rather than through post.
        manager.getCanvasContext()?.release()
    }

    override fun onResume() {
        super.onResume()
        // Posted like the other events, so resume reaches listeners after any pause or
        // surface event that was posted earlier.
        this.post(object : Runnable {
            override fun run() {
                val capturedListeners = ArrayList(manager.getListeners())
                for (listener in capturedListeners) {
                    listener.onResume()
                }
                capturedListeners.clear()
            }

        })
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        super.surfaceCreated(holder)
        // Like the other events, the listener calls run later through post, not inside this
        // callback.
        this.post(object : Runnable {
            override fun run() {
                val capturedListeners = ArrayList(manager.getListeners())
                for (listener in capturedListeners) {
                    listener.onSurfaceCreated()
                }
                capturedListeners.clear()
            }

        })
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        super.surfaceDestroyed(holder)
        // Posted, so listeners hear about the destroyed surface only after surfaceDestroyed itself
        // has returned.
        this.post(object : Runnable {
            override fun run() {
                val capturedListeners = ArrayList(manager.getListeners())
                for (listener in capturedListeners) {
                    listener.onSurfaceDestroyed()
                }
                capturedListeners.clear()
            }

        })
    }
}
