/*
 * Keeps one app-wide client for the background audio service. Commands are packed into Message
 * objects and sent through a Messenger once the service is bound. Replies come back through a
 * handler that updates per-audio playback state and notifies registered listeners. Calls made
 * before binding completes are queued on the connection and run once, in order, when
 * onServiceConnected fires. State is kept in a map keyed by audio id, and currentAudioId, taken
 * from replies, picks the entry that handlers and queries use. releaseService drops the binding
 * and all state, so the next command binds afresh.
 */
package com.evmerel.android.app.book.audioservice.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.evmerel.android.app.AppLevelViewUtil;
import com.evmerel.android.app.audioservice.AudioListLoader;
import com.evmerel.android.app.book.audioservice.AudioInterface;
import com.evmerel.android.app.book.audioservice.AudioPlayConfig;
import com.evmerel.android.app.book.audioservice.BackgroundAudioService;
import com.evmerel.android.app.book.audioservice.EntitiesTable;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.fm.FmService;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.question.QuestionService;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.Logger;
import com.evmerel.android.app.util.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BackgroundAudioManager {
  //MediaPlayer 的状态
  public enum AudioState {
    PLAYING,
    STOPPED,
    PAUSED,
    BUFFERING,
    IDLE
  }

  /**
   * Reply codes are distinct powers of two, from 1 up to 1 << 8 = 256; ServiceMessageHandler
   * switches on them through Message.what.
   */
  public static final int MSG_PROGRESS = 1;
  public static final int MSG_STOP = 1 << 1;
  public static final int MSG_NAME = 1 << 2;
  public static final int MSG_PLAY = 1 << 3;
  public static final int MSG_PAUSE = 1 << 4;
  public static final int MSG_LOAD_NAME = 1 << 5;
  public static final int MSG_DURATION = 1 << 6;
  public static final int MSG_BUFFERING = 1 << 7;
  public static final int MSG_SET_INDEX = 1 << 8;
  //发送给服务
  public static final int CMD_PROGRESS = 1;
  /**
   * Command codes reuse the same numbers as the reply codes, e.g. CMD_CONNECTED and MSG_BUFFERING
   * are both 128, so a code's meaning depends on which direction it travels.
   */
  public static final int CMD_STOP = 1 << 1;
  public static final int CMD_NAME = 1 << 2;
  public static final int CMD_PLAY = 1 << 3;
  public static final int CMD_PAUSE = 1 << 4;
  public static final int CMD_LOAD_NAME = 1 << 5;
  public static final int CMD_DURATION = 1 << 6;
  public static final int CMD_CONNECTED = 1 << 7;
  public static final int CMD_SET_INDEX = 1 << 8;


  /**
   * Set in onServiceConnected and cleared on disconnect or release; sendMessage sends directly
   * only while both this and serviceConnection are non-null.
   */
  private Messenger serviceMessenger;
  /**
   * Handed to the service as replyTo so its replies reach ServiceMessageHandler.
   */
  private Messenger replyMessenger;
  private final Context appContext;
  /**
   * Null before the first bind and again after releaseService; it also holds the queue of actions
   * waiting for the binding.
   */
  private AudioServiceConnection serviceConnection;
  private static BackgroundAudioManager instance;
  /**
   * Created lazily on the first add; may hold the same listener more than once.
   */
  private List<ServiceListener> serviceListeners;
  /**
   * Created lazily; addAudioListener keeps its entries unique.
   */
  private List<AudioListener> audioListeners;
  //保存所有的音频信息,主要是保存音频的进度和总长信息，因为这两个数据是会随时变化的
  private Map<Integer, AudioPlaybackState> playbackStates = new HashMap<>();
  //当前正在播放的音频id
  private int currentAudioId;
  public boolean autoLoadEnabled = false;
  // set while the lesson video plays in place of the audio, so the video player knows to hand back
  public boolean isFakePlaying = false;
  /**
   * Updated from the parent id of each audio passed to playAt.
   */
  public int currentCourseId=0;
/**
 * Binds at once with no pending action, so the service is usually connected before the first
 * command arrives; the EventBus registration lets onEvent close the player.
 */
private  BackgroundAudioManager(Context context) {
  appContext = context.getApplicationContext();
  //EventBus的注册
  EventBusHelper.registerSafely(this);
  startService();
}
  /**
   * Builds the message inside a Runnable so the same send can run now or later, after
   * onServiceConnected has set serviceMessenger.
   */
  private void sendMessage(final int what, final Object obj, final int arg1, final int arg2) {
    Runnable action = new Runnable() {
      @Override public void run() {
        Message message = Message.obtain(null, what, arg1, arg2, obj);
        try {
          serviceMessenger.send(message);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }
    };
    // With no connection or no messenger, for example after onServiceDisconnected, the send is
    // deferred and a bind is requested.
    if (serviceConnection != null && serviceMessenger != null) {
      action.run();
    } else {
      bindService(action);
    }
  }
  private void bindService(Runnable action) {
    Intent intent = new Intent(appContext, BackgroundAudioService.class);
    if (serviceConnection == null) {
      // A newly created connection receives the deferred action. The action runs once, inside
      // onServiceConnected.
      serviceConnection = new AudioServiceConnection(action);
    } else if (action != null) {
      // An existing connection queues the action after any action already pending.
      final Runnable previous = serviceConnection.pendingAction;
      serviceConnection.pendingAction = previous == null ? action : new Runnable() {
        @Override public void run() {
          previous.run();
          action.run();
        }
      };
    }
    // A bind is requested on every call, even when a connection already exists; BIND_AUTO_CREATE
    // creates the service if it is not running.
    appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

  }
  /**
   * Walks the list from the end, so a listener that removes itself during its callback does not
   * cause the next one to be skipped.
   */
  private void notifyListeners(ListenerAction listenerAction) {
    if (audioListeners == null) return;
    for (int i = audioListeners.size() - 1; i >= 0; i--) {
      AudioListener listener = audioListeners.get(i);
      if (listener != null) {
        listenerAction.invoke(listener);
      }
    }
  }
  //调用监听回调方法
  private void handleBuffering(long progress) {
    // Each handler writes into the entry for currentAudioId, which ServiceMessageHandler has
    // already updated from the message's arg1.
    getCurrentState().state = AudioState.BUFFERING;
    getCurrentState().bufferPosition = progress;
    notifyListeners(new ListenerAction() {
      @Override public void invoke(AudioListener listener) {
        listener.onAudioStateChange(getCurrentState().state);
      }
    });
  }
  // get current audio duration
  private void handleDuration(long progress) {
    getCurrentState().duration = progress;
    notifyListeners(new ListenerAction() {
      @Override public void invoke(AudioListener listener) {
        listener.onGetAudioDuration(getCurrentState().duration);
      }
    });
  }
  private void handlePause() {
    getCurrentState().state = AudioState.PAUSED;
    notifyListeners(new ListenerAction() {
      @Override public void invoke(AudioListener listener) {
        listener.onAudioStateChange(getCurrentState().state);
      }
    });
  }
  // get progress
  private void handleProgress(long progress) {
    getCurrentState().progress = progress;
    // Progress and duration share one unit, so progress 30000 against duration 120000 gives a
    // ratio of 0.25.
    getCurrentState().progressRatio = (float) progress / getCurrentState().duration;
    notifyListeners(new ListenerAction() {
      @Override public void invoke(AudioListener listener) {
        // Duration is sent again with every progress update, so listeners added during playback
        // also receive it.
        listener.onGetAudioDuration(getCurrentState().getDuration());
        listener.onProgressChange(getCurrentState().progressRatio);
      }
    });
  }
  private void handlePlay() {
    getCurrentState().state = AudioState.PLAYING;
    notifyListeners(new ListenerAction() {
      @Override public void invoke(AudioListener listener) {
        listener.onAudioStateChange(getCurrentState().state);
      }
    });
  }

  private void handleName(final String name) {
    // Receiving a name marks the audio as playing; listeners get the name that playAt stored in
    // the state entry.
    getCurrentState().state = AudioState.PLAYING;
    notifyListeners(new ListenerAction() {
      @Override
      public void invoke(AudioListener listener) {
        listener.onGetAudioName(getCurrentState().audioName);
        listener.onAudioStateChange(getCurrentState().state);
      }
    });
  }

  //audio stop, keep the service
  private void handleStop() {
    getCurrentState().state = AudioState.STOPPED;
    getCurrentState().progressRatio = 0;
    notifyListeners(new ListenerAction() {
      @Override public void invoke(AudioListener listener) {
        listener.onAudioStateChange(getCurrentState().state);
      }
    });
    // Only while bound, the next audio from EntitiesTable is played, so a finished track moves on
    // through the list; playAt returns at once on a null next audio, which ends the chain.
    if(serviceConnection !=null){
      //播放下一个音频
      play(EntitiesTable.getNextAudio(getCurrentAudioId()));
    }
  }
  /**
   * Double-checked locking creates one instance per process, and it holds only the application
   * context.
   */
  public static BackgroundAudioManager getInstance(Context context) {
    if (instance == null) {
        synchronized (BackgroundAudioManager.class) {
            if (instance == null) {
                instance = new BackgroundAudioManager(context.getApplicationContext());
            }
        }
    }
    return instance;
  }
  public boolean isReady() {
    // True once bound with at least one state entry; getCurrentState adds an entry whenever it is
    // called.
    return (instance.serviceMessenger != null) && playbackStates.size() > 0;
  }
  public boolean isBuffering() {
    if (getCurrentState() == null) return false;
    return getCurrentState().getState() == AudioState.BUFFERING;
  }
  public boolean isPaused() {
    if (getCurrentState() == null) return false;
    return getCurrentState().getState() == AudioState.PAUSED;
  }
  public boolean isPlaying() {
    if (getCurrentState() == null) return false;
    return getCurrentState().getState() == AudioState.PLAYING;
  }
  public boolean isCurrentAudio(int audioId){
    if(playbackStates == null)return false;
    return getCurrentAudioId() == audioId;
  }
  public boolean isBound() {
    return serviceConnection != null;
  }
  public void resume() {
    sendMessage(BackgroundAudioManager.MSG_PLAY, null, 0, 0);
  }
  public void playIndex(int trackSequence) {
    // Out-of-range indexes are ignored: with 5 audios, both -1 and 5 return without playing.
    if (trackSequence<0||trackSequence >= EntitiesTable.getAudios().size()) {
      return;
    }
    playAt(EntitiesTable.getAudios().get(trackSequence), 0);
  }
  public void playIndexAt(int trackSequence, int position) {
    Logger.logError("drguo","doPlay play:position:"+trackSequence);
    if (trackSequence<0||trackSequence >= EntitiesTable.getAudios().size()) {
      return;
    }
    playAt(EntitiesTable.getAudios().get(trackSequence), position);
  }
  public void play(AudioInterface audioInfo) {
    playAt(audioInfo, 0);
  }

  /**
   * 音频播放的具体方法
   * @param audioInfo     音频
   * @param position      播放音频的位置
   */
  public void playAt(AudioInterface audioInfo, int position) {
    if(audioInfo == null){
        return;
    }
    Logger.logError("drguo","doPlay play:audio:"+audioInfo.getAudioName());
      Logger.logError("drguo", "假播：audio：" + audioInfo);
    if(playbackStates==null){
        playbackStates=new HashMap<>();
    }
    UserSettings.getInstance().putBooleanByKey("openmain",true);
    String url = audioInfo.getAudioUrl();
    int audioId = audioInfo.getAudioId();

    // An existing entry for this id is reused, so fields not overwritten below, such as progress
    // and state, survive replaying the same audio.
    AudioPlaybackState audioPlaybackState = playbackStates.get(audioId);
    if (audioPlaybackState == null) {
      audioPlaybackState = new AudioPlaybackState();
    }
    audioPlaybackState.imageUrl = audioInfo.getAudioImageUrl();
    audioPlaybackState.audioUrl = url;
    audioPlaybackState.audioId = audioInfo.getAudioId();
    audioPlaybackState.audioName = audioInfo.getAudioName();
    // The audio's duration is treated as seconds and stored in milliseconds, e.g. 90 becomes
    // 90000.
    audioPlaybackState.duration = audioInfo.getAudioDuration() * 1000L;
    audioPlaybackState.imageRes = audioInfo.getAudioImageRes();
    audioPlaybackState.parentId = audioInfo.getAudioParentId();
    currentCourseId = audioInfo.getAudioParentId();
      Log.e("audio","audioPiece.courseId:"+audioPlaybackState.parentId);
    audioPlaybackState.parentTitle = audioInfo.getAudioParentTitle();
    audioPlaybackState.imageRes = audioInfo.getAudioImageRes();
    // A null type leaves the earlier value, or the default empty string, in place.
    if (audioInfo.getAudioType() != null){
      audioPlaybackState.audioType = audioInfo.getAudioType();
    }
    playbackStates.put(audioId, audioPlaybackState);
    int finalPosition = position;
    // The url travels as obj, the id as arg1 and the start position as arg2; if not yet bound, the
    // send waits for onServiceConnected.
    sendMessage(MSG_PROGRESS, url, audioId, finalPosition);
    // Tells other players through EventBus to close.
    EventBus.getDefault().post(new ActionEvent("close_normal_audio"));
    //后台加载
    if (AudioPlayConfig.autoPlay && AudioPlayConfig.isMultiSource() && !EntitiesTable.isSingleMode()
        && EntitiesTable.isCurrentAudio(audioInfo)) {
          // More of the list is loaded only when auto-play and multi-source are on, single mode is
          // off and this audio is the current one, and loadMore is skipped once the loader reports
          // that everything is loaded.
          Log.e("audio","后台自动加载:true");
        Log.e("audio", "AudioList is size() :" + EntitiesTable.getAudios().size());
        if (!AudioListLoader.getInstance().allLoaded)
          AudioListLoader.getInstance().loadMore();
    }else {
        Log.e("audio","后台自动加载:false");
    }
  }
    /**
     * 播放音频并且展开音频详情
     */
    public void playAndOpen(AudioInterface audioInfo,boolean isOpenMain) {
        // play first stores true for this flag and the caller's value then overwrites it, so these
        // two lines must stay in this order.
        play(audioInfo);
        UserSettings.getInstance().putBooleanByKey("openmain",isOpenMain);
    }
  /**
   * Reports one play of this id to the server; a failure is only logged and is not retried.
   */
  public void recordAudioPlay(int audioId) {
    Map<String, String> params = new HashMap<>(1);
    params.put("play_num", "1");
    Api.createRX(QuestionService.class).recordAudio(String.valueOf(audioId), params)
      .subscribe(new BaseSubscriber<TResult<Object>>() {
        @Override public void onNext(TResult<Object> o) {
          super.onNext(o);
          Log.e("play", "play:记录播放数量+1");
        }
        @Override public void onError(Throwable e) {
          Log.e("play", "error:" + e.getMessage());
        }
      });
  }
    /**
     * Same one-play report as recordAudioPlay, sent through the FM service; errors are only
     * logged.
     */
    public void recordFmPlay(int audioId) {
        Map<String, String> params = new HashMap<>(1);
        params.put("play_num", "1");
        Api.createRX(FmService.class).recordFmAudio(String.valueOf(audioId), params)
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override public void onNext(TResult<Object> o) {
                        super.onNext(o);
                        Log.e("play", "play:记录播放数量+1");
                    }
                    @Override public void onError(Throwable e) {
                        Log.e("play", "error:" + e.getMessage());
                    }
                });
    }
  public void removeAudioListener(AudioListener listener) {
    if (audioListeners != null) {
      audioListeners.remove(listener);
    }
  }
  public void removeServiceListener(ServiceListener listener) {
    if (serviceListeners != null) {
      serviceListeners.remove(listener);
    }
  }
  public void pause() {
    sendMessage(BackgroundAudioManager.MSG_NAME, null, 0, 0);
  }
  public void seekTo(long time) {
    Logger.logTrace("BackgroundAudioManager","seekTo("+time+")");
    sendMessage(BackgroundAudioManager.MSG_PAUSE, time, 0, 0);
  }
  public void sendAudioName(String name) {
    sendMessage(BackgroundAudioManager.MSG_LOAD_NAME, name, 0, 0);
  }
  public void sendAudioIndex(int index) {
    sendMessage(BackgroundAudioManager.MSG_SET_INDEX, null, index, 0);
  }
  public void startService() {
    bindService(null);
  }
  public void stop() {
    sendMessage(BackgroundAudioManager.MSG_STOP, null, 0, 0);
  }
  /**
   * Stop is requested before the binding is dropped, and the bottom player view is then removed.
   */
  public void close() {
    stop();
    releaseService();
    AppLevelViewUtil.removeBottomPlayerView(appContext);
  }
  /**
   * Service listeners are notified over a copy of the list, so they may remove themselves;
   * afterwards sendMessage finds no connection and binds anew.
   */
  public void releaseService() {
    if (serviceConnection != null) {
      appContext.unbindService(serviceConnection);
      serviceConnection = null;
    }
    if (serviceListeners != null) {
      for (ServiceListener listener : new ArrayList<>(serviceListeners)) {
        listener.onStopService();
      }
    }
    // Clearing the map and resetting the id to 0 means the next getCurrentState returns a fresh
    // IDLE entry.
    playbackStates.clear();
    currentAudioId = 0;
    serviceMessenger = null;
  }
  public void addAudioListener(AudioListener listener) {
    if (audioListeners == null) {
      audioListeners = new ArrayList<>();
    }
    if (!audioListeners.contains(listener)) {
      audioListeners.add(listener);
    }
  }
  public void addServiceListener(ServiceListener listener) {
    if (serviceListeners == null) {
      serviceListeners = new ArrayList<>();
    }
    // Unlike audio listeners, duplicates are kept here, and each copy gets onStopService.
    serviceListeners.add(listener);
  }
  @Subscribe
  public void onEvent(ActionEvent event) {
    // Lets other parts of the app shut the player, through close, by posting this action.
    if ("close_drguo_audio".equals(event.getAction())) {
      close();
    }
  }
  public boolean hasAudioListener(AudioListener listener) {
    if (audioListeners == null || audioListeners.isEmpty()) return false;
    return audioListeners.contains(listener);
  }
  public int getCurrentAudioId() {
    return currentAudioId;
  }
  /**
   * Never returns null: a missing entry for the current id is created in IDLE state and stored, so
   * callers may write into it directly.
   */
  public AudioPlaybackState getCurrentState() {
    AudioPlaybackState audioPlaybackState = playbackStates.get(currentAudioId);
    if (audioPlaybackState == null) {
      audioPlaybackState = new AudioPlaybackState();
      playbackStates.put(currentAudioId, audioPlaybackState);
    }
    return audioPlaybackState;
  }
  /**
   * 音频的各种监听
   */
  public interface AudioListener {
    void onAudioStateChange(AudioState state);
    void onGetAudioDuration(long duration);
    void onProgressChange(float progress);
    void onGetAudioName(String name);
  }
  /**
   * Snapshot for one audio; playAt and the handlers write the package-private fields, and other
   * code reads them through the getters.
   */
  public static class AudioPlaybackState {
    long progress;
    float progressRatio;
    long duration;
    AudioState state = AudioState.IDLE;
    String audioName = "";
    String imageUrl = "";
    String audioUrl = "";
    String audioType = "";
    int audioId;
    long bufferPosition;
    int imageRes = 0;
    boolean loaded;
    int parentId;
    String parentTitle = "";
    public long getBufferPosition() {
      return bufferPosition;
    }
    public long getProgress() {
      return progress;
    }
    public float getProgressRatio() {
      return progressRatio;
    }
    public long getDuration() {
      return duration;
    }
    public int getAudioId() {
      return audioId;
    }
    public int getImageRes() {
      return imageRes;
    }
    public String getImageUrl() {
      return imageUrl;
    }
    public String getAudioName() {
      return audioName;
    }
    public int getParentId() {
      return parentId;
    }
    public String getParentTitle() {
        Log.e("audio","parentTitle is"+parentTitle);
      return parentTitle;
    }
    public AudioState getState() {
      return state;
    }
    public String getType() {
      return audioType;
    }
    public String getUrl() {
      return audioUrl;
    }
    /**
     * Needs a non-empty name and a positive duration, so a fresh entry, with name "" and duration
     * 0, is not valid.
     */
    boolean isValid() {
      return audioName != null && audioName.length() > 0 && duration > 0;
    }
    public boolean isLoaded() {
      return loaded;
    }
  }
  /**
   * No-op implementation, so a subclass overrides only the callbacks it needs.
   */
  public static class AudioListenerAdapter implements AudioListener {
    @Override
    public void onAudioStateChange(AudioState state) {

    }
    @Override
    public void onGetAudioDuration(long duration) {

    }
    @Override
    public void onProgressChange(float progress) {

    }
    @Override
    public void onGetAudioName(String name) {

    }
  }
  /**
   * Same no-op behaviour as AudioListenerAdapter.
   */
  public static class SimpleAudioListener implements AudioListener {
    @Override
    public void onAudioStateChange(AudioState state) {

    }
    @Override
    public void onGetAudioDuration(long duration) {

    }
    @Override
    public void onProgressChange(float progress) {

    }
    @Override
    public void onGetAudioName(String name) {

    }
  }
  public interface ServiceListener {
    void onStopService();
  }
  /**
   * Connection that also carries the actions queued before binding finished; bindService chains
   * new actions onto pendingAction.
   */
  private class AudioServiceConnection implements ServiceConnection {
    public Runnable pendingAction;
    public AudioServiceConnection(Runnable pendingAction) {
      this.pendingAction = pendingAction;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      // Handler() takes the looper of the thread running onServiceConnected, which is the main
      // thread, so replies and listener callbacks run there.
      serviceMessenger = new Messenger(service);
      replyMessenger = new Messenger(new ServiceMessageHandler());
      // register the reply messenger with the service
      Message message = Message.obtain(null, CMD_CONNECTED);
      message.replyTo = replyMessenger;
      try {
        serviceMessenger.send(message);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
      //bing 之前的动作进行回调
      if (this.pendingAction != null) {
        // Cleared after running, so queued commands are sent only once even if the service
        // connects again.
        this.pendingAction.run();
        this.pendingAction = null;
      }
    }
    @Override
    public void onServiceDisconnected(ComponentName name) {
      // Only the messenger is cleared; the connection object stays, so later sends queue on it and
      // request a new bind.
      serviceMessenger = null;
    }
  }
  private class ServiceMessageHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
      // A non-zero arg1 switches currentAudioId before dispatch, so the handler updates that
      // audio's entry, while 0 keeps the previous id.
      if (msg.arg1 != 0) {
        currentAudioId = msg.arg1;
      }
      // Codes not listed, such as MSG_SET_INDEX and MSG_LOAD_NAME, are ignored.
      switch (msg.what) {
        case MSG_PAUSE:
          handlePause();
          break;
        case MSG_PLAY:
          handlePlay();
          break;
        case MSG_STOP:
          handleStop();
          break;
        case MSG_BUFFERING:
          // A reply whose obj is missing or not a Long is dropped without changing state.
          if(msg.obj != null && (msg.obj instanceof Long || msg.obj.getClass() == long.class)){
            handleBuffering((Long) msg.obj);
          }
          break;
        case MSG_DURATION:
          if(msg.obj != null && (msg.obj instanceof Long || msg.obj.getClass() == long.class)){
            handleDuration((Long) msg.obj);
          }
          break;
        case MSG_NAME:
          if(msg.obj != null && (msg.obj instanceof String )){
            handleName((String) msg.obj);
          }
          break;
        case MSG_PROGRESS:
          if(msg.obj != null && (msg.obj instanceof Long || msg.obj.getClass() == long.class)){
            handleProgress((Long) msg.obj);
          }
          break;
      }
    }
  }
  /**
   * One callback that notifyListeners applies to each non-null audio listener.
   */
  private interface ListenerAction {
    void invoke(AudioListener listener);
  }
}
