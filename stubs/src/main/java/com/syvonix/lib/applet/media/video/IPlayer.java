// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.media.video;

import android.os.IInterface;
import android.view.Surface;

/**
 * A player of the runtime's player service, as the applet's side holds it. The service runs in the app's
 * own process here, so the player is the service's object itself (no remote proxy). States: -1 error,
 * 0 idle, 1 initialized, 2 preparing, 3 prepared, 4 playing, 5 paused, 6 stopped, 7 completed, 8 released.
 */
public interface IPlayer extends IInterface {
    String getTag();

    int getPageId();

    String getPlayerId();

    int getState();

    int getDuration();

    int getCurrentPosition();

    int getVideoWidth();

    int getVideoHeight();

    float getPlaybackSpeed();

    boolean isPlaying();

    boolean isPaused();

    boolean isLooping();

    boolean isMuted();

    boolean isInBackgroundPlayback();

    void setDataSource(String source);

    void setPlaybackInfo(String title, String coverUrl, int duration);

    void setSurface(Surface surface);

    void prepare();

    void prepareAsync();

    void prepareAsyncWithCallback(OnPreparedCallback onPrepared);

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    void seekTo(int position);

    void setLooping(boolean looping);

    void setMuted(boolean muted);

    void setVolume(float leftVolume, float rightVolume);

    void setPlaybackSpeed(float speed);

    void startBackgroundPlayback();

    void stopBackgroundPlayback(Surface videoSurface);

    void onVideoViewPause();

    void onVideoViewResume();

    void setOnStateChangeCallback(OnStateChangeListener listener);

    void setOnPositionChangeCallback(OnPositionChangeListener listener);

    void setOnBackgroundPlaybackListener(OnBackgroundPlaybackListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);
}
