/*
 * Keeps a single app-wide client for the background audio service. It binds the service through
 * the application context, sends commands as Messenger messages, and turns the service's replies
 * into state changes and listener callbacks. Commands go through sendCommand, which sends at once
 * when both a connection and a messenger exist; otherwise it binds and queues the send to run
 * after onServiceConnected has registered the reply handler. Replies arrive in
 * IncomingMessageHandler, which updates the AudioItemState for the current audio id in audioStates
 * and then notifies the registered AudioListeners. The play methods fill that map from an
 * AudioInterface, and stopService clears it and resets the current id to 0.
 */
package com.evmerel.android.app.audioservice.manager;

import android.annotation.SuppressLint;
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
import com.evmerel.android.app.audioservice.AudioInterface;
import com.evmerel.android.app.audioservice.AudioListLoader;
import com.evmerel.android.app.audioservice.AudioSettings;
import com.evmerel.android.app.audioservice.BackgroundAudioService;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.course.EntitiesTable;
import com.evmerel.android.app.bean.fm.FmAudio;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.fm.FmService;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.ArticleService;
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

/**
 * 网络音频
 */
public class BackgroundAudioManager {

    /**
     * Reply codes from the service are matched by equality in IncomingMessageHandler, so each
     * message carries one code even though the values are powers of two.
     */
    public static final int REPLY_PROGRESS = 1;
    public static final int REPLY_STOP = 2;
    public static final int REPLY_PLAY_URL = 4;
    public static final int REPLY_PLAY = 8;
    public static final int REPLY_PAUSE = 16;
    public static final int REPLY_SET_NAME = 32;
    public static final int REPLY_DURATION = 64;
    public static final int REPLY_BUFFERING = 128;
    public static final int REPLY_SET_ID = 256;
    /**
     * Set once by getInstance, so the first caller's context is the one kept and later contexts
     * are ignored.
     */
    private static BackgroundAudioManager instance;

    /**
     * stateNameFromOrdinal depends on this declaration order: PLAYING is 0, STOPPED 1, PAUSED 2,
     * BUFFERING 3 and IDLE 4, so reordering changes what stored ordinals mean.
     */
    public enum AudioState {
        PLAYING,
        STOPPED,
        PAUSED,
        BUFFERING,
        IDLE,
    }

    private final Context context;
    /**
     * Used for binding, unbinding and starting the service, so the binding follows the
     * application's lifetime rather than the caller's context.
     */
    private final Context applicationContext;
    /**
     * Set in onServiceConnected and cleared on disconnect or by stopService; sendCommand treats
     * null as not connected and rebinds.
     */
    private Messenger serviceMessenger;

    /**
     * Written only by playAudioAt; playAudio leaves it unchanged.
     */
    public int currentCourseId=0;
    /**
     * Created lazily by addAudioListener, so it stays null until the first listener is added;
     * forEachListener checks for that.
     */
    private List<AudioListener> audioListeners;

    private List<ServiceListener> serviceListeners;
    public boolean ready = false;
    private PlaybackServiceConnection serviceConnection;
    /**
     * Per-audio state keyed by audio id; getCurrentState adds an entry for currentAudioId on first
     * read, including id 0.
     */
    private Map<Integer, AudioItemState> audioStates = new HashMap<>();
    /**
     * 0 after construction and after stopService; replaced by the play methods and by a
     * REPLY_PLAY_URL with a non-zero arg1.
     */
    private int currentAudioId;
    /**
     * Held only locally through setSourceUrl and reset to null whenever playback stops.
     */
    private String sourceUrl;

    /**
     * Compares against ordinals, so 3 gives "BUFFERING" and any code outside 0 to 4 gives an empty
     * string.
     */
    public static String stateNameFromOrdinal(int code) {
        if (code == AudioState.PLAYING.ordinal()) return "PLAYING";
        if (code == AudioState.PAUSED.ordinal()) return "PAUSED";
        if (code == AudioState.STOPPED.ordinal()) return "STOPPED";
        if (code == AudioState.BUFFERING.ordinal()) return "BUFFERING";
        if (code == AudioState.IDLE.ordinal()) return "IDLE";
        return "";
    }

    /**
     * Gives the same names as stateNameFromOrdinal but from the enum value; null falls through
     * every check and gives an empty string.
     */
    public static String stateName(AudioState code) {
        if (code == AudioState.PLAYING) return "PLAYING";
        if (code == AudioState.PAUSED) return "PAUSED";
        if (code == AudioState.STOPPED) return "STOPPED";
        if (code == AudioState.BUFFERING) return "BUFFERING";
        if (code == AudioState.IDLE) return "IDLE";
        return "";
    }

    /**
     * Registers with the event bus so onEvent receives close requests for the lifetime of the
     * singleton.
     */
    private BackgroundAudioManager(Context context) {
        this.context = context;
        this.applicationContext = context.getApplicationContext();
        EventBusHelper.registerSafely(this);


    }

    /**
     * Double-checked creation under the class lock: the first call builds the instance, and later
     * calls return it.
     */
    public static BackgroundAudioManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BackgroundAudioManager.class) {
                if (instance == null) {
                    instance = new BackgroundAudioManager(context);
                }
            }
        }
        return instance;
    }



    /**
     * Walks the list from the end, so a listener that removes itself inside its callback does not
     * shift entries still to be visited; null entries are skipped.
     */
    private void forEachListener(AudioListenerAction action) {
        if (audioListeners != null) {
            for (int i = audioListeners.size() - 1; i >= 0; i--) {
                AudioListener listener = audioListeners.get(i);
                if (listener != null) {
                    action.apply(listener);
                }
            }
        }
    }

    /**
     * Marks the current audio as buffering and stores the reported position before telling
     * listeners.
     */
    private void onBuffering(long position) {
        getCurrentState().state = AudioState.BUFFERING;
        getCurrentState().bufferedPosition = position;
        forEachListener(this::dispatchBufferingState);
    }

    private void dispatchBufferingState(AudioListener l) {
        l.onAudioStateChange(getCurrentState().state);
    }

    /**
     * A duration from the service overrides the one computed from the audio in playAudio or
     * playAudioAt.
     */
    private void onDuration(long duration) {
        getCurrentState().duration = duration;
        forEachListener(this::dispatchDuration);
    }

    private void dispatchDuration(AudioListener l) {
        l.onGetAudioDuration(getCurrentState().duration);
    }

    private void onPaused() {
        getCurrentState().state = AudioState.PAUSED;

        forEachListener(this::dispatchAudioState);
    }

    private void dispatchAudioState(AudioListener l) {
        l.onAudioStateChange(getCurrentState().state);
    }

    private void onPlaying() {
        getCurrentState().state = AudioState.PLAYING;

        forEachListener(this::dispatchPlayingState);
    }

    /**
     * Progress is a fraction of duration: position 30000 with duration 120000 gives 0.25. With
     * duration 0 the float division yields infinity, or NaN when position is also 0.
     */
    private void onProgress(long position) {
        getCurrentState().position = position;
        getCurrentState().progress = (float) position / getCurrentState().duration;
        forEachListener(this::dispatchProgress);
    }

    /**
     * Sends the duration with every progress update, so listeners get it even if they missed the
     * REPLY_DURATION message.
     */
    private void dispatchProgress(AudioListener l) {
        l.onGetAudioDuration(getCurrentState().getDuration());
        l.onProgressChange(getCurrentState().progress);
    }

    private void dispatchPlayingState(AudioListener l) {
        l.onAudioStateChange(getCurrentState().state);
    }

    /**
     * The name argument is not stored; listeners get audioName as already held in the current
     * state, which the play methods set.
     */
    private void onPlayingWithName(String name) {
        getCurrentState().state = AudioState.PLAYING;

        forEachListener(this::dispatchNameAndState);
    }

    private void dispatchNameAndState(AudioListener l) {
        l.onGetAudioName(getCurrentState().audioName);
        l.onAudioStateChange(getCurrentState().state);
    }

    /**
     * When the service is bound, a stop moves on to EntitiesTable.getNext for the current id and
     * plays it through playAudio; with no next item it pushes a zero progress instead.
     */
    private void onStopped() {
        getCurrentState().state = AudioState.STOPPED;
        getCurrentState().progress = 0.0F;
        if (BackgroundAudioManager.this.serviceConnection != null) {
            AudioInterface nextAudio = EntitiesTable.getNext(getCurrentAudioId());
            if (nextAudio != null) {
                playAudio(nextAudio);
            } else {
                onProgress(0L);
            }
        }
        // This runs after a possible playAudio, which changes currentAudioId, so listeners then
        // read the state of the newly chosen audio rather than the stopped one.
        forEachListener(this::dispatchStoppedState);

        if (sourceUrl != null) {
            sourceUrl = null;
        }
    }

    private void dispatchStoppedState(AudioListener l) {
        l.onAudioStateChange(getCurrentState().state);
    }

    /**
     * A Handler takes the Looper of the thread that creates it, here the thread Android calls
     * onServiceConnected on, so replies and the state changes they cause are handled there.
     */
    @SuppressLint("HandlerLeak")
    private class IncomingMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Codes without a case here, such as REPLY_SET_NAME and REPLY_SET_ID, pass through the
            // switch and are ignored.
            switch (msg.what) {
                case REPLY_PROGRESS:
                    // Progress, duration and buffering replies carry a Long in obj; a message with
                    // a null or other object is dropped.
                    if (msg.obj != null && (msg.obj instanceof Long || msg.obj.getClass() == Long.TYPE)) {
                        onProgress((Long) msg.obj);
                    }
                    break;
                case REPLY_PLAY_URL:
                    if (msg.obj instanceof String) {
                        // arg1 carries the audio id: 0 keeps the current id, and any other value
                        // switches which state the following callbacks read.
                        int audioId = msg.arg1;
                        if (audioId != 0) {
                            currentAudioId = audioId;
                        }
                        onPlayingWithName((String) msg.obj);
                    }
                    break;
                case REPLY_PAUSE:
                    onPaused();
                    break;
                case REPLY_PLAY:
                    onPlaying();
                    break;
                case REPLY_STOP:
                    onStopped();
                    break;
                case REPLY_DURATION:
                    if (msg.obj != null && (msg.obj instanceof Long || msg.obj.getClass() == Long.TYPE)) {
                        onDuration((Long) msg.obj);
                    }
                    break;
                case REPLY_BUFFERING:
                    if (msg.obj != null && (msg.obj instanceof Long || msg.obj.getClass() == Long.TYPE)) {
                        onBuffering((Long) msg.obj);
                    }
                    break;
            }
        }
    }

    /**
     * State of one audio as this manager sees it: metadata comes from the AudioInterface passed to
     * a play method, while state, position, progress and buffering come from service replies.
     */
    public static class AudioItemState {
        AudioState state = AudioState.IDLE;
        long duration;
        long bufferedPosition;
        float progress;
        long position;
        String audioName = "";
        String audioUrl = "";
        String imageUrl = "";
        int audioId;
        int courseId;
        String audioType = "";
        boolean loaded;
        int imageRes = 0;


        String courseTitle = "";
        AudioInterface audio = null;

        public AudioInterface getAudio() {
            return audio;
        }

        public AudioState getAudioState() {
            return state;
        }

        public long getBufferedPosition() {
            return bufferedPosition;
        }

        public int getCourseId() {
            return courseId;
        }

        /**
         * Writes the title to the error log on every call.
         */
        public String getCourseTitle() {
            Logger.logError("audio", "coursetitle is"+courseTitle);
            return courseTitle;
        }

        public long getPosition() {
            return position;
        }

        public float getProgress() {
            return progress;
        }

        public long getDuration() {
            return duration;
        }

        public int getId() {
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

        public AudioState getState() {
            return state;
        }

        public String getAudioType() {
            return audioType;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        /**
         * True only with a non-empty name and a positive duration, so an empty state created by
         * getCurrentState does not count.
         */
        boolean hasValidAudio() {
            return audioName != null && audioName.length() > 0 && duration > 0;
        }

        public boolean isLoaded() {
            return loaded;
        }

        public void setAudio(AudioInterface audioInterface) {
            this.audio = audioInterface;

        }
    }

    public int getCurrentAudioId() {
        return currentAudioId;
    }

    /**
     * Never returns null: a missing entry is created and stored, so even reading state for id 0
     * makes audioStates non-empty, which isConnected checks.
     */
    public AudioItemState getCurrentState() {
        AudioItemState itemState = audioStates.get(currentAudioId);
        if (itemState == null) {
            itemState = new AudioItemState();
            audioStates.put(currentAudioId, itemState);
        }
        return itemState;
    }

    /**
     * A list page has been reloaded: the states kept for its other rows are dropped, and only the
     * current audio keeps its own.
     */
    public void onListRefresh() {
        AudioItemState current = audioStates.get(currentAudioId);
        audioStates.clear();
        if (current != null) {
            audioStates.put(currentAudioId, current);
        }
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    /**
     * Needs both a messenger and at least one stored state, and stopService clears both.
     */
    public boolean isConnected() {
        return  instance.serviceMessenger != null && audioStates.size() > 0;
    }

    public boolean isBuffering() {
        if (getCurrentState() == null) {
            return false;
        }
        return getCurrentState().getState() == AudioState.BUFFERING;
    }

    public boolean isPaused() {
        if (getCurrentState() == null) {
            return false;
        }
        return getCurrentState().getState() == AudioState.PAUSED;
    }

    public boolean isPlaying() {
        if (getCurrentState() == null) {
            return false;
        }
        return getCurrentState().getState() == AudioState.PLAYING;
    }

    /**
     * Compares ids only, so after stopService, when the current id is 0, isCurrent(0) is true.
     */
    public boolean isCurrent(int audioId) {
        if (audioStates == null) {
            return false;
        } else {
            return getCurrentAudioId() == audioId;
        }
    }

    /**
     * True whenever a connection object exists. bindServiceThen creates it and stopService clears
     * it, though stopService's own shutdown send then creates a new one. A null messenger does not
     * change the result.
     */
    public boolean isServiceBound() {
        return serviceConnection != null;
    }

    /**
     * Command codes sent to the service share their values with the REPLY codes; MSG_SHUTDOWN has
     * no reply counterpart.
     */
    public static final int MSG_STOP = 2;
    public static final int MSG_PLAY_URL = 4;
    public static final int MSG_PLAY = 8;
    public static final int MSG_PAUSE = 16;
    public static final int MSG_SET_NAME = 32;
    public static final int MSG_DURATION = 64;
    public static final int MSG_BUFFERING = 128;
    public static final int MSG_SET_ID = 256;
    public static final int MSG_PROGRESS = 1;
    public static final int MSG_SHUTDOWN = 512;

    public void play() {
        sendCommand(MSG_PLAY, null, 0, 0);
    }

    /**
     * Positions outside the loaded list are ignored silently. Valid ones start at 0 through
     * playAudioAt, which neither records the play nor posts the events that playAudio posts.
     */
    public void playListItem(int position){
        if (position>=0&&position< EntitiesTable.getAudioList().size()) {
            playAudioAt((AudioInterface) EntitiesTable.getAudioList().get(position), 0);
        }
    }
    /**
     * Same bounds rule as playListItem, with startPosition passed to the service as arg2.
     */
    public void playListItemAt(int position,int startPosition){
        Logger.logError("drguo","doPlay play:position:"+position);
        if (position>=0&&position< EntitiesTable.getAudioList().size()) {
            playAudioAt((AudioInterface) EntitiesTable.getAudioList().get(position), startPosition);
        }
    }
    /**
     * Refreshes the state for the audio's id, makes it current, records one play on the server and
     * may trigger loading more of the list. It then sends the play command and posts the
     * close_drguo_audio and audio_play events.
     */
    public void playAudio(AudioInterface audio) {
        if (audio == null) {
            return;
        }
        if (audioStates == null) {
            audioStates = new HashMap<>();
        }
        // Marks that the main page should open; playAudioWithMain overwrites this value right
        // after.
        UserSettings.getInstance().putBooleanByKey("openmain", true);

        String audioPlayPath = audio.getAudioUrl();

        int id = audio.getAudioId();
        // Reusing an existing entry keeps its state, position and progress from earlier replies
        // while the metadata below is refreshed.
        AudioItemState audioPiece = audioStates.get(id);

        if (audioPiece == null) {
            audioPiece = new AudioItemState();
        }
        audioPiece.audio = audio;
        audioPiece.imageUrl = audio.getAudioImageUrl();

        audioPiece.audioUrl = audioPlayPath;
        audioPiece.audioId = audio.getAudioId();
        audioPiece.audioName = audio.getAudioName();
        // The audio's duration is multiplied by 1000, so 90 becomes 90000, the value onProgress
        // divides positions by until the service reports its own.
        audioPiece.duration = audio.getAudioDuration() * 1000L;
        audioPiece.imageRes = audio.getAudioImageRes();

        audioPiece.courseId = audio.getAudioParentId();
        Logger.logError("audio", "audioPiece.courseId:"+ audioPiece.courseId);

        audioPiece.courseTitle = audio.getAudioParentTitle();
        audioPiece.imageRes = audio.getAudioImageRes();

        if (audio.getAudioType() != null) {
            audioPiece.audioType = audio.getAudioType();
        }

        // Registers the parent id, as a string, and the parent title with EntitiesTable before
        // this audio becomes current.
        EntitiesTable.setEntities(audio.getAudioParentId()+"",audio.getAudioParentTitle());
        audioStates.put(id, audioPiece);
        currentAudioId = audio.getAudioId();
        // The play counter called depends on the audio's class: FmAudio and Article have their
        // own, and anything else is counted as a question.
        if  (audio instanceof  FmAudio){
            recordFmPlay(audio.getAudioId());
        }else if (audio instanceof  Article){
            recordArticlePlay(audio.getAudioId());
        }else {
            recordQuestionPlay(audio.getAudioId());
        }

        // In list mode, reaching the last audio asks the loader for the next page unless
        // everything is loaded, so onStopped can find a next item.
        if (AudioSettings.isNotSingleType() && !EntitiesTable.isSingle() && EntitiesTable.isLastAudio(audio)) {
            Logger.logError("audio", "后台自动加载:" + true);
            Logger.logError("audio", "AudioList is size() :" + EntitiesTable.getAudioList().size());
            if (!AudioListLoader.getInstance().allLoaded) {
                AudioListLoader.getInstance().loadMore();
            }
        }else{
            Logger.logError("audio", "后台自动加载:" + false);
        }

        // The url goes in obj and the id in arg1. Without a connection the send waits for binding,
        // and the state above is already current by then.
        sendCommand(MSG_PROGRESS, audioPlayPath, id, 0);
        EventBus.getDefault().post(new ActionEvent("close_drguo_audio"));
        EventBus.getDefault().post(new ActionEvent("audio_play"));
    }

    /**
     * Unlike playAudio, this sends the command before storing the state, passes the start position
     * as arg2 and updates currentCourseId. It records no play and posts no events.
     */
    public void playAudioAt(AudioInterface audio,int position) {
        if (audio == null) {
            return;
        }
        Logger.logError("drguo","doPlay play:audio:"+audio.getAudioName());
        Logger.logError("drguo","假播：audio："+audio);
        if (audioStates == null) {
            audioStates = new HashMap<>();
        }
        UserSettings.getInstance().putBooleanByKey("openmain", true);

        String audioPlayPath = audio.getAudioUrl();

        int id = audio.getAudioId();
        // When connected, the command leaves before the state below is stored; any replies are
        // handled later through the handler's looper.
        sendCommand(MSG_PROGRESS, audioPlayPath, id, position);
        AudioItemState audioPiece = audioStates.get(id);

        if (audioPiece == null) {
            audioPiece = new AudioItemState();
        }
        audioPiece.audio = audio;
        audioPiece.imageUrl = audio.getAudioImageUrl();

        audioPiece.audioUrl = audioPlayPath;
        audioPiece.audioId = audio.getAudioId();
        audioPiece.audioName = audio.getAudioName();
        audioPiece.duration = audio.getAudioDuration() * 1000L;
        audioPiece.imageRes = audio.getAudioImageRes();

        audioPiece.courseId = audio.getAudioParentId();
        currentCourseId=audio.getAudioParentId();
        Log.e( "audio","audioPiece.courseId:"+ audioPiece.courseId);


        audioPiece.courseTitle = audio.getAudioParentTitle();
        audioPiece.imageRes = audio.getAudioImageRes();

        if (audio.getAudioType() != null) {
            audioPiece.audioType = audio.getAudioType();
        }
        audioStates.put(id, audioPiece);
        currentAudioId = audio.getAudioId();
        // Adds the AudioSettings.enabled flag and uses isLastSectionAudio, so the auto-load rule
        // differs from playAudio's.
        if (AudioSettings.enabled&& AudioSettings.isNotSingleType() && !EntitiesTable.isSingle() && EntitiesTable.isLastSectionAudio(audio)) {
            Log.e("audio", "后台自动加载:" + true);
            Log.e("audio", "AudioList is size() :" + EntitiesTable.getAudioList().size());
            if (!AudioListLoader.getInstance().allLoaded) {
                AudioListLoader.getInstance().loadMore();
            }
        }else{
            Log.e("audio", "后台自动加载:" + false);
        }

    }
    /**
     * playAudio first stores true for openmain, and this call then replaces it with main.
     */
    public void playAudioWithMain(AudioInterface audio, boolean main) {
        playAudio(audio);
        UserSettings.getInstance().putBooleanByKey("openmain", main);
    }
    /**
     * The request is not awaited: the result only goes to BaseSubscriber, and because onError is
     * not overridden, errors get its default handling.
     */
    public void recordArticlePlay(int id) {
        ArticleService app = Api.createRX(ArticleService.class);
        app.recordPostAudio(String.valueOf(id))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> resource) {
                        super.onNext(resource);
                    }
                });
    }
    /**
     * Reports one play through play_num=1; a failure is only logged.
     */
    public void recordQuestionPlay(int id) {
        Map<String, String> map = new HashMap<>(1);
        map.put("play_num", "1");
        QuestionService app = Api.createRX(QuestionService.class);
        app.recordAudio(String.valueOf(id), map)
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> resource) {
                        super.onNext(resource);
                        Logger.logError("play", "play:记录播放数量+1");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError("play", "error:" + e.getMessage());
                    }
                });
    }

    /**
     * Same report as recordQuestionPlay but against the FM service.
     */
    public void recordFmPlay(int id) {
        Map<String, String> map = new HashMap<>(1);
        map.put("play_num", "1");
        FmService app = Api.createRX(FmService.class);
        app.recordFmAudio(String.valueOf(id), map)
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> resource) {
                        super.onNext(resource);
                        Logger.logError("play", "play:记录播放数量+1");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError("play", "error:" + e.getMessage());
                    }
                });
    }


    /**
     * Removes only a listener that is present; with no list or an unknown listener nothing
     * happens.
     */
    public void removeAudioListener(AudioListener audioListener) {
        if (audioListeners != null && audioListeners.contains(audioListener)) {
            audioListeners.remove(audioListener);
            Logger.logDebug("BackgroundAudioManager", "removeAudioListener:" + audioListeners.size() + "，listener:" + audioListener);
        }
    }

    /**
     * Removes one occurrence; addServiceListener allows duplicates, so a listener added twice
     * stays registered once.
     */
    public void removeServiceListener(ServiceListener serviceListener) {
        Logger.logDebug("BackgroundAudioManager", "removeServiceListener:" + serviceListener);
        if (serviceListeners != null) {
            serviceListeners.remove(serviceListener);
        }
    }

    /**
     * Every callback does nothing, so a subclass can override just the ones it needs.
     */
    public static class NoOpAudioListener implements AudioListener {

        @Override
        public void onAudioStateChange(AudioState audioState) {
        }


        @Override
        public void onGetAudioName(String name) {

        }


        @Override
        public void onGetAudioDuration(long duration) {

        }

        @Override
        public void onProgressChange(float percent) {
        }
    }

    /**
     * Unlike playAudio, no url or id is sent and no local state changes; any change arrives later
     * as replies.
     */
    public void resume() {
        sendCommand(MSG_PLAY_URL, null, 0, 0);
    }

    /**
     * The seek time travels as a boxed Long in obj with both args 0; the local position changes
     * only when the service reports progress.
     */
    public void seekTo(long timeMs) {
        sendCommand(MSG_PAUSE, timeMs, 0, 0);
    }

    public void setSourceUrl(String url) {
        sourceUrl = url;
    }

    public void setAudioTitle(String audioTitle) {
        // The title is only sent; audioName in the local state keeps the value set by the play
        // methods.
        sendCommand(MSG_SET_NAME, audioTitle, 0, 0);
    }

    /**
     * Only sends the id. Locally, currentAudioId changes through playAudio, playAudioAt,
     * stopService, or a REPLY_PLAY_URL with a non-zero arg1.
     */
    public void setCurrentAudioId(int audioId) {
        sendCommand(MSG_SET_ID, null, audioId, 0);
    }

    /**
     * Callbacks come from forEachListener in reverse order of registration, on the reply handler's
     * thread.
     */
    public interface AudioListener {
        void onAudioStateChange(AudioState audioState);
        void onGetAudioName(String name);
        void onGetAudioDuration(long duration);
        void onProgressChange(float percent);
    }

    private class PlaybackServiceConnection implements ServiceConnection {

        /**
         * Work to run once the service connects. bindServiceThen chains new work after it when a
         * bind is already pending, and it is cleared after running.
         */
        public Runnable pendingAction;

        public PlaybackServiceConnection(Runnable pendingAction) {
            this.pendingAction = pendingAction;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Reassigned on every connect, including a reconnect after onServiceDisconnected.
            BackgroundAudioManager.this.serviceMessenger = new Messenger(service);
            // registers the reply messenger with the service
            Messenger messenger = new Messenger(new IncomingMessageHandler());
            // The registration, sent with code 128 (the MSG_BUFFERING value), must go out before
            // the pending action runs, so replies to the queued commands already have a handler.
            Message message = Message.obtain(null, MSG_BUFFERING);
            message.replyTo = messenger;
            try {
                BackgroundAudioManager.this.serviceMessenger.send(message);
            } catch (RemoteException e) {
                // On failure the reply handler is not registered, but the pending action still
                // runs.
                e.printStackTrace();
            }

            if (pendingAction != null) {
                pendingAction.run();
                // Cleared so a later reconnect of the same connection does not replay old
                // commands.
                pendingAction = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The connection object is kept, so the next sendCommand sees a null messenger, queues
            // on this connection and calls bindService again.
            BackgroundAudioManager.this.serviceMessenger = null;
        }
    }

    /**
     * Ignores a listener already present, so each registered listener is called once per event.
     */
    public void addAudioListener(AudioListener audioListener) {
        if (audioListeners == null) {
            audioListeners = new ArrayList<>();
        }
        if (!audioListeners.contains(audioListener)) {
            Logger.logDebug("BackgroundAudioManager", "addAudioListener:" + audioListeners.size() + "，listener:" + audioListener);
            audioListeners.add(audioListener);
        }
    }

    /**
     * No duplicate check: adding the same listener twice makes it receive onStopService twice.
     */
    public void addServiceListener(ServiceListener serviceListener) {
        Logger.logDebug("BackgroundAudioManager", "addServiceListener:" + serviceListener);
        if (serviceListeners == null) {
            serviceListeners = new ArrayList<>();
        }
        serviceListeners.add(serviceListener);
    }

    public interface ServiceListener {
        void onStopService();
    }


    public boolean hasAudioListener(AudioListener listener) {
        return audioListeners != null && !audioListeners.isEmpty() && audioListeners.contains(listener);
    }

    /**
     * Lets the dispatch methods be passed as method references to forEachListener.
     */
    private interface AudioListenerAction {
        void apply(AudioListener listener);
    }

    /**
     * Binds and starts the service with nothing queued.
     */
    public void bindService() {
        bindServiceThen(null);
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        // Only close_normal_audio triggers close; the events posted by playAudio carry other
        // actions and are ignored here.
        if("close_normal_audio".equals(event.getAction())){
           close();
        }
    }


    public void stop() {
        sendCommand(MSG_STOP, null, 0, 0);
    }


    /**
     * Order matters: stop is sent or queued while the connection still exists, stopService then
     * tears it down, and the floating player view is removed last.
     */
    public void close() {
        stop();
        stopService();
        AppLevelViewUtil.removeAudioPlayerView(applicationContext);
    }
    /**
     * Unbinds, tells the service listeners, then forgets all per-audio state and the current id.
     */
    public void stopService() {
        Logger.logDebug("BackgroundAudioManager", "stopService()");
        if (serviceConnection != null) {
            applicationContext.unbindService(serviceConnection);
            serviceConnection = null;
        }
        if (serviceListeners != null) {
            for (ServiceListener listener : serviceListeners) {
                listener.onStopService();
            }
        }
        audioStates.clear();
        currentAudioId = 0;

        serviceMessenger = null;
        // With the connection and messenger now null, sendCommand goes through bindServiceThen, so
        // the shutdown is delivered only after a new bind and start of the service.
        sendCommand(MSG_SHUTDOWN, null, 0, 0);
    }

    /**
     * Sending right away needs both a connection and a messenger; if either is missing, the send
     * waits behind a bind.
     */
    private void sendCommand(final int command, final Object obj, final int arg1, final int arg2) {
        Runnable runnable = () -> {
            sendMessage(command, arg1, arg2, obj);
        };

        if (serviceConnection != null && serviceMessenger != null) {
            runnable.run();
        } else {
            bindServiceThen(runnable);
        }
    }

    /**
     * A RemoteException is only printed, so the command is lost. serviceMessenger must be non-null
     * here, which sendCommand's check or onServiceConnected ensures.
     */
    private void sendMessage(int command, int arg1, int arg2, Object obj) {
        Message message = Message.obtain(null, command, arg1, arg2, obj);
        try {
            serviceMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses an existing connection and chains work: with A already pending and B new, the pending
     * action becomes A then B. bindService and startForegroundService run on every call, even when
     * already bound.
     */
    private void bindServiceThen(Runnable runnable) {
        Intent intent = new Intent(applicationContext, BackgroundAudioService.class);
        if (serviceConnection == null) {
            serviceConnection = new PlaybackServiceConnection(runnable);
        } else if (runnable != null) {
            final Runnable previous = serviceConnection.pendingAction;
            serviceConnection.pendingAction = previous == null ? runnable : () -> {
                previous.run();
                runnable.run();
            };
        }
        applicationContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        applicationContext.startForegroundService(intent);
    }



}
