// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.api;

import android.content.Context;

import org.json.JSONObject;

/** A runtime API that also answers synchronous calls, with its result as a JSON string. */
public abstract class SyncApi extends BaseApi {
    public SyncApi(Context context) {
        super(context);
    }

    public abstract String invoke(String event, JSONObject param);

    /** {"errMsg": "event:ok"}, to which the API adds its results. */
    public JSONObject getSuccessRes(String event) {
        return CallbackHandlerKt.apiOk(event);
    }

    public String getFailureRes(String event, String message) {
        return CallbackHandlerKt.apiFail(event, message).toString();
    }
}
