/*
 * Base for responses, holding the request that produced it, a cached flag and an error string.
 * Success means no error has been recorded.
 */
package com.zhuge.analysis.deepshare.server;

public abstract class ServerHttpRespMessage extends RequestTracker {
    private String error = null;
    protected ServerHttpRequest request;
    private boolean cached = false;

    public ServerHttpRespMessage(ServerHttpRequest request) { this.request = request; }

    public abstract void parseBody(byte[] body);

    /**
     * The first recorded error wins, and later calls are ignored. Passing null while nothing is
     * recorded leaves the message successful.
     */
    public void setError(String err) {
        if (error == null) {
            error = err;
        }
    }
    public String getError() { return error; }
    public boolean isSuccess() { return error == null; }

    public ServerHttpRequest getRequest() { return request; }

    public void setCached(boolean cached) { this.cached = cached; }
    public boolean isCached() { return cached; }

    @Override
    public String toString() {
        // A null request makes this throw.
        return "ServerHttpRespMessage from " + request.getClass().getSimpleName();
    }
}
