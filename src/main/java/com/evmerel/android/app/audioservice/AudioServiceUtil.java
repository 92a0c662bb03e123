package com.evmerel.android.app.audioservice;

/**
 * Process-wide state of the playing list panel: its order and whether it pages, and the page that
 * started the current playback (the title that FmPlayUtil stores in AudioSettings).
 */
public class AudioServiceUtil {

    public static boolean isAscending;

    public static boolean isLoadable;

    public static String getTopFragmentName() {
        return AudioSettings.getCurrentTitle();
    }
}
