/*
 * Keeps one PlayerContext per app id, page id and player id, each backed by a video player fetched
 * from the bound PlayerService. createPlayerContext fills the cache in one of two ways: it takes
 * over a reusable context whose autoplay is pending and whose source hash matches, or it binds the
 * service and builds a new context once the binder arrives. Callbacks asked for before the
 * connection completes wait in onConnectedTasks, and onServiceConnected runs them in order.
 * getPlayerContext and obtainPlayerContext only read the cache, so createPlayerContext must run
 * first for a key.
 */
package com.syvonix.lib.applet.media.video.server

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.syvonix.lib.applet.media.video.IPlayerService
import com.syvonix.lib.applet.media.video.PlayerConfig
import com.syvonix.lib.applet.media.video.VideoPlayer
import com.syvonix.lib.applet.media.video.player.PlayerContext
import com.syvonix.lib.applet.modules.ext.copyForEach
import com.syvonix.lib.applet.modules.ext.getCurrentAppId
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.StorageUtil
import java.util.LinkedList

object PlayerServiceManager {

    private const val TAG = "PlayerServiceManager"

    /**
     * A Wrapper whose player is still null means creation for that key has started but no context
     * exists yet.
     */
    private val playerCache = hashMapOf<Key, Wrapper>()

    /**
     * A non-empty queue also serves as the "bind in progress" flag that isConnecting reads.
     */
    private var onConnectedTasks = LinkedList<Runnable>()

    private data class Key(
            val appId: String,
            val pageId: Int,
            val playerId: String
    )

    private data class Wrapper(var player: PlayerContext? = null) {

        fun release() {
            player?.release()
            player = null
        }
    }

    // Drops the dead binder so that the service is bound again on next use
    private val deathRecipient: IBinder.DeathRecipient = IBinder.DeathRecipient {
        playerBinder = null
    }

    private val connection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            val binder = IPlayerService.Stub.asInterface(service)
            try {
                binder.asBinder().linkToDeath(deathRecipient, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            playerBinder = binder
            // Clearing the queue after the tasks run also ends the connecting state, so later
            // calls either use the live binder or bind again.
            onConnectedTasks.copyForEach { it.run() }
            onConnectedTasks.clear()
        }
    }

    private fun bindService(context: Context, function: (IPlayerService) -> Unit) {
        when {
            // Readiness is checked first, so a live binder is used at once even if stale tasks
            // remain queued.
            isReady() -> function.invoke(playerBinder!!)
            isConnecting() -> onConnectedTasks.add(Runnable { function.invoke(playerBinder!!) })
            else -> {
                val serviceIntent = Intent(context.applicationContext, PlayerService::class.java)
                context.applicationContext.run {
                    bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
                    startService(serviceIntent)
                }
                // Queuing this first task makes isConnecting true, so calls that arrive before the
                // connection queue up instead of binding a second time.
                onConnectedTasks.add(Runnable { function.invoke(playerBinder!!) })
            }
        }
    }

    private fun isConnecting(): Boolean {
        return onConnectedTasks.isNotEmpty()
    }

    private var playerBinder: IPlayerService? = null

    private fun obtainPlayer(context: Context, pageId: Int, playerId: String, function: (VideoPlayer) -> Unit) {
        bindService(context) {
            val player = it.getPlayer(context.getCurrentAppId(), pageId, playerId)
            player.setup(PlayerConfig(StorageUtil.getImageLoaderPath(context)))
            function.invoke(player)
        }
    }

    fun createPlayerContext(context: Context, pageId: Int, playerId: String, sourceHash: String? = null, reusable: PlayerContext? = null, onGet: (PlayerContext) -> Unit) {
        val key = Key(context.getCurrentAppId(), pageId, playerId)

        val wrapper = playerCache[key]
        if (wrapper == null) {
            // The empty placeholder goes in before any asynchronous work, so a repeated call for
            // the same key takes the else branch instead of fetching a second player.
            playerCache[key] = Wrapper()
            val reuse = reusable != null && reusable.isPendingAutoplay() && sourceHash == reusable.getSourceHash()
            if (reuse) {
                playerCache[key]?.player = reusable
                // The reusable context's old entry is removed using its previous ids, before those
                // ids are overwritten below.
                playerCache.remove(Key(context.getCurrentAppId(), reusable!!.getPageId(), reusable.getPlayerId()))
                reusable.clearVideoPlayer()
                reusable.setCustomPageId(pageId)
                reusable.setCustomPlayerId(playerId)
                reusable.setUseCustomId(true)
                onGet(reusable)
            } else {
                obtainPlayer(context, pageId, playerId) { player ->
                    val playerContext = PlayerContext(context, player)
                    playerCache[key]?.player = playerContext
                    onGet(playerContext)
                }
            }
        } else {
            // While the placeholder's player is still null, onGet is not called at all for this
            // request.
            wrapper.player?.let {
                onGet(it)
            }
        }
    }

    fun destroyPlayerContext(appId: String, pageId: Int, playerId: String) {
        val key = Key(appId, pageId, playerId)
        playerCache[key]?.release()
        playerCache.remove(key)
    }

    fun getPlayerContext(appId: String, pageId: Int, playerId: String): PlayerContext? {
        val key = Key(appId, pageId, playerId)
        return playerCache[key]?.player
    }

    fun isReady(): Boolean {
        // Returns false when there is no binder yet or when its process has died.
        return this.playerBinder?.asBinder()?.isBinderAlive ?: false
    }

    fun obtainPlayerContext(appId: String, pageId: Int, playerId: String, onGet: (PlayerContext) -> Unit) {
        val key = Key(appId, pageId, playerId)
        val wrapper = playerCache[key]
        if (wrapper == null) {
            FLog.d(TAG, "You need call createPlayerContext before obtainPlayerContext")
        } else if (wrapper.player == null) {
            // The task re-reads the cache when it runs, so it sees the context stored by the
            // pending creation. It runs only when a later service connection drains the queue.
            onConnectedTasks.add(Runnable {
                getPlayerContext(appId, pageId, playerId)?.let { onGet(it) }
            })
        } else {
            getPlayerContext(appId, pageId, playerId)?.let { onGet(it) }
        }
    }
}
