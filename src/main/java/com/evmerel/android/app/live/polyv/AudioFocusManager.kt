/*
 * Keeps a list of conflict listeners and calls each one when notifyAudioConflict runs. A shared
 * instance is created lazily through the companion object, and setInstance can replace it or clear
 * it.
 */
package com.evmerel.android.app.live.polyv

/**
 * 管理音频冲突监听，调用notifyAudioConflict()方法通知音频冲突
 */
class AudioFocusManager {

    private val audioConflictListeners = ArrayList<AudioConflictListener>()

    fun addAudioConflictListener(listener: AudioConflictListener) {
        audioConflictListeners.add(listener)
    }

    fun removeAudioConflictListener(listener: AudioConflictListener) {
        audioConflictListeners.remove(listener)
    }

    fun notifyAudioConflict() {
        // Iterates over a copy of the list, so a listener can remove itself during the callback
        // without a ConcurrentModificationException.
        for (listener in audioConflictListeners.toList()) {
            listener.onAudioConflict()
        }
    }

    interface AudioConflictListener {
        fun onAudioConflict()
    }

    companion object {
        private var instance: AudioFocusManager? = null

        /**
         * The return type is nullable, but this never returns null. After setInstance(null), the
         * next call creates a new manager with no listeners.
         */
        fun getInstance(): AudioFocusManager? {
            if (instance == null) {
                instance = AudioFocusManager()
            }
            return instance
        }

        fun setInstance(instance: AudioFocusManager?) {
            this.instance = instance
        }
    }
}
