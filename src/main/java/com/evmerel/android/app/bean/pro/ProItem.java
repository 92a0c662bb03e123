/*
 * Simple holder for one display row: an int resource id, a title, a description, an optional url
 * and a more-flag.
 */
package com.evmerel.android.app.bean.pro;

import androidx.annotation.Keep;

@Keep
public class ProItem {
    private int resId;
    private String title;
    private String description;
    private String url;
    private boolean hasMore;

    /**
     * url is not a constructor argument, so it stays null until setUrl is called. The other four
     * fields are set at construction and can still be changed through their setters.
     */
    public ProItem(int resId, String title, String description, boolean hasMore) {
        this.resId = resId;
        this.title = title;
        this.description = description;
        this.hasMore = hasMore;
    }

    public String getDescription() {
        return description;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
