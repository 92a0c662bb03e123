/*
 * Keeps the audio contexts of one activity in a list and routes each command to the context whose
 * id matches. The list is built on first use. Methods that take an id act on the first match and
 * do nothing when no entry has that id. destroyAll and pauseAll act on every stored context.
 * destroy keeps the entry in the list, while release stops it and removes it.
 */
package com.syvonix.lib.applet.api.image

import com.syvonix.lib.applet.main.FinAppHomeActivity

/**
 * @suppress
 */
internal class InnerAudioContextManager(
        private val module: InnerAudioContextModule?,
        private val activity: FinAppHomeActivity
) {

    /**
     * Ordered list that may hold at most one live entry per id, because create removes older ones
     * first. Nothing here synchronizes access, so callers share it from whatever thread calls the
     * manager.
     */
    private val innerAudioContexts: MutableList<InnerAudioContext> by lazy { ArrayList<InnerAudioContext>() }

    fun destroyAll() {
        // Destroys every context but leaves them all in the list, so a later findContext can still
        // return a destroyed instance.
        innerAudioContexts.forEach { it.destroy() }
    }

    fun pauseAll() {
        // Passes false here, unlike the per-id pause below, which passes true.
        innerAudioContexts.forEach { it.pause(false) }
    }

    fun create(
            id: String,
            src: String,
            startTime: Double,
            autoplay: Boolean,
            loop: Boolean,
            volume: Float,
            playbackRate: Float,
            duration: Long? = null,
            listener: InnerAudioContext.Listener? = null
    ) {
        // Any earlier entry with the same id is destroyed and dropped from the list before the new
        // context is added, so lookups by id find only the newest.
        destroy(id)
        innerAudioContexts.removeAll { it.id == id }
        // The module and activity given to this manager are passed into every context, so each one
        // can read the module's speakerOn and mixWithOther settings.
        innerAudioContexts.add(InnerAudioContext(module, activity, id, src, startTime, false, autoplay, loop, volume, playbackRate, duration, listener))
    }

    fun findContext(id: String): InnerAudioContext? {
        // Returns null for an unknown id, which turns every per-id command below into a silent
        // no-op.
        return innerAudioContexts.firstOrNull { it.id == id }
    }

    fun updateSource(
            id: String,
            src: String,
            play: Boolean,
            autoplay: Boolean,
            startTime: Double,
            loop: Boolean,
            volume: Float,
            playbackRate: Float,
            duration: Long? = null
    ) {
        findContext(id)?.play(src, play, autoplay, startTime, loop, volume, playbackRate, duration)
    }

    fun seek(id: String, position: Double) {
        findContext(id)?.seek(true, position, true)
    }

    fun destroy(id: String) {
        findContext(id)?.destroy()
    }

    fun pause(id: String) {
        findContext(id)?.pause(true)
    }

    fun release(id: String) {
        findContext(id)?.run {
            stop()
            // Stops the context first, then removes that exact instance from the list, so the id
            // becomes free without a destroy call.
            innerAudioContexts.remove(this)
        }
    }

    fun stop(id: String) {
        findContext(id)?.stop()
    }

}
