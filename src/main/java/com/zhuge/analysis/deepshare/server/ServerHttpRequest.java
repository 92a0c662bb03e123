/*
 * Base for HTTP requests: subclasses supply path, method, body writer and auth flag, and build
 * their response object through createMessage. The constructor calls createMessage, so a subclass
 * override runs before that subclass's own field initializers. addAuthHeader sets an Authorization
 * header from the stored key and secret.
 */
package com.zhuge.analysis.deepshare.server;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

import com.zhuge.analysis.deepshare.utils.CanvasActions;

public abstract class ServerHttpRequest extends RequestTracker {
    ServerHttpRespMessage message;
    private String appKey = null;
    private String appSecret = null;

    public ServerHttpRequest() { initMessage(); }
    private void initMessage() { message = createMessage(); }

    public abstract String getPath();
    public abstract String getMethod();
    public abstract int writeBody(OutputStream stream);

    public abstract boolean requiresAuth();

    public void addAuthHeader(HttpURLConnection con) {
        // No header is added unless both key and secret are non-empty.
        if (appKey != null && appKey.length() > 0 && appSecret != null && appSecret.length() > 0) {
            try {
                // The header value is built from "key:secret" as UTF-8 bytes.
                byte[] data = (appKey + ":" + appSecret).getBytes("utf-8");
                String authHeader = "Basic " + new String(CanvasActions.encode(data, 2), "utf-8");
                con.setRequestProperty("Authorization", authHeader);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public abstract ServerHttpRespMessage createMessage();

    public ServerHttpRespMessage getMessage() { return message; }
}
