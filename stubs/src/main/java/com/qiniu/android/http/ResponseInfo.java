// Stand-in for the Qiniu upload SDK, for this project: only the members the app calls.
package com.qiniu.android.http;

/** Outcome of one upload: the HTTP status, or -2 when cancelled and -1 when nothing was reached. */
public final class ResponseInfo {
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    public boolean isCancelled() {
        return statusCode == -2;
    }

    @Override
    public String toString() {
        return "{statusCode:" + statusCode + ", error:" + error + "}";
    }
}
