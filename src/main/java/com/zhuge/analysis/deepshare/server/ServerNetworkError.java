/*
 * Carries a network error code and subcode. onError logs both values, and toString prints them.
 */
package com.zhuge.analysis.deepshare.server;

import com.zhuge.analysis.deepshare.utils.AuthorVideoLoader;

public class ServerNetworkError extends ServerError {
    private final int code;
    private final int subcode;

    public ServerNetworkError(RequestTracker request, int code, int subcode) {
        super();
        this.code = code;
        this.subcode = subcode;
    }

    @Override
    public void onError() {
        // For example, code 500 with subcode 2 logs "Network error 500 2".
        AuthorVideoLoader.logError("DeepShareImpl",
                "Network error " + getCode() + " " + getSubcode());
    }

    public int getSubcode() { return subcode; }
    public int getCode() { return code; }

    @Override
    public String toString() {
        return "ServerNetworkError " + code + " " + subcode;
    }
}
