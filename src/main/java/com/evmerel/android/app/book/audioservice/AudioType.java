/*
 * Keeps process-wide static state about what audio is playing: a source kind limited to six string
 * constants, the playing page, ids for tag, user and special sources, and list paging flags.
 * Readers see whatever was last set, with no synchronization.
 */
package com.evmerel.android.app.book.audioservice;

import androidx.annotation.StringDef;

public class AudioType {

    /**
     * Lint checks setType arguments against the six constants below.
     */
    @StringDef({SPECIAL, SINGLE, NEWEST, TAG, BOOKMARK, USER})
    @interface Type {
    }
    public static final String SPECIAL = "special";
    public static final String SINGLE = "single";
    public static final String NEWEST = "newest";
    public static final String TAG = "tag";
    public static final String BOOKMARK = "bookmark";
    public static final String USER = "user";

    /**
     * Starts empty, which no constant matches.
     */
    private static String type = "";
    private static String playingPage;

    public static String tagGuid;
    public static String userGuid;
    public static int specialGuid = 0;

    public static boolean enableLoadMore = false;
    public static boolean isAsc = false;

    public static void setType(@Type String type) {
        AudioType.type = type;
    }

    public static void setPlayingPage(String page){
        playingPage = page;
    }

    public static void setSpecialGuid(int guid) {
        specialGuid = guid;
    }

    public static void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    public static String getType() {
        return type;
    }

    public static String getPlayingPage () {
        return playingPage;
    }

    /**
     * Anything but SINGLE, even the initial empty type, returns true; for example "tag" gives true
     * and "single" gives false.
     */
    public static boolean isNeedLoadList() {
        return !SINGLE.equals(type);
    }

    public static int getSpecialGuid() {
        return specialGuid;
    }
}
