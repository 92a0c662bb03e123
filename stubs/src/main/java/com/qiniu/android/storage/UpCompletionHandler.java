// Stand-in for the Qiniu upload SDK, for this project: only the members the app calls.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/** Called once on the main thread when an upload ends; response is the server's JSON when it answered. */
public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
