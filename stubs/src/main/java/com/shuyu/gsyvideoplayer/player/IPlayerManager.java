// Plain stand-in for the GSYVideoPlayer SDK, for this project: only the members the app calls; no media is decoded.
package com.shuyu.gsyvideoplayer.player;

import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer;

public interface IPlayerManager {
    IjkExo2MediaPlayer getMediaPlayer();

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void setNeedMute(boolean needMute);
}
