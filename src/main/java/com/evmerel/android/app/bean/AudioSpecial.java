/*
 * Holds an audio album record mapped from JSON and lets it stand in as a RecommendData item, using
 * the String guid as the item id and the title as the entity title. Text fields pass through
 * unchanged; only the image is converted on read.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.evmerel.android.app.bean.base.RecommendData;
import com.evmerel.android.app.util.JsonUtil;

/**
 * 音频专辑
 */
@Keep
public class AudioSpecial extends RecommendData {

    private String guid;
    private String title;
    private String main;
    private String time_created;
    private String time_updated;
    /**
     * No setter exists; Gson fills it reflectively.
     */
    private Object audio_special_image;

    public String getAudio_special_image() {
        // Returns null early when the key was absent or null, so JsonUtil is only called with a
        // value.
        if (audio_special_image == null) {
            return null;
        }

        return JsonUtil.getFirstUrl(audio_special_image);
    }

    public String getGuid() {
        return guid;
    }

    public String getMain() {
        return main;
    }

    public String getTime_created() {
        return time_created;
    }

    public String getTime_updated() {
        return time_updated;
    }

    public String getTitle() {
        return title;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public void setTime_created(String time_created) {
        this.time_created = time_created;
    }

    public void setTime_updated(String time_updated) {
        this.time_updated = time_updated;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Nullable
    @Override
    public String getItemId() {
        // Passed through as is, so this is null when the guid is missing.
        return guid;
    }

    @Nullable
    @Override
    public String getItemEntityTitle() {
        return title;
    }

    @Nullable
    @Override
    public String getItemTypeName() {
        return "音频专辑";
    }
}
