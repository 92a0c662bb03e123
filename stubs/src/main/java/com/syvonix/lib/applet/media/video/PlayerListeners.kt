// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.media.video

import android.os.Binder
import android.os.IBinder
import android.os.IInterface

/** What a player of the player service tells its listeners; each listener is a local binder (its Stub). */
interface OnStateChangeListener : IInterface {
    fun onStateChanged(player: IPlayer?, state: Int)

    abstract class Stub : Binder(), OnStateChangeListener {
        override fun asBinder(): IBinder = this
    }
}

interface OnPositionChangeListener : IInterface {
    fun onPositionChanged(player: IPlayer?, position: Int, duration: Int)

    abstract class Stub : Binder(), OnPositionChangeListener {
        override fun asBinder(): IBinder = this
    }
}

interface OnBackgroundPlaybackListener : IInterface {
    fun onBackgroundPlaybackChanged(player: IPlayer?, inBackground: Boolean)

    abstract class Stub : Binder(), OnBackgroundPlaybackListener {
        override fun asBinder(): IBinder = this
    }
}

interface OnPreparedListener : IInterface {
    fun onPrepared(player: IPlayer?)

    abstract class Stub : Binder(), OnPreparedListener {
        override fun asBinder(): IBinder = this
    }
}

interface OnInfoListener : IInterface {
    fun onInfo(player: IPlayer?, what: Int, extra: Int): Boolean

    abstract class Stub : Binder(), OnInfoListener {
        override fun asBinder(): IBinder = this
    }
}

interface OnBufferingUpdateListener : IInterface {
    fun onBufferingUpdate(player: IPlayer?, percent: Int)

    abstract class Stub : Binder(), OnBufferingUpdateListener {
        override fun asBinder(): IBinder = this
    }
}

interface OnSeekCompleteListener : IInterface {
    fun onSeekComplete(player: IPlayer?)

    abstract class Stub : Binder(), OnSeekCompleteListener {
        override fun asBinder(): IBinder = this
    }
}

interface OnCompletionListener : IInterface {
    fun onCompletion(player: IPlayer?)

    abstract class Stub : Binder(), OnCompletionListener {
        override fun asBinder(): IBinder = this
    }
}

interface OnErrorListener : IInterface {
    fun onError(player: IPlayer?, what: Int, extra: Int): Boolean

    abstract class Stub : Binder(), OnErrorListener {
        override fun asBinder(): IBinder = this
    }
}

/** Told once, when a prepareAsyncWithCallback call has prepared the player. */
interface OnPreparedCallback : IInterface {
    fun onPrepared()

    abstract class OnPreparedCallbackAdapter : Binder(), OnPreparedCallback {
        override fun asBinder(): IBinder = this
    }
}

/** The player service's config: the folder it caches covers in. */
class PlayerConfig(val cachePath: String?)
