// Plain stand-in for the Huawei HMS account SDK, for this project: no Huawei service is reached, so no account is
// handed out (silent sign-in fails, the sign-in result reads as cancelled).
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

/** A finished task: either a result, a failure, or cancelled. Listeners are called on the main thread. */
public class Task<T> {
    private final T result;
    private final Exception exception;
    private final boolean canceled;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Task(T result, Exception exception, boolean canceled) {
        this.result = result;
        this.exception = exception;
        this.canceled = canceled;
    }

    public static <T> Task<T> failed(Exception e) {
        return new Task<>(null, e, false);
    }

    public static <T> Task<T> cancelled() {
        return new Task<>(null, null, true);
    }

    public boolean isComplete() {
        return true;
    }

    public boolean isSuccessful() {
        return exception == null && !canceled;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (isSuccessful()) handler.post(() -> listener.onSuccess(result));
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) handler.post(() -> listener.onFailure(exception));
        return this;
    }
}
