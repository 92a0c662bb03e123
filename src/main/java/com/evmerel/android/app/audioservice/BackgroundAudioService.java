/*
 * Runs audio playback as a foreground service with a custom notification. A bound client talks to
 * it through a Messenger by sending integer-coded messages, which messageHandler turns into calls
 * on a single ExoPlayer. The service sends results back through the Messenger that the client
 * registers, and it also listens to player events. Taps on the notification's play, pause and
 * close buttons come back as package-scoped broadcasts to actionReceiver. State changes reported
 * by BackgroundAudioManager redraw the notification. onStartCommand has to run before any
 * notification update, because it creates the RemoteViews and the NotificationManager that those
 * updates use.
 */
package com.evmerel.android.app.audioservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.Surface;
import android.view.View;
import android.widget.MediaController;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.activities.NewActivity;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.bean.course.EntitiesTable;
import com.evmerel.android.app.fragment.question.AudioMainActivity;
import com.evmerel.android.app.push.ChannelConfig;
import com.evmerel.android.app.util.Logger;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.widget.ToastUtils2;

//音频的前台服务
public class BackgroundAudioService extends Service implements Player.Listener, MediaController.MediaPlayerControl {

    private static final String TAG = "BackgroundAudioService";

    /**
     * 通知栏
     */
    public static final int NOTIFICATION_ID = 100002;
    public static final String ACTION_OPEN = "open";
    public static final String ACTION_PLAY = "play";
    public static final String ACTION_PAUSE = "pause";
    public static final String ACTION_CLOSE = "close";
    /**
     * remoteViews, notificationManager and notification are assigned only in onStartCommand. The
     * listener, the receiver and updateNotification all dereference them, so they rely on the
     * service having been started first.
     */
    RemoteViews remoteViews;
    NotificationManager notificationManager;
    Notification notification;
    Notification.Builder notificationBuilder;
    private ExoPlayer player;
    /**
     * Id of the audio last passed to playAudio. sendToClient puts it in every reply's arg1.
     */
    private int currentIndex;
    private String currentUrl;
    private Surface surface;
    /**
     * Set only by the register message (128). A later registration replaces the earlier one. Until
     * the first registration, every reply is dropped.
     */
    private Messenger clientMessenger;

    //通过Handler处理收到的MSG
    private final Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Message codes: 4 resumes, 8 pauses, 2 stops, 1 and 32 both load and play msg.obj as
            // a URL with arg1 as the audio id, 16 seeks to the Long in msg.obj, 128 registers
            // replyTo, 256 sets speed by arg1, and 512 leaves the foreground state. Any other code
            // is ignored.
            switch (msg.what) {
                case 4:
                    start();
                    Logger.logError(TAG, "start");

                    break;
                case 8:
                    pause();
                    Logger.logError(TAG, "pause");

                    break;

                case 2:
                    stopPlayback();
                    Logger.logError(TAG, "stop");

                    break;

                case 1:
                    playAudio((String) msg.obj, msg.arg1);
                    Logger.logError(TAG, "play");

                    break;

                case 16:
                    seekToPosition((Long) msg.obj);
                    Logger.logError(TAG, "seekTo");

                    break;
                case 128:

                    clientMessenger = msg.replyTo; // 获取Activity的Messenger

                    Logger.logError(TAG, "register");


                    break;
                case 256:

                    setSpeedByIndex(msg.arg1);
                    Logger.logError(TAG, "setSpeed");


                    break;
                // Passing true also removes the notification. The service itself keeps running and
                // the player is left as it is.
                case 512:
                    stopForeground(true);
                    Logger.logError(TAG, "stopForeground()");

                    break;

                case 32:
                    playAudio((String) msg.obj, msg.arg1);
                    Logger.logError(TAG, "set_audio_id");


                    break;
            }
        }

    };
    /**
     * Registered in onCreate and removed in onDestroy. A PLAYING state swaps the notification to
     * show the pause button, and any other state shows the play button. Each callback then reposts
     * a freshly built notification.
     */
    BackgroundAudioManager.AudioListener audioListener = new BackgroundAudioManager.AudioListener() {

        @Override
        public void onProgressChange(float progress) {

        }

        @Override
        public void onAudioStateChange(BackgroundAudioManager.AudioState audioState) {
            Logger.logDebug(TAG, "onAudioStateChange():" + audioState);
            updatePlayPauseButtons(audioState == BackgroundAudioManager.AudioState.PLAYING);
            updateNotification();
        }

        @Override
        public void onGetAudioName(String name) {
            Logger.logDebug(TAG, "onGetAudioName():" + name);
            remoteViews.setTextViewText(R.id.title, name);
            updateNotification();
        }

        @Override
        public void onGetAudioDuration(long duration) {

        }


    };
    /**
     * Pushes the playback position to the client every 500 ms while audio plays.
     * onPlaybackStateChanged starts and stops it.
     */
    private final ProgressTimer progressTimer = new ProgressTimer();

    /**
     * Its binder is what onBind returns, so a bound client's messages land in messageHandler.
     */
    private final Messenger messenger = new Messenger(messageHandler);
    /**
     * Receives the notification button broadcasts. onCreate registers it as not exported, for the
     * four ACTION_ strings only.
     */
    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            Logger.logError(TAG, "onReceive action:" + intentAction);
            switch (intentAction) {
                case ACTION_OPEN:
                    // 处理打开动作的逻辑
                    int currentAudioId = BackgroundAudioManager.getInstance(context).getCurrentAudioId();

                    // Looks up the current audio id. A Word entry opens NewActivity with the entry
                    // as extra "data". Anything else, including no match, opens AudioMainActivity.
                    // FLAG_ACTIVITY_NEW_TASK is needed because a service has no task of its own.
                    if (EntitiesTable.findAudioById(currentAudioId) instanceof Word) {
                        Intent intent1 = new Intent(context, NewActivity.class);
                        intent1.putExtra("type", "word");
                        intent1.putExtra("data", EntitiesTable.findAudioById(currentAudioId));
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent1);
                    } else {

                        Intent intent1 = new Intent(BackgroundAudioService.this, AudioMainActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent1);
                    }
                    break;
                // Shows the pause button and reposts the stored notification before resuming.
                // start() is skipped when playWhenReady is already true.
                case ACTION_PLAY:
                    remoteViews.setViewVisibility(R.id.notification_play, View.GONE);
                    remoteViews.setViewVisibility(R.id.notification_pause, View.VISIBLE);
                    notificationManager.notify(NOTIFICATION_ID, notification);
                    if (!isPlaying()) {
                        start();
                    }
                    break;
                case ACTION_PAUSE:
                    remoteViews.setViewVisibility(R.id.notification_pause, View.GONE);
                    remoteViews.setViewVisibility(R.id.notification_play, View.VISIBLE);
                    notificationManager.notify(NOTIFICATION_ID, notification);
                    BackgroundAudioManager.getInstance(context).play();
                    break;
                case ACTION_CLOSE:
                    BackgroundAudioManager.getInstance(context).close();
                    break;
            }
        }
    };

    /**
     * arg1 is ignored: the message always carries currentIndex as arg1, along with the given arg2
     * and object. A failed send is only printed, so the caller carries on.
     */
    private void sendToClient(int what, Object object, int arg1, int arg2) {
        if (clientMessenger != null) {
            Message message = Message.obtain(null, what, currentIndex, arg2, object);
            try {
                clientMessenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void stopPlayback() {
        if (player != null) {
            player.stop();
        }

        sendToClient(BackgroundAudioManager.REPLY_STOP, null, 0, 0);
    }

    @Override
    public boolean canPause() {
        return false;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    /**
     * In night mode the light set is applied (the *_dark-free drawables with a white title).
     * Otherwise the dark set is applied (the *_dark drawables with a 0xff333333 title).
     */
    public void applyThemeFromConfig() {
        int uiMode = getBaseContext().getResources().getConfiguration().uiMode;
        if ((uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            applyLightTheme();
        } else {
            applyDarkTheme();
        }
    }

    public void applyLightTheme() {
        remoteViews.setImageViewResource(R.id.notification_close, R.drawable.notification_close);
        remoteViews.setImageViewResource(R.id.notification_pause, R.drawable.notification_pause);
        remoteViews.setImageViewResource(R.id.notification_play, R.drawable.notification_play);
        remoteViews.setTextColor(R.id.title, 0xFFFFFFFF);
    }

    public void applyDarkTheme() {
        remoteViews.setImageViewResource(R.id.notification_close, R.drawable.notification_close_dark);
        remoteViews.setImageViewResource(R.id.notification_pause, R.drawable.notification_pause_dark);
        remoteViews.setImageViewResource(R.id.notification_play, R.drawable.notification_play_dark);
        remoteViews.setTextColor(R.id.title, 0xff333333);
    }

    @Override
    public int getAudioSessionId() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getBufferPercentage() {
        if (player == null) return 0;
        return player.getBufferedPercentage();
    }

    @Override
    public int getCurrentPosition() {
        if (player == null) return 0;
        return (int) player.getCurrentPosition();
    }

    /**
     * Returns 0 while the duration is unknown (C.TIME_UNSET) or there is no player. The clamping
     * in both seek methods relies on this.
     */
    @Override
    public int getDuration() {
        if (player == null) return 0;
        long duration = player.getDuration();
        if (duration == C.TIME_UNSET) {
            return 0;
        }
        return (int) duration;
    }

    public long getBufferedPosition() {
        return player.getBufferedPosition();
    }

    /**
     * Builds a new builder around the current remoteViews on the channel that ChannelConfig maps
     * to "服务提示". That channel is created in onStartCommand.
     */
    public Notification.Builder buildNotification() {
        Notification.Builder notificationBuilder = new Notification.Builder(BackgroundAudioService.this, ChannelConfig.getChannelIds().get("服务提示")).
                setCustomContentView(remoteViews).
                setCategory(Notification.CATEGORY_SERVICE).
                setSmallIcon(R.mipmap.ic_launcher);
        return notificationBuilder;
    }

    @Override
    public boolean isPlaying() {
        // Reports the requested state, not actual output. It is true while buffering or before
        // prepare completes, as long as playWhenReady is set.
        return player != null && player.getPlayWhenReady();
    }

    //应用播放速度
    public void applyPlaybackSpeed() {
        // Uses the index saved in UserSettings, which must be 0 to 3 to fit speedOptions, for
        // example index 2 gives 1.5x. The pitch stays at 1.0.
        if (player != null) {
            float speed = speedOptions[UserSettings.getInstance().getAudioSpeedIndex()];
            PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1.0f);
            player.setPlaybackParameters(playbackParameters);
        }
    }

    /**
     * Each call builds a new Notification from the shared remoteViews, so it does not carry the
     * FLAG_AUTO_CANCEL set on the one passed to startForeground.
     */
    public void updateNotification() {
        Logger.logDebug(TAG, "notificationUpdate()");
        Notification.Builder localBuilder = buildNotification();
        notificationManager.notify(NOTIFICATION_ID, localBuilder.build());

    }

    /**
     * Always builds a new player for each URL after releasing the old one. A stale player
     * therefore never keeps playing, and speed set through setSpeedByIndex does not carry over.
     */
    public void playAudio(String audioUrl, int audioId) {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.release();
        }
        player = new ExoPlayer.Builder(this).build();
        // Runs before any media is set, so the next audio starts at the UserSettings speed.
        applyPlaybackSpeed();

        try {
            // 设置音频URL
            Uri audioUri = Uri.parse(audioUrl);

            // Saved before prepare so that onPlaybackStateChanged can report this URL and id once
            // the player becomes ready.
            currentUrl = audioUrl;
            currentIndex = audioId;

            // Prepare the player with the source.
            player.addListener(this);
            player.setMediaItem(MediaItem.fromUri(audioUri));
            player.prepare();

            player.setPlayWhenReady(true);

            // 设置音频属性
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .build();
            // Passing true lets ExoPlayer manage audio focus. When focus is lost,
            // onPlayWhenReadyChanged is called with the focus-loss reason.
            player.setAudioAttributes(audioAttributes, true);


        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.showShortText2("音频链接错误");
        }
    }


    void logPlaybackState(int playbackState) {
        String stateString = "";
        if (playbackState == Player.STATE_READY) {
            stateString = "STATE_READY";
        } else if (playbackState == Player.STATE_ENDED) {
            stateString = "STATE_ENDED";
        } else if (playbackState == Player.STATE_IDLE) {
            stateString = "STATE_IDLE";
        } else if (playbackState == Player.STATE_BUFFERING) {
            stateString = "STATE_BUFFERING";

        }
        Logger.logTrace(getClass().getSimpleName(), "onPlaybackStateChanged:" + stateString);
    }


    /**
     * Clamps to [0, duration]. For example, with a 60000 ms duration, -500 becomes 0 and 70000
     * becomes 60000. While the duration is unknown, every request lands at 0. Unlike seekTo, it
     * does not report the position to the client.
     */
    public void seekToPosition(long newPosition) {
        if (player != null) {
            long seekPosition = Math.min(Math.max(0, newPosition), getDuration());
            player.seekTo(seekPosition);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshNotificationUi();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration happens here rather than in onStartCommand, so it runs once per service
        // instance. onDestroy undoes it.
        BackgroundAudioManager.getInstance(this).addAudioListener(audioListener);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_OPEN);
        intentFilter.addAction(ACTION_PLAY);
        intentFilter.addAction(ACTION_PAUSE);
        intentFilter.addAction(ACTION_CLOSE);
        Logger.logError(TAG, "registerReceiver()");

        // RECEIVER_NOT_EXPORTED accepts broadcasts only from this app. For that reason the button
        // intents in onStartCommand are given this package.
        registerReceiver(actionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes each registration from onCreate, then cancels the notification, stops the
        // progress loop and releases the player. After that, no late callback can post progress.
        BackgroundAudioManager.getInstance(this).removeAudioListener(audioListener);

        unregisterReceiver(actionReceiver);
        Logger.logError(TAG, "unregisterReceiver()");
        Logger.logDebug(TAG, "onDestroy() 取消通知");

        notificationManager.cancel(NOTIFICATION_ID);
        if (progressTimer != null) {
            progressTimer.stopProgressUpdates();
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
        String reasonString = "";
        if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST) {
            reasonString = "PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST";
        } else if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS) {
            reasonString = "PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS";
        } else if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY) {
            reasonString = "PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY";
        } else if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_REMOTE) {
            reasonString = "PLAY_WHEN_READY_CHANGE_REASON_REMOTE";
        } else if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM) {
            reasonString = "PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM";
        } else if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_SUPPRESSED_TOO_LONG) {
            reasonString = "PLAY_WHEN_READY_CHANGE_REASON_SUPPRESSED_TOO_LONG";
        }

        Logger.logError(getClass().getSimpleName(), "onPlayWhenReadyChanged:" + playWhenReady + ",reason:" + reasonString);

        // The player has already cleared playWhenReady by this point. pause() is still called so
        // that the client receives REPLY_PAUSE.
        if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS) {
            pause();
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        logPlaybackState(playbackState);
        // 状态变化时的操作
        if (playbackState == Player.STATE_READY) {

            // On READY, replies in this order: name, duration rounded up to whole seconds, then
            // URL, and progress updates start. For example, a duration of 12345 ms gives
            // ceil(12.345) * 1000 = 13000.0, sent as a Double.
            sendToClient(BackgroundAudioManager.REPLY_SET_NAME, BackgroundAudioManager.getInstance(getApplicationContext()).getCurrentState().getAudioName(), 0, 0);

            // 音频时长，向上取整到秒
            sendToClient(BackgroundAudioManager.REPLY_DURATION, Math.ceil((float) player.getDuration() / 1000) * 1000, 0, 0);

            sendToClient(BackgroundAudioManager.REPLY_PLAY_URL, currentUrl, 0, 0);
            progressTimer.startProgressUpdates();
        } else if (playbackState == Player.STATE_ENDED) {
            sendToClient(BackgroundAudioManager.REPLY_STOP, null, 0, 0);
            progressTimer.stopProgressUpdates();
        } else if (playbackState == Player.STATE_BUFFERING) {
            // 缓冲位置
            sendToClient(BackgroundAudioManager.REPLY_BUFFERING, player.getBufferedPosition(), 0, 0);
            // If the buffer ends before the play position, progress pushes stop so the client's
            // position does not move while nothing plays. Otherwise they restart.
            if (player.getBufferedPosition() < player.getCurrentPosition()) {
                progressTimer.stopProgressUpdates();
            } else {
                progressTimer.startProgressUpdates();
            }
        }


    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logDebug(TAG, "onStartCommand()");
        // Runs on every start request. Each call recreates the channel, the RemoteViews and the
        // notification, then calls startForeground again.
        notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
        if (notificationManager != null) {
            NotificationChannel channel = new NotificationChannel(ChannelConfig.getChannelIds().get("服务提示"), "服务提示", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            // The whole layout is rebuilt here. Button visibility returns to the layout's defaults
            // until the next state callback.
            remoteViews = new RemoteViews("com.evmerel.android.app", R.layout.music_remote_layout);
            applyThemeFromConfig();

            Intent openIntent = new Intent(this, MainActivity.class);
            openIntent.setAction(ACTION_OPEN);
            openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Tapping the title launches MainActivity with action "open" as an activity intent, so
            // it does not reach actionReceiver.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.title, pendingIntent);

            // 创建 PendingIntent 对象，用于启动广播
            Intent playIntent = new Intent(ACTION_PLAY);
            playIntent.setPackage(getPackageName());
            // All three broadcasts use request code 0. They remain separate PendingIntents because
            // their actions differ.
            PendingIntent pendingIntentPlay = PendingIntent.getBroadcast(this, 0, playIntent, PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.notification_play, pendingIntentPlay);


            Intent pauseIntent = new Intent(ACTION_PAUSE);
            pauseIntent.setPackage(getPackageName());
            PendingIntent pendingIntentPause = PendingIntent.getBroadcast(this, 0, pauseIntent, PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.notification_pause, pendingIntentPause);


            Intent closeIntent = new Intent(ACTION_CLOSE);
            closeIntent.setPackage(getPackageName());
            PendingIntent pendingIntentClose = PendingIntent.getBroadcast(this, 0, closeIntent, PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.notification_close, pendingIntentClose);

            Logger.logDebug(TAG, "展示音频通知栏");
            notificationBuilder = buildNotification();
            this.notification = notificationBuilder.build();
            // Assignment, not OR, so any flags the builder set are replaced.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            startForeground(NOTIFICATION_ID, notification);
        }
        // If the system kills the process, the service is not restarted until it is started again.
        return START_NOT_STICKY;
    }

    /**
     * Index mapping used by applyPlaybackSpeed and setSpeedByIndex: 0 is 0.75x, 1 is 1x, 2 is
     * 1.5x, 3 is 2x.
     */
    public final float[] speedOptions = new float[]{0.75f, 1f, 1.5f, 2f};

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Index must be 0 to 3, or the array access throws. Only the current player changes:
     * UserSettings is not written, so the next playAudio reverts to the saved index.
     */
    public void setSpeedByIndex(int index) {
        if (player != null) {
            float speed = speedOptions[index];
            PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1.0f);
            player.setPlaybackParameters(playbackParameters);

            ToastUtils2.showShortText2(speed + "倍速");

        }
    }

    @Override
    public void pause() {

        // Does nothing without a player. Otherwise it clears playWhenReady and sends REPLY_PAUSE
        // even if playback was already paused.
        if (player != null) {
            player.setPlayWhenReady(false);
            sendToClient(BackgroundAudioManager.REPLY_PAUSE, null, 0, 0);

        }
    }

    public void updatePlayPauseButtons(boolean isPlaying) {
        // 根据播放状态更新按钮
        if (isPlaying) {
            remoteViews.setViewVisibility(R.id.notification_pause, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.notification_play, View.GONE);

        } else {
            remoteViews.setViewVisibility(R.id.notification_pause, View.GONE);
            remoteViews.setViewVisibility(R.id.notification_play, View.VISIBLE);
        }
    }

    public void refreshNotificationUi() {
        applyThemeFromConfig();
        updateNotification();
    }

    /**
     * Clamps like seekToPosition and also sends the clamped position to the client as
     * REPLY_PROGRESS.
     */
    @Override
    public void seekTo(int pos) {
        if (player != null) {
            long seekPosition = Math.min(Math.max(0, pos), getDuration());
            player.seekTo(seekPosition);
            sendToClient(BackgroundAudioManager.REPLY_PROGRESS, seekPosition, 0, 0);
        }
    }


    public void setSpeed(float speed) {
        if (player != null) {
            PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1.0f);
            player.setPlaybackParameters(playbackParameters);

            ToastUtils2.showShortText2(speed + "倍速");
        }
    }


    @Override
    public void start() {
        if (player != null) {
            player.setPlayWhenReady(true);
            // When the position has reached the duration after playing, start rewinds to 0 and
            // replies REPLY_PLAY. Otherwise it replies REPLY_PLAY if some audio has played, or
            // REPLY_PLAY_URL if still at 0.
            if (player.getCurrentPosition() > 0 && player.getCurrentPosition() >= player.getDuration()) {
                seekTo(0);
                sendToClient(BackgroundAudioManager.REPLY_PLAY, null, 0, 0);

            } else {
// 更新Activity的状态

                sendToClient(player.getCurrentPosition() > 0 ? BackgroundAudioManager.REPLY_PLAY : BackgroundAudioManager.REPLY_PLAY_URL, null, 0, 0);

            }


        }
    }


    /**
     * Calls startForeground with a blank Notification, then removes it at once and stops itself.
     * It never binds.
     */
    public static class InnerService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(NOTIFICATION_ID, new Notification());
            stopForeground(true);
            // 停止当前级Service
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
    }

    private class ProgressTimer {
        private static final long UPDATE_INTERVAL_MS = 500;
        /**
         * Uses the no-argument Handler, which binds to the looper of the thread that creates the
         * service. Message 1 drives a loop that re-posts itself.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // Reads the player with no null check. stopProgressUpdates in onDestroy must
                    // run before the player is released and nulled, which it does.
                    long progress = player.getCurrentPosition();
                    //更新UI进度
                    sendToClient(BackgroundAudioManager.REPLY_PROGRESS, progress, 0, 0);
                    sendEmptyMessageDelayed(1, UPDATE_INTERVAL_MS);
                }
            }
        };

        public void startProgressUpdates() {
            // Clears any pending tick before posting a new one, so repeated READY or BUFFERING
            // events never run two loops in parallel.
            if (handler.hasMessages(1)) {
                handler.removeCallbacksAndMessages(null);
            }
            handler.sendEmptyMessage(1);
        }

        public void stopProgressUpdates() {
            handler.removeCallbacksAndMessages(null);
        }
    }


}
