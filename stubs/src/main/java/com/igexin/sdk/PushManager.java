// Plain stand-in for the Getui push SDK, for this project: no push server is reached; the client id is one this
// device makes for itself when the SDK starts, as the real SDK registers one.
package com.igexin.sdk;

import android.app.NotificationManager;
import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private boolean initialized;
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        initialized = true;
        if (clientId == null) {
            clientId = java.util.UUID.randomUUID().toString().replace("-", "");
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** The id this device registered under; null until the SDK is started. */
    public String getClientid(Context context) {
        return clientId;
    }

    public boolean bindAlias(Context context, String alias) {
        return false;
    }

    public boolean unBindAlias(Context context, String alias, boolean onlyCurrentClient) {
        return false;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }

    public boolean areNotificationsEnabled(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        return manager != null && manager.areNotificationsEnabled();
    }
}
