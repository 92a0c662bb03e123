// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.media.video.player;

/** A video player of an applet's page, and what its listeners are told. */
public interface VideoPlayer {
    String getPlayerId();

    int getVideoWidth();

    int getVideoHeight();

    /** In milliseconds. */
    int getDuration();

    int getCurrentPosition();

    interface PlayerTimeListener extends PlayerPositionListener {
        void onTimeUpdate(VideoPlayer player, int currentTime, int duration);

        default void onPositionChanged(VideoPlayer player, int position, int duration) {
            onTimeUpdate(player, position, duration);
        }
    }

    interface PlayerProgressListener extends PlayerBufferingListener {
        void onBufferProgress(VideoPlayer player, int buffered);

        default void onBufferingUpdate(VideoPlayer player, int percent) {
            onBufferProgress(player, percent);
        }
    }

    interface PlayerSeekListener extends PlayerSeekCompleteListener {
        void onSeeked(VideoPlayer player);

        default void onSeekComplete(VideoPlayer player) {
            onSeeked(player);
        }
    }

    interface PlayerStateListener {
        void onStateChanged(VideoPlayer player, int state);
    }

    interface PlayerWaitingListener extends PlayerInfoListener {
        void onWaiting(VideoPlayer player, int what, int extra);

        default void onInfo(VideoPlayer player, int what, int extra) {
            onWaiting(player, what, extra);
        }
    }

    interface PlayerErrorListener {
        void onError(VideoPlayer player, int what, int extra, String message);
    }

    // The player context's side (media.video.player.PlayerContext): its controls and listeners.
    boolean isMuted();

    int getPlayerState();

    boolean isPlaying();

    boolean isPaused();

    boolean isInBackgroundPlayback();

    android.graphics.Bitmap getPosterBitmap();

    int getPageId();

    void release();

    void reset();

    void start(boolean keepSurface);

    void stop();

    void pause();

    void requestBackgroundSurface(android.view.Surface surface);

    void enterBackgroundPlayback();

    void pauseVideoView();

    void resumeVideoView();

    void setPlaybackSpeed(float speed) throws android.os.RemoteException;

    void setLooping(boolean looping);

    void setMuted(boolean muted);

    void setSurface(android.view.Surface surface);

    void seekTo(int seek);

    void setDataSource(String url);

    void setPlaybackInfo(String title, String posterUrl, int duration);

    void prepareAsync(com.syvonix.lib.applet.media.video.OnPreparedCallback callback);

    void notifyError(String message);

    void addListener(PlayerInfoListener listener);

    void addListener(PlayerBufferingListener listener);

    void addListener(PlayerSeekCompleteListener listener);

    void addListener(PlayerErrorListener listener);

    void addListener(PlayerStateListener listener);

    void addListener(PlayerPositionListener listener);

    void addListener(PlayerBackgroundListener listener);

    void removeListener(PlayerInfoListener listener);

    void removeListener(PlayerBufferingListener listener);

    void removeListener(PlayerSeekCompleteListener listener);

    void removeListener(PlayerErrorListener listener);

    void removeListener(PlayerStateListener listener);

    void removeListener(PlayerPositionListener listener);

    void removeListener(PlayerBackgroundListener listener);

    interface PlayerInfoListener {
        void onInfo(VideoPlayer player, int what, int extra);
    }

    interface PlayerBufferingListener {
        void onBufferingUpdate(VideoPlayer player, int percent);
    }

    interface PlayerSeekCompleteListener {
        void onSeekComplete(VideoPlayer player);
    }

    interface PlayerPositionListener {
        void onPositionChanged(VideoPlayer player, int position, int duration);
    }

    interface PlayerBackgroundListener {
        void onBackgroundPlaybackChanged(VideoPlayer player, boolean inBackground, android.graphics.Bitmap cover);
    }

    interface PlayerPreparedListener {
        void onPrepared(VideoPlayer player);
    }

    interface PlayerCompletionListener {
        void onCompletion(VideoPlayer player);
    }

    /** What a player tells the controls over it (no video plays here, so nothing is told). */
    interface Callback {
    }
}
