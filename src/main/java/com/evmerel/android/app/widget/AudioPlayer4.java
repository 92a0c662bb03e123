/*
 * Builds a mini-player card that mirrors whatever the shared BackgroundAudioManager is playing:
 * title, length, cover image, progress, and the play, pause or loading state. initView fills the
 * card from the manager's current state and registers an audio listener and a service listener;
 * these are re-registered on attach and removed on detach. The audio listener also plays the next
 * item from EntitiesTable when playback stops outside single-item mode. Tapping the card opens a
 * playback screen, the close icon stops the service, and slideOnScroll and hide move the card
 * while setting AudioPlayerAttacher's shared playerShown flag.
 */
package com.evmerel.android.app.widget;

import com.evmerel.android.app.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.audioservice.AudioInterface;
import com.evmerel.android.app.audioservice.AudioSettings;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.bean.course.EntitiesTable;
import com.evmerel.android.app.fragment.ShunYanFragment;
import com.evmerel.android.app.fragment.question.AudioMainFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.ViewAnimationUtil;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.AudioPlayerAttacher;
import com.solrito.cardview.CardView;

public class AudioPlayer4 extends LinearLayout {


    @BindView(R.id.loading)
    MyMKLoader mkLoader;


    @BindView(R.id.progress)
    ProgressBar progressBar;

    /**
     * Inflated root card; it holds the bound views and receives forwarded list scrolls.
     */
    CardView cardView;

    //底部播放控制模块
    @BindView(R.id.bottom_audio_player)
    CardView bottomAudioPlayer;
    @BindView(R.id.audio_image)
    ImageView audioImage;
    @BindView(R.id.audio_close)
    ImageView audioClose;
    @BindView(R.id.audio_title)
    TextView audioTitle;
    @BindView(R.id.audio_time)
    TextView audioTime;
    @BindView(R.id.audio_play)
    ImageView audioPlay;
    @BindView(R.id.audio_pause)
    ImageView audioPause;

    BackgroundAudioManager audioManager;
    /**
     * Its height sets how far slideOnScroll moves the card down; only the (Context, View)
     * constructor assigns it.
     */
    View anchorView;

    public AudioPlayer4(Context context) {
        super(context);
        initView(context);
    }

    public AudioPlayer4(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AudioPlayer4(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    public AudioPlayer4(Context context, View navigator) {
        super(context);
        this.anchorView = navigator;
        initView(context);
    }

    /**
     * The listener currently registered with the manager, kept so it can be removed before a new
     * one is added and on detach.
     */
    BackgroundAudioManager.AudioListener audioListener;

    /**
     * Removing the old listener first keeps at most one from this view registered, even though
     * both initView and onAttachedToWindow call this method.
     */
    public void registerAudioListener() {
        if (audioListener != null) {
            BackgroundAudioManager.getInstance(getContext()).removeAudioListener(audioListener);
        }
        audioListener = new BackgroundAudioManager.AudioListener() {
            @Override
            public void onGetAudioName(String audioName) {
                // A new item name makes the card visible with the new title and runs hide()'s
                // translation.
                AudioPlayer4.this.setVisibility(VISIBLE);
                audioTitle.setText(audioName);
                hide();
            }

            @Override
            public void onGetAudioDuration(long duration) {
                // The duration is divided by 1000 before formatting, so 185000 becomes
                // formatTime(185).
                audioTime.setText(DateUtil.formatTime(duration / 1000L));

            }

            @Override
            public void onProgressChange(float progress) {
                // A fraction of 0.4 sets the bar to 40.
                progressBar.setProgress((int) (progress * 100));
            }

            @Override
            public void onAudioStateChange(BackgroundAudioManager.AudioState state) {

                // Every state except STOPPED and IDLE shows the card and reloads the cover. It
                // uses the resource image when that id is nonzero and the URL otherwise.
                if (state != BackgroundAudioManager.AudioState.STOPPED && state != BackgroundAudioManager.AudioState.IDLE) {
                    AudioPlayer4.this.setVisibility(VISIBLE);

                    if (audioManager.getCurrentState().getImageRes() != 0) {
                        GlideUtil.loadPic(getContext(), audioManager.getCurrentState().getImageRes(), audioImage);
                    } else {
                        GlideUtil.loadPic(getContext(), audioManager.getCurrentState().getImageUrl(), audioImage);
                    }
                }
                switch (state) {
                    case BUFFERING:
                        // While buffering, the loader replaces both buttons.
                        mkLoader.setVisibility(VISIBLE);
                        audioPlay.setVisibility(GONE);
                        audioPause.setVisibility(GONE);
                        break;
                    case STOPPED:
                        mkLoader.setVisibility(GONE);
                        audioPlay.setVisibility(VISIBLE);
                        audioPause.setVisibility(GONE);

                        //播放完毕则需要播放下一首
                        if (AudioSettings.isNotSingleType()) {
                            // Takes the item after the current id in EntitiesTable and plays it
                            // right away, so a finished item chains to the next one.
                            AudioInterface audio = EntitiesTable.getNext(BackgroundAudioManager.getInstance(getContext()).getCurrentAudioId());

                            BackgroundAudioManager.getInstance(getContext()).playAudio(audio);

                            invalidate();
                        }

                        break;
                    case PAUSED:
                        mkLoader.setVisibility(GONE);
                        audioPlay.setVisibility(VISIBLE);
                        audioPause.setVisibility(GONE);
                        break;
                    // IDLE leaves the loader and buttons unchanged.
                    case IDLE:

                        break;
                    case PLAYING:
                        mkLoader.setVisibility(GONE);
                        audioPlay.setVisibility(GONE);
                        audioPause.setVisibility(VISIBLE);

                        break;
                }
            }
        };
        BackgroundAudioManager.getInstance(getContext()).addAudioListener(audioListener);
    }

    BackgroundAudioManager.ServiceListener serviceListener;

    /**
     * Uses the same remove-then-add pattern as registerAudioListener. The listener hides the whole
     * card when the manager reports that the service is stopping.
     */
    public void registerServiceListener() {
        if (serviceListener != null) {
            BackgroundAudioManager.getInstance(getContext()).removeServiceListener(serviceListener);
        }
        serviceListener = new BackgroundAudioManager.ServiceListener() {
            @Override
            public void onStopService() {
                AudioPlayer4.this.setVisibility(GONE);
            }
        };
        BackgroundAudioManager.getInstance(getContext()).addServiceListener(serviceListener);
    }

    /**
     * Forwards a list's scroll deltas to AudioPlayerAttacher only while the card is visible and
     * the user's finger is dragging; flings and settling scrolls are ignored.
     */
    RecyclerView.OnScrollListener onScrollListener =
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (AudioPlayer4.this.getVisibility() == VISIBLE &&
                            recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                        AudioPlayerAttacher.dispatchScroll(cardView, dx, dy);

                    }
                }

            };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //移除监听
        BackgroundAudioManager.getInstance(getContext()).removeServiceListener(serviceListener);
        BackgroundAudioManager.getInstance(getContext()).removeAudioListener(audioListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerServiceListener();
        registerAudioListener();
    }

    public void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The card is inflated without a parent, so its layout parameters are set by hand just
        // below.
        cardView = (CardView) inflater.inflate(2131558494, null);


        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(layoutParams);
        cardView.getBackground().setBounds(0, 0, ScreenUtils.getScreenWidth() + ScreenUtils.dpToPxWithContext(context, (float) 8), ScreenUtils.dpToPxWithContext(context, 50));
        // Fields are bound before any of them is read below.
        ButterKnife.bind(this, cardView);
        this.setTag("AudioPlayer");


        // Cached manager reference, also used by the audio listener and onVisibilityChanged.
        audioManager = BackgroundAudioManager.getInstance(context);
        audioTitle.setText(audioManager.getCurrentState().getAudioName());
        audioTime.setText(DateUtil.formatTime(audioManager.getCurrentState().getDuration() / 1000));

        if (audioManager.getCurrentState().getImageRes() != 0) {
            GlideUtil.loadPic(context, audioManager.getCurrentState().getImageRes(), audioImage);
        } else {
            GlideUtil.loadPic(context, audioManager.getCurrentState().getImageUrl(), audioImage);
        }
        // Only a PLAYING state starts with the pause button; every other state, including
        // BUFFERING, starts with the play button.
        if (audioManager.getCurrentState().getState() == BackgroundAudioManager.AudioState.PLAYING) {
            audioPause.setVisibility(VISIBLE);
            audioPlay.setVisibility(GONE);

        } else {
            audioPause.setVisibility(GONE);
            audioPlay.setVisibility(VISIBLE);

        }

        // Registering here and again in onAttachedToWindow leaves one listener of each kind,
        // because each register call removes the previous one first.
        registerServiceListener();
        registerAudioListener();

        // The card starts visible only when the service is bound and the current state has a
        // non-empty URL; a null or empty URL hides it.
        if (BackgroundAudioManager.getInstance(context).isServiceBound() && !TextUtils.isEmpty(BackgroundAudioManager.getInstance(context).getCurrentState().getAudioUrl())) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }


        cardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 顺延模式跳转到当前播放页
                int audioId = BackgroundAudioManager.getInstance(getContext()).getCurrentAudioId();

                // The current item decides the screen: a Word opens ShunYanFragment, and anything
                // else opens AudioMainFragment for that item. The cast requires the hosting
                // context to be a BaseActivity.
                if (EntitiesTable.findAudioById(audioId) instanceof Word) {
                    ShunYanFragment.Companion.launch(getContext(), true, null);
                } else {
                    AudioMainFragment audioMainFragment = AudioMainFragment.newInstance(EntitiesTable.findAudioById(audioId));
                    ((BaseActivity) getContext()).startFragment(audioMainFragment, audioMainFragment.getClass().getSimpleName());
                }
            }
        });


        addView(cardView);

    }

    @OnClick(R.id.audio_close)
    public void close() {

        // Stops playback and then the service; the service listener registered above hides the
        // card when the manager reports the stop.
        BackgroundAudioManager.getInstance(getContext()).stop();

        BackgroundAudioManager.getInstance(getContext()).stopService();

    }

    @OnClick(R.id.audio_pause)
    public void pause() {
        BackgroundAudioManager.getInstance(getContext()).play();
    }


    @OnClick(R.id.audio_play)
    public void play() {
        BackgroundAudioManager.getInstance(getContext()).resume();

    }

    /*
     * Animations
     */

    public void slideOnScroll(int dy) {
        // A dy within 10 either way changes nothing. A dy of 25 sets playerShown and translates
        // from 0 to the anchor view's height; a dy of -25 clears it and translates from
        // -getHeight() to 0.
        if (dy > 10) {
            AudioPlayerAttacher.playerShown = true;
            ViewAnimationUtil.translateViewYLong(this, 0, anchorView.getHeight());
        } else if (dy < -10) {
            AudioPlayerAttacher.playerShown = false;
            ViewAnimationUtil.translateViewYLong(this, -getHeight(), 0);
        }
    }

    public void hide() {
        // Sets playerShown to true and runs the same translation as the dy < -10 branch of
        // slideOnScroll.
        AudioPlayerAttacher.playerShown = true;
        ViewAnimationUtil.translateViewYLong(this, -getHeight(), 0);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Becoming visible refreshes the title and length from the manager's current state, so
        // changes made while the card was hidden show up.
        if (visibility == VISIBLE) {
            audioTitle.setText(audioManager.getCurrentState().getAudioName());
            audioTime.setText(DateUtil.formatTime(audioManager.getCurrentState().getDuration() / 1000));
            Log.e("audio", "onVisibilityChanged:VISIBLE");
        }
    }
}
