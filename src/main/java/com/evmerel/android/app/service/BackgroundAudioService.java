/*
 * Plays one audio URL at a time in a background service and talks to a bound client only through
 * Messenger messages. Incoming integer codes in the handler drive playUrl, stop, start, pause and
 * seekTo. The client must first send code 128 with a replyTo Messenger, because sendMsg drops
 * every outgoing message while no client is registered. Outgoing events come from the player
 * listener, from the control methods, and from PositionProcessor, which reports the position every
 * 500 ms while it is active. The same number means different things in each direction: incoming 16
 * is a seek, but outgoing 16 reports a pause.
 */
package com.evmerel.android.app.service;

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

import com.evmerel.android.app.service.manager.BackgroundAudioManager;
import com.evmerel.android.app.util.TLog;
import com.evmerel.android.app.widget.BtToast;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 后台播放音频的Service
 */
public class BackgroundAudioService extends Service implements Player.EventListener, MediaController.MediaPlayerControl {

    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int BUFFER_SEGMENT_COUNT = 256;
    /**
     * 256 segments of 64 KiB, giving 16,777,216 bytes.
     */
    private static final int BUFFER_SIZE = BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE;

    /**
     * Set by playUrl together with mCurrentPlayingUri; both keep their previous values if building
     * the media source throws.
     */
    private int mCurrentPlayingId;
    private String mCurrentPlayingUri;

    private SimpleExoPlayer mExoPlayer;
    private DefaultBandwidthMeter mBandwidthMeter;
    /**
     * Reply channel of the one registered client; a later registration replaces it.
     */
    private Messenger mClientMessenger;

    private Surface mSurface;


    /**
     * Created without an explicit Looper, so it handles messages on the looper of the thread that
     * constructs the service. Codes 1 and 32 both carry the URL in obj and the audio id in arg1.
     */
    private Handler mMessengerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    String uri = (String) msg.obj;
                    int targetAudioId = msg.arg1;
                    playUrl(uri, targetAudioId);
                    TLog.e("BackgroundAudioService", "play");
                }
                break;
                case 2: {
                    stop();
                    TLog.e("BackgroundAudioService", "stop");
                }
                break;
                case 16: {
                    // obj must be a boxed Long, which the cast unboxes; any other type throws
                    // ClassCastException. This overload clamps the position but sends no
                    // confirmation.
                    seekTo((long) msg.obj);
                    TLog.e("BackgroundAudioService", "seekTo");
                }
                break;
                case 4: {
                    start();
                    TLog.e("BackgroundAudioService", "start");
                }
                break;
                case 8: {
                    pause();
                    TLog.e("BackgroundAudioService", "pause");
                }
                break;
                case 32: {
                    String uri = (String) msg.obj;
                    int targetAudioId = msg.arg1;
                    playUrl(uri, targetAudioId);
                    TLog.e("BackgroundAudioService", "set_audio_id");
                }
                break;
                case 128:
                    // This must arrive before any event can reach the client.
                    mClientMessenger = msg.replyTo;
                    TLog.e("BackgroundAudioService", "register");
                    break;
                default:
                    break;
            }
        }

    };
    private PositionProcessor mCurrentAudioPositionProcessor;
    private final Messenger mMessenger = new Messenger(mMessengerHandler);


    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    private void sendMsg(int msgType, Object msgObj, int arg1, int arg2) {
        Message msg;
        if (mClientMessenger != null) {
            // arg1 is filled with mCurrentPlayingId, so the client can tell which audio an event
            // belongs to. A RemoteException from a dead client is only logged.
            msg = Message.obtain(null, msgType, mCurrentPlayingId, arg2, msgObj);
            try {
                mClientMessenger.send(msg);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
    }



    public BackgroundAudioService() {
        mCurrentAudioPositionProcessor = new PositionProcessor();
    }

    /**
     * 播放音频
     */
    public void playUrl(String url, final int id) {
        // Only one player exists at a time: the previous one is paused and released before a new
        // one is built for the new URL.
        if (mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(false);
            mExoPlayer.release();
        }

        mBandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(mBandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        mExoPlayer = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();

        // The same bandwidth meter feeds both the data source and the adaptive track selector, so
        // measured download speed is available to track selection.
        DefaultDataSourceFactory factory = new DefaultDataSourceFactory(BackgroundAudioService.this, Util.getUserAgent(this, "ExoPlayerDemo"), mBandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        try {
            Uri sourceUri = Uri.parse(url);
            ConcatenatingMediaSource sources = null;

            ExtractorMediaSource duLiuSource = new ExtractorMediaSource(sourceUri, factory, extractorsFactory, null, null);
            // Wrapping the single source in a ConcatenatingMediaSource yields a one-item playlist.
            sources = new ConcatenatingMediaSource(duLiuSource);


            mCurrentPlayingUri = url;
            mCurrentPlayingId = id;


            // The listener is attached to each new player, since the released one no longer
            // reports events.
            mExoPlayer.addListener(this);
            mExoPlayer.prepare(sources);
            mExoPlayer.setPlayWhenReady(true);
        } catch (Exception e) {
            e.printStackTrace();
            BtToast.makeText("音频链接错误");
        }
    }

    private void stop() {
        if (mExoPlayer != null) {
            mExoPlayer.stop();
        }
        sendMsg(2, null, 0, 0);
    }

    /**
     * 播放状态变化时回调
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.d(BackgroundAudioService.class.getSimpleName(), String.format(">>>>> Player state changed"));
        Log.d(BackgroundAudioService.class.getSimpleName(), String.format(">>>>> %s", playbackState));
        // Each time playback becomes ready while it is meant to play, including after a resume or
        // seek, the client gets the title, the duration and the URL, and position ticks start. The
        // title comes from BackgroundAudioManager, so a current audio piece must be set there.
        if (playWhenReady && playbackState == Player.STATE_READY) {

            // The outgoing codes are 32 for the title, 64 for the duration and 4 for the URL. The
            // duration is sent as a Double rounded up to a whole second: 61234 ms becomes 61.234,
            // ceil gives 62, and the value sent is 62000.0.
            sendMsg(32,
                            BackgroundAudioManager.getInstance(getApplicationContext()).getCurrentAudioPiece().getName(),
                    0,
                    0);
            // 时长向上取整到秒
            sendMsg(64,
                    Math.ceil(mExoPlayer.getDuration() / 1000.0F) * 1000.0, 0, 0);
            sendMsg(4, mCurrentPlayingUri, 0, 0);

            mCurrentAudioPositionProcessor.startProcessing();

            // media actually playing
        } else if (playbackState == Player.STATE_ENDED) {
            sendMsg(2, null, 0, 0);
            mCurrentAudioPositionProcessor.stopProcessing();
        } else if (playbackState == Player.STATE_BUFFERING) {
            // Outgoing 128 reports how far the buffer reaches.
            sendMsg(128, mExoPlayer.getBufferedPosition(), 0, 0);
            // For example, buffered 4000 ms with the position at 5000 ms means playback is
            // stalled, so ticks stop; buffered 8000 ms restarts them.
            if (mExoPlayer.getBufferedPosition() < mExoPlayer.getCurrentPosition()) {
                mCurrentAudioPositionProcessor.stopProcessing();
            } else {
                mCurrentAudioPositionProcessor.startProcessing();
            }
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public boolean canPause() {
        // All three capability checks report false to MediaController, whatever the player state.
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

    @Override
    public int getAudioSessionId() {
        // Any caller asking for the session id gets UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public int getBufferPercentage() {
        if (mExoPlayer == null) {
            return 0;
        }
        return mExoPlayer.getBufferedPercentage();
    }


    /**
     * Method used by the service.
     * Get the ExoPayer buffered position. This isn't used by {@link MediaController.MediaPlayerControl}
     *
     * @return Buffered position in millisecond.
     */
    public long getBufferedPosition() {
        // Precondition: playUrl has already run, since mExoPlayer is read here without a null
        // check.
        return mExoPlayer.getBufferedPosition();
    }

    @Override
    public int getCurrentPosition() {
        if (mExoPlayer == null) {
            return 0;
        }
        // Player positions are long milliseconds; the int cast keeps them exact up to about 24.8
        // days.
        return (int) mExoPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        if (mExoPlayer == null) {
            return 0;
        }
        long duration = mExoPlayer.getDuration();
        // TIME_UNSET means the length is not known yet, for example before preparation finishes;
        // it is reported as 0.
        if (duration == C.TIME_UNSET) return 0;
        return (int) duration;
    }

    @Override
    public boolean isPlaying() {
        return mExoPlayer != null && mExoPlayer.getPlayWhenReady();
    }

    @Override
    public void pause() {
        if (mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(false);
            // Outgoing 16 tells the client that playback paused.
            sendMsg(16, null, 0, 0);
        }
    }

    @Override
    public void seekTo(int millis) {
        if (mExoPlayer != null) {
            // Clamps into [0, duration]: with a 60000 ms track, -500 becomes 0 and 90000 becomes
            // 60000, and while the duration is unknown every target becomes 0. Outgoing code 1
            // then echoes the final position, the same code that position ticks use.
            long pos = Math.min(Math.max(0, millis), getDuration());
            mExoPlayer.seekTo(pos);
            sendMsg(1, (long) pos, 0, 0);
        }
    }

    @Override
    public void start() {
        if (mExoPlayer != null) {
            //设置为准备就绪
            mExoPlayer.setPlayWhenReady(true);
            // Sends 8 when resuming from a later position and 4 when starting from the beginning.
            sendMsg(mExoPlayer.getCurrentPosition() > 0 ? 8 : 4, null, 0, 0);
        }
    }

    public void seekTo(long millis) {
        if (mExoPlayer != null) {
            long pos = Math.min(Math.max(0, millis), getDuration());
            mExoPlayer.seekTo(pos);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ticks stop before the player is released, so no further ticks are scheduled against a
        // released or null player.
        if (mCurrentAudioPositionProcessor != null) {
            mCurrentAudioPositionProcessor.stopProcessing();
        }
        if (mExoPlayer != null) {
            mExoPlayer.release();
            // Nulling the player makes the MediaPlayerControl getters fall back to 0.
            mExoPlayer = null;
        }
    }

    private class PositionProcessor {

        /**
         * Tick interval in milliseconds.
         */
        private static final long DEFAULT_DURATION = 500l;

        Timer mPositionTimer;

        public void startProcessing() {
            // Any running timer is cancelled first, so at most one keeps ticking when state
            // changes call this repeatedly.
            if (null != mPositionTimer) {
                mPositionTimer.cancel();
            }
            mPositionTimer = new Timer();
            mPositionTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    long duration = mExoPlayer.getCurrentPosition();
                    // This runs on the Timer's own thread; each tick sends the current position,
                    // not the duration, as code 1.
                    sendMsg(1, duration, 0, 0);


                }
            }, 0, DEFAULT_DURATION);


        }

        public void stopProcessing() {
            if (mPositionTimer != null) {
                // A cancelled Timer cannot be reused, which is why startProcessing always builds a
                // new one.
                mPositionTimer.cancel();
            }
        }
    }
}
