/*
 * Mini player bar that mirrors the shared BackgroundAudioManager and lets the user pause, resume,
 * close or open the current audio. Every constructor ends in initView. initView inflates and binds
 * the control card, fills it from the manager's current state, hooks scroll listeners on the
 * anchor view, and registers service and audio listeners. So anchorView must be assigned before
 * initView for scroll hooks to attach. After that, audio events drive the icons and visibility,
 * scrolling the anchor slides the bar through AnimationHelper, and onDetachedFromWindow removes
 * both manager listeners.
 */
package com.evmerel.android.app.widget.audioplayer;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.audioservice.AudioInterface;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.bean.course.EntitiesTable;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.fragment.question.AudioMainActivity;
import com.evmerel.android.app.listener.SharedOnScrollListener;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.AnimationHelper;
import com.evmerel.android.app.util.AudioPlayerHelper;
import com.evmerel.android.app.util.DateFormatHelper;
import com.evmerel.android.app.util.LogUtils;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.widget.MyMKLoader;
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment;
import com.solrito.cardview.CardView;

@Deprecated
public class AudioPlayer extends LinearLayout {

    /**
     * The inflated card is added as this layout's child, and ButterKnife binds the annotated view
     * fields against it.
     */
    CardView controlView;

    AudioPlayer parentPlayer;

    BackgroundAudioManager audioManager;

    /**
     * Both listeners are kept so re-registration and detach can remove the exact instances added
     * to the manager.
     */
    BackgroundAudioManager.AudioListener audioListener;
    BackgroundAudioManager.ServiceListener serviceListener;

    static boolean autoShow = true;

    /**
     * The view whose scrolling moves the bar. Its height is the distance passed to translateY in
     * handleScrollOffset and showAtAnchor. When it is null, attachScrollListeners hooks nothing.
     */
    View anchorView;
    View secondaryAnchor;

    @BindView(R.id.audio_time)
    TextView audioTime;

    @BindView(R.id.audio_title)
    TextView audioTitle;

    @BindView(R.id.audio_play)
    ImageView audioPlay;

    @BindView(R.id.audio_pause)
    ImageView audioPause;

    @BindView(R.id.audio_close)
    ImageView audioClose;

    @BindView(R.id.audio_image)
    ImageView audioImage;

    @BindView(R.id.loading)
    MyMKLoader mkLoader;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.bottom_audio_player)
    CardView bottomAudioPlayer;

    /**
     * Forwards dy to handleScrollOffset, posted on the scrolled view's message queue.
     */
    public final SharedOnScrollListener scrollListener = (view, scrollX, scrollY) -> onScrollTriggered(view, scrollX, scrollY);

    public final RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only deltas from the user dragging the list are forwarded. Fling and settle movement
            // are ignored, and so is all scrolling while the bar is hidden.
            if (getVisibility() == VISIBLE && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                //用户在滑动
                AudioPlayerHelper.dispatchScroll(controlView, dx, dy);
            }
        }
    };


    private void hidePlayer() {
        setVisibility(GONE);
    }

    public AudioPlayer(Context context) {
        super(context);
        initView(context);
    }

    public AudioPlayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AudioPlayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AudioPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public AudioPlayer(Context context, View view) {
        super(context);
        this.anchorView = view;
        initView(context);
    }

    public AudioPlayer(Context context, View view, View secondaryView) {
        super(context);
        this.anchorView = view;
        this.secondaryAnchor = secondaryView;
        initView(context);
    }


    /**
     * Turns absolute positions into deltas. For example, scrollY going from 280 to 300 dispatches
     * dy = 20.
     */
    private void onScrollChanged(View v, int scrollX, int scrollY,
                                 int oldScrollX, int oldScrollY) {
        LogUtils.logError("audioPlayer", "onScrollChanged");
        if (getVisibility() == View.VISIBLE) {
            LogUtils.logError("audioPlayer", "scrollY");
            AudioPlayerHelper.dispatchScroll(controlView, scrollX - oldScrollX, scrollY - oldScrollY);
        }

    }

    private void onScrollY(int scrollY) {
        handleScrollOffset(scrollY);
    }

    private void onScrollTriggered(View view, int dx, int dy) {
        view.post(() -> {
            onScrollY(dy);
        });
    }

    /**
     * Opens a detail screen for whatever audio the manager is playing: Word entries open
     * ShunYanDetailFragment, and everything else goes to AudioMainActivity.
     */
    private void onControlClick(Context context, View v) {
        int audioId = BackgroundAudioManager.getInstance(AudioPlayer.this.getContext()).getCurrentAudioId();

        if (EntitiesTable.findAudioById(audioId) instanceof Word) {
            ShunYanDetailFragment.newInstance((Word) EntitiesTable.findAudioById(audioId)).start(AudioPlayer.this.getContext());
        } else {
            AudioMainActivity.startSelf(context, EntitiesTable.findAudioById(audioId));
        }

    }

    /**
     * Stops playback first and then stops the service, which the service listener turns into
     * hiding the bar.
     */
    @OnClick(R.id.audio_close)
    public void close() {
        BackgroundAudioManager.getInstance(AudioPlayer.this.getContext()).stop();
        BackgroundAudioManager.getInstance(AudioPlayer.this.getContext()).stopService();

    }

    /**
     * The pause icon is visible only while PLAYING (see the audio listener), and its click is
     * forwarded to the manager's play().
     */
    @OnClick(R.id.audio_pause)
    public void pause() {
        BackgroundAudioManager.getInstance(AudioPlayer.this.getContext()).play();
    }

    @OnClick(R.id.audio_play)
    public void play() {
        BackgroundAudioManager.getInstance(AudioPlayer.this.getContext()).resume();
    }


    /**
     * Removes any earlier listener before creating a new one, so repeated calls never leave more
     * than one of these listeners on the manager.
     */
    public void registerAudioListener() {
        if (audioListener != null)
            BackgroundAudioManager.getInstance(getContext()).removeAudioListener(audioListener);
        audioListener =
                new BackgroundAudioManager.AudioListener() {
                    @Override
                    public void onAudioStateChange(BackgroundAudioManager.AudioState audioState) {
                        // Any state other than STOPPED or IDLE shows the bar and reloads the
                        // cover. A nonzero drawable resource takes priority over the image URL.
                        if (audioState != BackgroundAudioManager.AudioState.STOPPED && audioState != BackgroundAudioManager.AudioState.IDLE) {
                            setVisibility(View.VISIBLE);

                            if (audioManager.getCurrentState().getImageRes() != 0) {
                                GlideUtil.loadPic(getContext(), audioManager.getCurrentState().getImageRes(), audioImage);
                            } else {
                                GlideUtil.loadPic(getContext(), audioManager.getCurrentState().getImageUrl(), audioImage);
                            }
                        }

                        // For BUFFERING, PLAYING, PAUSED and STOPPED, exactly one of the loader,
                        // play icon and pause icon is left visible. IDLE leaves them unchanged.
                        switch (audioState) {
                            case BUFFERING:
                                //加载
                                mkLoader.setVisibility(VISIBLE);
                                audioPlay.setVisibility(GONE);
                                audioPause.setVisibility(GONE);
                                break;
                            case IDLE:
                                break;
                            case PLAYING:
                                mkLoader.setVisibility(GONE);
                                audioPlay.setVisibility(GONE);
                                audioPause.setVisibility(VISIBLE);
                                break;
                            case PAUSED:
                                mkLoader.setVisibility(GONE);
                                audioPlay.setVisibility(VISIBLE);
                                audioPause.setVisibility(GONE);
                                break;
                            case STOPPED:
                                //播放完成后自动播放下一个音频时，不自动隐藏Player。
                                mkLoader.setVisibility(GONE);
                                audioPlay.setVisibility(VISIBLE);
                                audioPause.setVisibility(GONE);
                                // While the service is bound, a stop starts the next entry from
                                // EntitiesTable.getNext, so the bar stays up between tracks.
                                if (BackgroundAudioManager.getInstance(getContext()).isServiceBound()) {
                                    AudioInterface nextAudioId = EntitiesTable.getNext(BackgroundAudioManager.getInstance(getContext()).getCurrentAudioId());
                                    BackgroundAudioManager.getInstance(getContext()).playAudio(nextAudioId);
                                    invalidate();
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onGetAudioDuration(long l) {
                        // Converts the duration from milliseconds to whole seconds before
                        // formatting, for example 185000 becomes 185.
                        audioTime.setText(DateFormatHelper.formatDurationColon(l / 1000));
                    }


                    @Override
                    public void onGetAudioName(String name) {
                        setVisibility(View.VISIBLE);
                        audioTitle.setText(name);
                        // A new title also brings the card back to translation 0, undoing any
                        // slide-away from scrolling.
                        AnimationHelper.translateY(controlView, 0);
                    }

                    @Override
                    public void onProgressChange(float v) {
                        // Scales a 0..1 fraction to the bar's percent, for example 0.423 becomes
                        // 42.
                        progressBar.setProgress((int) (v * 100));

                    }
                };


        BackgroundAudioManager.getInstance(getContext()).addAudioListener(audioListener);
    }

    public void registerServiceListener() {
        if (serviceListener != null) {
            BackgroundAudioManager.getInstance(AudioPlayer.this.getContext()).removeServiceListener(serviceListener);
        }
        // When the service listener fires, the bar hides.
        serviceListener = () -> {
            hidePlayer();
        };
        BackgroundAudioManager.getInstance(AudioPlayer.this.getContext()).addServiceListener(serviceListener);
    }


    /**
     * RecyclerViews get the drag-only RecyclerView listener. Any other anchor gets an
     * OnScrollChangeListener, which replaces whatever scroll-change listener that view already
     * had. A CoordinatorLayout anchor also shares the same listener with a RecyclerView secondary
     * anchor.
     */
    public void attachScrollListeners() {

        if (anchorView == null) {
            return;
        }
        if (anchorView instanceof RecyclerView) {
            ((RecyclerView) anchorView).addOnScrollListener(recyclerScrollListener);

        } else {
            View.OnScrollChangeListener onScrollChangeListener = (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
            };
            if (anchorView instanceof CoordinatorLayout) {
                anchorView.setOnScrollChangeListener(onScrollChangeListener);
                if (secondaryAnchor != null && secondaryAnchor instanceof RecyclerView) {
                    secondaryAnchor.setOnScrollChangeListener(onScrollChangeListener);
                }

            } else {
                anchorView.setOnScrollChangeListener(onScrollChangeListener);
            }
        }
    }

    /**
     * Uses a 10 pixel threshold. For example, dy = 15 passes the anchor's height to translateY and
     * sets atTop true, and dy = -15 moves back to 0 and clears it. Deltas from -10 to 10 change
     * nothing, so small jitter does not toggle the bar.
     */
    public void handleScrollOffset(int dy) {
        if (dy > 10) {
            //上滑

            AudioPlayerHelper.atTop = true;
            AnimationHelper.translateY(this, anchorView.getHeight());

        } else if (dy < -10) {
            //下滑
            AudioPlayerHelper.atTop = false;
            AnimationHelper.translateY(this, 0);
        }
    }

    /**
     * Forces the un-slid position and state, the same as a downward scroll past the threshold.
     */
    public void resetScrollState() {
        AudioPlayerHelper.atTop = false;
        AnimationHelper.translateY(this, 0);
    }

    public void initView(Context context) {
        // Inflated with no parent, so its layout params are set explicitly just below.
        controlView = (CardView) LayoutInflater.from(context).inflate(R.layout.custom_playback_audio_control_view, null);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        controlView.setLayoutParams(layoutParams);
        // The background bounds are fixed at screen width plus 8dp by 50dp.
        controlView.getBackground().setBounds(0, 0, ScreenUtils2.screenWidth() + ScreenUtils2.dpToPxWithContext(context, 8), ScreenUtils2.dpToPxWithContext(context, 50));
        // Binding must happen before any of the bound fields are touched below.
        ButterKnife.bind(this, controlView);

        setTag("AudioPlayer");
        audioManager = BackgroundAudioManager.getInstance(context);
        audioTitle.setText(audioManager.getCurrentState().getAudioName());
        audioTime.setText(DateFormatHelper.formatDurationColon(audioManager.getCurrentState().getDuration() / 1000));
        if (audioManager.getCurrentState().getImageRes() != 0) {
            GlideUtil.loadPic(context, audioManager.getCurrentState().getImageRes(), audioImage);
        } else {
            GlideUtil.loadPic(context, audioManager.getCurrentState().getImageUrl(), audioImage);
        }

        // Only PLAYING shows the pause icon. Every other state starts with the play icon.
        if (audioManager.getCurrentState().getAudioState() == BackgroundAudioManager.AudioState.PLAYING) {
            audioPause.setVisibility(VISIBLE);
            audioPlay.setVisibility(GONE);
        } else {
            audioPause.setVisibility(GONE);
            audioPlay.setVisibility(VISIBLE);
        }
        // The listeners are registered after the initial UI fill. Events that arrive later
        // overwrite that snapshot.
        attachScrollListeners();
        registerServiceListener();
        registerAudioListener();
        // The bar starts visible only when the manager is connected and its current state has a
        // non-empty audio URL.
        if (BackgroundAudioManager.getInstance(context).isConnected() && !TextUtils.isEmpty(BackgroundAudioManager.getInstance(context).getCurrentState().getAudioUrl())) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
        controlView.setOnClickListener(v -> onControlClick(context, v));
        addView(controlView);
    }


    @Override
    protected void onDetachedFromWindow() {
        // Unhooks from the helper and the manager so they no longer hold this detached view.
        super.onDetachedFromWindow();
        AudioPlayerHelper.detachPlayer(this);
        BackgroundAudioManager.getInstance(getContext()).removeServiceListener(serviceListener);
        BackgroundAudioManager.getInstance(getContext()).removeAudioListener(audioListener);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Each time the bar becomes visible, the title and duration are re-read from the manager's
        // current state.
        if (visibility == VISIBLE) {
            audioTitle.setText(audioManager.getCurrentState().getAudioName());
            audioTime.setText(DateFormatHelper.formatDurationColon(audioManager.getCurrentState().getDuration() / 1000));
        }
    }

    public void playAudio(Audio audio) {
        BackgroundAudioManager.getInstance(getContext()).playAudio(audio);
    }

    /**
     * Sets the same slid state as an upward scroll past the threshold, without waiting for a
     * scroll.
     */
    public void showAtAnchor() {
        AudioPlayerHelper.atTop = true;
        LogUtils.logError("audio", "view.getHeight():" + anchorView.getHeight());
        AnimationHelper.translateY(this, anchorView.getHeight());
    }
}
