// Plain stand-in for the OPPO (HeyTap) push SDK, for this project: no push server is reached, so no
// register id is handed out.
package com.heytap.mcssdk;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Empty: the register id comes from the push server, which this stand-in never reaches. */
    public String getRegisterID() {
        return "";
    }

    public void requestNotificationPermission() {
    }
}
