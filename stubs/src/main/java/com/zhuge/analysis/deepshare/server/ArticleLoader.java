// Plain stand-in for the Zhuge analytics SDK, for this project: events are kept in memory and logged, never sent.
package com.zhuge.analysis.deepshare.server;

/** A request whose answer is a JSON message. */
public abstract class ArticleLoader extends ServerHttpRequest {
}
