/*
 * Carries a network type code; the constants give WIFI 0, MOBILE 1 and NO 2.
 */
package com.evmerel.android.app.event;

public class NetworkChangeEvent {
    public static int WIFI = 0;
    public static int MOBILE = 1;
    public static int NO = 2;
    int type;

    public NetworkChangeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
