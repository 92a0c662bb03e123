/*
 * Holds playback settings in static fields: the auto-play and resume flags, the current source id
 * and type, the last URL and title, and the position within the source. Every caller shares this
 * one copy, so a write from anywhere is seen everywhere.
 */
package com.evmerel.android.app.book.audioservice;

public class AudioPlayConfig {

    public static final String MODE_SINGLE = "single";
    public static final String MODE_SPECIAL = "special";
    public static final String MODE_NEWEST = "newest";
    public static final String MODE_BOOKMARK = "bookmark";
    public static final String MODE_USER = "user";
    public static final String MODE_TAG = "tag";

    /**
     * Marker annotation placed on setSourceType's parameter.
     */
    @interface SourceType {
    }

    public static boolean autoPlay;

    public static boolean resumable;
    private static String sourceId;
    private static String sourceType = "";
    public static String lastUrl = null;
    public static String lastTitle = null;
    public static int currentIndex = 0;


    public static String getSourceId() {
        return sourceId;
    }

    public static int getCurrentIndex() {
        return currentIndex;
    }

    public static String getSourceType() {
        return sourceType;
    }

    /**
     * True for every type other than MODE_SINGLE, including the default empty string and null,
     * since MODE_SINGLE.equals(null) is false.
     */
    public static boolean isMultiSource() {
        return !MODE_SINGLE.equals(sourceType);
    }

    public static void setAutoPlay(boolean autoPlay) {
        AudioPlayConfig.autoPlay = autoPlay;
    }

    public static void setSourceId(String sourceId) {
        AudioPlayConfig.sourceId = sourceId;
    }

    public static void setCurrentIndex(int currentIndex) {
        AudioPlayConfig.currentIndex = currentIndex;
    }

    public static void setSourceType(@AudioPlayConfig.SourceType String sourceType) {
        AudioPlayConfig.sourceType = sourceType;
    }
}
