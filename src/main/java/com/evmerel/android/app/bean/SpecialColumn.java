/*
 * Represents a column as a kind of Tag, flagged as special in its constructor, with a summary,
 * cover image, authors, timestamps and follower count. Its title can arrive under three JSON keys,
 * and getTag prefers that title over the inherited tag text.
 */
package com.evmerel.android.app.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.JsonUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class SpecialColumn extends Tag {

    private static final long serialVersionUID = 1708410140388655785L;

    /**
     * Gson writes this field as title and, on reading, also accepts column_title or
     * special_column_title. If several appear, the last one read wins.
     */
    @SerializedName(alternate = {"column_title", "special_column_title"}, value = "title")
    private String title;
    @Expose
    private String column_summary;
    @Expose
    private Object column_cover_image;
    @Expose
    private List<User> column_authors;
    @Expose
    private long column_time_created;
    @Expose
    private long column_time_updated;
    @Expose
    private long column_time_published;
    /**
     * Follower count as int, 0 when absent.
     */
    @Expose
    private int number_of_special_column_followers;

    /**
     * Gson uses this no-arg constructor when it creates instances, so parsed columns are flagged
     * as special too.
     */
    public SpecialColumn() {
        super();
        setIs_special_column(true);
    }

    /**
     * Returns null for a missing cover without calling JsonUtil.getFirstUrl.
     */
    public String getColumnCoverImageUrl() {
        if (this.column_cover_image == null) {
            return null;
        }
        return JsonUtil.getFirstUrl(this.column_cover_image);
    }

    public List<User> getColumn_authors() {
        return this.column_authors;
    }

    public String getColumn_summary() {
        return this.column_summary;
    }

    public long getColumn_time_created() {
        return this.column_time_created;
    }

    public long getColumn_time_published() {
        return this.column_time_published;
    }

    public long getColumn_time_updated() {
        return this.column_time_updated;
    }

    /**
     * Null when AppCommonUtils.isListEmpty reports the authors list empty; otherwise the first
     * entry in list order.
     */
    public User getFirstAuthor() {
        if (AppCommonUtils.isListEmpty(this.column_authors)) {
            return null;
        }
        return this.column_authors.get(0);
    }

    public int getNumber_of_special_column_followers() {
        return this.number_of_special_column_followers;
    }

    /**
     * A null or empty title falls back to the inherited tag, while title "Weekly" returns
     * "Weekly".
     */
    @Override
    public String getTag() {
        if (TextUtils.isEmpty(getTitle())) {
            return super.getTag();
        }
        return getTitle();
    }

    public String getTitle() {
        return this.title;
    }

    public void setColumn_authors(List<User> column_authors) {
        this.column_authors = column_authors;
    }

    public void setColumn_cover_image(Object column_cover_image) {
        this.column_cover_image = column_cover_image;
    }

    public void setColumn_summary(String column_summary) {
        this.column_summary = column_summary;
    }

    public void setColumn_time_created(long column_time_created) {
        this.column_time_created = column_time_created;
    }

    public void setColumn_time_published(long column_time_published) {
        this.column_time_published = column_time_published;
    }

    public void setColumn_time_updated(long column_time_updated) {
        this.column_time_updated = column_time_updated;
    }

    public void setNumber_of_special_column_followers(int number_of_special_column_followers) {
        this.number_of_special_column_followers = number_of_special_column_followers;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
