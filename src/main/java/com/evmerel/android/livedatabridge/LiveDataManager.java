/*
 * Shares live-room state across screens through one lazily created instance: LiveData fields for
 * observers, and plain fields plus registered listeners and callbacks for the rest. Static fields
 * belong to the class and outlive release. Instance fields reset, because release clears the
 * instance and getInstance then builds a fresh one. Sensitive-word checks match whole entries of a
 * replaceable word list.
 */
package com.evmerel.android.livedatabridge;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public class LiveDataManager {

    private static LiveDataManager instance;
    public static boolean floatShowing = false;
    public static boolean floatDragging = false;
    public static String roomId = "";
    public static String userId = "";
    public static String anchorId = "";
    public MutableLiveData<Boolean> liveRunning = new MutableLiveData<>(false);
    /**
     * Starts with no value, unlike liveRunning and liveMuted, so an observer gets no call until a
     * value is set.
     */
    public MutableLiveData<Boolean> liveEnded = new MutableLiveData<>();
    public MutableLiveData<Boolean> liveMuted = new MutableLiveData<>(false);
    public boolean autoRefresh = true;
    public static Long startTime;

    public MutableLiveData<String> liveMessage = new MutableLiveData<>();

    //直播的信息，release()时会置null
    public String liveTitle;
    public String liveCover;
    public String liveUrl;

    public boolean sensitiveChecking = false;

    /** Whether a horizontal (false) or vertical (true) stream plays in the room. */
    public MutableLiveData<Boolean> verticalVideo = new MutableLiveData<>();
    /** The room's friendly-tips copy, loaded when the room opens. */
    public String friendlyTips;
    /** Whether the replay page greets viewers who enter. */
    public boolean showGreeting = false;
    /** Where a live replay was left in a list or the room, in ms, for the other to go on from. */
    public static Long listOrDetailPlayingPosition = 0L;

    public List<String> sensitiveWords = new ArrayList<>();

    /** Whether the room shows a live stream (true) or a replay (false). */
    public boolean isLive = false;
    /** Whether the replay's purchase bar shows at the player's foot. */
    public MutableLiveData<Boolean> isPurchaseBarShowBottom = new MutableLiveData<>(false);

    CheckContainSensitiveListener checkContainSensitiveListener;
    CheckContainSensitiveResultListener checkContainSensitiveResultListener;
    List<LiveDataCallback> callbacks = new ArrayList<>();
    LiveDetailShowListener liveDetailShowListener;

    public LiveDataManager() {

    }

    /**
     * After release, the next call builds a new manager with default instance fields, and anyone
     * still holding the old object keeps its state.
     */
    public static LiveDataManager getInstance() {
        if (instance == null) {
            instance = new LiveDataManager();
        }
        return instance;
    }

    /**
     * Exact, case-sensitive match of the whole string through List.contains, so a word inside a
     * longer message is not found here.
     */
    public boolean isSensitiveWord(String word) {
        return sensitiveWords.contains(word);
    }

    public CheckContainSensitiveListener getCheckContainSensitiveListener() {
        return checkContainSensitiveListener;
    }

    public CheckContainSensitiveResultListener getCheckContainSensitiveResultListener() {
        return checkContainSensitiveResultListener;
    }

    public LiveDetailShowListener getLiveDetailShowListener() {
        return liveDetailShowListener;
    }

    /**
     * Null entries are skipped, and a callback added twice is notified twice. Callbacks must not
     * add or remove callbacks from notifyChange, because the for-each over the ArrayList would
     * throw ConcurrentModificationException.
     */
    public void notifyCallbacks() {
        for (LiveDataCallback callback : callbacks) {
            if (callback != null) {
                callback.notifyChange();
            }
        }
    }

    public void release() {
        Log.e("float_live", "LiveDataManager:release()");
        liveTitle = null;
        liveCover = null;
        liveUrl = null;
        // postValue sets the value on the main thread later, so observers see null after this call
        // returns, not during it.
        liveMessage.postValue(null);
        // Clearing the instance makes later getInstance calls start over. Callbacks,
        // liveDetailShowListener, sensitiveWords and every LiveData value except liveMessage stay
        // on this old object.
        instance = null;
        checkContainSensitiveListener = null;
        checkContainSensitiveResultListener = null;
    }

    public void setSensitiveWords(List<String> sensitiveWords) {
        // Refills the same list object in place. A null argument throws from addAll after the old
        // words have already been cleared.
        this.sensitiveWords.clear();
        this.sensitiveWords.addAll(sensitiveWords);
    }

    public void setCheckContainSensitiveListener(CheckContainSensitiveListener checkContainSensitiveListener) {
        this.checkContainSensitiveListener = checkContainSensitiveListener;
    }

    public void setCheckContainSensitiveResultListener(CheckContainSensitiveResultListener checkContainSensitiveResultListener) {
        this.checkContainSensitiveResultListener = checkContainSensitiveResultListener;
    }

    public void setLiveDetailShowListener(LiveDetailShowListener liveDetailShowListener) {
        this.liveDetailShowListener = liveDetailShowListener;
    }

    public void addCallback(LiveDataCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(LiveDataCallback callback) {
        // Removes only the first equal entry, so a callback added twice stays registered once.
        callbacks.remove(callback);
    }

    public interface LiveDataCallback {
        void notifyChange();
    }

    public interface LiveDetailShowListener {
        void show();
    }

    public interface CheckContainSensitiveListener {
        void checkContainSensitiveWord(String message);
    }

    public interface CheckContainSensitiveResultListener {
        void notContainSensitiveWord();
    }
}
