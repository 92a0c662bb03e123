/*
 * Plays one short sound effect through a private SoundPool. Obtain it from create, call loadSound
 * before play, and call release when finished.
 */
package com.syvonix.lib.applet.externallib.wheel.sound

import android.content.Context
import android.media.SoundPool
import androidx.annotation.RawRes
import kotlin.math.max
import kotlin.math.min

class SoundEffectPlayer private constructor() {
    private val soundPool = SoundPool.Builder().build()
    private var soundId = 0
    var volume: Float = 0f
        set(value) {
            // Clamps into 0..1, e.g. 1.5 becomes 1.0 and -0.2 becomes 0.0.
            field = min(1.0f, max(value, 0.0f))
        }

    companion object Factory {
        @JvmStatic
        fun create(): SoundEffectPlayer {
            return SoundEffectPlayer()
        }
    }

    fun loadSound(context: Context, @RawRes resId: Int) {
        // Each load overwrites the kept id, so play uses only the most recently loaded sound.
        soundId = soundPool.load(context, resId, 1)
    }

    fun play() {
        // soundId stays 0 until loadSound runs, so play does nothing before that.
        if (soundId != 0) {
            soundPool.play(soundId, volume, volume, 1, 0, 1.0f)
        }
    }

    fun release() {
        soundPool.release()
    }

}
