/*
 * Serializable summary of an audio column or an audio topic listing. It carries column prices, the
 * purchase flag, notes and the topic sort settings. Its only logic is in getNotes, which lets a
 * topic-level notes value override the column notes.
 */
package com.evmerel.android.app.bean.question;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@Keep
public class AudioItemData implements Serializable {

    /**
     * 栏目guid
     */
    @Expose
    private int audio_column_guid;
    /**
     * 栏目列表价格
     */
    @Expose
    private float audio_column_general_price;
    /**
     * 栏目专业价格
     */
    @Expose
    private float audio_column_pro_price;
    /**
     * 栏目原价
     */
    @Expose
    private float audio_column_original_price;
    /**
     * 栏目备注
     */
    @Expose
    private String audio_column_notes;
    /**
     * 栏目购买记录
     */
    @Expose
    private boolean audio_column_is_buy;
    private int total;

    /**
     * 音频专题guid
     */
    @Expose
    private String audio_special_guid;
    /**
     * General notes that take precedence over audio_column_notes in getNotes when non-empty.
     */
    @Expose
    private String notes;
    /**
     * 音频专题类型
     */
    @Expose
    private String topic_type;
    /**
     * 音频专题排序方式
     */
    @Expose
    private String orderby;

    public int getAudio_column_guid() {
        return audio_column_guid;
    }

    public void setAudio_column_guid(int audio_column_guid) {
        this.audio_column_guid = audio_column_guid;
    }

    public float getAudio_column_general_price() {
        return audio_column_general_price;
    }

    public void setAudio_column_general_price(float audio_column_general_price) {
        this.audio_column_general_price = audio_column_general_price;
    }

    public float getAudio_column_pro_price() {
        return audio_column_pro_price;
    }

    public void setAudio_column_pro_price(float audio_column_pro_price) {
        this.audio_column_pro_price = audio_column_pro_price;
    }

    public float getAudio_column_original_price() {
        return audio_column_original_price;
    }

    public void setAudio_column_original_price(float audio_column_original_price) {
        this.audio_column_original_price = audio_column_original_price;
    }

    /**
     * audio_column_notes has a setter but no getter; it is read only as the fallback inside
     * getNotes.
     */
    public void setAudio_column_notes(String audio_column_notes) {
        this.audio_column_notes = audio_column_notes;
    }

    public boolean isAudio_column_is_buy() {
        return audio_column_is_buy;
    }

    public void setAudio_column_is_buy(boolean audio_column_is_buy) {
        this.audio_column_is_buy = audio_column_is_buy;
    }

    public String getAudio_special_guid() {
        return audio_special_guid;
    }

    public void setAudio_special_guid(String audio_special_guid) {
        this.audio_special_guid = audio_special_guid;
    }

    public String getNotes() {
        // Null or "" notes fall back to audio_column_notes, so notes "" with column notes "x"
        // returns "x". When both are empty, the column value is returned as-is, possibly null.
        if (TextUtils.isEmpty(notes)) {
            return audio_column_notes;
        }
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getTopic_type() {
        return topic_type;
    }

    public void setTopic_type(String topic_type) {
        this.topic_type = topic_type;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public int getTotal() {
        if("".equals(String.valueOf(total))){
            return 0;
        }
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Fixed serial id keeps previously serialized instances readable after compatible class
     * changes; changing it breaks that.
     */
    private static final long serialVersionUID = 3882292758165495668L;

}
