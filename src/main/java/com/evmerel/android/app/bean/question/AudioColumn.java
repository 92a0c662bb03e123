/*
 * Audio column model read from JSON. Its guid and title accept either a prefixed or a plain key
 * name, and its bought flag comes from is_buy. Audio.isAudioAvaliable reads that flag to decide
 * whether an audio under this column may play.
 */
package com.evmerel.android.app.bean.question;

import androidx.annotation.Keep;

import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class AudioColumn extends ShareEntity {
    /**
     * Gson fills this from "audio_column_title" or, as an alternate, from "title"; serialization
     * writes "audio_column_title". If both keys appear, the one read last wins.
     */
    @SerializedName(alternate = {"title"}, value = "audio_column_title")

    private String title;

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    /**
     * Maps the JSON key is_buy; without this annotation Gson would look for a key named buy.
     */
    @SerializedName(value = "is_buy")
    private boolean buy;

    /**
     * Same alternate scheme as title: "audio_column_guid" is the main key, and "guid" is also
     * accepted.
     */
    @SerializedName(alternate = {"guid"}, value = "audio_column_guid")
    private String guid;

    public String getAudioColumnImage() {
        if(audio_column_image==null){
            return null;
        }else
        return JsonUtil.getFirstUrl(audio_column_image);
    }

    /**
     * Untyped image value. getAudioColumnImage returns null when it is absent and otherwise passes
     * it to JsonUtil.getFirstUrl.
     */
    private Object audio_column_image;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getAudioColumnSlug() {
        return audio_column_slug;
    }

    private String audio_column_slug;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    private String main;

    public float getGeneral_price() {
        return general_price;
    }

    public void setGeneral_price(float general_price) {
        this.general_price = general_price;
    }

    @Expose
    private float general_price;

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    @Expose
    private String notes;
    private String time_created;

    public String getTime_created() {
        return time_created;
    }

    public void setTime_created(String time_created) {
        this.time_created = time_created;
    }

    public float getPro_price() {
        return pro_price;
    }

    public void setPro_price(float pro_price) {
        this.pro_price = pro_price;
    }

    @Expose
    private float pro_price;
    /**
     * No setter exists, so this list is filled only by deserialization and read through
     * getAudioList.
     */
    private List<Audio> audio_list;


    public List<Audio> getAudioList() {
        return audio_list;
    }

    public float getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(float original_price) {
        this.original_price = original_price;
    }

    @Expose
    private float original_price;

}
