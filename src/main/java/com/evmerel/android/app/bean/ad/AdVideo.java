/*
 * Gson-mapped ad video holding a duration and the URL read from the JSON key video_url.
 * getDuration boxes the primitive field, so it never returns null.
 */
package com.evmerel.android.app.bean.ad;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdVideo implements Serializable {

    private static final long serialVersionUID = -5379217421413341038L;

    long duration;

    @SerializedName("video_url")
    String videoUrl;

    public Long getDuration() {
        return duration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
