/*
 * Holds an auction summary that Gson maps from JSON by field name, with every value, including the
 * guid and the four timestamps, kept as a String. The hero image arrives as a raw Object. Its
 * getter passes it through JsonUtil.getFirstUrl, so callers get a String back while the setter
 * still accepts the raw value.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;

import com.evmerel.android.app.util.JsonUtil;

@Keep
public class Auctions {
    private String status;
    private String title;
    /**
     * Readable only as the converted String; no getter returns the raw Object.
     */
    private Object hero_image;
    private String auction_guid;

    public String getAuction_guid() {
        return auction_guid;
    }

    public String getHero_image() {
        return JsonUtil.getFirstUrl(hero_image);
    }

    public String getStatus() {
        return status;
    }

    public String getTime_created() {
        return time_created;
    }

    public String getTime_ended() {
        return time_ended;
    }

    public String getTime_started() {
        return time_started;
    }

    public String getTime_updated() {
        return time_updated;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Declared after the getters that use them; field order does not affect Gson's mapping by
     * name.
     */
    private String time_created;
    private String time_ended;
    private String time_started;
    private String time_updated;

    public void setAuction_guid(String auction_guid) {
        this.auction_guid = auction_guid;
    }

    public void setHero_image(Object hero_image) {
        this.hero_image = hero_image;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime_created(String time_created) {
        this.time_created = time_created;
    }

    public void setTime_ended(String time_ended) {
        this.time_ended = time_ended;
    }

    public void setTime_started(String time_started) {
        this.time_started = time_started;
    }

    public void setTime_updated(String time_updated) {
        this.time_updated = time_updated;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
