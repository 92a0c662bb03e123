/*
 * A floating mini player that shows and controls whatever the shared BackgroundAudioManager is
 * playing, without owning a player itself. initView inflates the control layout at three quarters
 * of the screen width and fills title, total time, cover and play or pause icon from the manager's
 * current state. It then registers a service listener that hides this view and an audio listener
 * that keeps icons, cover, time and progress bar in step. When the manager reports STOPPED with
 * its service bound, the listener fetches the next entry from EntitiesTable and plays it.
 * Attaching registers skin and event-bus callbacks; detaching removes those and both manager
 * listeners.
 */
package com.evmerel.android.app.widget.audioplayer;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.audioservice.AudioInterface;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.base.PageUtil;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.bean.course.EntitiesTable;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.AppLevelViewUtil;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.fragment.question.AudioMainActivity;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.ImageLoadUtil;
import com.evmerel.android.app.util.Logger;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.widget.MyMKLoader;
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment;
import com.evmerel.android.app.zhuge.ZhugeTrackingKt;
import com.hi.dhl.jprogressview.JProgressView;
import com.solrito.skin.SkinCallback;
import com.solrito.skin.SkinManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioPlayerCommon extends BaseAudioPlayer implements SkinCallback {
    @BindView(R.id.audio_title)
    TextView audioTitle;

    @BindView(R.id.audio_image)
    public ImageView audioImage;

    @BindView(R.id.audio_time)
    TextView audioTime;

    @BindView(R.id.audio_play)
    ImageView audioPlay;

    @BindView(R.id.audio_pause)
    ImageView audioPause;

    @BindView(R.id.audio_close)
    ImageView audioClose;

    @BindView(R.id.playing)
    public ImageView playing;

    @BindView(R.id.progress_bar)
    JProgressView progressBar;

    @BindView(R.id.loading)
    MyMKLoader mkLoader;

    @BindView(R.id.image_layout)
    public FrameLayout imageLayout;

    @BindView(R.id.hide_layout)
    public FrameLayout hideLayout;

    /**
     * Manager instance taken in initView; the listener callbacks and onVisibilityChanged read its
     * current state.
     */
    BackgroundAudioManager audioManager;
    /**
     * Formatted total length, cached so each progress tick can show "elapsed/total" without
     * recomputing the total.
     */
    String durationText = "";
    /**
     * Current registrations with the manager. They are kept so a new registration can replace them
     * without duplicates and so onDetachedFromWindow can remove them.
     */
    BackgroundAudioManager.ServiceListener serviceListener;
    BackgroundAudioManager.AudioListener audioListener;
    View anchorView;
    View targetView;
    public View controlView;

    public AudioPlayerCommon(Context context) {
        super(context);
        initView(context);
    }

    public AudioPlayerCommon(Context context, View anchorView) {
        super(context);
        this.anchorView = anchorView;
        initView(context);
    }

    public AudioPlayerCommon(Context context, View anchorView, View targetView) {
        super(context);
        this.anchorView = anchorView;
        this.targetView = targetView;
        initView(context);
    }


    public AudioPlayerCommon(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AudioPlayerCommon(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AudioPlayerCommon(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    private void hideSelf() {
        setVisibility(GONE);
    }

    private void onTitleClicked(View view) {
        openDetail();
    }

    /**
     * Stops playback and the manager's service, then removes the app-level player view. The
     * tracking event is sent only when the current audio id still resolves to a Word.
     */
    @OnClick(R.id.audio_close)
    public void close() {
        BackgroundAudioManager.getInstance(getContext()).stop();
        BackgroundAudioManager.getInstance(getContext()).stopService();
        AppLevelViewUtil.removeAudioPlayerView(getContext());
        if(EntitiesTable.findAudioById(BackgroundAudioManager.getInstance(getContext()).getCurrentAudioId()) instanceof Word){
            ZhugeTrackingKt.trackPlayReport();
        }
    }

    public void registerAudioListener() {
        // Removing the old listener first means a second call replaces, rather than adds to, the
        // callbacks the manager delivers.
        if (audioListener != null) {
            BackgroundAudioManager.getInstance(getContext()).removeAudioListener(audioListener);
        }
        audioListener = new BackgroundAudioManager.AudioListener() {
            @Override
            public void onAudioStateChange(BackgroundAudioManager.AudioState audioState) {
                // In every state except STOPPED and IDLE, the cover is reloaded. It prefers a
                // drawable resource id and falls back to the image URL when the id is 0.
                if(audioState!=BackgroundAudioManager.AudioState.STOPPED&&audioState!=BackgroundAudioManager.AudioState.IDLE){
                    if(audioManager.getCurrentState().getImageRes()!=0){
                        GlideUtil.loadPic(getContext(),audioManager.getCurrentState().getImageRes(),audioImage);
                    }else{
                        GlideUtil.loadPic(getContext(),audioManager.getCurrentState().getImageUrl(),audioImage);
                    }
                }
                switch (audioState) {
                    case STOPPED:
                        mkLoader.setVisibility(GONE);
                        audioPlay.setVisibility(VISIBLE);
                        audioPause.setVisibility(GONE);
                        GlideUtil.loadPic(getContext(), SkinManager.getInstance().getDrawableId(R.drawable.notification_play), playing);
                        // Continuous play: when a track stops while the service is still bound,
                        // the entry after the current id comes from EntitiesTable and is handed to
                        // the manager.
                        if(BackgroundAudioManager.getInstance(getContext()).isServiceBound()){
                            AudioInterface audio = EntitiesTable.getNext(BackgroundAudioManager.getInstance(getContext()).getCurrentAudioId());
                            BackgroundAudioManager.getInstance(getContext()).playAudio(audio);
                            invalidate();
                        }
                        break;
                    case IDLE:
                        break;
                    // The spinner shows with both buttons hidden until PLAYING or PAUSED arrives.
                    case BUFFERING:
                        mkLoader.setVisibility(VISIBLE);
                        audioPlay.setVisibility(GONE);
                        audioPause.setVisibility(GONE);
                        break;
                    case PLAYING:
                        mkLoader.setVisibility(GONE);
                        audioPlay.setVisibility(GONE);
                        audioPause.setVisibility(VISIBLE);
                        ImageLoadUtil.loadImage(playing, R.drawable.fm_audio_detail_playing, true, getContext());
                        break;
                    case PAUSED:
                        mkLoader.setVisibility(GONE);
                        audioPlay.setVisibility(VISIBLE);
                        audioPause.setVisibility(GONE);
                        GlideUtil.loadPic(getContext(), SkinManager.getInstance().getDrawableId(R.drawable.notification_play), playing);
                        break;
                }
            }

            @Override
            public void onGetAudioDuration(long durationMs) {
                durationText = DateUtils.formatDurationColon(durationMs / 1000);
                audioTime.setText(durationText);
            }

            @Override
            public void onGetAudioName(String audioName) {
                audioTitle.setText(audioName);
            }

            @Override
            public void onProgressChange(float progress) {
                // progress is a fraction of the track. With a 180000 ms duration and progress
                // 0.25, 180000 * 0.25 / 1000 gives 45 seconds elapsed, and the bar receives 25.
                String timePassed = DateUtils.formatDurationColon((long) (audioManager.getCurrentState().getDuration() * progress / 1000f));
                audioTime.setText(timePassed + "/" + durationText);
                progressBar.setProgress((int) (progress * 100));
            }
        };
        BackgroundAudioManager.getInstance(getContext()).addAudioListener(audioListener);
    }

    public void registerServiceListener() {
        if (serviceListener != null) {
            BackgroundAudioManager.getInstance(getContext()).removeServiceListener(serviceListener);
        }

        // The service callback only sets this view to GONE; it stays in its parent.
        serviceListener = this::hideSelf;
        BackgroundAudioManager.getInstance(getContext()).addServiceListener(serviceListener);
    }

    /**
     * Picks the detail screen from what EntitiesTable returns for the current id. A Word opens its
     * detail fragment; anything else, including null, opens AudioMainActivity with the id.
     */
    public void openDetail() {
        Logger.logDebug("AudioPlayerCommon", "进入详情");
        int audioId = BackgroundAudioManager.getInstance(getContext()).getCurrentAudioId();
        AudioInterface audioInterface = EntitiesTable.findAudioById(audioId);
        if(audioInterface instanceof Word){
            // The fragment is skipped when the id, as a string, equals the page guid from
            // PageUtil.
            if(!String.valueOf(audioId).equals(PageUtil.getGuid())){//audioId是guid
                ShunYanDetailFragment.newInstance((Word) audioInterface).start(getContext());
            }
        }else{
            AudioMainActivity.startSelf(getContext(), null, audioId);
        }
    }

    public void initView(Context context) {
        controlView = LayoutInflater.from(context).inflate(R.layout.custom_playback_audio_control_view, null);
        // Example: a 1080-pixel-wide screen gives a control width of 810 pixels.
        int StandardScreenWidth = ScreenUtils2.screenWidth();
        int standardWidth = StandardScreenWidth * 3 / 4;
        FrameLayout.LayoutParams controlParams = new FrameLayout.LayoutParams(standardWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        controlView.setLayoutParams(controlParams);
        ButterKnife.bind(this, controlView);
        setTag("AudioPlayer");
        audioManager = BackgroundAudioManager.getInstance(context);

        // Initial values come from the manager's snapshot; later changes arrive through the
        // listeners registered below. Duration is held in milliseconds and shown in whole seconds.
        audioTitle.setText(audioManager.getCurrentState().getAudioName());
        durationText = DateUtils.formatDurationColon(audioManager.getCurrentState().getDuration() / 1000);
        audioTime.setText(durationText);
        if(audioManager.getCurrentState().getImageRes()!=0){
            GlideUtil.loadPic(context,audioManager.getCurrentState().getImageRes(),audioImage);
        }else{
            GlideUtil.loadPic(context,audioManager.getCurrentState().getImageUrl(),audioImage);
        }

        // Only PLAYING starts with the pause icon; every other state, BUFFERING included, starts
        // with the play icon.
        if (audioManager.getCurrentState().getAudioState() == BackgroundAudioManager.AudioState.PLAYING) {
            audioPause.setVisibility(VISIBLE);
            audioPlay.setVisibility(GONE);
        } else {
            audioPause.setVisibility(GONE);
            audioPlay.setVisibility(VISIBLE);
        }

        // Both manager registrations happen here at construction rather than on attach, while
        // onDetachedFromWindow is where they are removed.
        registerServiceListener();
        registerAudioListener();

        ImageLoadUtil.loadImage(playing, R.drawable.fm_audio_detail_playing, true, context);
        audioTitle.setOnClickListener(view -> onTitleClicked(view));
        addView(controlView);
    }

    public void playAudio(Audio audio) {
        BackgroundAudioManager.getInstance(getContext()).playAudio(audio);
    }

    public void focusTitle() {
        audioTitle.requestFocus();
    }

    /**
     * Skin and event-bus registration pair with their removal in onDetachedFromWindow, so they
     * follow each attach and detach cycle.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SkinManager.getInstance().addCallback(this);
        EventBusHelper.registerSafely(this);
    }

    @Override
    public void onChangeSkin() {
        // Reloads both icons from their ids whenever the skin changes.
        audioPause.setImageResource(R.drawable.notification_pause);
        audioPlay.setImageResource(R.drawable.notification_play);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BackgroundAudioManager.getInstance(getContext()).removeServiceListener(serviceListener);
        BackgroundAudioManager.getInstance(getContext()).removeAudioListener(audioListener);
        SkinManager.getInstance().removeCallback(this);
        EventBusHelper.unregisterSafely(this);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Each time the view becomes visible, the title and total time are refreshed from the
        // manager and focus moves to the title.
        if (visibility == VISIBLE) {
            audioTitle.setText(audioManager.getCurrentState().getAudioName());
            audioTime.setText(DateUtils.formatDurationColon(audioManager.getCurrentState().getDuration() / 1000));
            focusTitle();
        }
    }

    /**
     * 暂停音频
     */
    @Override
    @OnClick(R.id.audio_pause)
    public void pause() {
        BackgroundAudioManager.getInstance(getContext()).play();
        if(EntitiesTable.findAudioById(BackgroundAudioManager.getInstance(getContext()).getCurrentAudioId()) instanceof Word){
            ZhugeTrackingKt.trackPlayReport();
        }
    }

    /**
     * 恢复音频
     */
    @OnClick(R.id.audio_play)
    public void play() {
        BackgroundAudioManager.getInstance(getContext()).resume();
        if(EntitiesTable.findAudioById(BackgroundAudioManager.getInstance(getContext()).getCurrentAudioId()) instanceof Word){
            ZhugeTrackingKt.stopPlayReport();
        }
    }

    /**
     * Delivered on the main thread. After a logout, the player removes itself only when the
     * current audio id no longer resolves in EntitiesTable; audio that is still found keeps its
     * player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUsuallyEvent(ActionEvent event) {
        if ("logout_success".equals(event.getAction())
                && EntitiesTable.findAudioById(BackgroundAudioManager.getInstance(getContext()).getCurrentAudioId())==null) {
            AppLevelViewUtil.removeAudioPlayerView(getContext());
        }

    }

}
