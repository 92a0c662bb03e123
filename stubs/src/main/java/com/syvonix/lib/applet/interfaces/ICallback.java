// Plain stand-in for the mini-program engine client, for this project: keeps the registered APIs and files,
// but runs no applet (there is no engine).
package com.syvonix.lib.applet.interfaces;

import android.content.Intent;

import com.syvonix.lib.applet.model.Event;

import org.json.JSONObject;

/** Where an applet API reports its result. */
public interface ICallback {
    void onSuccess(JSONObject result);

    void onFail(JSONObject result);

    void onFail();

    void onCancel();

    default void onCancel(JSONObject result) {
        onCancel();
    }

    default void startActivity(Intent intent) {
    }

    default void startActivityForResult(Intent intent, int requestCode) {
    }

    default Event getEvent() {
        return null;
    }
}
