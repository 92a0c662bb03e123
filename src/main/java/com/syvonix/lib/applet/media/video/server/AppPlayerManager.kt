/*
 * Manages the video players of one applet id inside the player service, plus a media notification
 * that plays or pauses one of them from outside the app. getIPlayer finds or creates players and
 * keeps them in a list. showNotify marks one player as showing, posts a foreground notification
 * with a custom view and registers a receiver for this manager's broadcasts; updateNotify
 * refreshes its button and hideNotify tears it down. An age counter, raised by ageIncrease and
 * lowered by ageDecrease, releases every player and detaches the manager from its PlayerBinder
 * once it reaches 15.
 */
package com.syvonix.lib.applet.media.video.server

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.widget.RemoteViews
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.media.video.VideoPlayer
import com.syvonix.lib.applet.modules.common.broadcastPermission
import com.syvonix.lib.applet.modules.ext.registerReceiverCompat
import java.util.ArrayList
import java.util.LinkedList

class AppPlayerManager(
    private val binder: PlayerBinder,
    private val appId: String
) {

    companion object {
        private const val TAG = "AppPlayerManager"
        private const val ACTION_REMOTE_CONTROL = "com.syvonix.lib.applet.media.video.remote.ACTION_REMOTE_CONTROL"
        private const val KEY_CODE = "com.syvonix.lib.applet.media.video.remote.ACTION_REMOTE_CONTROL"
        private const val CODE_PAUSE = 1
        private const val CODE_PLAY = 2
    }


    @Volatile
    private var age = 0
    private val service: PlayerService = binder.service
    val context: Context
        get() = service

    private val players: MutableList<VideoPlayer> = LinkedList<VideoPlayer>()

    private val notificationChannelId = "Media"
    private val notificationChannelName = "Media"
    /**
     * The action carries the app id, so appId "a1" gives "...ACTION_REMOTE_CONTROL.a1" and each
     * manager's receiver only matches broadcasts built for its own app.
     */
    private val remoteAction = "$ACTION_REMOTE_CONTROL.$appId"
    private val pauseIt = Intent(remoteAction)
        .putExtra(KEY_CODE, CODE_PAUSE)
    private val playIt = Intent(remoteAction)
        .putExtra(KEY_CODE, CODE_PLAY)
    /**
     * Distinct request codes 100 and 101 keep the pause and play PendingIntents apart, since
     * intents differing only in extras would otherwise resolve to one PendingIntent whose extras
     * FLAG_UPDATE_CURRENT overwrites.
     */
    private val pendingPauseIt = PendingIntent.getBroadcast(
        service,
        100,
        pauseIt,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    private val pendingPlayIt = PendingIntent.getBroadcast(
        service,
        101,
        playIt,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    private val actionPause = Notification.Action(R.drawable.fin_ic_pause, "Pause", pendingPauseIt)
    private val actionPlay = Notification.Action(R.drawable.fin_ic_play, "Play", pendingPlayIt)
    private var notifyBuilder: Notification.Builder? = null


    private var showingPlayer: MediaPlayerProxy? = null

    private val remoteReceiver = object : BroadcastReceiver() {
        // Tracks registration so subscribe and unsubscribe can be called repeatedly, since
        // unregistering a receiver that is not registered throws.
        private var subscribed = false
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null) {
                return
            }
            // Broadcasts that arrive while no player is showing are ignored.
            val mp = showingPlayer ?: return
            val action = intent?.action ?: return
            when (action) {
                remoteAction -> {
                    Log.v(TAG, "onReceive CODE=${intent.getIntExtra(KEY_CODE, 0)}")

                    when (intent.getIntExtra(KEY_CODE, 0)) {
                        CODE_PLAY -> {
                            // in state 6 the player restarts instead of resuming
                            if (mp.state == 6) {
                                mp.restart()
                            } else {
                                mp.start()
                            }
                        }
                        CODE_PAUSE -> mp.pause()
                    }
                }
                else -> {
                }
            }
        }

        fun subscribeRemoteControl() {
            if (subscribed) {
                return
            }
            service.registerReceiverCompat(
                this,
                IntentFilter(remoteAction),
                broadcastPermission(service),
                null
            )
            subscribed = true
        }

        fun unsubscribeRemoteControl() {
            if (!subscribed) {
                return
            }
            service.unregisterReceiver(this)
            subscribed = false
        }
    }
    private val remoteControlView = RemoteViews(
        service.packageName,
        R.layout.fin_applet_video_notification
    )

    /**
     * Sets the single action button from the player's state: state 4 shows the pause icon wired to
     * the pause broadcast, states 3, 5, 6 and 7 show the play icon wired to the play broadcast,
     * and other states leave the view unchanged.
     */
    private fun updateRemoteControlView(proxy: MediaPlayerProxy) {
        when (proxy.state) {
            4 -> {
                remoteControlView.setImageViewResource(
                    R.id.fin_applet_video_action_btn,
                    R.drawable.fin_ic_pause
                )
                remoteControlView.setOnClickPendingIntent(R.id.fin_applet_video_action_btn, pendingPauseIt)
            }
            3,
            5,
            6,
            7 -> {
                remoteControlView.setImageViewResource(
                    R.id.fin_applet_video_action_btn,
                    R.drawable.fin_ic_play
                )
                remoteControlView.setOnClickPendingIntent(R.id.fin_applet_video_action_btn, pendingPlayIt)
            }
            else -> {
            }
        }
    }

    fun ageDecrease() {
        --age
    }

    fun ageIncrease() {
        if (++age >= 15) {
            // Iterates over a copy so that players leaving the list during release calls cannot
            // disturb the loop; afterwards the manager removes itself from the binder's map.
            ArrayList(players).forEach {
                it.release()
            }
            players.clear()
            binder.releaseAppPlayerManager(appId)
        }
    }

    /**
     * Matches on the pair of page id and player id with a linear scan, so repeated calls with one
     * pair return the same proxy and only a miss creates and stores a new one.
     */
    fun getIPlayer(pageId: Int, playerId: String): VideoPlayer {
        var player = players.firstOrNull {
            it.pageId == pageId && it.playerId == playerId
        }
        if (player == null) {
            player = MediaPlayerProxy(pageId, playerId, this)
            players.add(player)
        }
        return player
    }

    /**
     * Only the showing player can take the notification down; stopForeground(true) also removes
     * the posted notification, and unsubscribing stops later button broadcasts from being handled.
     */
    fun hideNotify(player: MediaPlayerProxy) {
        if (player != showingPlayer) {
            return
        }
        service.stopForeground(true)
        remoteReceiver.unsubscribeRemoteControl()
        notifyBuilder = null
        showingPlayer = null
    }

    fun isPlayerShowing(iPlayer: VideoPlayer): Boolean {
        return showingPlayer == iPlayer
    }

    /**
     * When the last player leaves, the manager drops itself from the binder, so a later getPlayer
     * for this app builds a fresh manager.
     */
    fun removeIPlayer(player: VideoPlayer) {
        players.remove(player)
        if (players.isEmpty()) {
            binder.releaseAppPlayerManager(appId)
        }
    }

    fun showNotify(player: MediaPlayerProxy, title: String?, cover: Bitmap?) {
        // The given player becomes the showing one at once, replacing any previous one without
        // hideNotify being called for it.
        showingPlayer = player
        val icon = service.packageManager.getApplicationInfo(service.packageName, 0).icon
        // A null title becomes "No title" and a null cover falls back to the application icon
        // decoded as a bitmap.
        val title = title ?: "No title"
        val cover = cover
            ?: BitmapFactory.decodeResource(service.resources, icon)
        val notificationChannel =
            NotificationChannel(
                notificationChannelId,
                notificationChannelName, NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
        val notificationManager =
            service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
        notifyBuilder = Notification.Builder(service, notificationChannelId)
            .setSmallIcon(icon)
            .apply {
                remoteControlView.setTextViewText(R.id.fin_applet_video_title, title)
                remoteControlView.setImageViewBitmap(R.id.fin_applet_video_cover, cover)
                updateRemoteControlView(player)
                setStyle(Notification.DecoratedCustomViewStyle())
                setCustomContentView(remoteControlView)
            }
            .apply {
                // The notification id is appId.hashCode(), so updateNotify reposts under the same
                // id and replaces this notification instead of adding another.
                service.startForeground(appId.hashCode(), build())
            }
        remoteReceiver.subscribeRemoteControl()
    }

    /**
     * Does nothing unless the player is the showing one and showNotify has set up a builder; the
     * title and cover written earlier stay in the shared remote view, so only the button changes.
     */
    fun updateNotify(player: MediaPlayerProxy) {
        if (player != showingPlayer) {
            return
        }
        notifyBuilder?.apply {
            updateRemoteControlView(player)
            setCustomContentView(remoteControlView)
            setStyle(Notification.DecoratedCustomViewStyle())
            service.startForeground(appId.hashCode(), build())
        }
    }
}
