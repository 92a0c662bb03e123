// Plain stand-in for the GSYVideoPlayer SDK, for this project: only the members the app calls; no media is decoded.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer;

/** The one shared player: keeps the url, position, speed and listeners the views hand it. */
public class GSYVideoManager implements IPlayerManager {
    /** Tag of the full-screen player view in the activity's content view. */
    public static final int FULLSCREEN_ID = 0x7e0a0001;

    private static GSYVideoManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private GSYMediaPlayerListener listener;
    private GSYMediaPlayerListener lastListener;
    private IjkExo2MediaPlayer mediaPlayer;
    private String playTag = "";
    private int playPosition = -22;
    private int currentVideoWidth;
    private int currentVideoHeight;
    private boolean needMute;
    private Context context;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) instance = new GSYVideoManager();
        return instance;
    }

    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public GSYMediaPlayerListener lastListener() {
        return lastListener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /**
     * The header, looping, cache, cachePath and overrideExtension arguments are ignored in this
     * stub, and no media is opened; the SDK's manager hands them to the player it builds and
     * prepares the source for real.
     */
    public void prepare(String url, Map<String, String> header, boolean looping, float speed, boolean cache, File cachePath, String overrideExtension) {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = new IjkExo2MediaPlayer(context);
        mediaPlayer.setDataSource(url);
        mediaPlayer.setSpeed(speed, 1f);
        final IjkExo2MediaPlayer prepared = mediaPlayer;
        // onPrepared is posted straight to the main looper once the player is made, not fired by a
        // finished prepare as in the SDK; the identity check drops the call if a later prepare or
        // release has replaced this player.
        handler.post(() -> {
            if (prepared == mediaPlayer && listener != null) listener.onPrepared();
        });
    }

    public void start() {
        if (mediaPlayer != null) mediaPlayer.start();
    }

    public void pause() {
        if (mediaPlayer != null) mediaPlayer.pause();
    }

    public void stop() {
        if (mediaPlayer != null) mediaPlayer.stop();
    }

    public void seekTo(long position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
            // onSeekComplete is posted at once after the call, not when the player reports the
            // seek done, as the SDK does.
            if (listener != null) handler.post(() -> { if (listener != null) listener.onSeekComplete(); });
        }
    }

    public void setSpeed(float speed, boolean soundTouch) {
        // soundTouch is ignored here, while the SDK passes it on to its player.
        if (mediaPlayer != null) mediaPlayer.setSpeed(speed, 1f);
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        currentVideoWidth = 0;
        currentVideoHeight = 0;
    }

    @Override
    public IjkExo2MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** The shared player, or null when nothing is prepared. */
    public IPlayerManager getPlayer() {
        return mediaPlayer == null ? null : this;
    }

    public IPlayerManager getCurPlayerManager() {
        return this;
    }

    public int getCurrentVideoWidth() {
        return currentVideoWidth;
    }

    public void setCurrentVideoWidth(int width) {
        currentVideoWidth = width;
    }

    public int getCurrentVideoHeight() {
        return currentVideoHeight;
    }

    public void setCurrentVideoHeight(int height) {
        currentVideoHeight = height;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    @Override
    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public static void onPause() {
        if (instance().listener() != null) instance().listener().onVideoPause();
    }

    public static void onResume() {
        if (instance().listener() != null) instance().listener().onVideoResume();
    }

    public static void onResume(boolean seek) {
        if (instance().listener() != null) instance().listener().onVideoResume(seek);
    }

    public static void releaseAllVideos() {
        if (instance().listener() != null) instance().listener().onCompletion();
        instance().releaseMediaPlayer();
    }

    private static ViewGroup content(Context context) {
        // Only a context that is itself an Activity is found; the SDK also unwraps a
        // ContextWrapper to reach the activity, so a wrapped context gives null here.
        if (!(context instanceof Activity)) return null;
        return ((Activity) context).findViewById(android.R.id.content);
    }

    public static boolean isFullState(Activity activity) {
        ViewGroup content = content(activity);
        return content != null && content.findViewById(FULLSCREEN_ID) != null;
    }

    public static boolean backFromWindowFull(Context context) {
        ViewGroup content = content(context);
        View full = content == null ? null : content.findViewById(FULLSCREEN_ID);
        if (full == null) return false;
        if (instance().lastListener() != null) instance().lastListener().onBackFullscreen();
        else if (full instanceof GSYBaseVideoPlayer) ((GSYBaseVideoPlayer) full).clearFullscreenLayout();
        return true;
    }
}
