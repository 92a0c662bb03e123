/*
 * Plays one remote audio stream at a time with ExoPlayer inside a bound service, and talks to its
 * client only through Messengers. onBind hands out a Messenger wrapping messageHandler. A code-128
 * message registers the client's reply Messenger, and later codes drive the player.
 * Player.Listener callbacks and a 500 ms ProgressTimer report state, duration, buffering and
 * position back through sendToClient. Each new URL releases the previous player and builds a fresh
 * one. A seek past the currently known duration, or the start offset from playWithOffset, is
 * parked in lastSeekTo and retried when the player reaches READY.
 */
package com.evmerel.android.app.book.audioservice;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;
import android.widget.MediaController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import com.evmerel.android.app.book.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.util.Logger;
import com.evmerel.android.app.util.TargetHandler;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.widget.ToastUtils2;

public class BackgroundAudioService extends Service implements Player.Listener, MediaController.MediaPlayerControl {


    private static final int FLAG_SMALL = 1 << 8;
    private static final int FLAG_MEDIUM = 1 << 16;
    private static final int FLAG_LARGE = 1 << 24;


    private ExoPlayer player;

    private Surface videoSurface;
    private String playUrl;
    private DefaultBandwidthMeter bandwidthMeter;
    private Messenger replyMessenger;
    private int audioId;
    private boolean playWhenReady = false;
    /**
     * when receive message from other process,process in this handler
     */
    @SuppressLint("HandlerLeak")
    private final TargetHandler<Service> messageHandler = new TargetHandler<Service>(this) {

        @Override
        public void dealWithMessage(Message msg) {


            Logger.logError("BackgroundAudioService", "dealWithMessage:msg.what:" + msg.what);
            // Codes: 128 registers the reply messenger, 1 plays obj URL with id arg1 from offset
            // arg2 seconds, 4 pauses, 2 stops, 8 resumes (as the manager's pause and resume send them), 256 sets speed index arg1, 16 seeks to
            // obj millis, 32 plays from the start. Other codes are ignored.
            switch (msg.what) {
                case 128:
                    replyMessenger = msg.replyTo;
                    Logger.logError("BackgroundAudioService", "register()");
                    break;
                case 1:
                    playWithOffset((String) msg.obj, msg.arg1, msg.arg2);
                    Logger.logError("BackgroundAudioService", "play()");
                    break;
                case 4:
                    pause();
                    Logger.logError("BackgroundAudioService", "pause()");
                    break;
                case 2:
                    stopPlayback();
                    Logger.logError("BackgroundAudioService", "stop()");
                    break;
                case 8:
                    start();
                    Logger.logError("BackgroundAudioService", "start()");
                    break;
                case 256:
                    setSpeedIndex(msg.arg1);
                    Logger.logError("BackgroundAudioService", "setSpeed():" + msg.arg1);
                    break;

                case 16:
                    seekToTime(((Long) msg.obj));
                    Logger.logError("BackgroundAudioService", "MSG_AUDIO_SEEK seekTo:" + msg.obj);
                    break;
                case 32:
                    playAudio((String) msg.obj, msg.arg1);
                    Logger.logError("BackgroundAudioService", "set_audio_id playUrl()");
                    break;

            }
        }
    };

    /**
     * send message to client
     */
    private void sendToClient(int what, Object obj, int arg1, int arg2) {
        if (replyMessenger != null) {
            // Every reply carries the current audioId as arg1 and the given arg2. Nothing is sent
            // until a client has registered with code 128, and a RemoteException is only printed.
            Message msg = Message.obtain(null, what, audioId, arg2, obj);
            try {
                replyMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Stops but does not release the player; code 2 reaches the client even when no player exists.
     */
    private void stopPlayback() {
        if (player != null) {
            player.stop();
        }

        sendToClient(2, null, 0, 0);
    }


    @Override
    public boolean canPause() {
        return false;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }


    /**
     * Precondition: a player must exist, since it is read here without a null check.
     */
    public long getBufferedPosition() {
        return player.getBufferedPosition();

    }

    public void applySavedSpeed() {
        if (player != null) {
            // The saved index must lie in 0 to 3. Index 2, for example, gives 1.5x speed with
            // pitch left at 1.0.
            float speed = speeds[UserSettings.getInstance().getAudioSpeedIndex()];
            PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1.0f);
            player.setPlaybackParameters(playbackParameters);

        }
    }


    @Override
    public int getAudioSessionId() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getBufferPercentage() {
        if (null == player) {
            return 0;
        }
        return player.getBufferedPercentage();
    }

    @Override
    public int getCurrentPosition() {
        if (null == player) {
            return 0;
        }
        return (int) player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        if (null == player) {
            return 0;
        }
        // Takes the larger of the player's duration (0 while unknown) and the manager's recorded
        // duration. With the player still unset and the state at 180000 ms, the result is 180000.
        int duration = player.getDuration() == C.TIME_UNSET ? 0 : (int) player.getDuration();
        if (duration < BackgroundAudioManager.getInstance(getApplicationContext()).getCurrentState().getDuration()) {
            duration = (int) BackgroundAudioManager.getInstance(getApplicationContext()).getCurrentState().getDuration();
        }
        Log.e("BackgroundAudioService", "mExoPlayer.getDuration():" + player.getDuration());
        if (duration == C.TIME_UNSET)
            duration = 0;
        return duration;
    }

    public void playAudio(final String url, final int audioId) {
        playWithOffset(url, audioId, 0);
    }

    public void playWithOffset(final String url, final int audioId, final int offsetSeconds) {

        // Stored in milliseconds, so an offset of 90 seconds gives 90000; onPlaybackStateChanged
        // applies it once the new player is READY.
        lastSeekTo = offsetSeconds * 1000L;


        // The old instance is released before being replaced. applySavedSpeed runs only after
        // player holds the new instance, because it does nothing on null.
        if (player != null) {
            player.setPlayWhenReady(false);
            player.release();
        }
        player = new ExoPlayer.Builder(this).build();

        applySavedSpeed();

        try {
            Uri videoURI = Uri.parse(url);

            this.playUrl = url;
            this.audioId = audioId;
            // The listener is attached before setPlayWhenReady(true), so onPlayWhenReadyChanged
            // records the flag that the READY branch checks.
            player.addListener(this);
            MediaItem mediaItem = MediaItem.fromUri(videoURI);
            player.setMediaItem(mediaItem);
            // Prepare the player.
            player.prepare();
            player.setPlayWhenReady(true);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.CONTENT_TYPE_MUSIC)
                    .build();
            // Passing true lets ExoPlayer handle audio focus. A focus loss then reaches
            // onPlayWhenReadyChanged, which pauses.
            player.setAudioAttributes(audioAttributes, true);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.showShortText2("音频链接错误");
        }
    }


    public void seekToTime(long timeMillis) {
        Log.e("BackgroundAudioService", "seekTo:" + timeMillis);
        Log.e("BackgroundAudioService", "mExoPlayer:" + player);
        if (player != null) {
            Log.e("BackgroundAudioService", "mExoPlayer timeMillis:" + timeMillis);
            // With a duration of 60000, a request of 75000 clamps to 60000 and is deferred below,
            // while -500 becomes 0 and is applied at once.
            long newPos = Math.min(Math.max(0, timeMillis), getDuration());

            // a position past the known duration is kept and applied once the player is ready
            if (newPos < timeMillis) {
                lastSeekTo = timeMillis;
            } else {
                lastSeekTo = 0;
                player.seekTo(newPos);
            }
            Log.e("BackgroundAudioService", "mExoPlayer getDuration():" + getDuration());
            Log.e("BackgroundAudioService", "mExoPlayer Math.max(0, timeMillis):" + Math.max(0, timeMillis));
            Log.e("BackgroundAudioService", "mExoPlayer seekto:" + newPos);

        }
    }

    @Override
    public boolean isPlaying() {
        // Reflects the requested state, so it is already true while buffering or before the media
        // is ready.
        return player != null && player.getPlayWhenReady();
    }

    private final ProgressTimer progressTimer = new ProgressTimer();


    /**
     * idx must be 0 to 3. Unlike applySavedSpeed, this also announces the new rate in a toast; idx
     * 3, for example, selects 2x.
     */
    public void setSpeedIndex(int idx) {
        if (player != null) {
            float speed = speeds[idx];
            PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1.0f);
            player.setPlaybackParameters(playbackParameters);
            ToastUtils2.showShortText2(speed + "倍速");

        }
    }

    /**
     * activity bind to this service
     *
     * @return communicate messenger
     */
    @Override
    public IBinder onBind(Intent intent) {

        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The timer stops before the player is released, because each tick reads the player's
        // position.
        progressTimer.stopTimer();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
        // Mirrors ExoPlayer's flag; the READY branch of onPlaybackStateChanged only reports when
        // this is true.
        this.playWhenReady = playWhenReady;
        String reasonText = "";
        switch (reason) {
            case Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY:
                reasonText = "PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY";
                break;
            case Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS:
                reasonText = "PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS";
                break;
            case Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM:
                reasonText = "PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM";
                break;
            case Player.PLAY_WHEN_READY_CHANGE_REASON_REMOTE:
                reasonText = "PLAY_WHEN_READY_CHANGE_REASON_REMOTE";
                break;
            case Player.PLAY_WHEN_READY_CHANGE_REASON_SUPPRESSED_TOO_LONG:
                reasonText = "PLAY_WHEN_READY_CHANGE_REASON_SUPPRESSED_TOO_LONG";
                break;
            case Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST:
                reasonText = "PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST";
                break;
        }
        Logger.logError(getClass().getSimpleName(), "onPlayWhenReadyChanged:" + playWhenReady + ",reason:" + reasonText);
        // Only focus loss calls pause(), which sends code 16 and marks the timer paused; other
        // reasons are only logged.
        if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS)
            pause();
    }


    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Player.Listener.super.onPlaybackStateChanged(playbackState);
        String stateText = "";
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                stateText = "STATE_BUFFERING";
                break;
            case Player.STATE_ENDED:
                stateText = "STATE_ENDED";
                break;
            case Player.STATE_IDLE:
                stateText = "STATE_IDLE";
                break;
            case Player.STATE_READY:
                stateText = "STATE_READY";
                break;
        }
        Logger.logTrace(getClass().getSimpleName(), "onPlaybackStateChanged:" + stateText);


        // On READY with play requested, the client gets the title (32), the duration rounded up to
        // whole seconds (64) and the URL (4), in that order. Then any pending seek runs and
        // position ticks begin.
        if (playWhenReady && playbackState == Player.STATE_READY) {
            sendToClient(32, BackgroundAudioManager.getInstance(getApplicationContext()).getCurrentState().getAudioName(), 0, 0);

            // Sent as a Double: 61234 ms becomes ceil(61.234) × 1000 = 62000.0.
            sendToClient(64, Math.ceil(player.getDuration() / 1000f) * 1000, 0, 0);


            sendToClient(4, playUrl, 0, 0);
            // seekToTime clears lastSeekTo once the position fits, or keeps it if the duration is
            // still too short.
            if (lastSeekTo != 0) {
                seekToTime(lastSeekTo);
                Logger.logError("BackgroundAudioService", "seekto:" + "lastSeekTo:" + lastSeekTo);
            }
            progressTimer.startTimer();
        } else if (playbackState == Player.STATE_ENDED) {
            sendToClient(2, null, 0, 0);
            progressTimer.stopTimer();
        } else if (playbackState == Player.STATE_BUFFERING) {


            // Position ticks stop while the buffer lags behind the play position, and restart
            // otherwise.
            sendToClient(128, player.getBufferedPosition(), 0, 0);

            if (player.getBufferedPosition() < player.getCurrentPosition()) {
                progressTimer.stopTimer();
            } else {
                progressTimer.startTimer();
            }
        }
    }

    /**
     * Pending seek in milliseconds; 0 means none.
     */
    long lastSeekTo = 0;

    /**
     * all messages from other process,wrapped by the messenger
     */
    private final Messenger messenger = new Messenger(messageHandler);

    @Override
    public void onPlayerErrorChanged(@Nullable PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
        Logger.logError(getClass().getSimpleName(), "onPlayerErrorChanged:" + error);
    }

    @Override
    public void pause() {

        if (player != null) {
            player.setPlayWhenReady(false);
            sendToClient(16, null, 0, 0);
            // markPaused only sets a flag; it does not remove queued ticks.
            progressTimer.markPaused();
        }
    }

    /**
     * @param pos pos in milliseconds
     */
    @Override
    public void seekTo(int pos) {
        Log.e("BackgroundAudioService", "mExoPlayer.seekToPosition:" + pos);
        Log.e("BackgroundAudioService", "mExoPlayer seekTo:pos:" + pos);
        Log.e("BackgroundAudioService", "mExoPlayer seekTo:getDuration():" + getDuration());
        Log.e("BackgroundAudioService", "mExoPlayer:" + player);
        // Clamps the same way as seekToTime. When the seek is applied it also reports the new
        // position as code 1; a deferred seek sends nothing.
        if (player != null) {
            long newPos = Math.min(Math.max(0, pos), getDuration());

            if (newPos < pos) {
                lastSeekTo = pos;
            } else {
                lastSeekTo = 0;
                player.seekTo(newPos);
                Log.e("BackgroundAudioService", "mExoPlayer.seekTo:" + newPos);
                sendToClient(1, newPos, 0, 0);
            }

        }
    }

    @Override
    public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void start() {
        if (player != null) {
            player.setPlayWhenReady(true);
            // Sends code 8 if playback had already progressed past position 0, and otherwise code
            // 4, the same code sent on the first READY.
            sendToClient(player.getCurrentPosition() > 0 ? 8 : 4, null, 0, 0);


            progressTimer.startTimer();
        }
    }

    /**
     * Indexed by setSpeedIndex and applySavedSpeed; the valid indices are 0 to 3.
     */
    public float[] speeds = new float[]{0.75f, 1, 1.5f, 2};

    /**
     * Takes any rate directly instead of a table entry; pitch stays 1.0.
     */
    public void setSpeed(float speed) {
        if (player != null) {
            PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1.0f);
            player.setPlaybackParameters(playbackParameters);
            ToastUtils2.showShortText2(speed + "倍速");

        }
    }


    /**
     * Drives periodic position reports on a Handler tied to the looper of the thread that
     * constructs the service.
     */
    private class ProgressTimer {


        private static final long INTERVAL_MS = 500;

        boolean paused = false;

        public void markPaused() {

            paused = true;
        }

        public void startTimer() {

            paused = false;

            // Removing any queued tick first keeps repeated startTimer calls from running parallel
            // chains. The first tick fires at once.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 0);

        }

        public void stopTimer() {
            // Clears every queued tick, which ends the chain.
            handler.removeCallbacksAndMessages(null);

        }

        // reports the playback position to the client every INTERVAL_MS
        @SuppressLint("HandlerLeak")
        Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                long pos = player.getCurrentPosition();

                sendToClient(1, pos, 0, 0);
                // Rescheduling from inside the tick keeps the chain alive; stopTimer is the only
                // call that ends it.
                sendEmptyMessageDelayed(0, INTERVAL_MS);

            }
        };
    }
}
