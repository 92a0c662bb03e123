// Plain stand-in for the GSYVideoPlayer SDK, for this project: only the members the app calls; no media is decoded.
package com.shuyu.gsyvideoplayer.builder;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/** Collects options and hands them to a player in build(). */
public class GSYVideoOptionBuilder {
    private String url;
    private boolean cacheWithPlay;
    private boolean looping;
    private boolean soundTouch;
    private boolean isTouchWiget = true;
    private boolean isTouchWigetFull = true;
    private boolean needShowWifiTip = true;
    private boolean rotateViewAuto = true;
    private boolean rotateWithSystem = true;
    private boolean showFullAnimation = true;
    private int dismissControlTime = 2500;
    private int enlargeImageRes;
    private int shrinkImageRes;
    private float speed = 1;
    private Drawable dialogVolumeProgressBar;
    private View thumbImageView;
    private VideoAllCallBack videoAllCallBack;
    private GSYStateUiListener stateUiListener;
    private GSYVideoProgressListener progressListener;

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }

    public GSYVideoOptionBuilder setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }

    public GSYVideoOptionBuilder setSoundTouch(boolean soundTouch) {
        this.soundTouch = soundTouch;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWigetFull(boolean isTouchWigetFull) {
        this.isTouchWigetFull = isTouchWigetFull;
        return this;
    }

    public GSYVideoOptionBuilder setNeedShowWifiTip(boolean needShowWifiTip) {
        this.needShowWifiTip = needShowWifiTip;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
        return this;
    }

    public GSYVideoOptionBuilder setRotateWithSystem(boolean rotateWithSystem) {
        this.rotateWithSystem = rotateWithSystem;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
        return this;
    }

    public GSYVideoOptionBuilder setDismissControlTime(int dismissControlTime) {
        this.dismissControlTime = dismissControlTime;
        return this;
    }

    public GSYVideoOptionBuilder setEnlargeImageRes(int res) {
        this.enlargeImageRes = res;
        return this;
    }

    public GSYVideoOptionBuilder setShrinkImageRes(int res) {
        this.shrinkImageRes = res;
        return this;
    }

    public GSYVideoOptionBuilder setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public GSYVideoOptionBuilder setDialogVolumeProgressBar(Drawable drawable) {
        this.dialogVolumeProgressBar = drawable;
        return this;
    }

    public GSYVideoOptionBuilder setThumbImageView(View view) {
        this.thumbImageView = view;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack callBack) {
        this.videoAllCallBack = callBack;
        return this;
    }

    public GSYVideoOptionBuilder setGSYStateUiListener(GSYStateUiListener listener) {
        this.stateUiListener = listener;
        return this;
    }

    public GSYVideoOptionBuilder setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public Drawable getDialogVolumeProgressBar() {
        return dialogVolumeProgressBar;
    }

    public void build(GSYBaseVideoPlayer player) {
        if (thumbImageView != null) player.setThumbImageView(thumbImageView);
        if (enlargeImageRes != 0) player.setEnlargeImageRes(enlargeImageRes);
        if (shrinkImageRes != 0) player.setShrinkImageRes(shrinkImageRes);
        player.setIsTouchWiget(isTouchWiget);
        player.setIsTouchWigetFull(isTouchWigetFull);
        player.setNeedShowWifiTip(needShowWifiTip);
        player.setRotateViewAuto(rotateViewAuto);
        player.setRotateWithSystem(rotateWithSystem);
        player.setShowFullAnimation(showFullAnimation);
        player.setDismissControlTime(dismissControlTime);
        player.setLooping(looping);
        player.setSpeed(speed, soundTouch);
        if (progressListener != null) player.setGSYVideoProgressListener(progressListener);
        if (stateUiListener != null) player.setGSYStateUiListener(stateUiListener);
        player.setVideoAllCallBack(videoAllCallBack);
        // The cache path and headers always go as null and the title is the player's own, while
        // the SDK's builder passes the ones set on it.
        player.setUp(url, cacheWithPlay, null, null, player.getTitle());
    }
}
