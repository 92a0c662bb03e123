// Plain stand-in for the Polyv live SDK, for this project: keeps the channel and viewer settings the app gives
// it; no live server or stream is reached.
package com.easefun.polyv.livecommon.module.utils.result;

/** Whether a live page was started, and why not. */
public class PLVLaunchResult {
    private final boolean success;
    private final String errorMessage;

    private PLVLaunchResult(boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }

    public static PLVLaunchResult success() {
        return new PLVLaunchResult(true, null);
    }

    public static PLVLaunchResult error(String message) {
        return new PLVLaunchResult(false, message);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
