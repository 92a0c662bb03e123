/*
 * Holds int IDs for array resources, type byte 0x03, entries 0 through 4 in order of declaration.
 */
package com.evmerel.android.app;

public final class R$array {
    private R$array() {}

    public static final int exo_playback_speeds = 0x7f030000;
    public static final int exo_speed_multiplied_by_100 = 0x7f030001;
    public static final int pro = 0x7f030002;
    public static final int pro_description = 0x7f030003;
    public static final int pro_title = 0x7f030004;
}
