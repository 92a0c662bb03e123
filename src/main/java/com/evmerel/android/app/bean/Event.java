/*
 * Holds an event record mapped from JSON and lets it act as a RecommendData item, with the guid as
 * item id, the title as entity title and a fixed type label. The banner is kept as a raw Object.
 * getEventBannerUrl converts it to a URL string on demand, while getEvent_banner returns it
 * unchanged.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.evmerel.android.app.bean.base.RecommendData;
import com.evmerel.android.app.util.JsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 活动
 */
@Keep
public class Event extends RecommendData implements Serializable {
    private static final long serialVersionUID = 5124852560294032755L;
    private String event_attr;
    private String guid;
    /**
     * Zero when the key is absent.
     */
    private int entered_num;
    private String title;
    private Object event_banner;
    /**
     * Gson reads the link from either event_link or link and writes it back as event_link.
     */
    @SerializedName(value = "event_link", alternate = "link")
    private String link;

    public int getEntered_num() {
        return entered_num;
    }

    public String getEventBannerUrl() {
        return JsonUtil.getFirstUrl(event_banner);
    }

    public String getEvent_attr() {
        return event_attr;
    }

    public Object getEvent_banner() {
        return event_banner;
    }

    public String getGuid() {
        return guid;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public void setEntered_num(int entered_num) {
        this.entered_num = entered_num;
    }

    public void setEvent_attr(String event_attr) {
        this.event_attr = event_attr;
    }

    public void setEvent_banner(Object event_banner) {
        this.event_banner = event_banner;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    @Override
    public String getItemId() {
        // Null when the guid key was missing, matching the @Nullable contract.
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
        return "活动";
    }
}
