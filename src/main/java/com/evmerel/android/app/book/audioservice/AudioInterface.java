/*
 * Describes one playable audio entry: URL, type, name, duration, artwork, availability, and its
 * own and its parent's ids.
 */
package com.evmerel.android.app.book.audioservice;

public interface AudioInterface {

    String getAudioUrl();

    String getAudioType();

    String getAudioName();

    long getAudioDuration();

    String getAudioImageUrl();

    int getAudioImageRes();

    boolean isAudioAvaliable();

    int getAudioParentId();

    String getAudioParentTitle();

    int getAudioId();

}
