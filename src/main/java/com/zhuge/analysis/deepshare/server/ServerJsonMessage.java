/*
 * Parses a response body as UTF-8 JSON and passes the resulting object to handleJson. A body that
 * will not parse, or an exception from handleJson, becomes an error message. A null body becomes a
 * connectivity error. Both go through setError, so an earlier error is kept.
 */
package com.zhuge.analysis.deepshare.server;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.zhuge.analysis.deepshare.utils.AuthorVideoLoader;

public abstract class ServerJsonMessage extends ServerHttpRespMessage {
    private JSONObject json = null;

    public ServerJsonMessage(ArticleLoader request) { super(request); }

    public abstract void handleJson(JSONObject rslt) throws JSONException;

    @Override
    public void parseBody(byte[] body) {
        // If an error was already recorded, the body is not parsed.
        if (isSuccess()) {
            String error = null;
            if (body != null) {
                try {
                    // An empty body records no error and never calls handleJson.
                    if (body.length != 0) {
                        String bodystr = new String(body, "UTF-8");
                        Object val = new JSONTokener(bodystr).nextValue();
                        // A top-level array, string or number gets an empty object instead, and
                        // json stays null, so toString falls back to the base text.
                        if (val != null && val instanceof JSONObject) {
                            json = (JSONObject) val;
                            handleJson(json);
                        } else {
                            handleJson(new JSONObject());
                        }
                    }
                } catch (JSONException | UnsupportedEncodingException e) {
                    AuthorVideoLoader.logError("ServerHttpRespJsonMessage", e.toString());
                    error = "Server communication error. Please retry it later.";
                }
            } else {
                error = "Cannot access server. Please check your network connectivity.";
            }
            // On success error is still null here, which leaves the message successful.
            setError(error);
        }
    }

    @Override
    public String toString() {
        if (json != null) {
            return json.toString();
        }
        return super.toString();
    }
}
