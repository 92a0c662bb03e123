// Plain stand-in for the GSYVideoPlayer SDK, for this project: only the members the app calls; no media is decoded.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/** Full-screen hand-over: a copy of the player laid over the activity's content view. */
public abstract class GSYBaseVideoPlayer extends GSYVideoControlView {
    protected boolean mShowFullAnimation = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mRotateWithSystem = true;
    protected boolean mLockLand;
    protected boolean mAutoFullWithSize;
    protected boolean mActionBar;
    protected boolean mStatusBar;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ViewGroup getContentView(Context context) {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? ((Activity) c).findViewById(android.R.id.content) : null;
    }

    /** Opens the full-screen copy of this player; null when there is no activity to hold it. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        ViewGroup content = getContentView(context);
        if (content == null) return null;
        View old = content.findViewById(GSYVideoManager.FULLSCREEN_ID);
        if (old != null) content.removeView(old);
        // Both flags are only stored in this stub; the SDK's player also hides the action and
        // status bars, may rotate the screen, and can animate the change, and this stub does none
        // of that.
        mActionBar = actionBar;
        mStatusBar = statusBar;
        GSYBaseVideoPlayer full = null;
        for (Class<?> flag : new Class<?>[]{Boolean.class, boolean.class}) {
            try {
                full = getClass().getConstructor(Context.class, flag).newInstance(getActivityContext(), true);
                break;
            } catch (Exception ignored) {
                // a Kotlin player takes a primitive flag
            }
        }
        if (full == null) return null;
        full.setId(GSYVideoManager.FULLSCREEN_ID);
        full.setIfCurrentIsFullscreen(true);
        cloneParams(this, full);
        content.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (isCurrentMediaListener()) {
            getGSYVideoManager().setLastListener(this);
            getGSYVideoManager().setListener(full);
            full.addTextureView();
        }
        full.setStateAndUi(mCurrentState);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        return full;
    }

    /** Copies what the app set on one player to the other. */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mHadPlay = from.mHadPlay;
        to.mPlayTag = from.mPlayTag;
        to.mPlayPosition = from.mPlayPosition;
        to.mShowFullAnimation = from.mShowFullAnimation;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mSpeed = from.mSpeed;
        to.mSoundTouch = from.mSoundTouch;
        to.mRotateViewAuto = from.mRotateViewAuto;
        to.mLockLand = from.mLockLand;
        to.mLooping = from.mLooping;
        to.mIsTouchWiget = from.mIsTouchWiget;
        to.mIsTouchWigetFull = from.mIsTouchWigetFull;
        to.mNeedShowWifiTip = from.mNeedShowWifiTip;
        to.mDismissControlTime = from.mDismissControlTime;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mGsyStateUiListener = from.mGsyStateUiListener;
        to.mGSYVideoProgressListener = from.mGSYVideoProgressListener;
        to.mEnlargeImageRes = from.mEnlargeImageRes;
        to.mShrinkImageRes = from.mShrinkImageRes;
        to.mCache = from.mCache;
        to.mCachePath = from.mCachePath;
        to.mMapHeadData = from.mMapHeadData;
        to.mOriginUrl = from.mOriginUrl;
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        to.mCurrentPosition = from.mCurrentPosition;
        to.mCurrentState = from.mCurrentState;
        to.mHadPrepared = from.mHadPrepared;
        if (to.mTitleTextView != null && from.mTitleTextView != null) to.mTitleTextView.setText(from.mTitleTextView.getText());
    }

    /** Closes the full-screen copy and gives playback back to this player. */
    public void clearFullscreenLayout() {
        // The full-screen copy is removed at once, with no closing animation and no bars shown
        // again, unlike the SDK, which restores them and can animate the exit.
        ViewGroup content = getContentView(getActivityContext());
        GSYBaseVideoPlayer full = getFullWindowPlayer();
        if (full != null) {
            cloneParams(full, this);
            content.removeView(full);
            if (getGSYVideoManager().listener() == full) {
                getGSYVideoManager().setListener(this);
                addTextureView();
            }
            if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
        getGSYVideoManager().setLastListener(null);
        mIfCurrentIsFullscreen = false;
        setStateAndUi(mCurrentState);
    }

    @Override
    public void onBackFullscreen() {
        clearFullscreenLayout();
    }

    public GSYBaseVideoPlayer getFullWindowPlayer() {
        ViewGroup content = getContentView(getActivityContext());
        View full = content == null ? null : content.findViewById(GSYVideoManager.FULLSCREEN_ID);
        return full instanceof GSYBaseVideoPlayer && full != this ? (GSYBaseVideoPlayer) full : null;
    }

    /** The player on screen: the full-screen copy while there is one. */
    public GSYVideoPlayer getCurrentPlayer() {
        GSYBaseVideoPlayer full = getFullWindowPlayer();
        return (GSYVideoPlayer) (full != null ? full : this);
    }

    public boolean isShowFullAnimation() {
        return mShowFullAnimation;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        mRotateWithSystem = rotateWithSystem;
    }

    public boolean isLockLand() {
        return mLockLand;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }
}
