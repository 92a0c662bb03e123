/*
 * Keeps one process-wide map from string keys to LiveData channels, each created on first request
 * and shared by every caller of that key, whatever type they ask for. Subscribers added through
 * observe receive only values set after they subscribe. Around LiveData's own registration, the
 * owner's lifecycle state and observer count are rewritten by reflection, and the new observer's
 * last-seen version is set to the channel's version. The sticky variants skip this step and
 * receive the latest value. Removing a channel's last observer drops its key, so a later request
 * starts a fresh channel.
 */
package com.evmerel.android.app.util.livedatabus;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class LiveDataBus {
    /**
     * Guarded by the bus's monitor: the with methods are synchronized, and removeObserver locks
     * the same singleton.
     */
    private final Map<String, BusMutableLiveData<Object>> observers;

    private LiveDataBus() {
        observers = new HashMap<>();
    }

    /**
     * The JVM initializes the holder class once, on the first get() call, and does so
     * thread-safely.
     */
    private static class SingletonHolder {
        private static final LiveDataBus DEFAULT_BUS = new LiveDataBus();

        private SingletonHolder() {
        }
    }

    public static LiveDataBus get() {
        return SingletonHolder.DEFAULT_BUS;
    }

    public static <T> LiveDataBus.Observable<T> get(@NonNull String key, @NonNull Class<T> type) {
        return get().with(key, type);
    }

    public static <T> LiveDataBus.Observable<T> get(@NonNull String key) {
        // Unchecked cast: the Object channel is handed out under whatever type the caller infers.
        return (LiveDataBus.Observable<T>) get(key, Object.class);
    }

    public static <T> LiveDataBus.Observable<T> get(@NonNull Class<T> type) {
        // Uses the class's full name as the key, so get(Foo.class) and get with that name string
        // share one channel.
        return get(type.getName(), type);
    }

    /**
     * The type only steers generic inference; a key that is already present returns its existing
     * channel even when it was created for another type.
     */
    public synchronized <T> LiveDataBus.Observable<T> with(String key, Class<T> type) {
        if (!this.observers.containsKey(key)) {
            this.observers.put(key, new LiveDataBus.BusMutableLiveData(key));
        }

        return (LiveDataBus.Observable) this.observers.get(key);
    }

    public synchronized Observable<Object> with(String key) {
        // Checked before the line below can create the entry. On a fresh bus, the first with("b")
        // leaves posting off, while get("a") followed by with("a") turns it on. The flag is
        // rewritten on every with(String) call and is read by every holder of the channel.
        boolean isPost = istKey(key);
        BusMutableLiveData<Object> liveData = (BusMutableLiveData<Object>) with(key, Object.class);
        liveData.isPost = isPost;
        return liveData;
    }

    public Boolean istKey(String key){
        return observers.containsKey(key);
    }

    /**
     * Every channel the bus returns is a BusMutableLiveData behind this interface.
     */
    public interface Observable<T> {
        void postValue(T value);

        void postDelay(T value, long delay);

        void postDelay(T value, long delay, TimeUnit unit);

        void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer);

        void observeForever(@NonNull Observer<? super T> observer);

        void observeSticky(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer);

        void observeStickyForever(@NonNull Observer<T> observer);

        void removeObserver(@NonNull Observer<? super T> observer);
    }

    private static class BusMutableLiveData<T> extends MutableLiveData<T> implements LiveDataBus.Observable<T> {
        @NonNull
        private final String key;
        /**
         * Set only by with(String): true when this key already existed before the call. postValue
         * drops values while it is false.
         */
        private volatile boolean isPost = false;
        /**
         * Maps each caller's observer to the wrapper actually registered with LiveData, so
         * removeObserver can find what to unregister.
         */
        private final Map<Observer, Observer> wrappers = new HashMap();
        /**
         * Bound to the main looper, so queued tasks run on the thread where setValue is allowed.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        private BusMutableLiveData(String key) {
            this.key = key;
        }

        public void postValue(T value) {
            if (!isPost) return;
            // setValue may only run on the main thread, so other threads queue a PostValueTask;
            // each value gets its own setValue call.
            if (this.isMainThread()) {
                this.setValue(value);
            } else {
                this.handler.post(new PostValueTask(value));
            }
        }

        public void postDelay(T value, long delay) {
            // Always queued, even on the main thread, and not gated by isPost.
            this.handler.postDelayed(new PostValueTask(value), delay);
        }

        public void postDelay(T value, long delay, TimeUnit unit) {
            // Converts the delay to milliseconds for postDelayed; 2 SECONDS becomes 2000.
            this.postDelay(value, TimeUnit.MILLISECONDS.convert(delay, unit));
        }


        /**
         * 获取观察者数量
         * @param lifecycle
         * @return
         */
        private int getObserverCount(Lifecycle lifecycle) {
            // Reads the size of LifecycleRegistry's private observer map through reflection; any
            // other Lifecycle, or a failed lookup, yields 0.
            if (lifecycle == null) {
                return 0;
            }
            if (lifecycle instanceof LifecycleRegistry) {
                int observerCount = 0;
                try {
                    Field mObserverMap = LifecycleRegistry.class.getDeclaredField("mObserverMap");
                    mObserverMap.setAccessible(true);
                    Object obj = mObserverMap.get(lifecycle);
                    // mSize is declared in the superclass of the map's runtime class.
                    Field fieldSize = obj.getClass().getSuperclass().getDeclaredField("mSize");
                    fieldSize.setAccessible(true);
                    observerCount = (int) fieldSize.get(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return observerCount;
            }

            return 0;
        }

        /**
         * 获取观察者入口条目
         * @param observer
         * @return
         * @throws Exception
         */
        private Object getObserverEntry(@NonNull final Observer<T> observer) throws Exception {
            // get mObservers
            Field fieldObservers = LiveData.class.getDeclaredField("mObservers");
            fieldObservers.setAccessible(true);
            Object objectObservers = fieldObservers.get(this);

            Class<?> classObservers = objectObservers.getClass();
            // Looks the observer up in LiveData's private observer map; the result is an entry
            // whose value is LiveData's internal wrapper, which holds mActive and mLastVersion.
            Method methodGet = classObservers.getDeclaredMethod("get", Object.class);
            methodGet.setAccessible(true);
            Object objectWrapperEntry = methodGet.invoke(objectObservers, observer);

            Object objectWrapper = null;
            if (objectWrapperEntry instanceof Map.Entry) {
                objectWrapper = ((Map.Entry<?, ?>) objectWrapperEntry).getValue();
            }

            // Null when this observer is not registered, in which case callers do nothing.
            if (objectWrapper == null) {
                return null;
            }
            return objectWrapper;
        }

        /**
         * 设置某个观察者entry状态
         * @param observer
         * @param active
         */
        private void setActive(@NonNull final Observer<T> observer, boolean active) {
            // Sets the wrapper's active flag directly, without the dispatch LiveData normally
            // performs on activation; failures are printed and ignored.
            try {
                // 先获取某个观察者对应的观察者entry,,,父级字段mActive
                Object entry = getObserverEntry(observer);
                if (entry == null) {
                    return;
                }
                // 改entry的 mActive
                // get "mActive"
                {
                    final Class<?> clazz = entry.getClass();
                    // mActive 在父类中声明
                    Field field = clazz.getSuperclass().getDeclaredField("mActive");
                    field.setAccessible(true);
                    field.set(entry, active);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * 同步观察者状态
         * @param observer
         */
        private void syncVersion(@NonNull final Observer<T> observer) {
            try {
                Object entry = getObserverEntry(observer);
                if (entry == null) {
                    return;
                }
                // mLastVersion = mVersion
                {
                    final Class<?> clazz = entry.getClass();
                    // With mLastVersion equal to mVersion, LiveData treats the current value as
                    // already delivered to this observer and skips it until the next setValue.
                    Field field = clazz.getSuperclass().getDeclaredField("mLastVersion");
                    field.setAccessible(true);

                    // get livedata "mVersion"
                    Field fieldMVersion = LiveData.class.getDeclaredField("mVersion");
                    fieldMVersion.setAccessible(true);
                    Object v = fieldMVersion.get(this);
                    field.set(entry, v);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 设置生命周期关联的观察者个数 // lifecycleRegistry.observerMap.mSize
         * @param lifecycle
         * @param count
         */
        private void setObserverCount(Lifecycle lifecycle, int count) {
            if (lifecycle == null) {
                return;
            }
            if (lifecycle instanceof LifecycleRegistry) {
                // Overwrites the registry's observer count; observe uses this to bracket
                // super.observe and then restore the real count.
                try {
                    Field mObserverMap = LifecycleRegistry.class.getDeclaredField("mObserverMap");
                    mObserverMap.setAccessible(true);
                    Object obj = mObserverMap.get(lifecycle);
                    Field fieldSize = obj.getClass().getSuperclass().getDeclaredField("mSize");
                    fieldSize.setAccessible(true);
                    fieldSize.set(obj, count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            return;
        }

        /**
         * lifecycle设置状态
         * @param lifecycle
         * @param state
         */
        private void setLifecycleState(Lifecycle lifecycle, Lifecycle.State state) {
            if (lifecycle == null) {
                return;
            }

            if (lifecycle instanceof LifecycleRegistry) {
                try {
                    // Writes the state field directly, so no lifecycle events reach existing
                    // observers.
                    Field fieldState = LifecycleRegistry.class.getDeclaredField("mState");
                    fieldState.setAccessible(true);
                    fieldState.set(lifecycle, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return;
        }


        /**
         * 是否在主线程上
         * @return
         */
        public boolean isMainThread() {
            return Looper.getMainLooper().getThread() == Thread.currentThread();
        }


        /**
         * Registers a SafeCastObserver. While the owner is at least STARTED, the lifecycle state
         * and observer count are forced around super.observe and restored afterwards. In every
         * case, syncVersion then marks the current value as already seen, so this observer gets
         * only values set after this call.
         */
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            Observer<T> tobserver = new SafeCastObserver(observer);
            this.wrappers.put(observer, tobserver);

            int observerCount = 0; // 注册了的观察者个数
            Lifecycle lifecycle = owner.getLifecycle(); // 获取生命周期
            Lifecycle.State currentState = lifecycle.getCurrentState(); // 获取当前生命周期状态
            // Saved before it is rewritten so that it can be restored after super.observe.
            observerCount = getObserverCount(lifecycle);

            // 如果当前生命周期状态>=STARTED
            boolean lK = currentState.isAtLeast(Lifecycle.State.STARTED);
            // Only a started or resumed owner would activate the new observer during registration;
            // in other states super.observe runs unchanged.
            if (lK) {
                // 设置 lifecycleRegistry.mState=INITIALIZED
                { // 先保存下当前生命周期和注册了的观察者个数，然后设置生命周期状态为INITIALIZED，设置观察者个数为-1
                    // With the registry at INITIALIZED, the added observer stays at INITIALIZED,
                    // so no event activates it yet.
                    setLifecycleState(lifecycle, Lifecycle.State.INITIALIZED);
                }
                // 设置 lifecycleRegistry.observerMap.mSize
                {
                    setObserverCount(lifecycle, -1);
                }
            }

            // super.observe执行完之后,恢复下注册观察者个数、原来的生命周期

            super.observe(owner, tobserver);

            if (lK) {
                // 恢复 lifecycleRegistry.mState
                {
                    setLifecycleState(lifecycle, currentState);
                }

                // 恢复 lifecycleRegistry.observerMap.mSize
                {
                    // The old count plus the observer just added replaces whatever the registry
                    // counted during the add.
                    setObserverCount(lifecycle, observerCount + 1);
                    // Events were suppressed, so the wrapper is marked active by hand in order to
                    // receive later values.
                    setActive(tobserver, true);

                }
            }

            // 同步 mLastVersion=mVersion
            syncVersion(tobserver);
        }

        public void observeForever(@NonNull Observer<? super T> observer) {
            // Reuses one wrapper per observer, so a repeated call passes LiveData the same object.
            if (!this.wrappers.containsKey(observer)) {
                this.wrappers.put(observer, new LiveDataBus.ObserverWrapper(observer));
            }

            // The wrapper drops the delivery made inside LiveData.observeForever itself, so only
            // later values reach the observer.
            super.observeForever(this.wrappers.get(observer));
        }


        public void observeSticky(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
            Observer<T> wrapper = new LiveDataBus.SafeCastObserver(observer);
            this.wrappers.put(observer, wrapper);
            // Plain LiveData.observe: the current value is delivered once the owner is at least
            // STARTED.
            super.observe(owner, wrapper);
        }

        public void observeStickyForever(@NonNull Observer<T> observer) {
            // Registered unwrapped, so ClassCastException is not caught, and removeObserver finds
            // it through the else branch.
            super.observeForever(observer);
        }

        public void removeObserver(@NonNull Observer<? super T> observer) {
            Observer realObserver = null;
            // Callers pass their own observer, but LiveData only knows the registered wrapper.
            if (this.wrappers.containsKey(observer)) {
                realObserver = this.wrappers.remove(observer);
            } else {
                realObserver = observer;
                // A wrapper removed directly, as LiveData does when its owner is destroyed.
                this.wrappers.values().remove(observer);
            }

            super.removeObserver(realObserver);
            // Once the key is dropped, the next request makes a new channel without the old value,
            // and with(String) treats the key as new.
            if (!this.hasObservers()) {
                // Same monitor as the synchronized with methods, so a removal cannot interleave
                // with a lookup.
                synchronized (LiveDataBus.get()) {
                    LiveDataBus.getObservers(LiveDataBus.get()).remove(this.key);
                }
            }

        }

        /**
         * Carries one value to the main looper, where run calls setValue.
         */
        private class PostValueTask implements Runnable {
            private final Object value;

            public PostValueTask(@NonNull Object value) {
                this.value = value;
            }

            public void run() {
                // Unchecked cast back to the channel's type.
                BusMutableLiveData.this.setValue((T) value);
            }
        }
    }

    private static class ObserverWrapper<T> implements Observer<T> {
        @NonNull
        private final Observer<T> delegate;

        ObserverWrapper(@NonNull Observer<T> delegate) {
            this.delegate = delegate;
        }

        /**
         * True while LiveData.observeForever is on the current thread's stack, as during the
         * dispatch it makes when registering.
         */
        private boolean isCalledFromObserveForever() {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            if (stackTrace != null) {
                for (StackTraceElement stackTraceElement : stackTrace) {
                    if ("androidx.lifecycle.LiveData".equals(stackTraceElement.getClassName()) && "observeForever".equals(stackTraceElement.getMethodName())) {
                        return true;
                    }
                }
            }
            return false;
        }

        public void onChanged(@Nullable T t) {
            if (this.isCalledFromObserveForever()) {
                return;
            }
            try {
                this.delegate.onChanged(t);
            } catch (ClassCastException e) {
                // A value of the wrong type fails the subscriber's cast; the error is printed and
                // the other observers still run.
                e.printStackTrace();
            }
        }
    }

    /**
     * Delegates each call and swallows ClassCastException like ObserverWrapper, but filters no
     * calls.
     */
    private static class SafeCastObserver<T> implements Observer<T> {
        @NonNull
        private final Observer<T> delegate;

        SafeCastObserver(@NonNull Observer<T> delegate) {
            this.delegate = delegate;
        }

        public void onChanged(@Nullable T t) {
            try {
                this.delegate.onChanged(t);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Package-private raw access to the key map, used by removeObserver.
     */
    static Map getObservers(LiveDataBus bus){
        return bus.observers;
    }
}
