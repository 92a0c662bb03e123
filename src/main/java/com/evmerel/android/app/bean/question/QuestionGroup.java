/*
 * Holds one titled section of a list response: its Question items, type and style strings, and an
 * AudioItemData with extra settings. getTopicType and isSupportType switch on item_type. The six
 * types that isSupportType accepts are the same six that getTopicType maps without reading
 * item_data.
 */
package com.evmerel.android.app.bean.question;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;

import java.util.List;

@Keep
public class QuestionGroup {
    @Expose
    private List<Question> items;
    @Expose
    private String item_title;
    @Expose
    private String item_type;
    @Expose
    private String group_title;
    @Expose
    private String item_style;
    /**
     * Can be null. getAudioSpecialGuid and getOrderBy check for that, but getTopicType's default
     * branch does not.
     */
    @Expose
    private AudioItemData item_data;

    /**
     * Returns an empty string instead of null when item_data is missing.
     */
    public String getAudioSpecialGuid(){
        if (getItem_data() != null) {
            return getItem_data().getAudio_special_guid();
        }
        return "";
    }

    public String getGroup_title() {
        return group_title;
    }

    public AudioItemData getItem_data() {
        return item_data;
    }

    public String getItem_style() {
        return item_style;
    }

    public String getItem_title() {
        return item_title;
    }

    public String getItem_type() {
        return item_type;
    }

    public List<Question> getItems() {
        return items;
    }

    /**
     * Like getAudioSpecialGuid, returns "" when item_data is null, and otherwise returns its
     * orderby value.
     */
    public String getOrderBy() {
        if (getItem_data() != null) {
            return getItem_data().getOrderby();
        }
        return "";
    }

    // 返回此条目描述的 Topic Type 的Key
    public String getTopicType() {
        // item_type must not be null, because a switch on a null String throws
        // NullPointerException. Most list types drop their "_list" suffix, so "72_question_list"
        // gives "72_question", while "audio_column" stays the same.
        switch (item_type) {
            case "audio_column":
                return "audio_column";
            case "72_question_list":
                return "72_question";
            case "tmtpro_report_list":
                return "tmtpro_report";
            case "workplace_diary_list":
                return "workplace_diary";
            case "new_question_list":
                return "new_question";
            case "classic_course_list":
                return "classic_course";
            default:
                // For any other type the key comes from item_data, so item_data must be non-null
                // here.
                return getItem_data().getTopic_type();
        }
    }

    /**
     * When this returns true, getTopicType takes one of its fixed branches and never reads
     * item_data. Like that method, it throws on a null item_type.
     */
    public boolean isSupportType() {
        switch (item_type) {
            case "workplace_diary_list":
            case "72_question_list":
            case "tmtpro_report_list":
            case "new_question_list":
            case "classic_course_list":
            case "audio_column":
                return true;
            default:
                return false;
        }
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    public void setItem_data(AudioItemData item_data) {
        this.item_data = item_data;
    }

    public void setItem_style(String item_style) {
        this.item_style = item_style;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public void setItems(List<Question> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        // group_title and item_data are left out of the text.
        return "QuestionGroup{" +
                "items=" + items +
                ", item_title='" + item_title + '\'' +
                ", item_type='" + item_type + '\'' +
                ",item_style='" + item_style + '\'' +
                '}';
    }
}
