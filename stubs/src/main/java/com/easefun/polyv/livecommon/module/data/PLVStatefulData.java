// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecommon.module.data;

/** A result that is either data or an error. */
public class PLVStatefulData<T> {
    private final T data;
    private final String error;

    private PLVStatefulData(T data, String error) {
        this.data = data;
        this.error = error;
    }

    public static <T> PLVStatefulData<T> success(T data) {
        return new PLVStatefulData<>(data, null);
    }

    public static <T> PLVStatefulData<T> error(String error) {
        return new PLVStatefulData<>(null, error);
    }

    public boolean isSuccess() { return error == null; }
    public T getData() { return data; }
    public String getError() { return error; }
}
