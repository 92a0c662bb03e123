/*
 * Groups a typed topic list under a type string and a title string.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class BoughtQuestionBean<T> {
    private String topic_type;
    private String topic_title;
    /**
     * Because of type erasure, Gson fills this with typed T elements only when parsing with a
     * TypeToken that names T; otherwise JSON objects become maps.
     */
    private List<T> topic_list;

    public List<T> getTopic_list() {
        return topic_list;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public String getTopic_type() {
        return topic_type;
    }

    public void setTopic_list(List<T> topic_list) {
        this.topic_list = topic_list;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public void setTopic_type(String topic_type) {
        this.topic_type = topic_type;
    }
}
