// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.ipc;

/** Where a call across processes answers (the runtime's AIDL callback). */
public class ApiCallbackStub {
    public void success(String result) {
    }

    public void error(int code, String message) {
    }

    /** A cross-process call's answer: its result, a failure or a cancel. */
    public abstract static class ApiResultListener extends ApiCallbackStub {
        public abstract void onSuccess(String result);

        public void onFailure(int code, String message) {
            onFail(code, message);
        }

        /** The same failure, for listeners that take it under this name. */
        public void onFail(int code, String message) {
        }

        /** The same failure, for listeners that take it under this name. */
        public void onError(int code, String message) {
            onFailure(code, message);
        }

        public abstract void onCancel();

        @Override
        public void success(String result) {
            onSuccess(result);
        }

        @Override
        public void error(int code, String message) {
            onError(code, message);
        }
    }
}
