/*
 * Keeps the audio playback state in static fields that the whole process shares, so any class can
 * read or change it without an instance. currentType starts as an empty string, so isNotSingleType
 * reports true until the type is set to "single".
 */
package com.evmerel.android.app.audioservice;

public class AudioSettings {
    public static final String TYPE_SINGLE = "single";
    public static final String TYPE_SPECIAL = "special";
    public static final String ORDER_NEWEST = "newest";
    public static final String TYPE_BOOKMARK = "bookmark";
    public static final String TYPE_USER = "user";
    public static final String TYPE_TAG = "tag";
    public static final String TYPE_ARTICLE_NEWEST = "articleNewest";

    /**
     * Private behind a getter and setter, unlike the public fields. setCurrentType accepts null.
     * equals is called on the constant, so isNotSingleType then returns true instead of throwing.
     */
    private static String currentType = "";

    public static String lastTitle;

    public static String lastUrl;

    public static String lastSource;

    public static String currentId;
    
    public static String currentTitle;

    public static boolean ready;

    public static int currentIndex;

    public static String getCurrentTitle() {
        return currentTitle;
    }

    public static int getCurrentIndex() {
        return currentIndex;
    }



    public static boolean enabled;

    public static String getCurrentType() {
        return currentType;
    }

    public static boolean isNotSingleType() {
        return !TYPE_SINGLE.equals(currentType);
    }

    public static void setEnabled(boolean enabled) {
        AudioSettings.enabled = enabled;
    }

    public static void setCurrentTitle(String currentTitle) {
        AudioSettings.currentTitle = currentTitle;
    }

    public static void setCurrentIndex(int currentIndex) {
        AudioSettings.currentIndex = currentIndex;
    }

    public static void setCurrentType(@StringTag String currentType) {
        AudioSettings.currentType = currentType;
    }

    /**
     * Marker for setCurrentType's parameter. It declares no retention or target, so it defaults to
     * class-file retention and nothing checks the passed value against the TYPE_ constants.
     */
    @interface StringTag {
    }
}
