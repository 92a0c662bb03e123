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

    interface PlayerTimeListener {
        void onTimeUpdate(VideoPlayer player, int currentTime, int duration);
    }

    interface PlayerProgressListener {
        void onBufferProgress(VideoPlayer player, int buffered);
    }

    interface PlayerSeekListener {
        void onSeeked(VideoPlayer player);
    }

    interface PlayerStateListener {
        void onStateChanged(VideoPlayer player, int state);
    }

    interface PlayerWaitingListener {
        void onWaiting(VideoPlayer player, int what, int extra);
    }

    interface PlayerErrorListener {
        void onError(VideoPlayer player, int what, int extra, String message);
    }
}
