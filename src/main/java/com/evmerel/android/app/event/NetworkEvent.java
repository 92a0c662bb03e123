package com.evmerel.android.app.event;

/** The connection changed: to Wi-Fi, to mobile data, or lost. */
public class NetworkEvent {

    public static final int STATE_WIFI = 1;
    public static final int STATE_MOBILE = 2;
    public static final int STATE_DISCONNECTED = 0;

    private final int state;

    public NetworkEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
