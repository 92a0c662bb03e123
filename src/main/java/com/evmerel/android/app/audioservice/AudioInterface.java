/*
 * Read-only description of one playable audio item: id, name, duration, media and image sources,
 * parent, type and availability; serializable.
 */
package com.evmerel.android.app.audioservice;

import java.io.Serializable;

public interface AudioInterface extends Serializable {

    long getAudioDuration();

    int getAudioId();

    int getAudioImageRes();

    String getAudioImageUrl();

    String getAudioName();

    int getAudioParentId();

    String getAudioParentTitle();

    String getAudioType();

    String getAudioUrl();

    boolean isAudioAvaliable();
}
