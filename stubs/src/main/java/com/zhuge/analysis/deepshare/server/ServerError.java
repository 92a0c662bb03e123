// Plain stand-in for the Zhuge analytics SDK, for this project: events are kept in memory and logged, never sent.
package com.zhuge.analysis.deepshare.server;

/** A failed request; onError reports it. */
public abstract class ServerError extends RequestTracker {
    public abstract void onError();
}
