/*
 * Gson-mapped feed entry with an int guid, a tag guid string, title, type, view URL, and creation
 * and publish times as strings. It also holds a list of Column entries.
 */
package com.evmerel.android.app.bean.pro;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Dynamic {
    @Expose
    private ArrayList<Column> column;
    @Expose
    private int guid;
    @Expose
    private String tags_guid;
    @Expose
    private String time_created;
    @Expose
    private String time_published;
    @Expose
    private String title;
    @Expose
    private String type;
    @Expose
    private String view_url;

    public List<Column> getColumn() {
        // Returns the stored list itself, so a caller's changes show up in this object. The field
        // is null until it is set or deserialized. The setter takes an ArrayList because that is
        // the field's declared type, while this getter widens it to List.
        return column;
    }

    public int getGuid() {
        return guid;
    }

    public String getTags_guid() {
        return tags_guid;
    }

    public String getTime_created() {
        return time_created;
    }

    public String getTime_published() {
        return time_published;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getView_url() {
        return view_url;
    }

    public void setColumn(ArrayList<Column> column) {
        this.column = column;
    }

    public void setGuid(int guid) {
        this.guid = guid;
    }

    public void setTags_guid(String tags_guid) {
        this.tags_guid = tags_guid;
    }

    public void setTime_created(String time_created) {
        this.time_created = time_created;
    }

    public void setTime_published(String time_published) {
        this.time_published = time_published;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setView_url(String view_url) {
        this.view_url = view_url;
    }

}
