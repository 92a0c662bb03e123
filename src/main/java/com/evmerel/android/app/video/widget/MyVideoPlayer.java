/*
 * A video player view built on the GSY base player that adds its own control layout, audio focus
 * handling, a drag-to-seek overlay and volume and brightness dialogs. Playback state changes go
 * through setStateAndUi, which updates timers and the media manager and then hands the state to
 * resolveUIState for the view changes. Taps on the surface go through onClickUiToggle, which picks
 * the Clear or Show layout for the current state by whether the bottom container is visible. The
 * public flags horizontalSeekMode and showBottomControls decide in each layout method whether the
 * bottom container, bottom progress bar and speed label appear. One transient-gain focus request
 * is requested on resume, abandoned on pause, and its focus changes call back into pause and
 * resume. The layout methods read views looked up in init, such as touchLayout and speedText, so
 * init must have run first.
 */
package com.evmerel.android.app.video.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.LogUtils;
import com.evmerel.android.app.util.ViewUtil;
import com.evmerel.android.app.util.ScreenUtils;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotSaveListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.util.HashMap;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

public class MyVideoPlayer extends GSYVideoPlayer {
    /**
     * Static, so it is shared by every player in the process. Once the user confirms in the dialog
     * from showWifiDialog it stays true, and later calls on any instance start playback without
     * asking again; no shown code sets it back to false.
     */
    static boolean mobilePlayAllowed;

    /**
     * Both dialogs are built lazily on first show and set to null on dismiss, so the next show
     * builds a fresh one sized and placed from the view's current bounds.
     */
    protected Dialog volumeDialog;
    protected Dialog brightnessDialog;
    ImageView thumbImage;
    String playUrl;
    private TouchListener touchListener;


    /**
     * 音量dialog的进度条
     */
    protected ProgressBar volumeProgressBar;

    /**
     * 亮度dialog的文本
     */
    protected TextView brightnessText;

    protected ImageView lockIcon;

    protected ImageView playButton;
    protected ImageView pauseButton;

    /**
     * The seek overlay used while horizontalSeekMode is true; touchLayout and its text and seek
     * bar views are used otherwise. Only the overlay of the current mode is shown or hidden.
     */
    private RelativeLayout touchLayoutHorizontal;
    private TextView touchCurrentTextHorizontal;
    private TextView touchTotalTextHorizontal;

    /**
     * 底部进度条的几种状态drawable
     */
    protected Drawable bottomProgressDrawable;
    protected Drawable bottomShowProgressDrawable;
    protected Drawable bottomProgressThumb;
    protected Drawable dialogVolumeDrawable;

    protected Drawable dialogProgressDrawable;
    /**
     * The value -11 marks the colour as unset; copyDrawablesTo passes the pair on only when both
     * fields differ from it.
     */
    protected int dialogProgressColorFrom = -11;
    protected int dialogProgressColorTo = -11;
    int retryCount = 0;

    private LinearLayout touchLayout;
    private TextView touchCurrentText;
    private TextView touchTotalText;
    private SeekBar touchSeekBar;

    private SeekBar touchSeekBarHorizontal;
    private TextView speedText;
    /**
     * When false and horizontalSeekMode is false, every changeUiTo method and hideAllWidget keep
     * the bottom container and bottom progress bar invisible.
     */
    public boolean showBottomControls = true;


    /**
     * Called when the vertical-mode seek overlay is shown in showProgressDialog and hidden in
     * dismissProgressDialog; neither call is made while horizontalSeekMode is true.
     */
    public interface SeekLayoutListener {

        void hideSeekLayout();

        void showSeekLayout();
    }

    /**
     * Receives the speed label view when it is tapped, so the host can anchor its own popup to it.
     */
    public interface SpeedClickListener {

        void showSpeedPopWindow(View view);

    }
    private SeekLayoutListener seekLayoutListener;
    private SpeedClickListener speedClickListener;
    int savedState;

    /**
     * One request object is used for every request and abandon call in this class, so an abandon
     * releases the same request that was granted. Because of setWillPauseWhenDucked the system
     * sends a can-duck loss to the listener instead of lowering the volume itself.
     * AudioFocusRequest needs API level 26 or higher.
     */
    AudioFocusRequest audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            .setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build())
            .setWillPauseWhenDucked(true)
            .setOnAudioFocusChangeListener(this::onAudioFocusChanged)
            .build();
    /**
     * Changed only by acquireAudioFocus and releaseAudioFocus; the other request and abandon calls
     * in this class leave it as it is.
     */
    boolean audioFocusHeld = false;
    boolean focusFlag = false;

    /**
     * Reached from the play button and from an audio focus gain, through onPlayClick and
     * onAudioFocusChanged.
     */
    @Override
    public void onVideoResume() {
        super.onVideoResume();
        // Requests focus after the base resume only when the player is now playing.
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mAudioManager.requestAudioFocus(audioFocusRequest);
        }

    }
    /**
     * Saves at normal quality by passing high as false.
     */
    public void saveFrame(final File file, final GSYVideoShotSaveListener listener) {
        saveFrame(file, false, listener);
    }

    /**
     * Takes the shot at normal quality by passing high as false.
     */
    public void taskShotPic(GSYVideoShotListener gsyVideoShotListener) {
        taskShotPic(gsyVideoShotListener, false);
    }

    /**
     * Does nothing, and never calls the listener, when the current player has no render proxy.
     */
    public void saveFrame(final File file, final boolean high, final GSYVideoShotSaveListener listener) {
        if (getCurrentPlayer().getRenderProxy() != null) {
            getCurrentPlayer().getRenderProxy().saveFrame(file, high, listener);
        }
    }


    /**
     * As with saveFrame, nothing happens and the listener is not called when the current player
     * has no render proxy.
     */
    public void taskShotPic(GSYVideoShotListener gsyVideoShotListener, boolean high) {
        if (getCurrentPlayer().getRenderProxy() != null) {
            getCurrentPlayer().getRenderProxy().taskShotPic(gsyVideoShotListener, high);
        }
    }

    /**
     * Acts only in the pause state; in any other state the call just clears mPauseBeforePrepared
     * and returns.
     */
    @Override
    public void onVideoResume(boolean seek) {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            try {
                // A negative saved position or a missing manager skips the resume entirely and
                // leaves the player paused.
                if (mCurrentPosition >= 0 && getGSYVideoManager() != null) {
                    if (seek) {
                        getGSYVideoManager().seekTo(mCurrentPosition);
                    }
                    getGSYVideoManager().start();
                    setStateAndUi(CURRENT_STATE_PLAYING);
                    // Focus is requested here only when mReleaseWhenLossAudio is false.
                    if (mAudioManager != null && !mReleaseWhenLossAudio) {
                        mAudioManager.requestAudioFocus(audioFocusRequest);
                    }
                    // The saved position is reset after playback restarts, so a second call with
                    // seek true before a new position is stored would seek to 0.
                    mCurrentPosition = 0;

                }
            } catch (Exception e) {
                // Exceptions from the manager are printed and swallowed; if one is thrown before
                // setStateAndUi runs, the player stays in the pause state.
                e.printStackTrace();
            }
        }

    }

    public MyVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MyVideoPlayer(Context context) {
        super(context);
    }

    /**
     * The constructor form used when the view is inflated from an XML layout.
     */
    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 全屏时将对应处理参数逻辑赋给全屏player
     *
     * @param sampleVideo 全屏player
     */
    private void copyDrawablesTo(MyVideoPlayer sampleVideo) {
        if (bottomProgressDrawable != null)
            sampleVideo.setBottomProgressBarDrawable(bottomProgressDrawable);

        // The draggable bar's drawable is copied only together with its thumb, because the setter
        // applies both and would otherwise set a null thumb.
        if (bottomShowProgressDrawable != null && bottomProgressThumb != null)
            sampleVideo.setBottomShowProgressBarDrawable(bottomShowProgressDrawable, bottomProgressThumb);

        if (dialogVolumeDrawable != null)
            sampleVideo.setDialogVolumeProgressBar(dialogVolumeDrawable);

        if (dialogProgressDrawable != null)
            sampleVideo.setDialogProgressBar(dialogProgressDrawable);

        // Colours are copied only when neither value is still the -11 default, so an unset pair
        // is never applied.
        if (dialogProgressColorFrom != -11 && dialogProgressColorTo != -11)
            sampleVideo.setDialogProgressColor(dialogProgressColorFrom, dialogProgressColorTo);
    }

    /**
     * 设置底部进度条的触摸区域
     *
     * @param touchBound touch 事件在 bottom view 的边界处理
     */
    public void setBottomTouchArea(int touchBound) {
        // Without a bottom bar no listener is installed and the call has no effect.
        if (mBottomProgressBar == null) return;
        // Replaces any earlier touch listener on the bar; init installs it with a bound of 20
        // pixels.
        mBottomProgressBar.setOnTouchListener((v, event) -> onBottomProgressTouch(touchBound, v, event));
    }

    /**
     * Returns whatever the bar's own onTouchEvent returns for a rewritten copy of the event, so
     * the bar reacts to touches that land near it as if they landed on its track.
     */
    private boolean onBottomProgressTouch(int touchBound, View view, MotionEvent event) {
        Rect rect = new Rect();
        mBottomProgressBar.getHitRect(rect);
        // The rect is moved to the bar's own coordinates, which the event also uses.
        rect.offsetTo(0, 0);
        // While a finger is down on the bar the auto-hide delay is raised to 300000 ms, so the
        // controls stay up during a drag; on lift it goes back to 3000 ms and the timer restarts.
        if (view.getId()==R.id.bottom_progressbar) {
            LogUtils.logError("video","bottom_progressbar");
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                LogUtils.logError("video","ACTION_DOWN");
                cancelDismissControlViewTimer();
                setDismissControlTime(300000);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                LogUtils.logError("video","ACTION_UP");
                setDismissControlTime(3000);
                startDismissControlViewTimer();
            }
        }


        // Touches are accepted inside a band that reaches touchBound pixels above and below the
        // bar's hit rect. For example, with top 0, bottom 10 and a bound of 20, y from -20 to
        // 30 is accepted. Anything outside returns false, so the event is not consumed.
        if (event.getY() < rect.top - touchBound || event.getY() > rect.bottom + touchBound) {
            return false;
        }

        // The forwarded event is pinned to the bar's vertical centre so the bar treats it as
        // on-track. Height is halved in integer math: top 0 and height 11 give y 5.
        float y = rect.top + rect.height() / 2;
        // x is taken relative to the bar's left edge, which is 0 after offsetTo, and clamped to
        // the range 0 to width. With a width of 300, an x of -15 becomes 0 and an x of 340 becomes
        // 300, so touches past either end map to the minimum or maximum.
        float x = event.getX() - rect.left;
        if (x < 0) {
            x = 0;
        } else if (x > rect.width()) {
            x = rect.width();
        }
        // The copy keeps the original down time, event time and action, so the bar sees the same
        // down, move and up sequence the finger made.
        MotionEvent me = MotionEvent.obtain(
                event.getDownTime(),
                event.getEventTime(),
                event.getAction(),
                x,
                y,
                event.getMetaState()
        );
        // The bar's result decides whether the touch is consumed.
        return mBottomProgressBar.onTouchEvent(me);
    }


    /**
     * Goes through this class's onVideoPause, so pausing from the button also abandons the focus
     * request.
     */
    private void onPauseClick(View v) {
        onVideoPause();

    }

    /**
     * Resumes through onVideoResume, which requests focus again only if the player ends up
     * playing.
     */
    private void onPlayClick(View v) {
        onVideoResume();

    }
    /**
     * Forwards the tapped view to speedClickListener, which must be set with setSpeedClickListener
     * before the label can be tapped.
     */
    private void onSpeedClick(View v) {
        speedClickListener.showSpeedPopWindow(v);

    }

    /**
     * Permanent and transient loss pause and a gain resumes. Can-duck loss is ignored. A
     * transient loss keeps the focus request so the following gain is still delivered.
     */
    private void onAudioFocusChanged(int focus) {
        if (focus == AudioManager.AUDIOFOCUS_LOSS) {
            // This pause also abandons the focus request, so after a permanent loss focus comes
            // back only through a new request.
            onVideoPause();
        } else if (focus == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            super.onVideoPause();
        } else if (focus == AudioManager.AUDIOFOCUS_GAIN) {
            onVideoResume();
        }
    }

    /**
     * 隐藏控件的ui
     */
    protected void changeUiToClear() {
        // Hides the top bar, start button, loading bar and speed label and hides the lock icon
        // with GONE. In the normal layout the bottom container and bottom progress bar stay
        // visible while the rest disappears.
        Debuger.printfLog("changeUiToClear");
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        // setViewShowState drops any request other than VISIBLE for the thumbnail layout, so this
        // call and the same call in the other layout methods leave the thumbnail as it is.
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        setViewShowState(speedText, INVISIBLE);
        // The bottom area follows the rule shared by all Clear methods: hidden in
        // horizontalSeekMode, hidden when showBottomControls is false, otherwise visible.
        if (horizontalSeekMode) {
            setViewShowState(mBottomContainer, View.INVISIBLE);
            setViewShowState(mBottomProgressBar, View.INVISIBLE);
        } else if (!showBottomControls) {
            setViewShowState(mBottomContainer, View.INVISIBLE);
            setViewShowState(mBottomProgressBar, View.INVISIBLE);
        } else {
            setViewShowState(mBottomContainer, View.VISIBLE);
            setViewShowState(mBottomProgressBar, View.VISIBLE);
            LogUtils.logError("mBottomContainer", "changeUiToClear");
        }
        // A download-style loading view is reset whenever the loading bar is not meant to animate.
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
    }

    /**
     * 播放完成时隐藏控件的ui
     */
    protected void changeUiToCompleteClear() {
        // Like changeUiToClear, but keeps the start button and thumbnail visible and refreshes the
        // start button image for the completed state.
        Debuger.printfLog("changeUiToCompleteClear");
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        // The lock icon shows only in fullscreen with locking enabled; inline it is removed from
        // layout with GONE.
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        setViewShowState(speedText, INVISIBLE);
        if (horizontalSeekMode) {
            setViewShowState(mBottomContainer, View.INVISIBLE);
            setViewShowState(mBottomProgressBar, View.INVISIBLE);
        } else if (!showBottomControls) {
            setViewShowState(mBottomContainer, View.INVISIBLE);
            setViewShowState(mBottomProgressBar, View.INVISIBLE);
        } else {
            setViewShowState(mBottomContainer, View.VISIBLE);
            setViewShowState(mBottomProgressBar, View.VISIBLE);
            LogUtils.logError("mBottomContainer", "changeUiToCompleteClear");
        }
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
    }

    /**
     * 播放完成, 转变为完成Ui
     */
    @Override
    protected void changeUiToCompleteShow() {
        // The Show methods share one rule for the bottom area: in horizontalSeekMode the bottom
        // area and speed label are visible; otherwise the speed label is hidden and the bottom
        // area shows only when showBottomControls is true and the seek overlay is not up.
        Debuger.printfLog("changeUiToCompleteShow");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        // Completion uses the same bottom button pair as playing and error: pause shown, play
        // removed.
        setViewShowState(pauseButton, View.VISIBLE);
        setViewShowState(playButton, View.GONE);

        if (horizontalSeekMode) {
            setViewShowState(mBottomContainer, View.VISIBLE);
            setViewShowState(mBottomProgressBar, View.VISIBLE);
            setViewShowState(speedText, View.VISIBLE);
        } else {
            setViewShowState(speedText, INVISIBLE);
            if (!showBottomControls) {
                setViewShowState(mBottomContainer, View.INVISIBLE);
                setViewShowState(mBottomProgressBar, View.INVISIBLE);
            } else {
                // While the drag-to-seek overlay touchLayout is visible the bottom container is
                // kept hidden beside it; dismissProgressDialog sets the overlay to GONE, after
                // which the next Show call brings the container back.
                if (touchLayout.getVisibility() == VISIBLE) {
                    setViewShowState(mBottomContainer, View.INVISIBLE);
                    setViewShowState(mBottomProgressBar, View.INVISIBLE);
                } else {
                    setViewShowState(mBottomContainer, View.VISIBLE);
                    setViewShowState(mBottomProgressBar, View.VISIBLE);
                }
                LogUtils.logError("mBottomContainer", "changeUiToCompleteShow");
            }
        }
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
    }

    /**
     * 播放错误ui
     */
    @Override
    protected void changeUiToError() {
        // Error layout; the start button stays visible and updateStartImage gives an ImageView
        // start button the error selector.
        Debuger.printfLog("changeUiToError");
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);

        if (horizontalSeekMode) {
            setViewShowState(mBottomContainer, View.VISIBLE);
            setViewShowState(mBottomProgressBar, View.VISIBLE);
            setViewShowState(speedText, View.VISIBLE);
        } else {
            setViewShowState(speedText, INVISIBLE);
            if (!showBottomControls) {
                setViewShowState(mBottomContainer, View.INVISIBLE);
                setViewShowState(mBottomProgressBar, View.INVISIBLE);
            } else {
                if (touchLayout.getVisibility() == VISIBLE) {
                    setViewShowState(mBottomContainer, View.INVISIBLE);
                    setViewShowState(mBottomProgressBar, View.INVISIBLE);
                } else {
                    setViewShowState(mBottomContainer, View.VISIBLE);
                    setViewShowState(mBottomProgressBar, View.VISIBLE);
                }
                LogUtils.logError("mBottomContainer", "changeUiToError");
            }
        }
        setViewShowState(pauseButton, View.VISIBLE);
        setViewShowState(playButton, View.GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
    }

    /**
     * 正常状态ui
     */
    @Override
    protected void changeUiToNormal() {
        // Idle layout shown before playback and after onCompletion; the top bar, start button and
        // thumbnail are visible and the loading animation is reset.
        Debuger.printfLog("changeUiToNormal");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
         if (horizontalSeekMode) {
            setViewShowState(speedText, View.VISIBLE);
            setViewShowState(mBottomContainer, View.VISIBLE);
            setViewShowState(mBottomProgressBar, View.VISIBLE);
        } else {
            setViewShowState(speedText, INVISIBLE);
            if (!showBottomControls) {
                setViewShowState(mBottomContainer, View.INVISIBLE);
                setViewShowState(mBottomProgressBar, View.INVISIBLE);
            } else {
                if (touchLayout.getVisibility() == VISIBLE) {
                    setViewShowState(mBottomContainer, View.INVISIBLE);
                    setViewShowState(mBottomProgressBar, View.INVISIBLE);
                } else {
                    setViewShowState(mBottomContainer, View.VISIBLE);
                    setViewShowState(mBottomProgressBar, View.VISIBLE);
                }
            }
        }
        // Same lock rule as the other Show layouts: visible only in fullscreen when locking is
        // needed.
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        updateStartImage();
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
    }

    /**
     * 隐藏控件时的暂停ui
     */
    protected void changeUiToPauseClear() {
        // Starts from changeUiToClear and adds the pause cover. The bottom area ends up visible
        // only when showBottomControls is true and horizontalSeekMode is false, the same result
        // changeUiToClear gives.
        Debuger.printfLog("changeUiToPauseClear");
        changeUiToClear();
        updatePauseCover();

        if (showBottomControls && !horizontalSeekMode) {
            setViewShowState(mBottomContainer, View.VISIBLE);
            setViewShowState(mBottomProgressBar, View.VISIBLE);
        }
        setViewShowState(speedText, INVISIBLE);
        if (horizontalSeekMode) {
            setViewShowState(mBottomContainer, View.INVISIBLE);
            setViewShowState(mBottomProgressBar, View.INVISIBLE);
        } else if (!showBottomControls) {
            setViewShowState(mBottomContainer, View.INVISIBLE);
            setViewShowState(mBottomProgressBar, View.INVISIBLE);
        } else {
            setViewShowState(mBottomContainer, View.VISIBLE);
            setViewShowState(mBottomProgressBar, View.VISIBLE);
            LogUtils.logError("mBottomContainer", "changeUiToPauseClear");
        }
    }

    /**
     * 暂停状态
     */
    @Override
    protected void changeUiToPauseShow() {
        // Paused layout; the thumbnail stays as it is because only VISIBLE requests reach it, and
        // the pause cover is refreshed last, after the start image.
        Debuger.printfLog("changeUiToPauseShow");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);

        if (horizontalSeekMode) {
            setViewShowState(mBottomContainer, View.VISIBLE);
            setViewShowState(mBottomProgressBar, View.VISIBLE);
            setViewShowState(speedText, View.VISIBLE);
        } else {
            setViewShowState(speedText, INVISIBLE);

            if (!showBottomControls) {
                setViewShowState(mBottomContainer, View.INVISIBLE);
                setViewShowState(mBottomProgressBar, View.INVISIBLE);
            } else {
                if (touchLayout.getVisibility() == VISIBLE) {
                    setViewShowState(mBottomContainer, View.INVISIBLE);
                    setViewShowState(mBottomProgressBar, View.INVISIBLE);
                } else {
                    setViewShowState(mBottomContainer, View.VISIBLE);
                    setViewShowState(mBottomProgressBar, View.VISIBLE);
                }
                LogUtils.logError("mBottomContainer", "changeUiToPauseShow");
            }
        }
        // The paused state is the only one here that shows the play button and removes the pause
        // button, the reverse of playing, complete and error.
        setViewShowState(pauseButton, View.GONE);
        setViewShowState(playButton, View.VISIBLE);

        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
        updatePauseCover();
    }

    /**
     * 隐藏控件时的缓冲ui
     */
    protected void changeUiToPlayingBufferingClear() {
        // Same visibility as changeUiToClear, but the loading animation is started instead of
        // reset, and the start image is refreshed.
        Debuger.printfLog("changeUiToPlayingBufferingClear");
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        setViewShowState(speedText, INVISIBLE);
        if (horizontalSeekMode) {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mBottomProgressBar, INVISIBLE);
        } else if (!showBottomControls) {
            setViewShowState(mBottomContainer, View.INVISIBLE);
            setViewShowState(mBottomProgressBar, View.INVISIBLE);
        } else {
            setViewShowState(mBottomContainer, View.VISIBLE);
            setViewShowState(mBottomProgressBar, View.VISIBLE);
            LogUtils.logError("mBottomContainer", "changeUiToPlayingBufferingClear");
        }

        // start() runs only when getCurrentState() returns 0, so a loading view in any other state
        // is left alone and repeated buffering calls do not restart it.
        if (mLoadingProgressBar instanceof ENDownloadView) {
            if (((ENDownloadView) mLoadingProgressBar).getCurrentState() == 0) {
                ((ENDownloadView) mLoadingProgressBar).start();
            }
        }
        updateStartImage();
    }

    /**
     * 缓冲ui
     */
    @Override
    protected void changeUiToPlayingBufferingShow() {
        // The only layout in this class that makes the loading bar visible; the start button is
        // hidden and the lock icon removed while buffering.
        Debuger.printfLog("changeUiToPlayingBufferingShow");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mLockScreen, GONE);

        if (horizontalSeekMode) {
            setViewShowState(mBottomContainer, View.VISIBLE);
            setViewShowState(mBottomProgressBar, View.VISIBLE);
            setViewShowState(speedText, View.VISIBLE);
        } else {
            setViewShowState(speedText, INVISIBLE);
            if (!showBottomControls) {
                setViewShowState(mBottomContainer, View.INVISIBLE);
                setViewShowState(mBottomProgressBar, View.INVISIBLE);
            } else {
                if (touchLayout.getVisibility() == VISIBLE) {
                    setViewShowState(mBottomContainer, View.INVISIBLE);
                    setViewShowState(mBottomProgressBar, View.INVISIBLE);
                } else {
                    setViewShowState(mBottomContainer, View.VISIBLE);
                    setViewShowState(mBottomProgressBar, View.VISIBLE);
                }
                LogUtils.logError("mBottomContainer", "changeUiToPlayingBufferingShow");
            }
        }
        if (mLoadingProgressBar instanceof ENDownloadView) {
            if (((ENDownloadView) mLoadingProgressBar).getCurrentState() == 0) {
                ((ENDownloadView) mLoadingProgressBar).start();
            }
        }
    }

    /**
     * 隐藏控件时的播放中ui
     */
    protected void changeUiToPlayingClear() {
        // Reuses changeUiToClear, then applies the Clear rule for the speed label and bottom area
        // again with the same outcome.
        Debuger.printfLog("changeUiToPlayingClear");
        changeUiToClear();
        setViewShowState(speedText, INVISIBLE);
        if (horizontalSeekMode) {
            setViewShowState(mBottomContainer, View.INVISIBLE);
            setViewShowState(mBottomProgressBar, View.INVISIBLE);
        } else if (!showBottomControls) {
            setViewShowState(mBottomContainer, View.INVISIBLE);
            setViewShowState(mBottomProgressBar, View.INVISIBLE);
        } else {
            setViewShowState(mBottomContainer, View.VISIBLE);
            setViewShowState(mBottomProgressBar, View.VISIBLE);
            LogUtils.logError("mBottomContainer", "changeUiToPlayingClear");
        }
    }


    /**
     * 播放中ui
     */
    @Override
    protected void changeUiToPlayingShow() {
        // Playing layout: start button visible, thumbnail asked to hide, and the bottom pair shows
        // the pause button.
        Debuger.printfLog("changeUiToPlayingShow");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? View.VISIBLE : View.GONE);

        if (horizontalSeekMode) {
            setViewShowState(mBottomContainer, View.VISIBLE);
            setViewShowState(mBottomProgressBar, View.VISIBLE);
            setViewShowState(speedText, View.VISIBLE);
        } else {
            setViewShowState(speedText, INVISIBLE);
            if (!showBottomControls) {
                setViewShowState(mBottomContainer, View.INVISIBLE);
                setViewShowState(mBottomProgressBar, View.INVISIBLE);
            } else {
                if (touchLayout.getVisibility() == VISIBLE) {
                    setViewShowState(mBottomContainer, View.INVISIBLE);
                    setViewShowState(mBottomProgressBar, View.INVISIBLE);
                } else {
                    setViewShowState(mBottomContainer, View.VISIBLE);
                    setViewShowState(mBottomProgressBar, View.VISIBLE);
                }
                LogUtils.logError("mBottomContainer", "changeUiToPlayingShow");
            }
        }
        setViewShowState(pauseButton, View.VISIBLE);
        setViewShowState(playButton, View.GONE);

        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
    }

    /**
     * 隐藏控件时的准备中ui
     */
    protected void changeUiToPrepareingClear() {
        // Same visibility as changeUiToClear; the loading animation is reset rather than started.
        Debuger.printfLog("changeUiToPrepareingClear");
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        setViewShowState(speedText, INVISIBLE);

        if (horizontalSeekMode) {
            setViewShowState(mBottomContainer, View.INVISIBLE);
            setViewShowState(mBottomProgressBar, View.INVISIBLE);
        } else if (!showBottomControls) {
            setViewShowState(mBottomContainer, View.INVISIBLE);
            setViewShowState(mBottomProgressBar, View.INVISIBLE);
        } else {
            setViewShowState(mBottomContainer, View.VISIBLE);
            setViewShowState(mBottomProgressBar, View.VISIBLE);
            LogUtils.logError("mBottomContainer", "changeUiToPrepareingClear");
        }

        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
    }

    /**
     * 准备中ui
     */
    @Override
    protected void changeUiToPreparingShow() {
        // Preparing layout: top bar and thumbnail visible, start button and loading bar hidden,
        // lock icon removed.
        Debuger.printfLog("changeUiToPreparingShow");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        if (horizontalSeekMode) {
            setViewShowState(speedText, View.VISIBLE);
            setViewShowState(mBottomContainer, View.VISIBLE);
            setViewShowState(mBottomProgressBar, View.VISIBLE);
        } else {
            setViewShowState(speedText, INVISIBLE);
            if (!showBottomControls) {
                setViewShowState(mBottomContainer, View.INVISIBLE);
                setViewShowState(mBottomProgressBar, View.INVISIBLE);
            } else {
                if (touchLayout.getVisibility() == VISIBLE) {
                    setViewShowState(mBottomContainer, View.INVISIBLE);
                    setViewShowState(mBottomProgressBar, View.INVISIBLE);
                } else {
                    setViewShowState(mBottomContainer, View.VISIBLE);
                    setViewShowState(mBottomProgressBar, View.VISIBLE);
                }
                LogUtils.logError("mBottomContainer", "changeUiToNormal");
            }
        }
        setViewShowState(mLockScreen, GONE);

        // Uses the same state-0 check as the buffering layouts before starting the loading
        // animation.
        if (mLoadingProgressBar instanceof ENDownloadView) {
            if (((ENDownloadView) mLoadingProgressBar).getCurrentState() == 0) {
                ((ENDownloadView) mLoadingProgressBar).start();
            }
        }
    }

    /**
     * After the base copy, carries the seek bar's progress and secondary progress and both time
     * labels from one player to the other; each pair is copied only when both views exist.
     */
    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);

        // Both casts require the two players to be MyVideoPlayer; any other type throws
        // ClassCastException here.
        MyVideoPlayer sf = (MyVideoPlayer) from;
        MyVideoPlayer st = (MyVideoPlayer) to;
        if (st.mProgressBar != null && sf.mProgressBar != null) {
            st.mProgressBar.setProgress(sf.mProgressBar.getProgress());
            st.mProgressBar.setSecondaryProgress(sf.mProgressBar.getSecondaryProgress());
        }
        if (st.mTotalTimeTextView != null && sf.mTotalTimeTextView != null) {
            st.mTotalTimeTextView.setText(sf.mTotalTimeTextView.getText());
        }
        if (st.mCurrentTimeTextView != null && sf.mCurrentTimeTextView != null) {
            st.mCurrentTimeTextView.setText(sf.mCurrentTimeTextView.getText());
        }
    }


    @Override
    protected void dismissBrightnessDialog() {
        // Nulling the field makes the next showBrightnessDialog inflate a new dialog and read the
        // view's size and screen position again.
        if (brightnessDialog != null) brightnessDialog.dismiss();
        brightnessDialog = null;
    }

    @Override
    protected void dismissProgressDialog() {
        // Hides only the overlay of the current mode; if horizontalSeekMode changed while an
        // overlay was up, the other one stays visible. Hiding touchLayout also lets the Show
        // layouts bring the bottom container back.
        if (!horizontalSeekMode) {
            if(seekLayoutListener!=null) {
                seekLayoutListener.hideSeekLayout();
            }
            if (touchLayout.getVisibility() != View.GONE) {
                touchLayout.setVisibility(View.GONE);
            }
        } else {
            if (touchLayoutHorizontal.getVisibility() != View.GONE) {
                touchLayoutHorizontal.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void dismissVolumeDialog() {
        // As with the brightness dialog, nulling forces a fresh build on the next
        // showVolumeDialog.
        if (volumeDialog != null) volumeDialog.dismiss();
        volumeDialog = null;
    }

    public ViewGroup getBottomContainer() {
        return mBottomContainer;
    }

    public ProgressBar getBottomProgressBar() {
        return mBottomProgressBar;
    }

    protected int getBrightnessLayoutId() {
        return R.layout.my_video_brightness;
    }

    protected int getBrightnessTextId() {
        return R.id.app_video_brightness;
    }

    /**
     * The base class uses this layout; init then looks up views by id in it, so the layout must
     * contain every id used there, including touch_layout, speed, bottom_play, bottom_pause and
     * bottom_layout_except.
     */
    @Override
    public int getLayoutId() {
        return R.layout.my_video_layout;
    }

    protected int getProgressDialogAllDurationTextId() {
        return R.id.tv_duration;
    }

    protected int getProgressDialogCurrentDurationTextId() {
        return R.id.tv_current;
    }

    protected int getProgressDialogImageId() {
        return R.id.duration_image_tip;
    }

    protected int getProgressDialogLayoutId() {
        return R.layout.video_progress_dialog;
    }

    protected int getProgressDialogProgressId() {
        return R.id.duration_progressbar;
    }

    public TextView getSpeedButton() {
        return speedText;
    }

    protected int getVolumeLayoutId() {
        return R.layout.my_video_volume_dialog;
    }

    protected int getVolumeProgressId() {
        return R.id.volume_progressbar;
    }
    /**
     * Synchronized with acquireAudioFocus so the held flag and the request stay in step across
     * threads; with no audio manager nothing is abandoned and the flag is kept.
     */
    public synchronized void releaseAudioFocus() {
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocusRequest(audioFocusRequest);
            audioFocusHeld = false;
        }
    }



    /**
     * In horizontalSeekMode it hides the top bar, start button and bottom area, and the speed
     * label unless paused. Otherwise it only sets the bottom area, with the same rule as the Show
     * layouts, and changes nothing else.
     */
    @Override
    protected void hideAllWidget()
    {
        if(horizontalSeekMode) {
            // When paused the speed label is left visible in horizontalSeekMode.
            if (mCurrentState != CURRENT_STATE_PAUSE) {
                setViewShowState(speedText, View.INVISIBLE);
            }
            setViewShowState(mTopContainer, View.INVISIBLE);
            setViewShowState(mStartButton, View.INVISIBLE);
            setViewShowState(mBottomContainer, View.INVISIBLE);
            setViewShowState(mBottomProgressBar, View.INVISIBLE);
        } else if (showBottomControls) {
            if (touchLayout.getVisibility() == VISIBLE) {
                setViewShowState(mBottomContainer, View.INVISIBLE);
                setViewShowState(mBottomProgressBar, View.INVISIBLE);
            } else {
                setViewShowState(mBottomContainer, View.VISIBLE);
                setViewShowState(mBottomProgressBar, View.VISIBLE);
            }
        } else {
            setViewShowState(mBottomContainer, View.INVISIBLE);
            setViewShowState(mBottomProgressBar, View.INVISIBLE);
        }
    }

    @Override
    protected void init(Context context) {
        // Runs after super.init so that the inherited views used below, such as mBottomProgressBar
        // and mProgressBar, are already set.
        super.init(context);
        thumbImage = findViewById(R.id.thumbImage);

        touchLayout = findViewById(R.id.touch_layout);
        touchLayoutHorizontal = findViewById(R.id.touch_layout_horizontal);
        touchSeekBar = findViewById(R.id.touch_seekbar);
        touchSeekBarHorizontal = findViewById(R.id.touch_seekbar_horizontal);
        touchTotalText = findViewById(R.id.touch_total);
        touchTotalTextHorizontal = findViewById(R.id.touch_total_horizontal);
        touchCurrentText = findViewById(R.id.touch_current);
        touchCurrentTextHorizontal = findViewById(R.id.touch_current_horizontal);
        speedText = findViewById(R.id.speed);
        if(mThumbImageViewLayout!=null) {
            // With the state at -1, normal or error, the thumbnail is shown and the speed label
            // hidden; a player built in any other state keeps the layout as inflated.
            if (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
                mThumbImageViewLayout.setVisibility(VISIBLE);
                speedText.setVisibility(INVISIBLE);
            }
        }


        // Accepts bottom bar touches up to 20 pixels above and below the bar.
        setBottomTouchArea(20);


        playButton = findViewById(R.id.bottom_play);
        pauseButton = findViewById(R.id.bottom_pause);
        // Enlarges the hit area of both small bottom buttons by 20 through ViewUtil.
        ViewUtil.expandTouchArea(playButton,20);
        ViewUtil.expandTouchArea(pauseButton,20);
        pauseButton.setOnClickListener(this::onPauseClick);
        playButton.setOnClickListener(this::onPlayClick);
        ((SeekBar)mBottomProgressBar).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                cancelDismissControlViewTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                startDismissControlViewTimer();
            }
        });

        speedText.setOnClickListener(this::onSpeedClick);
        if (bottomProgressDrawable != null)
            mBottomProgressBar.setProgressDrawable(bottomProgressDrawable);

        if (bottomShowProgressDrawable != null)
            mProgressBar.setProgressDrawable(bottomProgressDrawable);

        if (bottomProgressThumb != null)
            mProgressBar.setThumb(bottomProgressThumb);

        // Sets the bottom margin once for the mode in effect at init time.
        updateBottomMargin();

    }

    /**
     * horizontalSeekMode gives a bottom margin of 0; otherwise 70 dp is converted to pixels with
     * ScreenUtils. Call it again after changing horizontalSeekMode, because init calls it only
     * once.
     */
    public void updateBottomMargin() {

         RelativeLayout layout = findViewById(R.id.bottom_layout_except);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        if (horizontalSeekMode) {
            layoutParams.bottomMargin = 0;
        } else {
            layoutParams.bottomMargin = ScreenUtils.dpToPx(70.0F);
        }
        layout.setLayoutParams(layoutParams);
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        // The saved view time and position are reset and the render view removed, so the next
        // start builds a new one.
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        if (mTextureViewContainer.getChildCount() > 0) mTextureViewContainer.removeAllViews();

        // Only an inline player clears the manager's last listener; a fullscreen player keeps it.
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setLastListener(null);
        }
        // Clears the keep-screen-on flag that startPrepare sets on the activity window.
        if (mContext instanceof Activity) {
            try {
                ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        releaseNetWorkState();
        // The completion callback fires only when this player is the manager's current listener.
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            Debuger.printfLog("onAutoComplete");
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
        mHadPlay = false;
    }

    @Override
    protected void onClickUiToggle(MotionEvent e) {

        // In a locked fullscreen player a tap only shows the lock icon and the controls do not
        // toggle.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        // Each listed state picks its Clear layout when the bottom container is visible and its
        // Show layout otherwise; taps in the normal or error state, or with no bottom container,
        // change nothing.
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPrepareingClear();
                } else {
                    changeUiToPreparingShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPlayingClear();
                } else {
                    changeUiToPlayingShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPauseClear();
                } else {
                    changeUiToPauseShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToCompleteClear();
                } else {
                    changeUiToCompleteShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPlayingBufferingClear();
                } else {
                    changeUiToPlayingBufferingShow();
                }
            }
        }
    }

    @Override
    public void onCompletion() {


        // Moving to the normal state also runs setStateAndUi's release of the media player when
        // this player is the current listener.
        setStateAndUi(CURRENT_STATE_NORMAL);
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        if (mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        if (!mIfCurrentIsFullscreen) {
            // Only an inline player detaches itself and the last listener from the manager; a
            // fullscreen player keeps both.
            getGSYVideoManager().setListener(null);
            getGSYVideoManager().setLastListener(null);
        }
        // The stored video size is reset to 0 by 0 on the manager.
        getGSYVideoManager().setCurrentVideoHeight(0);
        getGSYVideoManager().setCurrentVideoWidth(0);
        if (mContext instanceof Activity) {
            try {
                ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        releaseNetWorkState();
        // Unlike onAutoCompletion, this callback fires without checking isCurrentMediaListener.
        if (mVideoAllCallBack != null) {
            Debuger.printfLog("onComplete");
            mVideoAllCallBack.onComplete(mOriginUrl, mTitle, this);
        }
        mHadPlay = false;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);

        // The dialogs are dismissed and nulled when the view leaves its window, so none of them
        // stays open after the view is gone.
        dismissVolumeDialog();
        dismissBrightnessDialog();
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // With any render type except TEXTURE the thumbnail is hidden as soon as the surface
        // exists; with TEXTURE it waits for the first onSurfaceUpdated.
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
                // setVisibility is called directly because setViewShowState drops hide requests
                // for the thumbnail.
                mThumbImageViewLayout.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // Hides the thumbnail once the surface has been updated, with the same direct call that
        // bypasses setViewShowState.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }


    @Override
    public void onVideoPause() {
        // Called by the pause button and on a permanent focus loss; the focus request is abandoned
        // after the base pause, and audioFocusHeld is left unchanged.
        super.onVideoPause();
        mAudioManager.abandonAudioFocusRequest(audioFocusRequest);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            mBottomProgressBar.setProgress(mBottomProgressBar.getProgress());

        }
    }

    @Override
    public void release() {
        // After the base release, the seek layout listener and the video callback are dropped, so
        // a reused player gets no callbacks until they are set again.
        super.release();
        LogUtils.logDebug("MyVideoPlayer", "release()");
        seekLayoutListener = null;
        mVideoAllCallBack = null;
        releaseNetWorkState();
    }

    public void restartTimerTask() {
        // Restarts both the progress updates and the auto-hide countdown.
        startProgressTimer();
        startDismissControlViewTimer();
    }

    /**
     * 设置播放时底部进度条样式
     */
    public void setBottomProgressBarDrawable(Drawable drawable) {
        // Kept so copyDrawablesTo can pass it to the fullscreen player, and applied right away if
        // the bar already exists.
        bottomProgressDrawable = drawable;
        if (mBottomProgressBar != null)
            mBottomProgressBar.setProgressDrawable(drawable);
    }

    /**
     * 设置隐藏底部进度条后可以拖动的进度条样式
     */
    public void setBottomShowProgressBarDrawable(Drawable drawable, Drawable thumb) {

        // Both values are kept for copyDrawablesTo; they are applied at once only if mProgressBar
        // exists.
        bottomShowProgressDrawable = drawable;
        bottomProgressThumb = thumb;
        if (mProgressBar != null) {
            mProgressBar.setProgressDrawable(drawable);
            mProgressBar.setThumb(thumb);
        }
    }

    /**
     * 设置弹出progress dialog样式
     */
    public void setDialogProgressBar(Drawable drawable) {
        // Only stored here and passed on by copyDrawablesTo.
        dialogProgressDrawable = drawable;
    }

    /**
     * 设置弹出progress dialog颜色
     */
    public void setDialogProgressColor(int color, int bgcolor) {
        // The pair is passed on by copyDrawablesTo only when neither value is -11.
        dialogProgressColorFrom = color;
        dialogProgressColorTo = bgcolor;
    }

    /**
     * 设置弹出volume dialog样式
     */
    public void setDialogVolumeProgressBar(Drawable drawable) {
        // Applied when showVolumeDialog first builds the dialog, so a change made while the dialog
        // exists takes effect after the next dismiss.
        dialogVolumeDrawable = drawable;
    }

    public void setSeekLayoutListener(SeekLayoutListener listener) {
        seekLayoutListener = listener;
    }

    public void setSpeedClickListener(SpeedClickListener listener) {
        speedClickListener = listener;
    }

    /**
     * 设置播放状态并刷新ui
     */
    @Override
    protected void setStateAndUi(int state) {
        // The state is stored first so the switch, resolveUIState and the listener all read the
        // new value.
        mCurrentState = state;
        // mHadPrepared is cleared on auto-complete and error always, but on normal only when this
        // player is the current listener.
        if ((state == CURRENT_STATE_NORMAL && isCurrentMediaListener())
                || state == CURRENT_STATE_AUTO_COMPLETE
                || state == CURRENT_STATE_ERROR) {
            mHadPrepared = false;
        }
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
                // Only the current listener cancels the timer and releases the manager's media
                // player, so a player that is not the listener cannot stop the one that is
                // playing.
                if (isCurrentMediaListener()) {
                    cancelProgressTimer();
                    getGSYVideoManager().releaseMediaPlayer();
                    releasePauseCover();
                    mBufferPoint = 0;
                    mSaveChangeViewTIme = 0;
                }
                releaseNetWorkState();

                break;
            case CURRENT_STATE_PREPAREING:
                // Entering preparation resets the progress bar and time labels.
                resetProgressAndTime();
                break;
            case CURRENT_STATE_PLAYING:
                if (isCurrentMediaListener()) {
                    startProgressTimer();
                }
                break;
            case CURRENT_STATE_ERROR:
                if ( isCurrentMediaListener()) {
                    getGSYVideoManager().releaseMediaPlayer();
                }
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                // On auto-complete the timer stops, both bars are set to 100 and the current time
                // label is set to the total time text.
                cancelProgressTimer();
                if (mProgressBar != null) {
                    mProgressBar.setProgress(100);
                }
                if (mCurrentTimeTextView != null && mTotalTimeTextView != null) {
                    mCurrentTimeTextView.setText(mTotalTimeTextView.getText());
                }
                if (mBottomProgressBar != null) {
                    mBottomProgressBar.setProgress(100);
                }
                break;
            case CURRENT_STATE_PAUSE:
                // The progress timer also runs while paused, not only while playing.
                startProgressTimer();
                break;
        }
        // The view change comes after the timer and manager work, and the state listener is told
        // last.
        resolveUIState(state);
        if (mGsyStateUiListener != null) {
            mGsyStateUiListener.onStateChanged(state);
        }

    }

    /**
     * touchLongPress and touchSurfaceUp call this listener without a null check, so it must be set
     * before the surface gets touches.
     */
    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // Hide requests for the thumbnail layout are dropped, so the layout methods can only make
        // it visible; for example changeUiToPauseShow's INVISIBLE leaves it as it is. Hiding it
        // takes a direct setVisibility call, as in onSurfaceAvailable and onSurfaceUpdated.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);

    }

    @Override
    protected void showBrightnessDialog(float percent) {
        // Built once and sized to this view at its on-screen location; the window flags make it
        // neither focusable nor touchable, so touches are not delivered to the dialog.
        if (brightnessDialog == null) {
            View localView = LayoutInflater.from(getActivityContext()).inflate(getBrightnessLayoutId(), null);
            if (localView.findViewById(getBrightnessTextId()) instanceof TextView) {
                brightnessText = ((TextView) localView.findViewById(getBrightnessTextId()));
            }
            brightnessDialog = new Dialog(getActivityContext(), R.style.video_style_dialog_progress);
            brightnessDialog.setContentView(localView);
            brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Hides the navigation bar while the dialog is up.
            brightnessDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            brightnessDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = brightnessDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP | Gravity.END;
            localLayoutParams.width = getWidth();
            localLayoutParams.height = getHeight();
            int[] location = new int[2];
            getLocationOnScreen(location);
            localLayoutParams.x = location[0];
            localLayoutParams.y = location[1];
            brightnessDialog.getWindow().setAttributes(localLayoutParams);
        }

        if (!brightnessDialog.isShowing()) {
            brightnessDialog.show();
        }
        // The fraction is truncated to a whole percent: 0.456 gives 45, shown as 45%.
        if (brightnessText != null)
            brightnessText.setText(((int) (percent * 100)) + "%");
    }

    @Override
    protected void showProgressDialog(float deltaX,
                                      String seekTime, long seekTimePosition,
                                      String totalTime, long totalTimeDuration) {
        // No seek overlay is shown while the bottom container is visible.
        if (mBottomContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!horizontalSeekMode) {
            if (seekLayoutListener != null) {
                seekLayoutListener.showSeekLayout();
            }
            touchLayout.setVisibility(VISIBLE);
            touchCurrentText.setText(seekTime);
            touchTotalText.setText(totalTime);
            // The progress is the seek position as a percentage of the duration in long
            // arithmetic. For example 45000 of 180000 gives 45000 * 100 / 180000 = 25. A zero
            // duration leaves the seek bar as it was.
            if (totalTimeDuration != 0) {
                touchSeekBar.setProgress((int) (seekTimePosition * 100 / totalTimeDuration));
            }

        } else {
            touchLayoutHorizontal.setVisibility(VISIBLE);
            touchCurrentTextHorizontal.setText(seekTime);
            touchTotalTextHorizontal.setText(totalTime);
            if (totalTimeDuration != 0) {
                touchSeekBarHorizontal.setProgress((int) (seekTimePosition * 100 / totalTimeDuration));
            }
        }
    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        // Built once and placed at this view's screen location with TOP and START gravity; the
        // flags match the brightness dialog.
        if (volumeDialog == null) {
            View localView = LayoutInflater.from(getActivityContext()).inflate(getVolumeLayoutId(), null);
            if (localView.findViewById(getVolumeProgressId()) instanceof ProgressBar) {
                volumeProgressBar = ((ProgressBar) localView.findViewById(getVolumeProgressId()));
                if (dialogVolumeDrawable != null && volumeProgressBar != null)
                    volumeProgressBar.setProgressDrawable(dialogVolumeDrawable);
            }
            volumeDialog = new Dialog(getActivityContext(), R.style.video_style_dialog_progress);
            volumeDialog.setContentView(localView);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            volumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = volumeDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP | Gravity.START;
            localLayoutParams.width = getWidth();
            localLayoutParams.height = getHeight();

            int[] location = new int[2];
            getLocationOnScreen(location);
            localLayoutParams.x = location[0];
            localLayoutParams.y = location[1];
            volumeDialog.getWindow().setAttributes(localLayoutParams);
        }
        if (!volumeDialog.isShowing()) {
            volumeDialog.show();
        }
        // volumePercent is applied directly as the bar's progress.
        if (volumeProgressBar != null) {
            volumeProgressBar.setProgress(volumePercent);
        }
    }

    @Override
    public void showWifiDialog() {
        // Without an available network playback starts at once; the dialog appears whenever a
        // network is available and mobile play has not yet been allowed, since this method does
        // not tell Wi-Fi from mobile.
        if (!NetworkUtils.isAvailable(mContext)) {
            startPlayLogic();
            return;
        }
        if (mobilePlayAllowed) {
            startPlayLogic();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setMessage(getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm), this::onWifiConfirm);
        builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel), MyVideoPlayer::onWifiCancel);
        builder.create().show();
    }

    @Override
    public void startPlayLogic() {
        // The start callback fires before preparation, and the auto-hide timer starts after it.
        if (mVideoAllCallBack != null) {
            Debuger.printfLog("onClickStartThumb");
            mVideoAllCallBack.onClickStartThumb(mOriginUrl, mTitle, this);
        }
        prepareVideo();
        startDismissControlViewTimer();
    }

    /**
     * Confirming starts playback and then allows mobile play for all players for the rest of the
     * process.
     */
    private void onWifiConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        startPlayLogic();
        mobilePlayAllowed = true;
    }

    /**
     * Cancel only closes the dialog; nothing starts.
     */
    private static void onWifiCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    protected void startPrepare() {
        // The manager's previous listener is told it completed before this player takes over; for
        // another MyVideoPlayer that puts it in the normal state and releases its player.
        if (getGSYVideoManager().listener() != null) {
            getGSYVideoManager().listener().onCompletion();
        }

        if (mVideoAllCallBack != null) {
            Debuger.printfLog("onStartPrepared");
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        }
        // This player becomes the manager's listener only after the previous one has been
        // completed.
        getGSYVideoManager().setListener(this);
        getGSYVideoManager().setPlayTag(mPlayTag);
        getGSYVideoManager().setPlayPosition(mPlayPosition);
        try {
            if (mContext instanceof Activity)
                ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBackUpPlayingBufferState = -1;
        // A null header map is replaced with an empty one before preparing.
        getGSYVideoManager().prepare(mUrl, (mMapHeadData == null) ? new HashMap<>() : mMapHeadData, mLooping, mSpeed, mCache, mCachePath, mOverrideExtension);
        // The preparing state is set last, after the prepare call has been made.
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The base class creates the fullscreen player; the cast requires it to be a
        // MyVideoPlayer.
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        if (gsyBaseVideoPlayer != null) {
            MyVideoPlayer myVideoPlayer = (MyVideoPlayer) gsyBaseVideoPlayer;

            // The lock listener, the lock flag and the stored drawables are copied to the
            // fullscreen player.
            myVideoPlayer.setLockClickListener(mLockClickListener);
            myVideoPlayer.setNeedLockFull(isNeedLockFull());

            copyDrawablesTo(myVideoPlayer);
        }
        return gsyBaseVideoPlayer;
    }

    @Override
    protected void touchLongPress(MotionEvent e) {
        super.touchLongPress(e);
        // The base handling runs first, then the host's listener is told.
        touchListener.touchLongPress(e);
    }

    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        // When deltaX is larger than deltaY, every ancestor is told not to intercept, so a
        // scrolling parent does not take over a sideways drag; for example deltaX 40 and deltaY 10
        // blocks interception. touchSurfaceUp lifts it again.
        if (deltaX > deltaY) {
            ViewParent parent = this.getParent();
            while (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
                parent = parent.getParent();
            }

        }
        super.touchSurfaceMove(deltaX, deltaY, y);
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        // Clears mChangeVolume after the base logic has set its flags, so the volume flag always
        // ends false.
        mChangeVolume = false;
    }

    @Override
    protected void touchSurfaceUp() {
        // The base handling and the host listener run first; then every ancestor may intercept
        // touches again, undoing touchSurfaceMove.
        super.touchSurfaceUp();
        touchListener.touchSurfaceUp();
        ViewParent parent = this.getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
            parent = parent.getParent();
        }
    }
    public synchronized void acquireAudioFocus() {
        // Requests focus once; further calls do nothing until releaseAudioFocus clears the flag.
        // With no audio manager nothing happens.
        if (mAudioManager != null && !audioFocusHeld) {
            mAudioManager.requestAudioFocus(audioFocusRequest);
            audioFocusHeld = true;
        }
    }
    /**
     * Lets the host react to a finger lift and a long press on the video surface; both are called
     * after the base handling.
     */
    public interface TouchListener {
        void touchSurfaceUp();

        void touchLongPress(MotionEvent e);
    }
    public void setBottomProgressVisibility(int visi){
        // Sets visibility directly; the next changeUiTo or hideAllWidget call may change it again.
        mBottomProgressBar.setVisibility(visi);
    }
    /**
     * Selects the horizontal overlay in the seek methods, shows the speed label in the Show
     * layouts, hides the bottom area in the Clear layouts and removes the bottom margin; after
     * changing it, call updateBottomMargin.
     */
    public boolean horizontalSeekMode = false;
    protected void updateStartImage() {
        if (mStartButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            // An ENPlayView start button animates with duration 500 to its play form only in the
            // playing state and to its pause form in every other state.
            enPlayView.setDuration(500);
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                enPlayView.play();
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                enPlayView.pause();
            } else {
                enPlayView.pause();
            }
        } else if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            // An ImageView start button gets the pause image while playing, the error image in the
            // error state and the play image otherwise.
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.video_click_pause_selector);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_click_error_selector);
            } else {
                imageView.setImageResource(R.drawable.video_click_play_selector);
            }
        }
    }


}
