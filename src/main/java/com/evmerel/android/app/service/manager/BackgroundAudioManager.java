/*
 * Drives a separately bound BackgroundAudioService through Android Messengers, acting as the
 * app-wide front end for background audio playback. Commands such as play, pause and seek become
 * Messages; if the service is not yet bound, each command is queued as a Runnable on the
 * connection and runs once onServiceConnected has registered the reply messenger. Replies arrive
 * in IncomingHandler, which updates the AudioPiece stored for the current audio id and fans the
 * change out to every AudioListener. stopService unbinds, notifies the ServiceListeners and resets
 * the per-id state.
 */
package com.evmerel.android.app.service.manager;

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

import com.evmerel.android.app.bean.course.EntitiesTable;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.question.QuestionService;
import com.evmerel.android.app.service.BackgroundAudioService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackgroundAudioManager {

    /**
     * Command codes sent to the service as Message.what. Each is a distinct power of two, but they
     * are compared by equality rather than combined as flags.
     */
    public final static int MSG_AUDIO_PLAY = 1;
    public final static int MSG_AUDIO_STOP = 1 << 1;
    public final static int MSG_AUDIO_RESUME = 1 << 2;
    public final static int MSG_AUDIO_PAUSE = 1 << 3;
    public final static int MSG_AUDIO_SEEK = 1 << 4;
    public final static int MSG_AUDIO_SET_ID = 1 << 5;
    public final static int MSG_AUDIO_NAME = 1 << 6;
    public final static int MSG_AUDIO_REGISTER = 1 << 7;

    /**
     * Callback codes the service sends back. They reuse the command values (MCB_AUDIO_PROGRESS and
     * MSG_AUDIO_PLAY are both 1), which works because each set travels in one direction only.
     * IncomingHandler handles only seven of them, so NAME and IMAGE are ignored.
     */
    public final static int MCB_AUDIO_PROGRESS = 1;
    public final static int MCB_AUDIO_STOP = 1 << 1;
    public final static int MCB_AUDIO_START = 1 << 2;
    public final static int MCB_AUDIO_RESUME = 1 << 3;
    public final static int MCB_AUDIO_PAUSE = 1 << 4;
    public final static int MCB_AUDIO_NAME = 1 << 5;
    public final static int MCB_AUDIO_DURATION = 1 << 6;
    public final static int MCB_AUDIO_BUFFERING = 1 << 7;
    public final static int MCB_AUDIO_IMAGE = 1 << 8;

    // 当前正在播放的音频的id
    private int mCurrentAudioId;

    public boolean isPlaying() {
        return getCurrentAudioPiece() == null ? false : getCurrentAudioPiece().getState() == AudioState.PLAYING;
    }

    public boolean isLoading() {
        return getCurrentAudioPiece() == null ? false : getCurrentAudioPiece().getState() == AudioState.BUFFERING;
    }

    /**
     * Compares against the id last reported in a reply's arg1, or 0 after stopService, not the id
     * last passed to play.
     */
    public boolean isSameSong(int mID) {
        return mUriAudioPairs == null ? false : (getCurrentAudioId() == mID);
    }

    /**
     * getCurrentAudioPiece can insert a blank piece under key 0, so the map may be non-empty
     * before any play call.
     */
    public boolean hasAudio() {
        return sInstance.mAudioServiceMessenger != null && mUriAudioPairs.size() > 0;
    }

    public int getCurrentAudioId() {
        return mCurrentAudioId;
    }

    /**
     * Uses the application context so no Activity is retained. It rebinds whenever the service
     * messenger is absent, for example after stopService or a disconnect. On first creation the
     * constructor has already bound, but the messenger stays null until onServiceConnected, so
     * bindService runs a second time with the same connection.
     */
    public static BackgroundAudioManager getInstance(Context c) {
        if (sInstance == null) {
            synchronized (BackgroundAudioManager.class) {
                if (sInstance == null) {
                    sInstance = new BackgroundAudioManager(c.getApplicationContext());
                }
            }
        }
        if (sInstance.mAudioServiceMessenger == null)
            sInstance.startService();
        return sInstance;
    }

    private static BackgroundAudioManager sInstance;
    private Context mApplicationContext;
    /**
     * Non-null from the first bind request until stopService, even while the service is
     * disconnected.
     */
    private AudioServiceConnection mServiceConnection;
    /**
     * Set in onServiceConnected and cleared on disconnect or stopService. sendMsg sends directly
     * only while this is non-null.
     */
    private Messenger mAudioServiceMessenger;
    /**
     * Handed to the service as replyTo in the register message so that callbacks reach
     * IncomingHandler.
     */
    private Messenger mClientMessenger;

    private BackgroundAudioManager(Context context) {
        mApplicationContext = context.getApplicationContext();
        startService();
    }

    /**
     * The stop message is sent before unbinding, while the messenger can still deliver it.
     */
    public void stopAndHideAudioPlayer() {
        stop();
        stopService();
    }

    public void startService() {
        startService(null);
    }

    private void startService(final Runnable runnable) {
        Intent audiointent = new Intent(mApplicationContext, BackgroundAudioService.class);

        // The runnable is queued on the connection after any init action it already holds, and
        // runs once the service is bound.
        if (mServiceConnection == null)
            mServiceConnection = new AudioServiceConnection(runnable);
        else if (runnable != null) {
            // Chains actions so queued commands keep their call order. For example, play then
            // pause before binding leaves the connection holding a wrapper that runs play, then
            // pause.
            final Runnable previous = mServiceConnection.mInitAction;
            mServiceConnection.mInitAction = previous == null ? runnable : new Runnable() {
                @Override
                public void run() {
                    previous.run();
                    runnable.run();
                }
            };
        }
        // Called on every request, even when a connection already exists. BIND_AUTO_CREATE creates
        // the service if it is not running.
        mApplicationContext.bindService(audiointent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Clearing the map and resetting the id to 0 makes isPlaying and getCurrentAudioPiece
     * afterwards read a fresh blank piece.
     */
    public void stopService() {
        if (mServiceConnection != null) {
            mApplicationContext.unbindService(mServiceConnection);
            mServiceConnection = null;
        }
        if (mServiceListeners != null) {
            for (ServiceListener listener : mServiceListeners) {
                listener.onStopService();
            }
        }
        mUriAudioPairs.clear();
        mCurrentAudioId = 0;
        mAudioServiceMessenger = null;
    }

    public interface ServiceListener {
        void onStopService();
    }

    /**
     * Notified only by stopService. Created lazily, so it is null until the first
     * addServiceListener call.
     */
    private List<ServiceListener> mServiceListeners;

    public void addServiceListener(ServiceListener mListener) {
        if (mServiceListeners == null)
            mServiceListeners = new ArrayList<>();
        mServiceListeners.add(mListener);
    }

    public void removeServiceListener(ServiceListener mListener) {
        if (mServiceListeners != null)
            mServiceListeners.remove(mListener);
    }

    private class AudioServiceConnection implements ServiceConnection {
        public Runnable mInitAction;

        public AudioServiceConnection(Runnable runnable) {
            mInitAction = runnable;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mAudioServiceMessenger = new Messenger(service); // 注意运行service与客户端是否在同一进程调用的是不同的binder！！！

            // A new reply Messenger is created on each connect. The no-argument Handler attaches
            // to the looper of the thread running onServiceConnected, which is the main thread for
            // service connections.
            mClientMessenger = new Messenger(new IncomingHandler());
            Message msg = Message.obtain(null, MSG_AUDIO_REGISTER);
            // 将客户端通信messenger传给服务端
            msg.replyTo = mClientMessenger;
            try {
                mAudioServiceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // Runs after REGISTER so that the service knows where to reply before the first queued
            // command arrives. It is cleared so that a later reconnect does not replay it.
            if (mInitAction != null) {
                mInitAction.run();
                mInitAction = null;
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the messenger is cleared and the connection is kept, so the next sendMsg finds
            // a null messenger and rebinds with its action queued.
            mAudioServiceMessenger = null;
        }
    }

    /**
     * Reports that a binding was requested, not that the service messenger is ready.
     */
    public boolean isServiceRunning() {
        return mServiceConnection != null;
    }

    /*
     * 发送一条message 给服务端
     */
    private void sendMsg(final int msgVal, final Object obj, final int arg1, final int arg2) {
        // The runnable reads mAudioServiceMessenger when it runs, so a queued action uses the
        // messenger set by the connection that executes it.
        Runnable action = new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain(null, msgVal, arg1, arg2, obj);
                try {
                    mAudioServiceMessenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
        if (mServiceConnection != null && mAudioServiceMessenger != null) {
            action.run(); // mAudioServiceMessenger可能因为service断连接而变为null
        } else {
            startService(action);
        }
    }

    /**
     * arg1 carries the service's audio id. A value of 0 leaves the current id unchanged, so
     * callbacks without an id apply to the last known piece.
     */
    private class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // 首先设置mCurrentAudioId
            if (msg.arg1 != 0) {
                mCurrentAudioId = msg.arg1;
            }
            switch (msg.what) {
                // 播放进度发生更新
                case MCB_AUDIO_PROGRESS:
                    // The payload must be a boxed Long, which the cast unboxes.
                    if (msg.obj != null && (msg.obj instanceof Long || msg.obj.getClass() == long.class))
                        dispatchProgress((long) msg.obj);
                    break;
                // 播放暂停
                case MCB_AUDIO_PAUSE:
                    dispatchPause();
                    break;
                // 播放继续
                case MCB_AUDIO_RESUME:
                    dispatchResume();
                    break;
                // 开始播放
                case MCB_AUDIO_START:
                    // The String payload gates the dispatch, but dispatchStart reports the name
                    // stored in the piece, not this string.
                    if (msg.obj != null && msg.obj instanceof String)
                        dispatchStart((String) msg.obj);
                    break;
                // 播放停止
                case MCB_AUDIO_STOP:
                    dispatchStop();
                    break;
                // 返回媒体文件时长
                case MCB_AUDIO_DURATION:
                    if (msg.obj != null && (msg.obj instanceof Long || msg.obj.getClass() == long.class))
                        dispatchGetDuration((long) msg.obj);
                    break;
                // 缓冲事件
                case MCB_AUDIO_BUFFERING:
                    if (msg.obj != null && (msg.obj instanceof Long || msg.obj.getClass() == long.class))
                        dispatchBuffering((long) msg.obj);
                    break;
            }
        }
    }


    public void setSongUri(final String uri) {
        sendMsg(MSG_AUDIO_SET_ID, uri, 0, 0);
    }

    /**
     * pos is autoboxed to a Long as the message obj, matching the Long check used on the callback
     * side.
     */
    public void seekTo(final long pos) {
        sendMsg(BackgroundAudioManager.MSG_AUDIO_SEEK, pos, 0, 0);
    }

    /**
     * Keyed by the numeric guid. Key 0 holds both audio whose guid did not parse and the
     * placeholder created by getCurrentAudioPiece.
     */
    private Map<Integer, AudioPiece> mUriAudioPairs = new HashMap<>();

    /**
     * Sends the play command first, then records metadata only the first time an id is seen, so
     * later plays reuse the cached piece unchanged. Finally it posts one play-count increment to
     * the server.
     */
    public void play(Audio audio) {
        if (audio == null) return;
        if (mUriAudioPairs == null) {
            mUriAudioPairs = new HashMap<>();
        }
        String uri = audio.getAudio_url();
        int id = 0;
        try {
            // A non-numeric guid leaves id at 0, so the play message carries arg1 0 and the piece
            // is stored under key 0.
            id = Integer.valueOf(audio.getGuid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendMsg(MSG_AUDIO_PLAY, uri, id, 0);
        AudioPiece audioPiece = mUriAudioPairs.get(id);
        if (audioPiece == null) {
            audioPiece = new AudioPiece();
            audioPiece.imageUrl = audio.getRespondentImageUrl();
            audioPiece.url = uri;
            audioPiece.name = audio.getTitle();
            // Converts seconds to milliseconds, for example 95 becomes 95000. This is only a first
            // estimate until the service sends MCB_AUDIO_DURATION.
            audioPiece.duration = audio.getAudio_time() * 1000L;
            if (audio.getOwn_type() != null) {
                audioPiece.type = audio.getOwn_type();
            }
            // A topic takes precedence over an audio column. The column branch overrides any
            // own_type with "audio_column".
            if (audio.getTopic() != null) {
                audioPiece.courseId = Integer.valueOf(audio.getTopic().getGuid());
                audioPiece.courseTitle = audio.getTopic().getTitle();
                audioPiece.isAvailable = audio.getTopic().isAvailable();
                EntitiesTable.setEntities(audio.getTopic_guid(), audio.getTopic());
            } else if (audio.getAudio_column() != null) {
                audioPiece.type = "audio_column";
                audioPiece.imageUrl = audio.getRespondentImageUrl();
                audioPiece.courseId = Integer.valueOf(audio.getAudio_column().getGuid());
                audioPiece.courseTitle = audio.getAudio_column().getTitle();
                // A column item counts as available if the column was bought or the audio itself
                // is marked playable.
                audioPiece.isAvailable = audio.getAudio_column().isBuy() || audio.is_play();
                EntitiesTable.setEntities(audio.getAudio_column_guid(), audio.getAudio_column());
            }
            mUriAudioPairs.put(id, audioPiece);
        }
        EntitiesTable.addAudio(audio);

        // Posted on every call, including repeat plays of the same id.
        Map<String, String> params = new HashMap<>(1);
        params.put("play_num", "1");
        Api.createRX(QuestionService.class).recordAudio(audio.getGuid(), params)
                .subscribe(new BaseSubscriber<Result<Object>>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("play", "error:" + e.getMessage());
                    }

                    @Override
                    public void onNext(Result<Object> stringResult) {
                        super.onNext(stringResult);
                        Log.e("play", "play:记录播放数量+1");
                    }

                });

    }

    public void stop() {
        sendMsg(MSG_AUDIO_STOP, null, 0, 0);
    }

    public void resume() {
        sendMsg(MSG_AUDIO_RESUME, null, 0, 0);
    }

    // 暂停
    public void pause() {
        sendMsg(MSG_AUDIO_PAUSE, null, 0, 0);
    }

    public class AudioPiece {
        int id;
        String name = "";
        String imageUrl = "";
        String url = "";
        AudioState state = AudioState.IDLE;
        float currentProgress;
        long currentPosition;
        long bufferedPosition;
        long duration;
        int courseId;
        String courseTitle = "";
        String type = "";
        boolean isAvailable;


        /**
         * Requires a non-empty name and a positive duration. The default piece, with name "" and
         * duration 0, is incomplete.
         */
        boolean isAudioInfoComplete() {
            return name != null && name.length() > 0 && duration > 0;
        }

        public String getType() {
            return type;
        }

        public boolean isAvailable() {
            return isAvailable;
        }

        public int getId() {
            return id;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public int getCourseId() {
            return courseId;
        }

        public String getName() {
            return name;
        }

        public AudioState getState() {
            return state;
        }

        public float getCurrentProgress() {
            return currentProgress;
        }

        public long getCurrentPosition() {
            return currentPosition;
        }

        public long getBufferedPosition() {
            return bufferedPosition;
        }

        public long getDuration() {
            return duration;
        }

        public String getUrl() {
            return url;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    /**
     * Looks up the piece for the current id. When it is missing, a blank piece is stored under key
     * 0 rather than under the current id, so a nonzero id without an entry yields a new blank
     * piece on each call.
     */
    public AudioPiece getCurrentAudioPiece() {
        AudioPiece piece = mUriAudioPairs.get(mCurrentAudioId);
        if (piece == null) {
            piece = new AudioPiece();
            mUriAudioPairs.put(0, piece);
        }
        return piece;
    }

    public enum AudioState {
        PLAYING, STOPPED, PAUSED, BUFFERING, IDLE
    }


    /**
     * Progress is position divided by duration, for example 30000 / 120000 = 0.25. With duration 0
     * the float division yields Infinity or NaN instead of throwing. Listeners receive the
     * duration first, then the progress.
     */
    private void dispatchProgress(final long mCurPos) {
        getCurrentAudioPiece().currentPosition = mCurPos;
        getCurrentAudioPiece().currentProgress = (float) mCurPos / getCurrentAudioPiece().duration;
        accessListener(new ListenerAccessor() {
            @Override
            public void access(AudioListener l) {
                l.onGetAudioDuration(getCurrentAudioPiece().getDuration());
                l.onProgressChange(getCurrentAudioPiece().currentProgress);
            }
        });
    }

    private void dispatchResume() {
        getCurrentAudioPiece().state = AudioState.PLAYING;
        accessListener(new ListenerAccessor() {
            @Override
            public void access(AudioListener listener) {
                listener.onAudioStateChange(getCurrentAudioPiece().state);
            }
        });
    }

    private void dispatchPause() {
        getCurrentAudioPiece().state = AudioState.PAUSED;
        accessListener(new ListenerAccessor() {
            @Override
            public void access(AudioListener listener) {
                listener.onAudioStateChange(getCurrentAudioPiece().state);
            }
        });
    }

    /**
     * The value stored is the buffered position. Setting BUFFERING is what makes isLoading return
     * true.
     */
    private void dispatchBuffering(final long mCurPos) {
        getCurrentAudioPiece().state = AudioState.BUFFERING;
        getCurrentAudioPiece().bufferedPosition = mCurPos;
        accessListener(new ListenerAccessor() {
            @Override
            public void access(AudioListener listener) {
                listener.onAudioStateChange(getCurrentAudioPiece().state);
            }
        });
    }

    private void dispatchStart(final String name) {
        getCurrentAudioPiece().state = AudioState.PLAYING;
        accessListener(new ListenerAccessor() {
            @Override
            public void access(AudioListener listener) {
                listener.onGetAudioName(getCurrentAudioPiece().name);
                listener.onAudioStateChange(getCurrentAudioPiece().state);
            }
        });
    }

    /**
     * Only progress is reset to 0. currentPosition keeps its last value.
     */
    private void dispatchStop() {
        getCurrentAudioPiece().state = AudioState.STOPPED;
        getCurrentAudioPiece().currentProgress = 0;
        accessListener(new ListenerAccessor() {
            @Override
            public void access(AudioListener listener) {
                listener.onAudioStateChange(getCurrentAudioPiece().state);
            }
        });
    }

    /**
     * The service-reported duration replaces the estimate taken from Audio in play.
     */
    private void dispatchGetDuration(final long dur) {
        getCurrentAudioPiece().duration = dur;
        accessListener(new ListenerAccessor() {
            @Override
            public void access(AudioListener l) {
                l.onGetAudioDuration(getCurrentAudioPiece().duration);
            }
        });
    }

    private interface ListenerAccessor {
        void access(AudioListener l);
    }

    /**
     * Iterates from the end so that a listener removing itself during its callback does not cause
     * the remaining listeners to be skipped. Null entries are passed over.
     */
    private void accessListener(ListenerAccessor l) {
        if (mListeners != null)
            for (int i = mListeners.size() - 1; i >= 0; i--) {
                AudioListener listener = mListeners.get(i);
                if (listener != null) {
                    l.access(listener);
                }
            }
    }

    private List<AudioListener> mListeners;

    /**
     * Duplicates are allowed, so a listener added twice is notified twice, and each
     * removeAudioListener call removes one occurrence.
     */
    public void addAudioListener(AudioListener l) {
        if (mListeners == null)
            mListeners = new ArrayList<>();
        mListeners.add(l);
    }

    public void removeAudioListener(AudioListener l) {
        if (mListeners != null)
            mListeners.remove(l);
    }

    public interface AudioListener {
        void onProgressChange(float progress);

        void onAudioStateChange(AudioState state);

        void onGetAudioName(String name);

        void onGetAudioDuration(long duration);

    }
}
